/*
 * Robolectric tests that open each tool screen, act on it through clicks, touches, sensor events
 * and looper time, and check what it shows or draws. Native graphics mode makes view.draw give
 * real pixels for the bitmap checks, and the qualifiers fix a 360 by 640 dp screen at xhdpi, two
 * pixels per dp. setUp resets the static ad state and rebuilds the fake device before each test,
 * because the activities read the camera, sensors, battery and brightness that it registers.
 */
package all.style.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static all.style.light.TestDevice.idle;
import static org.robolectric.Shadows.shadowOf;

import all.style.light.activty.*;
import all.style.light.ad.AdActivity;
import all.style.light.ad.AdCloseEvent;
import all.style.light.ad.AdConfig;
import all.style.light.fragment.Tab2Frament;
import all.style.light.view.BulletTextView;
import all.style.light.view.GradienterView;
import all.style.light.view.LD_WaveView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;

/** The Tools tab and each tool screen doing its job. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolScreensTest {

    @Before
    public void setUp() {
        AdConfig.adFree = true;
        // The field is static, so a class name left by an earlier test would carry over into this
        // one.
        AdActivity.pendingAdClassName = null;
        TestDevice.setUp();
    }

    /**
     * Renders the view at its laid-out size; createBitmap throws for a zero width or height, so
     * the view must already be measured and laid out.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void toolsTabTapOpensTheToolShownOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<QMUITabSegment>findViewById(R.id.tabs).selectTab(1);
        // Runs the work posted by the tab switch, so the Tools fragment and its list exist before
        // they are looked up.
        idle(0);
        RecyclerView list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Tab2Frament).findFirst().get().getView().findViewById(R.id.list);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(9, list.getAdapter().getItemCount());
        Class<?>[] tools = {JgpActivity.class, GradienterActivity.class, CompassActivity.class,
                DiancActivity.class, ShouDianTongActivity.class, PmActivity.class,
                PmdsActivity.class, DpActivity.class, ZhiChiActivity.class};
        int[] icons = {R.mipmap.tool_warning, R.mipmap.tool_level, R.mipmap.tool_compass,
                R.mipmap.tool_battery, R.mipmap.tool_flashlight, R.mipmap.tool_screen,
                R.mipmap.tool_marquee, R.mipmap.tool_lamp, R.mipmap.tool_ruler};
        for (int i = 0; i < tools.length; i++) {
            View cell = list.findViewHolderForAdapterPosition(i).itemView;
            ImageView icon = cell.findViewById(R.id.iv_tool);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            cell.performClick();
            idle(0);
            // getNextStartedActivity removes the intent it returns, so the assertNull that follows
            // proves that one tap started exactly one screen.
            assertEquals(tools[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // A later ad close for this tab, with no new tap, opens nothing.
        AdActivity.pendingAdClassName = Tab2Frament.class.getName();
        EventBus.getDefault().post(new AdCloseEvent());
        idle(0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void warningImagesAlternateEvery500msUntilClosed() {
        ActivityController<JgpActivity> controller = Robolectric.buildActivity(JgpActivity.class).setup();
        ImageView one = controller.get().findViewById(R.id.iv1), two = controller.get().findViewById(R.id.iv2);
        // At tick 0 the first image is at level 0 and the second at 1, and each 500 ms idle swaps
        // them, so the checks alternate.
        for (int tick = 0; tick < 3; tick++, idle(500)) {
            assertEquals(tick % 2, one.getDrawable().getLevel());
            assertEquals(1 - tick % 2, two.getDrawable().getLevel());
        }
        controller.pause().stop().destroy();
        // These first 500 ms let a tick that was already posted run; after that the level is read,
        // and four more periods must leave it unchanged.
        idle(500);
        int level = one.getDrawable().getLevel();
        idle(2000);
        assertEquals(level, one.getDrawable().getLevel());
    }

    private static void sense(Activity activity, int type, float... values) {
        // The event carries the default sensor of the given type, one that TestDevice.setUp added,
        // and the shadow hands it to the listeners the activity registered.
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }

    @Test
    public void spiritLevelBubbleFollowsTilt() {
        GradienterActivity activity = Robolectric.buildActivity(GradienterActivity.class).setup().get();
        sense(activity, Sensor.TYPE_ACCELEROMETER, -2f, 3f, 9f);
        GradienterView view = activity.findViewById(R.id.gradienter);
        double[] tilt = GradienterActivity.tiltAngles(-2f, 3f, 9f);
        // Tolerance 0: the view must hold exactly what tiltAngles gives for the same gravity
        // vector.
        assertEquals(tilt[0], view.getRollAngle(), 0);
        assertEquals(tilt[1], view.getPitchAngle(), 0);
    }

    @Test
    public void compassShowsHeadingAndKeepsItWithoutGravity() {
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // Flat, top pointing east: north is to the phone's left (-x).
        sense(activity, Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        // Field x -30 points the horizontal part toward the phone's left and z -40 points down, so
        // with the top facing east the heading is 90 degrees, and the dial turns -90 to put its
        // north on the left.
        sense(activity, Sensor.TYPE_MAGNETIC_FIELD, -30f, 0f, -40f);
        TextView degrees = activity.findViewById(R.id.tv_degree);
        assertEquals("东 90°", degrees.getText().toString());
        assertEquals(-90f, activity.findViewById(R.id.compass_dial).getRotation(), 0.01f);
        // An all-zero gravity gives no vertical to work from, and the heading shown must stay as
        // it was rather than change or clear.
        sense(activity, Sensor.TYPE_ACCELEROMETER, 0f, 0f, 0f);
        assertEquals("东 90°", degrees.getText().toString());
    }

    @Test
    public void batteryScreenShowsLevelFromBroadcast() {
        DiancActivity activity = Robolectric.buildActivity(DiancActivity.class).setup().get();
        assertEquals("手机电池电量为:\n80%", activity.<TextView>findViewById(R.id.tv_battery).getText().toString());
        // The water (red) fills the lower 80 percent.
        View wave = activity.findViewById(R.id.wave);
        Bitmap bitmap = draw(wave);
        // Mid height lies below the 80 percent water line and shows red; one twentieth of the
        // height from the top lies above it and stays transparent.
        assertEquals(Color.RED, bitmap.getPixel(10, wave.getHeight() / 2));
        assertEquals(0, Color.alpha(bitmap.getPixel(10, wave.getHeight() / 20)));
        // A view that is not square draws its wave too.
        LD_WaveView wide = new LD_WaveView(activity);
        wide.setProgress(80);
        // 400 by 200 px, wider than tall; it is measured and laid out by hand because it is never
        // attached to a window.
        wide.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        wide.layout(0, 0, 400, 200);
        assertEquals(Color.RED, draw(wide).getPixel(10, 100));
    }

    @Test
    public void flashlightSwitchTogglesTorchAndImage() {
        ShouDianTongActivity activity = Robolectric.buildActivity(ShouDianTongActivity.class).setup().get();
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        View button = activity.findViewById(R.id.kaiguan);
        button.performClick();
        // Camera "0" is the one TestDevice.setUp registered, and the shadow's torch mode records
        // what the activity set.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.mipmap.anniuniu1, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.mipmap.kaiguan, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    /** Flings 300 px through the touch layout; returns the window brightness. */
    private static float fling(Activity activity, float from, float to) {
        View touchLayout = activity.findViewById(R.id.ll);
        // Three events 20 ms apart over 300 px at x 300 make a fast vertical fling; a smaller to
        // than from is an upward swipe.
        touchLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, from, 0));
        touchLayout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 300, (from + to) / 2, 0));
        touchLayout.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 300, to, 0));
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void screenLightFlingUpBrightensFromSetting() {
        PmActivity activity = Robolectric.buildActivity(PmActivity.class).setup().get();
        // With no window override yet, the start is the system setting 128; one upward fling adds
        // 30 steps of 1/255, giving 158/255, about 0.62.
        assertEquals((128 + 30) / 255f, fling(activity, 800, 500), 1e-6f);
    }

    @Test
    public void deskLampFlingDownDimsAndGlowIsSolidBlur() {
        DpActivity activity = Robolectric.buildActivity(DpActivity.class).setup().get();
        // The same fling downward takes 30 steps off 128, giving 98/255, about 0.38.
        assertEquals((128 - 30) / 255f, fling(activity, 500, 800), 1e-6f);
        // SOLID blur: the disc stays opaque to its edge and glows outside it.
        View glow = activity.findViewById(R.id.ffd);
        // r is taken as the disc radius, a quarter of the shorter side, with the centre in the
        // middle of the view.
        int r = Math.min(glow.getWidth(), glow.getHeight()) / 4, x = glow.getWidth() / 2, y = glow.getHeight() / 2;
        Bitmap bitmap = draw(glow);
        assertEquals(255, Color.alpha(bitmap.getPixel(x + r - 2, y)));
        assertTrue(Color.alpha(bitmap.getPixel(x + r + r / 4, y)) > 0);
    }

    @Test
    public void marqueeScrollsTypedTextInPickedColourAndControlsHide() {
        PmdsActivity activity = Robolectric.buildActivity(PmdsActivity.class).setup().get();
        assertEquals(10000L, PmdsActivity.getMarqueeAnimator(activity).getDuration());
        BulletTextView bullet = activity.findViewById(R.id.bullet);
        // Typing into the input changes the bullet text at once, without idling the looper.
        activity.<EditText>findViewById(R.id.et_input_barrage).setText("加油");
        assertEquals("加油", bullet.getText());
        Bitmap before = draw(bullet);
        // One second of looper time moves the marquee, so a second drawing must differ from the
        // first.
        idle(1000);
        assertFalse(before.sameAs(draw(bullet)));

        // The colour list's second item picks c_red.
        activity.<RecyclerView>findViewById(R.id.rv).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(activity.getColor(R.color.c_red), bullet.getTextColor());

        View[] controls = {activity.findViewById(R.id.foot), activity.findViewById(R.id.et_input_barrage),
                activity.findViewById(R.id.topbar)};
        // The close control hides the foot, the input and the top bar together, and a tap on the
        // bullet brings all three back.
        activity.findViewById(R.id.close).performClick();
        for (View control : controls) assertEquals(View.GONE, control.getVisibility());
        bullet.performClick();
        for (View control : controls) assertEquals(View.VISIBLE, control.getVisibility());
    }

    @Test
    public void rulerTicksAreRealMillimetresFromXdpi() {
        ZhiChiActivity activity = Robolectric.buildActivity(ZhiChiActivity.class).setup().get();
        View ruler = activity.findViewById(R.id.sv);
        // 254 dpi is 10 px per mm; ticks are 3 mm long, 5 mm every 5 mm and 7 mm every cm.
        ruler.getResources().getDisplayMetrics().xdpi = 254f;
        Bitmap bitmap = draw(ruler);
        // Points are x, y in px from the top left: at x 10 (1 mm) a 3 mm tick reaches y 30, so 25
        // is inked and 35 is blank; at x 50 (5 mm) the 50 px tick covers 45 but not 55; at x 100
        // (1 cm) 65 lies within 70 px; x 5 falls between ticks.
        int[][] inked = {{10, 25}, {50, 45}, {100, 65}};
        int[][] blank = {{10, 35}, {50, 55}, {5, 10}};
        // Alpha above 128 lets antialiased edges pass while still asking for mostly opaque ink.
        for (int[] p : inked) assertTrue(Color.alpha(bitmap.getPixel(p[0], p[1])) > 128);
        for (int[] p : blank) assertEquals(0, Color.alpha(bitmap.getPixel(p[0], p[1])));
    }
}
