/*
 * Robolectric tests that call the tool activities and helper classes directly, not through touches
 * on the layout, and compare the window brightness, the tilt angles and the battery level with
 * numbers fixed by hand or given by SensorManager. Each test starts from the fake device built by
 * TestDevice.setUp, whose brightness setting is 128 and whose battery reads 80 of 100.
 */
package all.style.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import all.style.light.activty.DpActivity;
import all.style.light.activty.GradienterActivity;
import all.style.light.activty.PmActivity;
import all.style.light.ad.AdConfig;
import all.style.light.util.BatteryUtil;

import android.content.Intent;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the tool screens rest on: brightness clamping, the tilt mapping, the battery fallback. */
@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

    @Before
    public void setUp() {
        // The flag is static and outlives a single test, so it is set again before each one.
        AdConfig.adFree = true;
        TestDevice.setUp();
    }

    @Test
    public void brightnessIsClampedInBothScreens() {
        PmActivity pm = Robolectric.buildActivity(PmActivity.class).setup().get();
        // A fling of 10 px or less changes nothing.
        pm.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0),
                MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 490, 0), 0, -5000);
        // A negative screenBrightness (BRIGHTNESS_OVERRIDE_NONE) means the window still follows
        // the system setting, so the short fling set no override.
        assertTrue(pm.getWindow().getAttributes().screenBrightness < 0);
        // 5000 lies far beyond either end, so each call lands on a clamp: PmActivity stops at 1
        // going up and at 1/255 going down, while DpActivity goes down to 0.
        pm.adjustBrightness(5000, true);
        assertEquals(1f, pm.getWindow().getAttributes().screenBrightness, 1e-6f);
        pm.adjustBrightness(5000, false);
        assertEquals(1 / 255f, pm.getWindow().getAttributes().screenBrightness, 1e-6f);

        DpActivity dp = Robolectric.buildActivity(DpActivity.class).setup().get();
        dp.adjustBrightness(5000, false);
        assertEquals(0f, dp.getWindow().getAttributes().screenBrightness, 1e-6f);
        dp.adjustBrightness(5000, true);
        assertEquals(1f, dp.getWindow().getAttributes().screenBrightness, 1e-6f);
    }

    @Test
    public void tiltIsRollAndPitchAsSensorManagerGivesThem() {
        // Face down and twisted: SensorManager.getOrientation's roll [2] and pitch [1].
        float[] gravity = {3f, -4f, -8f};
        float[] rotation = new float[9];
        float[] orientation = new float[3];
        // Pitch and roll from getOrientation come only from the matrix's last row, which is the
        // normalised gravity, so the magnetic vector here moves the azimuth alone and tiltAngles
        // can match them from gravity only.
        SensorManager.getRotationMatrix(rotation, null, gravity, new float[]{5f, 20f, -40f});
        SensorManager.getOrientation(rotation, orientation);
        double[] tilt = GradienterActivity.tiltAngles(gravity[0], gravity[1], gravity[2]);
        assertEquals(orientation[2], tilt[0], 1e-5);
        assertEquals(orientation[1], tilt[1], 1e-5);
    }

    @Test
    public void batteryLevelFallsBackToDefaultWithoutLevel() {
        // A sticky broadcast with no EXTRA_LEVEL replaces the 80 percent one from setUp, so
        // getBatteryLevel returns the default it is given.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        assertEquals(7, BatteryUtil.getBatteryLevel(7));
    }
}
