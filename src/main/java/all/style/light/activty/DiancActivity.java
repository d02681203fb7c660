/*
 * Battery screen: it sets the top bar title, background and a right-side image button that closes
 * the screen, fills the wave view and label with the battery level and shows a banner ad. All
 * views come through findCachedView, which looks each id up once and reuses it.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.ResIds;
import all.style.light.ad.AdActivity;
import all.style.light.util.BatteryUtil;
import all.style.light.view.LD_WaveView;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class DiancActivity extends AdActivity {
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dianc;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    protected void setup() {
        ((QMUITopBarLayout) findCachedView(ResIds.topBar)).setTitle("电池电量").setTextColor(this.getResources().getColor(R.color.black));
        ((QMUITopBarLayout) findCachedView(ResIds.topBar)).setBackgroundResource(R.color.whiteno);
        ((QMUITopBarLayout) findCachedView(ResIds.topBar)).addRightImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(new OnClickListener() {
            // The button added on the right finishes the activity, acting as back.
            public final void onClick(View it) {
                DiancActivity.this.finish();
            }
        });
        ((LD_WaveView) findCachedView(ResIds.waveView)).setProgress(BatteryUtil.getBatteryLevel(0));
        ((TextView) findCachedView(ResIds.batteryText)).setText("手机电池电量为:\n" + BatteryUtil.getBatteryLevel(0) + '%');
        showAds((FrameLayout) findCachedView(ResIds.bannerContainer));
    }

    /**
     * Creates the map on first use. A lookup that finds no view stores null, and since get then
     * returns null again, missing ids are searched again on every call.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
