/*
 * Brightness screen: vertical flings on the touch layout raise or lower a 0 to 255 level that
 * starts at the system brightness setting, and the level is applied to this window only. The close
 * button finishes the screen, and a banner ad is shown.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.ad.AdActivity;
import all.style.light.view.MaskFilterView;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

public class DpActivity extends AdActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    @BindView(R.id.ll)
    ConstraintLayout touchLayout;
    @BindView(R.id.anniu)
    ImageView closeButton;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.ffd)
    MaskFilterView blurView;
    @BindView(R.id.dp)
    ImageView contentImage;
    /**
     * The activity is both gesture listener and touch listener; onTouch feeds every event on the
     * layout into this detector.
     */
    private GestureDetector gestureDetector = new GestureDetector(this);
    int brightness = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dp;
    }

    @Override
    protected void setup() {
        touchLayout.setOnTouchListener(this);
        // Baseline for later flings; stays 0 if the setting cannot be read.
        brightness = readSystemBrightness();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        showAds(bannerView);
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityx, float velocityy) {
        // Y grows downward, so start below end means an upward fling, which raises; a downward
        // fling lowers; moves of 10 px or less either way change nothing.
        if (start.getY() - end.getY() > 10) {
            adjustBrightness(start.getY() - end.getY(), true);
        } else if (end.getY() - start.getY() > 10) {
            adjustBrightness(end.getY() - start.getY(), false);
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch so the layout keeps getting move and up events; onDown
        // returns false, so passing on the detector's result would drop the gesture after its
        // first event.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void adjustBrightness(float raise, boolean plus) {
        // Each full 10 px of travel is one step, truncated: a 157 px upward fling from 250 gives b
        // = 15 and clamps at 255, and a 15 px fling gives just 1.
        int b = (int) (raise / 10);
        if (plus) {
            if (brightness + b > 255)
                brightness = 255;
            else
                brightness += b;
        } else {
            if (brightness - b < 0)
                brightness = 0;
            else
                brightness -= b;
        }

        applyBrightness(brightness);
    }

    private void applyBrightness(int brightness) {
        blurView.setBlurType(1);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Window brightness is a 0 to 1 fraction: 128 becomes about 0.5, 255 becomes 1, and 0
        // stays 0.
        float f = brightness <= 0 ? 0 : brightness / 255f;
        params.screenBrightness = f;
        window.setAttributes(params);

    }

    private int readSystemBrightness() {
        int systemBrightness = 0;
        ContentResolver contentResolver = getContentResolver();
        try {
            systemBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        blurView.setBlurType(1);
        return systemBrightness;
    }
}
