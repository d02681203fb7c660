/*
 * Drives the flashlight tab of MainActivity through Robolectric: it taps the tab's switch, drags
 * its carousel of modes and sends fake light-sensor readings, then checks the torch through the
 * shadow CameraManager and the registered sensor listeners. setUp builds the activity and keeps
 * the tab's view and carousel in fields that every helper reads. tearDown destroys the activity
 * and resets the static ad flag. The blink tests measure timing in real time from a torch
 * callback, so they sleep on the test thread while the app's own thread switches the torch.
 */
package all.style.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static all.style.light.TestDevice.idle;
import static org.robolectric.Shadows.shadowOf;

import all.style.light.ad.AdConfig;
import all.style.light.fragment.HomeFrament;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The flashlight tab (HomeFrament in MainActivity) with the phone's torch and light sensor. */
@RunWith(RobolectricTestRunner.class)
public class HomeFramentTest {
    private ActivityController<MainActivity> controller;
    private View root;
    private RecyclerView list;
    /**
     * Shadows of the two system services, kept so each test can read the torch mode of camera "0"
     * and the list of sensor listeners.
     */
    private ShadowCameraManager torch;
    private ShadowSensorManager sensors;

    @Before
    public void setUp() {
        TestDevice.setUp();
        // AdConfig.adFree is static and outlives the activity, so tearDown sets it back to false.
        AdConfig.adFree = true;
        Context app = RuntimeEnvironment.getApplication();
        torch = shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE));
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        // Takes the first HomeFrament among the activity's fragments; get() throws if none is
        // attached, which fails setUp.
        root = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFrament).findFirst().get().getView();
        list = root.findViewById(R.id.list);
    }

    @After
    public void tearDown() {
        controller.destroy();
        AdConfig.adFree = false;
    }

    @Test
    public void switchLightsAndDarkensTheTorch() {
        ImageView lamp = root.findViewById(R.id.iv_l);
        ImageView switchButton = root.findViewById(R.id.kg);
        tapSwitch();
        assertTrue(torch.getTorchMode("0"));
        // The lamp and switch images are identified by the resource their drawable was created
        // from, so each tap must swap both.
        assertEquals(R.mipmap.tab1_lightk, shadowOf(lamp.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.tab1_lk, shadowOf(switchButton.getDrawable()).getCreatedFromResId());
        tapSwitch();
        assertFalse(torch.getTorchMode("0"));
        assertEquals(R.mipmap.tab1_lightg, shadowOf(lamp.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.tab1_lg, shadowOf(switchButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dragStopCentresTheNearestCellAndPicksTheLightSensorMode() {
        // Every cell shares the first child's width. padding counts the extra items at each end,
        // so with a 360 px list and 100 px cells it is (3 + 1) / 2 = 2 and the adapter holds 13 +
        // 4 = 17 items.
        int cell = list.getChildAt(0).getWidth();
        int padding = (list.getWidth() / cell + 1) / 2;
        // The cell is 100 dp converted to pixels and rounded.
        assertEquals(Math.round(100 * list.getResources().getDisplayMetrics().density), cell);
        assertEquals(13 + 2 * padding, list.getAdapter().getItemCount());
        assertEquals("手\n电\n筒", centred());
        // A drag of 1.3 cells to the left settles on the nearest cell, one step on, which is the
        // light-sensor mode.
        drag(-cell * 13 / 10);
        assertEquals("感\n光\n灯", centred());
        tapSwitch();
        // Switching on in this mode registers one sensor listener instead of lighting the torch
        // directly.
        assertEquals(1, sensors.getListeners().size());
        // A dim reading of 10 lux turns the torch on and a bright one of 200 turns it off.
        lux(10);
        assertTrue(torch.getTorchMode("0"));
        lux(200);
        assertFalse(torch.getTorchMode("0"));
        // A fifth of a cell is under half, so the carousel snaps back to the same mode.
        drag(cell / 5);
        assertEquals("感\n光\n灯", centred());
        // Switching off unregisters the listener; the next tap registers it again before the 10
        // lux reading lights the torch.
        tapSwitch();
        assertTrue(sensors.getListeners().isEmpty());
        tapSwitch();
        lux(10);
        // Seven tenths of a cell to the right is over half, so the carousel settles one cell back,
        // on the steady mode.
        drag(cell * 7 / 10);
        assertEquals("手\n电\n筒", centred());
        assertTrue(torch.getTorchMode("0"));
        // Leaving the mode: the next reading unregisters the sensor and leaves the steady torch on.
        lux(200);
        assertTrue(sensors.getListeners().isEmpty());
        assertTrue(torch.getTorchMode("0"));
    }

    @Test
    public void blinkModeBlinksAtItsPeriodAndStopsWhenSwitchedOff() throws Exception {
        // Switch-on times in milliseconds, kept in a copy-on-write list so the callback may append
        // while shortestGap reads.
        List<Long> ons = new CopyOnWriteArrayList<>();
        // Only switch-ons are recorded; a null handler is passed with the callback.
        RuntimeEnvironment.getApplication().getSystemService(CameraManager.class).registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean on) {
                if (on) {
                    ons.add(System.nanoTime() / 1_000_000);
                }
            }
        }, null);
        // Twelve cells to the left centres the entry labelled "1".
        drag(-list.getChildAt(0).getWidth() * 12);
        assertEquals("1", centred());
        tapSwitch();
        long shortest = shortestGap(ons);
        // Type 12 blinks at 100 ms: on every 200 ms.
        assertTrue("shortest " + shortest + " of " + ons, shortest >= 180 && shortest < 380);
        // On to type 11 (200 ms) while lit: the earlier thread stops, so the torch comes on every 400 ms.
        drag(list.getChildAt(0).getWidth());
        assertEquals("2", centred());
        // Cleared so that gaps from the earlier, shorter period are not mixed into the new
        // measurement.
        ons.clear();
        shortest = shortestGap(ons);
        // The window runs from 0.9 to 1.9 times the expected 400 ms, the same ratios as 180 and
        // 380 against 200 above.
        assertTrue("shortest " + shortest + " of " + ons, shortest >= 360 && shortest < 760);
        tapSwitch();
        // The first sleep lets a blink already under way end; after that, no switch-on may occur
        // during the next 400 ms.
        Thread.sleep(400);
        int count = ons.size();
        Thread.sleep(400);
        assertEquals(count, ons.size());
        assertFalse(torch.getTorchMode("0"));
    }

    @Test
    public void steadyModeAfterBlinkingKeepsTheTorchOn() throws Exception {
        int cell = list.getChildAt(0).getWidth();
        // Type 3 blinks at 1000 ms: lit, then its thread sleeps for a second.
        drag(-cell * 3);
        tapSwitch();
        // Three cells back to the steady mode while the blink thread is still asleep.
        drag(cell * 3);
        assertEquals("手\n电\n筒", centred());
        // 1300 ms outlasts the 1000 ms blink sleep, so a late switch-off by that thread would show
        // here.
        Thread.sleep(1300);
        assertTrue(torch.getTorchMode("0"));
    }

    /** Waits for four switch-ons, at most 5 s, and gives the shortest time between two of them. */
    private static long shortestGap(List<Long> ons) throws InterruptedException {
        // Polls every 20 ms, at most 250 times, so it waits up to 5 s and returns early once four
        // switch-ons are seen.
        for (int i = 0; i < 250 && ons.size() < 4; i++) {
            Thread.sleep(20);
        }
        // With fewer than two entries there is no gap and Long.MAX_VALUE is returned, which fails
        // the callers' upper bounds.
        long shortest = Long.MAX_VALUE;
        for (int i = 1; i < ons.size(); i++) {
            shortest = Math.min(shortest, ons.get(i) - ons.get(i - 1));
        }
        return shortest;
    }

    /** Text of the cell centred in the carousel. */
    private String centred() {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Compares the child's centre with the list's centre exactly, both using integer
            // division; a cell left part-way makes the method return null.
            if (child.getLeft() + child.getWidth() / 2 == list.getWidth() / 2) {
                return ((TextView) child.findViewById(R.id.tv_wz)).getText().toString();
            }
        }
        return null;
    }

    /** A finger drag by dx px, slow enough not to fling, then a second for the carousel to settle. */
    private void drag(int dx) {
        long t = SystemClock.uptimeMillis();
        // Ten moves of dx/10 each, 100 ms apart, then the lift 1000 ms after the last move, so the
        // velocity at release is near zero and no fling starts.
        float y = list.getHeight() / 2f, x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle(1000);
    }

    private void tapSwitch() {
        root.findViewById(R.id.kg).performClick();
        // Runs TestDevice.idle for 50 after the click, before callers read the torch or the
        // listeners.
        idle(50);
    }

    private void lux(float value) {
        // Sends one TYPE_LIGHT event carrying the lux value to every listener currently registered
        // with the shadow SensorManager.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_LIGHT), new float[] {value}).build());
    }
}
