/*
 * Static, process-wide ad settings shared by AdManager, AdActivity and AdFragment. They cover slot
 * ids with their getters and setters, the adsEnabled and adFree switches, a download type and two
 * frequency counters. A downloadType of 0 maps every AdSlot to SDK download type 1. It also sends
 * AdFragment to the unlock dialog and makes AdActivity skip its full-screen ad.
 */
package all.style.light.ad;

public class AdConfig {
    public static String appId = "YOUR_APP_ID";//创建应用获取appid
    private static String splashSlotId = "YOUR_SPLASH_SLOT_ID";
    private static String fullScreenVideoSlotId = "YOUR_FULL_SCREEN_VIDEO_SLOT_ID";
    private static String interstitialSlotId = "YOUR_INTERSTITIAL_SLOT_ID";
    private static String rewardVideoSlotId = "YOUR_REWARD_VIDEO_SLOT_ID";
    private static String bannerSlotId = "YOUR_BANNER_SLOT_ID";  // 底部

    /**
     * AdManager checks this together with adFree. When it is false, the show methods load no ad.
     */
    public static boolean adsEnabled = true;

    public static String getSplashSlotId() {
        return splashSlotId;
    }

    public static String getBannerSlotId() {
        return bannerSlotId;
    }

    public static String getRewardVideoSlotId() {
        return rewardVideoSlotId;
    }

    public static String getFullScreenVideoSlotId() {
        return fullScreenVideoSlotId;
    }

    public static String getInterstitialSlotId() {
        return interstitialSlotId;
    }


    public static void setSplashSlotId(String splashSlotId) {
        AdConfig.splashSlotId = splashSlotId;
    }

    public static void setBannerSlotId(String bannerSlotId) {
        AdConfig.bannerSlotId = bannerSlotId;
    }

    public static void setLegacyId(String legacyId) {
    }

    public static void setRewardVideoSlotId(String rewardVideoSlotId) {
        AdConfig.rewardVideoSlotId = rewardVideoSlotId;
    }

    public static void setFullScreenVideoSlotId(String fullScreenVideoSlotId) {
        AdConfig.fullScreenVideoSlotId = fullScreenVideoSlotId;
    }

    public static void setInterstitialSlotId(String interstitialSlotId) {
        AdConfig.interstitialSlotId = interstitialSlotId;
    }

    /**
     * When true, AdActivity and AdFragment return early and AdManager loads nothing. AdFragment
     * still calls onAdDismissed so its follow-up action runs.
     */
    public static boolean adFree = false;

    //计数器到达间隔值加一时归零
    public static int interstitialInterval = 8;
    /**
     * Shared by showInterstitial and showUnlockDialog, which offer an ad only when the counter is
     * 0. With an interval of 8 the counter runs 1 to 8, and the step to 9 resets it to 0, so one
     * call in nine offers an ad.
     */
    public static int interstitialCounter = 0;
    /**
     * Same scheme for showFullScreenAdCycle: an interval of 6 gives one load every seven calls.
     */
    public static int fullScreenVideoInterval = 6;
    public static int fullScreenVideoCounter = 0;
    //为 0 时先弹出观看广告的提示对话框
    public static int downloadType = 0;


}
