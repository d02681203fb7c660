/*
 * Lazy singleton that loads and shows ads through the ad SDK and reports outcomes over EventBus.
 * It posts AdCloseEvent when a full-screen video closes, fails to auto-load, or is skipped by a
 * frequency counter. It posts AdDialogCloseEvent when showFullScreenAdCycle does not load. Callers
 * set the host Activity with withActivity before each show call, and SDK callbacks read that field
 * when they fire. The counters in AdConfig are shared by every caller, and a preloaded video can
 * be held in fullScreenVideoAd for the next request.
 */
package all.style.light.ad;

import all.style.light.App;
import all.style.light.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdManager instance;
    private TTAdNative adNative;
    /**
     * Preloaded video waiting to be shown. It is set only by loadFullScreenVideoAd(false) and
     * cleared when that ad closes.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Replaced on every withActivity call. Callbacks for earlier requests use whichever Activity
     * is stored when they fire, not the one present when the request was made.
     */
    private Activity activity;

    private AdManager() {
        // Built from the application context supplied by App, not from an Activity.
        adNative = AdSdkProvider.getAdManager().createAdNative(App.getContext());
    }

    private void postAdClose() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogClose() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        // 确保adNative已经初始化
        if (instance.adNative == null) {
            instance.adNative = AdSdkProvider.getAdManager().createAdNative(App.getContext());
        }
        return instance;
    }

    /**
     * Shows the preloaded video if there is one; otherwise it loads one and shows it at once.
     * Either way, AdCloseEvent is posted when the video closes.
     */
    private void showCachedFullScreenVideo() {
        // With no preloaded ad, the autoShow path loads and shows the video. That path also posts
        // AdCloseEvent on a load error, so the waiting caller is still released.
        if (fullScreenVideoAd == null) {
            loadFullScreenVideoAd(true);
        } else {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show"); // 广告展示
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click"); // 广告的下载bar点击
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close"); // 广告关闭
                    // Cleared before the next preload so that a later request can never show this
                    // ad again. The new load fills the field again if it succeeds.
                    fullScreenVideoAd = null;
                    postAdClose();
                    loadFullScreenVideoAd(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete"); // 视频播放完毕
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped"); // 跳过广告
                }
            });
            // 展示全屏广告
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * Used by AdActivity.showFullScreenAd. When the counter is 0 it loads the reward-video slot
     * and shows the video as soon as it arrives. Otherwise it advances the counter and posts
     * AdDialogCloseEvent at once. Example with an interval of 6: successive calls see the counter
     * at 0, 1, ... 6. The call that sees 6 raises it to 7, which resets it to 0, so the next call
     * loads again.
     */
    public void showFullScreenAdCycle() {
        if (adNative != null && AdConfig.adsEnabled && !AdConfig.adFree) {
            if (AdConfig.fullScreenVideoCounter == 0) {
                AdConfig.fullScreenVideoCounter++;

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(AdConfig.getRewardVideoSlotId())
                        .setDownloadType(AdConfig.downloadType == 0 ? 1 : 0)
                        .setExpressViewAcceptedSize(500, 500)
                        .setSupportDeepLink(true)
                        .setOrientation(1)
                        .build();

                adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.i("广告TAG", "插屏广告，" + code + " : " + message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // Shown without an interaction listener, so closing this video posts no
                        // AdCloseEvent.
                        ad.showFullScreenVideoAd(activity);
                    }

                    @Override
                    public void onFullScreenVideoCached() {

                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

                    }
                });


            } else {
                AdConfig.fullScreenVideoCounter++;
                if (AdConfig.fullScreenVideoCounter == AdConfig.fullScreenVideoInterval + 1) {
                    AdConfig.fullScreenVideoCounter = 0;
                }

                // Lets subscribers such as AdActivity.adDialogClose reset their adShown flag when
                // no ad is loaded on this turn.
                postAdDialogClose();
            }
        }else {
            // When ads are off, adFree is set, or there is no loader, the same event is posted and
            // the counter is left unchanged.
            postAdDialogClose();
        }
    }

    /**
     * Loads the interstitial slot as a full-screen video. With autoShow false the ad is only
     * stored in fullScreenVideoAd for later use. With autoShow true it is shown at once, and
     * AdCloseEvent follows on close or on a load error.
     */
    public void loadFullScreenVideoAd(boolean autoShow) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialSlotId())
                .setDownloadType(AdConfig.downloadType == 0 ? 1 : 0)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (!autoShow) {
                    // Replaces any ad that was already stored.
                    fullScreenVideoAd = ad;
                } else {
                    // 自动展示模式：直接显示广告并设置回调
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            // This ad was never stored, so unlike the cached path there is no
                            // field to clear before preloading.
                            postAdClose();
                            // 预加载下一轮广告
                            loadFullScreenVideoAd(false);
                        }


                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }
                    });
                    ad.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                // Only the autoShow path posts here. A failed preload posts nothing and leaves
                // fullScreenVideoAd unchanged, which is null after a close.
                if (autoShow){
                    postAdClose();
                }
            }
        });
    }

    /**
     * Returns this for chaining. AdActivity and AdFragment call it before every show method.
     */
    public AdManager withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void showBannerAd(ViewGroup bannerContainer) {
        // Unlike the full-screen methods, this posts no event when ads are off and leaves the
        // container untouched.
        if (AdConfig.adsEnabled && !AdConfig.adFree) {
            // 创建广告请求参数
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.getBannerSlotId())
                    .setSupportDeepLink(true)
                    .setDownloadType(AdConfig.downloadType == 0 ? 1 : 0)
                    .setAdCount(3)
                    .setExpressViewAcceptedSize(600, 90)
                    .build();

            // 配置广告加载监听
            adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // The slot asks for up to 3 ads, but only the first one in the list is
                    // rendered.
                    if (ads == null || ads.get(0) == null) {
                        return;
                    }
                    TTNativeExpressAd ad = ads.get(0);

                    // 设置轮播时间
                    ad.setSlideIntervalTime(15 * 1000);

                    // 设置广告交互监听
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            // 广告点击回调
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            // 广告展示回调
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // 渲染失败回调
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // 渲染成功回调
                            if (bannerContainer != null) {
                                // The container is emptied before the view is added, so each
                                // successful render replaces the earlier banner instead of
                                // stacking a second one.
                                bannerContainer.removeAllViews();
                                bannerContainer.addView(view);
                            }
                        }
                    });

                    // 设置dislike监听
                    DislikeInfo dislikeInfo = ad.getDislikeInfo();
                    // The dislike dialog is attached only when the ad offers filter words; picking
                    // a word empties the banner container.
                    if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                        DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                        dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                            @Override
                            public void onSelected(FilterWord filterWord) {
                                bannerContainer.removeAllViews();

                            }
                        });
                        dislikeDialog.setDismissListener(new DislikeDialog.DismissListener() {

                        });
                        ad.setDislikeDialog(dislikeDialog);
                    }

                    // 渲染广告
                    ad.render();
                }
            });
        }
    }

    /**
     * Same counter scheme as showFullScreenAdCycle, using interstitialCounter. At 0 it shows the
     * preloaded or freshly loaded video. Other calls advance the counter and post AdCloseEvent at
     * once, so the waiting fragment goes on. With an interval of 8, one call in nine shows a
     * video.
     */
    public void showInterstitial() {
        if (adNative != null && AdConfig.adsEnabled && !AdConfig.adFree) {
            if (AdConfig.interstitialCounter == 0) {
                AdConfig.interstitialCounter++;
                showCachedFullScreenVideo();
            } else {
                AdConfig.interstitialCounter++;
                if (AdConfig.interstitialCounter == AdConfig.interstitialInterval + 1) {
                    AdConfig.interstitialCounter = 0;
                }
                postAdClose();
            }
        } else {
            postAdClose();
        }
    }

    /**
     * Shares interstitialCounter with showInterstitial. At 0 it first asks in a dialog that back
     * and outside touches cannot dismiss. Only the positive button raises the counter and shows
     * the video. Cancelling leaves the counter at 0 and posts no event, so the caller's
     * onAdDismissed does not run and the next call asks again.
     */
    public void showUnlockDialog() {
        if (adNative != null && AdConfig.adsEnabled && !AdConfig.adFree) {
            if (AdConfig.interstitialCounter == 0) {
                // 创建普通对话框Builder
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示")  // 设置标题
                        .setMessage("观看广告可以解锁所有功能哦！")  // 设置内容
                        .setIcon(R.mipmap.ic_launcher)  // 设置图标
                        .setCancelable(false)  // 设置不可取消

                        // 设置确定按钮和点击事件
                        .setPositiveButton("观看广告", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AdConfig.interstitialCounter++;
                                showCachedFullScreenVideo();

                            }
                        })
                        // 设置取消按钮和点击事件
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();  // 关闭对话框

                            }
                        });

                // 创建并显示对话框
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                AdConfig.interstitialCounter++;
                if (AdConfig.interstitialCounter == AdConfig.interstitialInterval + 1) {
                    AdConfig.interstitialCounter = 0;
                }
                // Skipped turns post AdCloseEvent at once, so AdFragment.adClose runs
                // onAdDismissed without showing anything.
                postAdClose();
            }
        } else {
            postAdClose();
        }
    }
}
