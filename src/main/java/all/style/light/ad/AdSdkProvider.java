/*
 * Static access to the TTAdSdk. initSdk starts it with the application context and AdConfig.appId
 * and reports to the given callback; getAdManager returns the SDK's manager.
 */
package all.style.light.ad;

import all.style.light.App;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkProvider {

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static void initSdk(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder().appId(AdConfig.appId).build(), callback);
    }
}
