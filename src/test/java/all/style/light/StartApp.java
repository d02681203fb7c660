/*
 * Runs the whole start path in one test against a local ConfigServer: the consent dialog, then the
 * launcher, which waits on config and a possible splash ad, then MainActivity. It asserts the
 * three tab titles and saves a rendered picture of the screen. The server starts once per class,
 * and its base URL is published as a system property before any App exists. waitFor advances the
 * main looper in simulated time while real threads run, and StartFlowTest reuses it.
 */
package all.style.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.style.light.activty.LauncherActivity;
import all.style.light.activty.StartActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import configserver.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone would: the config stand-in server on 127.0.0.1, App, StartActivity
 * (consent agreed), LauncherActivity (config, ad SDK stand-in, splash), then MainActivity. Prints
 * each screen it reaches and saves a picture of the main screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static ConfigServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl reports the one chosen.
        server = ConfigServer.start(0, Paths.get("stubs/configserver/config-data.json"));
        // The app's domain setting, read by ModuleInitializer when App starts.
        System.setProperty("all.style.light.domain", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that later test classes in the same JVM do not see this server's address.
        System.clearProperty("all.style.light.domain");
    }

    @Test
    public void startsAndReachesMainActivity() throws Exception {
        TestDevice.setUp();
        System.out.println("App started: " + App.getContext().getClass().getName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("Screen: StartActivity, consent dialog shown");
        // The dialog StartActivity shows on creation; agreeing makes it start the next screen,
        // which is captured as an intent.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_agree).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        System.out.println("Screen: LauncherActivity, fetching config from " + server.baseUrl());
        FrameLayout splash = launcher.findViewById(R.id.splash_container);
        // Either a splash view appears, or the launcher goes straight to starting the next screen.
        waitFor(() -> splash.getChildCount() > 0 || shadowOf(launcher).peekNextStartedActivity() != null);
        TestDevice.stopAnalyticsRefresh();
        // The splash ad is optional; only its presence is printed.
        if (splash.getChildCount() > 0) {
            System.out.println("Screen: LauncherActivity, splash ad shown");
        }
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, unlike the peek used while
        // waiting.
        next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // No separator goes before the first title, so three tabs join as "a, b, c".
            titles.append(i == 0 ? "" : ", ").append(tabs.getTab(i).getText());
        }
        System.out.println("Screen: MainActivity, tabs: " + titles);
        assertEquals("手电筒, 工具, 我的", titles.toString());
        savePicture(main, new File("target/main-screen.png"));
    }

    private static void savePicture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view's size follows the 360x640 dp xhdpi qualifiers, 720 by 1280 px at a scale
        // of 2; NATIVE graphics mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create it; PNG
        // is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the main screen: " + file.getAbsolutePath());
    }

    /** Runs the main looper, as the phone's would, until the condition holds (10 s at most). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, while each round advances the looper by 100 ms of
        // simulated time and sleeps 20 ms so background threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails with "timed out" only once the condition is still false after the deadline.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
