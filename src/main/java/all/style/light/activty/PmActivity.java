/*
 * Shows a full-screen brightness control where vertical flings on the touch layout change this
 * window's brightness, starting from the system brightness read in initViews. The touch listener
 * hands every event to a GestureDetector. Its onFling turns the drag length into a step for
 * adjustBrightness, which clamps the value to 1..255 and applies it through setWindowBrightness.
 * The close button finishes the activity, and a banner ad goes into bannerView.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.ad.AdActivity;

import android.content.ContentResolver;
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

public class PmActivity extends AdActivity implements View.OnTouchListener, GestureDetector.OnGestureListener {

    @BindView(R.id.ll)
    ConstraintLayout touchLayout;
    @BindView(R.id.anniu)
    ImageView closeButton;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private GestureDetector gestureDetector = new GestureDetector(this);
    /**
     * Brightness on the system's 0 to 255 scale; adjustBrightness keeps it within 1 to 255.
     */
    int brightness = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pm;
    }

    /**
     * 读取系统亮度
     */
    private int readSystemBrightness() {
        int autoBrightness = 0;
        ContentResolver contentResolver = getContentResolver();
        try {
            autoBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        // Returns 0 when the system brightness setting is not found.
        return autoBrightness;
    }

    /**
     * 设置窗口亮度
     *
     * @param brightness 当前窗口的亮度值，范围1～255
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 屏幕亮度值
        lp.screenBrightness = brightness <= 0 ? 1 : brightness / 255f;
        window.setAttributes(lp);
    }

    @Override
    protected void initViews() {

        touchLayout.setOnTouchListener(this);

        brightness = readSystemBrightness(); // 读取系统亮度

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        showAds(bannerView);
    }

    public void adjustBrightness(float y, boolean isup) {
        // The step is a tenth of the drag length, truncated. A 250 px upward fling adds 25, and
        // from 240 the result is capped at 255.
        int a = (int) (y / 10);
        if (isup) {
            if (brightness + a <= 255) {
                brightness = brightness + a;
            } else brightness = 255;
            setWindowBrightness(brightness);
        } else {
            if (brightness - a >= 1) {
                brightness = brightness - a;
            } else brightness = 1;
            setWindowBrightness(brightness);
        }

    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        // Returning true consumes every touch, so the detector sees the whole gesture through to
        // the fling.
        return true;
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
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts only when the vertical travel exceeds 10 px. Moving up the screen (the
        // start Y is greater than the end Y) brightens, and moving down dims.
        if (e1.getY() - e2.getY() > 10) {
            adjustBrightness(e1.getY() - e2.getY(), true);
        } else if (e2.getY() - e1.getY() > 10) {
            adjustBrightness(e2.getY() - e1.getY(), false);
        }
        return false;
    }

}
