package all.style.light.ad;

import all.style.light.base.BaseActivity;

import android.os.Bundle;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {

    protected boolean adShown = false;

    /**
     * This is static, so only one screen class at a time can be waiting for AdCloseEvent; the next
     * showInterstitialAd overwrites it.
     */
    public static String pendingAdClassName;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Matching is by class name, so every live instance of the same class sees the match, but
        // only the first to run clears the slot.
        if (this.getClass().getName().equals(pendingAdClassName)) {
            pendingAdClassName = null;
            onAdClosed();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adShown) {
            adShown = false;
        }
    }

    protected void onAdClosed() {
        // 子类可以重写此方法实现广告关闭后的逻辑
    }

    protected void showFullScreenAd() {
        // No full-screen ad is shown when ads are off or downloadType is 0.
        if (AdConfig.adFree || AdConfig.downloadType == 0) {
            return;
        }

        // This is set before the request; an AdDialogCloseEvent, posted when the cycle skips or
        // ads are disabled, clears it again.
        adShown = true;
        AdManager instance = AdManager.getInstance();
        instance.withActivity(this);
        instance.showFullScreenAdCycle();
    }

    protected void showAds(ViewGroup bannerContainer) {

        showFullScreenAd();
        loadBannerAd(bannerContainer);
    }

    /**
     * 加载横幅广告
     *
     * @param bannerContainer 广告容器
     */
    private void loadBannerAd(ViewGroup bannerContainer) {

        if (AdConfig.adFree) {
            return;
        }
        AdManager instance = AdManager.getInstance();
        instance.withActivity(this);
        instance.showBannerAd(bannerContainer);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so events are received only
        // between the two. It comes before super.onCreate, which runs setup(), so the events that
        // showAds posts there at once (AdDialogCloseEvent) reach this screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
