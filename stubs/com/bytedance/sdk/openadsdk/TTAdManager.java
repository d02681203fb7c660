// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service: not rebuilt; no registry
// serves it): the ad manager,
// which hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
