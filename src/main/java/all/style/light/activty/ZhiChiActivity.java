/*
 * Screen with a ScaleView, a close button and a banner container. initView wires the close button,
 * draws the ScaleView into an off-screen Canvas, then calls AdActivity's showAds for the banner
 * and a possible full-screen ad.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.ad.AdActivity;
import all.style.light.view.ScaleView;

import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

public class ZhiChiActivity extends AdActivity {


    @BindView(R.id.sv) ScaleView scaleView;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.anniu)
    ImageView closeButton;

    /**
     * Created in initView with the no-argument constructor, so no bitmap is attached to it.
     */
    private Canvas drawCanvas;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhichi;
    }

    @Override
    protected void initView() {

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**初始化画布*/
        drawCanvas = new Canvas();
        // This draws scaleView into a canvas created just above; it does not replace the view's
        // normal drawing on screen.
        scaleView.draw(drawCanvas);
        showAds(bannerView);
    }

    @Override
    protected boolean isAdEnabled() {
        // Returns false. AdActivity's showAds does not read this value.
        return false;
    }

}
