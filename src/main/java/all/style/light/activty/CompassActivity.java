/*
 * Shows a compass screen. setup finds the dial and the degree label and looks up the accelerometer
 * and magnetometer; onResume registers this activity with both sensors and onPause unregisters it.
 * Each event stores the latest vector of its kind. Once both kinds have arrived, azimuthDegrees
 * turns them into a heading, the dial is rotated against it, and the label shows the nearest of
 * eight directions with whole degrees.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.ad.AdActivity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Compass: the heading from the accelerometer and the magnetic field turns the dial.
 */
public class CompassActivity extends AdActivity implements SensorEventListener {

    /**
     * Eight labels, 45° apart clockwise, with index 0 at 0°; the index comes from rounding the
     * heading to the nearest multiple of 45.
     */
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private ImageView compassDial;
    private TextView degreeText;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * Both flags stay false until that sensor's first reading, so no heading is computed from an
     * array that has not been filled yet.
     */
    private boolean hasGravity = false;
    private boolean hasGeomagnetic = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compass;
    }

    @Override
    protected void setup() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("指南针");
        topBar.setBackgroundResource(R.color.whiteno);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        compassDial = findViewById(R.id.compass_dial);
        degreeText = findViewById(R.id.tv_degree);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        showAds((FrameLayout) findViewById(R.id.bannerView));
    }

    /**
     * Heading in degrees, 0 (north) up to but not including 360, clockwise; NaN when the two
     * vectors give no rotation matrix (free fall, or field parallel to gravity).
     */
    public static float azimuthDegrees(float[] gravity, float[] geomagnetic) {
        float[] rotation = new float[9];
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return Float.NaN;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        float degrees = (float) Math.toDegrees(orientation[0]);
        // getOrientation gives the azimuth in radians from -π to π, so degrees lie in -180..180.
        // Adding 360 and taking the remainder maps them to 0..360: -90 becomes 270, and 90 stays
        // 90.
        return (degrees + 360f) % 360f;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied into this activity's own array so each sensor's last reading
            // is kept while the other sensor's event is awaited.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        if (!hasGravity || !hasGeomagnetic) {
            return;
        }
        float azimuth = azimuthDegrees(gravity, geomagnetic);
        if (Float.isNaN(azimuth)) {
            return;
        }
        // Turning the dial by the negative heading keeps its north mark pointing to magnetic north
        // as the device turns.
        compassDial.setRotation(-azimuth);
        // Rounding can give 360 (for example from 359.6), which % 360 folds back to 0.
        int degree = Math.round(azimuth) % 360;
        // Example: 340° gives 7.56, rounded to 8, and % 8 gives 0, the north label. 22° gives 0
        // and 23° gives 1, so each label covers a 45° sector centred on its direction.
        degreeText.setText(DIRECTIONS[Math.round(degree / 45f) % 8] + " " + degree + "°");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes this listener from every sensor while the screen is not visible; onResume
        // registers both again.
        sensorManager.unregisterListener(this);
    }
}
