/*
 * Switches the device torch on and off through CameraManager on the camera with id "0", and adds a
 * top-bar close button and a banner container. initView gets the camera service, wires the close
 * button and the switch button, then calls AdActivity's showAds. showAds may show a full-screen ad
 * and loads a banner into bannerView.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.ad.AdActivity;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ShouDianTongActivity extends AdActivity {

   @BindView(R.id.topbar) QMUITopBarLayout topbar;
    /**
     * Set in initView before the switch listener is attached, so it is never null when the switch
     * is tapped.
     */
    private CameraManager cameraManager;
    @BindView(R.id.kaiguan)
    ImageView switchButton;

    /**
     * Starts false, so the first tap tries to turn the torch on, whatever the torch's real state
     * is.
     */
    protected boolean torchOn = false;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoudiantong;
    }
    @Override
    protected void initView() {
        topbar.setTitle("手电筒");
        topbar.setBackgroundResource(R.color.whiteno);
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        topbar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // torchOn changes only in this listener and is never read back from the camera, so
                // it records what was last switched.
                if(!torchOn){
                    try {
                        cameraManager.setTorchMode("0", true);
                        // The flag and icon change only if the call succeeded.
                        torchOn = true;
                        switchButton.setBackgroundResource(R.mipmap.anniuniu1);
                    } catch (CameraAccessException e) {
                        // After a failure the flag and icon stay unchanged, so the next tap tries
                        // the same direction again.
                        e.printStackTrace();
                    }
                }
                else {
                    try {
                        cameraManager.setTorchMode("0", false);
                        torchOn = false;
                        switchButton.setBackgroundResource(R.mipmap.kaiguan);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        showAds(bannerView);
    }

    @Override
    protected boolean isAdEnabled() {
        // Returns false. In the AdActivity code shown, showAds does not read this value; its ad
        // behaviour depends only on the AdConfig flags.
        return false;
    }


}
