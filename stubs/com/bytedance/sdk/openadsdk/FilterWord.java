// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service: not rebuilt; no registry
// serves it): one reason
// a user can give for not wanting an ad.
package com.bytedance.sdk.openadsdk;

public final class FilterWord {
    private final String name;

    FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
