package all.style.light;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.umcrash.UMCrash;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;

/** The phone's parts that Robolectric stands in for: torch camera "0", light sensor, battery, brightness. */
final class TestDevice {
    static void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cameras).addCamera("0", characteristics);
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        context.sendStickyBroadcast(battery);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /**
     * Once analytics has started, UMeng's APM retries its remote config without end on a machine
     * with no network (host lookups, leaked sockets): the phone here has none, so keep it off.
     */
    static void stopAnalyticsRefresh() {
        if (UMCrash.sReporter != null) {
            UMCrash.sReporter.setEnableRefreshConfigFromRemote(false);
        }
    }

    /** Runs the main looper's work due in the next ms milliseconds. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
