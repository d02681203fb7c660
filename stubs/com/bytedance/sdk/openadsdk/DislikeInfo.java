// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service: not rebuilt; no registry
// serves it): the "dislike"
// choices of an ad. The placeholder banner offers three filter words.
package com.bytedance.sdk.openadsdk;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DislikeInfo {
    private final List<FilterWord> filterWords = Collections.unmodifiableList(Arrays.asList(
            new FilterWord("不感兴趣"), new FilterWord("内容重复"), new FilterWord("看过了")));

    DislikeInfo() {
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }
}
