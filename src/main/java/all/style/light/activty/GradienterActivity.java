/*
 * Turns accelerometer readings into a spirit-level display. setup finds the GradienterView and the
 * accelerometer; onResume registers this activity with it and onPause unregisters it. Each event
 * goes straight through tiltAngles into GradienterView.setAngles, with no filtering in between.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.ad.AdActivity;
import all.style.light.view.GradienterView;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Spirit level: the accelerometer's tilt moves the bubble of the GradienterView.
 */
public class GradienterActivity extends AdActivity implements SensorEventListener {

    private GradienterView gradienterView;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gradienter;
    }

    @Override
    protected void setup() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("水平仪");
        topBar.setBackgroundResource(R.color.whiteno);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gradienterView = findViewById(R.id.gradienter);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        showAds((FrameLayout) findViewById(R.id.bannerView));
    }

    /**
     * Roll and pitch in radians from the gravity vector (x, y, z in device axes), the same values
     * SensorManager.getOrientation gives as orientation[2] and orientation[1]:
     * roll = atan2(-x, z), pitch = asin(-y / |g|). Returns {roll, pitch}.
     */
    public static double[] tiltAngles(float x, float y, float z) {
        // Example: lying flat, (0, 0, 9.81) gives roll 0; on its side with x = 9.81 and z = 0, it
        // gives atan2(-9.81, 0) = -π/2.
        double roll = Math.atan2(-x, z);
        // For any non-zero vector, atan2 against the horizontal magnitude equals asin(-y / |g|).
        // It gives 0 instead of NaN when all three values are 0, and stays within -π/2..π/2
        // because its second argument is never negative.
        double pitch = Math.atan2(-y, Math.sqrt(x * x + z * z));
        return new double[]{roll, pitch};
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the accelerometer is registered, so the event type is not checked; values 0 to 2
        // are x, y and z.
        double[] angles = tiltAngles(event.values[0], event.values[1], event.values[2]);
        gradienterView.setAngles(angles[0], angles[1]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }
}
