// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service: not rebuilt; no registry
// serves it): the SDK
// start settings; only the app id is used.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
