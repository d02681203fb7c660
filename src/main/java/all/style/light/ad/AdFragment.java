/*
 * Base fragment that shows an interstitial-style ad and then runs onAdDismissed.
 * showInterstitialAd stores the fragment's class name in AdActivity.pendingAdClassName and asks
 * AdManager for the ad or the unlock dialog. A later AdCloseEvent on the EventBus reaches adClose,
 * which calls onAdDismissed only if the pending name still matches this class. Events are received
 * between onCreate and onDestroy.
 */
package all.style.light.ad;

import all.style.light.base.BaseFragment;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    private boolean adDialogShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // The name is cleared before onAdDismissed runs, so only the first matching subscriber
        // handles a given close.
        if (this.getClass().getName().equals(AdActivity.pendingAdClassName)) {
            AdActivity.pendingAdClassName = null;
            onAdDismissed();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adDialogShowing) {
            adDialogShowing = false;
        }
    }

    protected void onAdDismissed() {
        // 广告关闭后的处理逻辑
    }

    protected void showAd() {
        showInterstitialAd();
    }

    /**
     * 展示插屏广告
     */
    protected void showInterstitialAd() {
        // Skips the ad but still calls onAdDismissed, so subclasses can keep their follow-up work
        // in that hook.
        if (AdConfig.adFree) {
            onAdDismissed();
            return;
        }
        // Set before AdManager is called because AdManager can post AdCloseEvent synchronously,
        // when a counter skips or ads are off. With MAIN thread mode on the main thread, adClose
        // then runs at once and needs this name already in place.
        AdActivity.pendingAdClassName = this.getClass().getName();
        // A downloadType of 0 goes to the unlock dialog; any other value goes straight to the
        // interstitial path.
        if (AdConfig.downloadType != 0) {
            AdManager instance = AdManager.getInstance();
            instance.withActivity(this.getActivity());
            instance.showInterstitial();
        } else {

            AdManager instance = AdManager.getInstance();
            instance.withActivity(this.getActivity());
            instance.showUnlockDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
