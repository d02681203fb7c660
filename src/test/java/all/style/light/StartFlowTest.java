/*
 * Covers the app's start screens, with each test building activities directly: the consent dialog
 * in StartActivity, the launcher's splash and hand-off to MainActivity, and how config responses,
 * failed requests and a failed ad SDK start set the static AdConfig values. serve writes JSON to a
 * file, restarts a ConfigServer on it and points the app's domain at it. launch then resets the
 * AdConfig fields to a fixed baseline, stores the given slot ids and waits for the launcher. state
 * reads those fields back as one string, so each case needs only one assertion.
 */
package all.style.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.style.light.activty.LauncherActivity;
import all.style.light.activty.PrivacyActivity;
import all.style.light.activty.StartActivity;
import all.style.light.ad.AdConfig;
import all.style.light.util.ModuleInitializer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Consent; launch → splash → MainActivity; LauncherActivity's config rules (channel "huawei"), retries and SDK failure.
 * state(): "adFree downloadType interstitialInterval fullScreenVideoInterval", "false 9 99 99" before each launch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Started by serve and replaced on each call; tearDown stops the last one.
     */
    private ConfigServer server;
    /**
     * Captured per test instance, so tearDown can restore the value that
     * failedAdSdkStartMakesAppAdFree blanks.
     */
    private final String appId = AdConfig.appId;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        AdConfig.appId = appId;
        System.clearProperty("all.style.light.domain");
    }

    @Test
    public void consentIsAskedUntilAgreedThenLauncherOpens() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_privacy_link).performClick();
        // The privacy link starts PrivacyActivity with type 0, and the agreement link with type 1.
        assertEquals(0, assertStarted(first, PrivacyActivity.class).getIntExtra("type", -1));
        dialog.findViewById(R.id.tv_agreement_link).performClick();
        assertEquals(1, assertStarted(first, PrivacyActivity.class).getIntExtra("type", -1));
        // Disagreeing finishes the screen without starting anything, and the choice is not kept:
        // the next instance shows the dialog again.
        dialog.findViewById(R.id.btn_disagree).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_agree).performClick();
        assertStarted(second, LauncherActivity.class);
        assertTrue(second.isFinishing());

        // Once the user has agreed, a new StartActivity shows no further dialog and goes straight
        // to the launcher.
        int dialogs = ShadowDialog.getShownDialogs().size();
        StartActivity third = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertStarted(third, LauncherActivity.class);
        assertTrue(third.isFinishing());
    }

    @Test
    public void launchShowsSplashUntilSkippedThenMain() throws Exception {
        serve("{'all.style.light':{'code':200,'closeAd':0,'vacation':1,'obj':{'appName':'887','huawei':'947'}}}");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        // The launcher receives the intent that StartActivity sent, with splash id "1" and an
        // empty full-screen id stored.
        LauncherActivity launcher = launch("1", "", assertStarted(start, LauncherActivity.class));
        ArrayList<View> skip = new ArrayList<>();
        // The skip control is found by its text inside the splash container; get(0) throws if no
        // such view exists.
        launcher.findViewById(R.id.splash_container).findViewsWithText(skip, "跳过", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        assertStarted(launcher, MainActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void requestAdConfigRules() throws Exception {
        // The keys match the splash ids that the loop below stores one case at a time.
        serve("{'s0':{'code':200,'closeAd':0,'vacation':2,'obj':{'status':'0','huawei':'1.3'}},"
                + "'s0c1':{'code':200,'closeAd':1,'vacation':1,'obj':{'status':'0','huawei':'1.2','meizu':'5'}},"
                + "'m1':{'code':200,'closeAd':-1,'vacation':0,'obj':{'status':'1','huawei':'1.3','baidu':'7'}},"
                + "'m1v':{'code':200,'closeAd':-1,'vacation':2,'obj':{'status':'1','vivo':'1.3','meizu':'x','baidu':''}},"
                + "'c0':{'code':200,'closeAd':0,'vacation':1,'obj':{'status':'1','huawei':'1.3'}},"
                + "'v5':{'code':200,'closeAd':0,'vacation':5,'obj':{'status':'1'}},"
                + "'w1':{'code':200,'closeAd':0,'vacation':2,'obj':{'status':'1','wandoujia':'1','meizu':'5','baidu':'7'}},"
                + "'w2':{'code':200,'closeAd':0,'vacation':0,'obj':{'status':'0','wandoujia':'2'}},"
                + "'noobj':{'code':200,'closeAd':1,'vacation':2},"
                + "'e500':{'code':500,'closeAd':0,'vacation':2,'obj':{'status':'0','huawei':'1.3','wandoujia':'1'}}}");
        // Each row gives a splash id and the expected state. In the worked case "v5", vacation is
        // 5, so the download type is expected to be 5 while both intervals stay at the 99 that
        // launch sets.
        String[][] cases = {
                {"s0", "true 0 10 8"}, // status "0" beats vacation
                {"s0c1", "true 0 5 8"}, // huawei follows closeAd 1
                {"m1", "true 0 10 7"}, // closeAd -1 follows the channel's entry
                {"m1v", "false 2 1 1"}, // meizu not a number, baidu empty
                {"c0", "false 1 3 3"}, // huawei ignores its "1.3" unless status "0"
                {"v5", "false 5 99 99"}, // vacation outside 0..2 keeps the intervals
                {"w1", "false 1 3 3"}, {"w2", "false 2 1 1"}, // wandoujia beats all
                {"noobj", "true 9 99 99"}, {"e500", "false 9 99 99"}, // non-200 ignores obj
        };
        for (String[] c : cases) {
            // Every case stores "947" as the full-screen id and finishes the launcher before the
            // next case; the key serves as the assertion message, so a failure names its case.
            launch(c[0], "947", null).finish();
            assertEquals(c[0], c[1], state());
        }
    }

    @Test
    public void fetchAppConfigStoresSlotIdsAndSetsItsIntervals() throws Exception {
        serve("{'all.style.light':{'code':200,'closeAd':0,'vacation':1,'obj':{'appName':'887','huawei':'947',"
                + "'vivo':'948','xiaomi':'949','oppo':'950','three':'951','status':'1'}}}");
        // The stored ids "1" and "old" are expected to become appName for splash, then huawei,
        // vivo, xiaomi and oppo, in the order joined below.
        launch("1", "old", null).finish();
        assertEquals("887 947 948 949 950", String.join(" ", AdConfig.getSplashSlotId(),
                AdConfig.getFullScreenVideoSlotId(), AdConfig.getInterstitialSlotId(),
                AdConfig.getRewardVideoSlotId(), AdConfig.getBannerSlotId()));
        assertEquals("false 1 4 3", state());
        // Runs for an empty full-screen id too; status "0" is not consulted for adFree here.
        serve("{'all.style.light':{'code':200,'closeAd':0,'vacation':1,'obj':{'appName':'888','huawei':'1.3',"
                + "'status':'0','meizu':'6'}}}");
        // Splash id "887" is replaced by the new appName "888".
        launch("887", "", null).finish();
        assertEquals("888", AdConfig.getSplashSlotId());
        assertEquals("false 0 6 8", state());
        // No full-screen slot id: ad-free.
        serve("{'all.style.light':{'code':200,'closeAd':0,'vacation':2,'obj':{'appName':'889'}}}");
        launch("1", "947", null).finish();
        // With no huawei entry, the full-screen id ends up null and adFree ends up true.
        assertNull(AdConfig.getFullScreenVideoSlotId());
        assertEquals("true 2 1 1", state());
    }

    @Test
    public void failedRequestIsTriedThreeTimesThenSplashTimesOverToMain() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 picks a free port; every request counts a hit and gets status 500 with no body,
        // as the length of -1 requests.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            setDomain("http://127.0.0.1:" + failing.getAddress().getPort() + "/m/");
            LauncherActivity launcher = launch("887", "947", null);
            // launch returns once the launcher finishes or shows a splash; by then three requests
            // have been made and the config is left at the baseline.
            assertEquals(3, hits.get());
            assertEquals("false 9 99 99", state());
            // Nothing has started yet; MainActivity follows only after 3000 ms of simulated looper
            // time.
            assertNull(shadowOf(launcher).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertStarted(launcher, MainActivity.class);
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void failedAdSdkStartMakesAppAdFree() throws Exception {
        serve("{'887':{'code':200,'closeAd':0,'vacation':1,'obj':{'status':'1'}}}");
        // Reflection sets TTAdSdk's static initSuccess to false, and appId is blanked; tearDown
        // puts appId back.
        Field initSuccess = TTAdSdk.class.getDeclaredField("initSuccess");
        initSuccess.setAccessible(true);
        initSuccess.set(null, false);
        AdConfig.appId = "";
        LauncherActivity launcher = launch("887", "947", null);
        assertTrue(AdConfig.adFree);
        assertStarted(launcher, MainActivity.class);
    }

    /**
     * Consumes the activity's next started intent and checks its target class; a
     * NullPointerException results if nothing was started. MineTabTest also uses this method.
     */
    static Intent assertStarted(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Serves the data (JSON, ' for ") from a file under target/. */
    private void serve(String data) throws Exception {
        Path file = Paths.get("target", "start-flow-config.json");
        // Single quotes become double quotes, so the JSON can be written in Java strings without
        // escapes; the target directory must already exist.
        Files.write(file, data.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        if (server != null) {
            server.stop();
        }
        // Port 0 again, so each server gets a fresh free port.
        server = ConfigServer.start(0, file);
        setDomain(server.baseUrl());
    }

    private static void setDomain(String url) {
        System.setProperty("all.style.light.domain", url);
        // Re-runs ModuleInitializer so the already-running App picks up the new domain property.
        ModuleInitializer.init(App.getContext());
    }

    /** Runs LauncherActivity with these stored slot ids until it shows the splash or moves on. */
    private static LauncherActivity launch(String splashId, String fullScreenId, Intent intent) throws Exception {
        // Stores the slot ids, then sets the fixed baseline "false 9 99 99" that each expected
        // state is compared against.
        AdConfig.setSplashSlotId(splashId);
        AdConfig.setFullScreenVideoSlotId(fullScreenId);
        AdConfig.adFree = false;
        AdConfig.downloadType = 9;
        AdConfig.interstitialInterval = 99;
        AdConfig.fullScreenVideoInterval = 99;
        // A null intent builds the launcher with a default one.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        FrameLayout splash = launcher.findViewById(R.id.splash_container);
        StartApp.waitFor(() -> splash.getChildCount() > 0 || launcher.isFinishing());
        TestDevice.stopAnalyticsRefresh();
        return launcher;
    }

    private static String state() {
        return AdConfig.adFree + " " + AdConfig.downloadType + " " + AdConfig.interstitialInterval + " "
                + AdConfig.fullScreenVideoInterval;
    }
}
