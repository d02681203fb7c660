/*
 * Decides at startup whether ads run, then moves on to the main screen. initViews picks one of two
 * config requests: fetchAppConfig when slot ids are not yet set, which also fills them from the
 * reply, or requestAdConfig when they are. Both write adFree, downloadType and the two ad
 * intervals into static AdConfig fields and retry up to twice on error. Both then call
 * scheduleAdInit, which waits one second before initAdSdk. That either goes straight to
 * MainActivity or sets up analytics and the ad SDK and shows a splash ad, whose end states lead to
 * jumpToMain.
 */
package all.style.light.activty;

import all.style.light.MainActivity;
import all.style.light.R;
import all.style.light.ad.AdConfig;
import all.style.light.ad.AdSdkProvider;
import all.style.light.ad.AdSizeHelper;
import all.style.light.base.BaseActivity;
import all.style.light.entity.AdConfigModel;
import all.style.light.entity.ApiConfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.h_2;
import com.uc.crashsdk.export.CrashApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import l.f.i.p;

public class LauncherActivity extends BaseActivity {

    /**
     * Filled by LauncherActivity_ViewBinding; holds the splash ad view while it is on screen and
     * is emptied in onDestroy.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    private TTAdNative adNative;
    /**
     * Retry counter shared by both config requests. It starts at 1 and a retry happens only while
     * it is 2 or less, so there are at most two retries (three attempts) before scheduleAdInit
     * runs with whatever AdConfig already holds.
     */
    private int retryCount = 1;

    // 默认使用较大的广告尺寸
    private boolean compactAdSize = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {

        // 被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning here skips the counter reset and the config request, so a launch that only
            // brings the task forward does not run the startup flow again.
            finish();
            return;
        }

        // 初始化计数器
        AdConfig.interstitialCounter = 0;
        AdConfig.fullScreenVideoCounter = 0;

        // A splash slot id of "1" or an empty full-screen video slot id means slot ids are not
        // filled, so the app-wide config is fetched instead. That request also sets adFree and the
        // intervals, and the per-slot request is not made in the same launch.
        if ("1".equals(AdConfig.getSplashSlotId()) || TextUtils.isEmpty(AdConfig.getFullScreenVideoSlotId())) {
            // 尚无广告位配置，先获取应用配置
            fetchAppConfig();
        } else {
            // 请求广告配置
            requestAdConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 禁用Activity切换动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen and no title are set ahead of super.onCreate, since requestWindowFeature has
        // to run before any content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 调用父类方法
        super.onCreate(savedInstanceState);
    }

    /**
     * 请求广告配置信息
     */
    private void requestAdConfig() {
        // The request is keyed by the current splash slot id, which initViews has already checked
        // is not "1".
        p request = p.n(ApiConfig.queryConfigByKey);
        request.d("key", AdConfig.getSplashSlotId());
        request.b(AdConfigModel.class)
                .to(h_2.c(LauncherActivity.this))
                .a(new DisposableObserver<AdConfigModel>() {

                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        // A reply that is not SUCCESSCODE, or one without an obj map, falls back
                        // to adFree = (closeAd == 1) and leaves downloadType and the intervals as
                        // they were.
                        int code = adConfigModel.getCode();
                        if (code == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> obj = adConfigModel.getObj();
                            if (obj != null) {
                                String status = obj.get("status");
                                // Status "0" together with the channel's map entry equal to "1.3"
                                // (case-insensitive) turns ads off outright.
                                if ("0".equals(status) && "1.3".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.adFree = true;
                                } else {
                                    // 检查是否有closeAd配置
                                    String channel = getString(R.string.channel);
                                    // Otherwise closeAd picks the rule. With -1, or with any
                                    // channel but the two named ones, adFree follows the channel's
                                    // entry being "1.3"; for the two named channels closeAd == 1
                                    // decides. Example: closeAd 0 on a named channel gives adFree
                                    // false whatever the map holds.
                                    AdConfig.adFree = (adConfigModel.getCloseAd() == -1) ?
                                            ("1.3".equalsIgnoreCase(obj.get(getString(R.string.channel)))) :
                                            ("huawei".equals(channel) || "vivo".equals(channel)) ?
                                                    (adConfigModel.getCloseAd() == 1) :
                                                    ("1.3".equalsIgnoreCase(obj.get(getString(R.string.channel))));
                                }
                                // The reply's vacation value becomes downloadType, then status "0"
                                // forces the 10/8 preset. A downloadType outside 0 to 2 matches no
                                // case and keeps the intervals already in AdConfig.
                                AdConfig.downloadType = adConfigModel.getVacation();
                                // 根据downloadType和vacation设置广告策略
                                if ("0".equals(status)) {
                                    AdConfig.downloadType = 0;
                                    AdConfig.interstitialInterval = 10;
                                    AdConfig.fullScreenVideoInterval = 8;
                                } else {
                                    switch (AdConfig.downloadType) {
                                        case 0:
                                            AdConfig.interstitialInterval = 10;
                                            AdConfig.fullScreenVideoInterval = 8;
                                            break;
                                        case 1:
                                            AdConfig.interstitialInterval = 3;
                                            AdConfig.fullScreenVideoInterval = 3;
                                            break;
                                        case 2:
                                            AdConfig.interstitialInterval = 1;
                                            AdConfig.fullScreenVideoInterval = 1;
                                            break;
                                    }
                                }
                                // 特殊渠道配置
                                String meizu = obj.get("meizu");
                                // The "meizu" and "baidu" entries, when present, override the
                                // interstitial and full-screen intervals with their parsed values;
                                // a non-numeric value is only logged, and the preset stays.
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AdConfig.interstitialInterval = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = obj.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AdConfig.fullScreenVideoInterval = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // 特殊渠道配置
                                String wandoujia = obj.get("wandoujia");
                                // The "wandoujia" entry is applied last, so "1" or "2" overrides
                                // both the preset and the two parsed intervals. Example: status
                                // "1", vacation 0, meizu "5", wandoujia "2" ends with downloadType
                                // 2 and both intervals 1.
                                if ("1".equals(wandoujia)) {
                                    AdConfig.downloadType = 1;
                                    AdConfig.interstitialInterval = 3;
                                    AdConfig.fullScreenVideoInterval = 3;
                                } else if ("2".equals(wandoujia)) {
                                    AdConfig.downloadType = 2;
                                    AdConfig.interstitialInterval = 1;
                                    AdConfig.fullScreenVideoInterval = 1;
                                }
                            } else {
                                AdConfig.adFree = (adConfigModel.getCloseAd() == 1);
                            }
                        } else {
                            AdConfig.adFree = (adConfigModel.getCloseAd() == 1);
                        }
                        // Reached on every branch of a delivered reply, so each reply leads to
                        // exactly one ad init.
                        scheduleAdInit();
                    }

                    @Override
                    public void onComplete() {
                        // 空实现
                    }

                    @Override
                    public void onError(Throwable e) {
                        // First failure: retryCount goes from 1 to 2 and the request repeats.
                        // Second failure: 2 becomes 3. Third failure sees 3 > 2 and moves on
                        // without a config.
                        if (retryCount > 2) {
                            scheduleAdInit();
                        } else {
                            retryCount++;
                            requestAdConfig();
                        }
                    }
                });
    }

    /**
     * 初始化分析工具
     */
    private void initAnalytics() {
        // Runs only from initAdSdk when ads are on, so analytics and the crash-info bundle are
        // never set up for ad-free launches. The app id comes from AdConfig.appId and the channel
        // from resources.
        UMConfigure.init(this,
                AdConfig.appId,
                getString(R.string.channel),
                UMConfigure.DEVICE_TYPE_PHONE,
                "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        Bundle bdCrashInfo = new Bundle();
        bdCrashInfo.putBoolean("mCallNativeDefaultHandler", true);
        CrashApi.getInstance().updateCustomInfo(bdCrashInfo);
    }

    /**
     * 初始化广告SDK
     */
    private void initAdSdk() {
        if (!AdConfig.adFree) {
            initAnalytics();
            Log.i("广告TAG", "开始初始化");
            // An SDK already initialised earlier in the process skips straight to the splash
            // request.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdSdkProvider.initSdk(new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int i, String s) {
                        Log.i("广告TAG", "初始化失败");
                        // An init failure turns ads off in AdConfig for the rest of the run, so
                        // anything that reads AdConfig.adFree afterwards sees ads off.
                        AdConfig.adFree = true;
                        jumpToMain();
                    }

                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }
                });
            }
        } else {
            // Ad-free launches go to the main screen without any SDK setup.
            jumpToMain();
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // 计算开屏广告的尺寸
        float expressViewWidth = AdSizeHelper.getExpressWidth(this);
        int imageWidth = AdSizeHelper.getImageWidth(this);
        int imageHeight = AdSizeHelper.getImageHeight(this);
        float expressViewHeight = AdSizeHelper.getExpressHeight(this, imageHeight);
        // compactAdSize is false by default, so this shrink applies only if that field is changed.
        // It scales both heights to four fifths; for example, an image height of 1920 becomes
        // 1536.
        if (compactAdSize) {
            expressViewHeight = expressViewHeight * 4.0f / 5.0f;
            imageHeight = (int) (imageHeight * 4 / 5.0f);
        }

        // A new loader is created on each call. The load below is given a 3000 ms timeout, after
        // which onTimeout moves on to the main screen.
        adNative = AdSdkProvider.getAdManager().createAdNative(this);
        // The code id is the full-screen video slot id, the value scheduleAdInit checks; an empty
        // id there would have set adFree and never reached this call. A downloadType of 0 maps to
        // SDK download type 1, and any other value maps to 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenVideoSlotId()) // 广告位ID
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .setDownloadType(AdConfig.downloadType == 0 ? 1 : 0)
                .build();

        // 请求开屏广告
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                jumpToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                // A null ad returns here without calling jumpToMain or setting any listener.
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The view is attached only while the activity is alive and the container is
                // bound. Otherwise the app moves on at once, though the interaction listener below
                // is still set on the ad.
                if (view != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // 如果设置广告为免广告模式禁止用户与广告交互
                    if (AdConfig.adFree) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    jumpToMain();
                }

                // Skip and time over both lead to the main screen; clicks and shows are only
                // logged.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        jumpToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        jumpToMain();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                            // 空闲状态
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            // 下载中状态
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            // 下载暂停状态
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            // 下载失败状态
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            // 下载完成状态
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            // 安装完成状态
                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                jumpToMain();
            }
        }, 3000);
    }

    /**
     * 请求应用配置信息
     */
    private void fetchAppConfig() {
        p request = p.n(ApiConfig.queryConfigByKey);
        // Keyed by a fixed string rather than a slot id, since slot ids are what this reply
        // supplies.
        request.d("key", "all.style.light");
        request.b(AdConfigModel.class)
                .to(h_2.c(LauncherActivity.this))
                .a(new DisposableObserver<AdConfigModel>() {

                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        int code = adConfigModel.getCode();
                        if (code == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> obj = adConfigModel.getObj();
                            if (obj != null) {
                                // Each slot id comes from its own fixed map entry as written here.
                                // A missing entry passes null to the setter, and a missing
                                // full-screen entry later makes scheduleAdInit turn ads off.
                                AdConfig.setSplashSlotId(obj.get("appName"));
                                AdConfig.setFullScreenVideoSlotId(obj.get("huawei"));
                                AdConfig.setInterstitialSlotId(obj.get("vivo"));
                                AdConfig.setRewardVideoSlotId(obj.get("xiaomi"));
                                AdConfig.setBannerSlotId(obj.get("oppo"));
                                AdConfig.setLegacyId(obj.get("three"));
                                String channel = getString(R.string.channel);
                                // Same closeAd rule as requestAdConfig but without that method's
                                // status "0" shortcut, since status is read only after this.
                                AdConfig.adFree = (adConfigModel.getCloseAd() == -1) ?
                                        ("1.3".equalsIgnoreCase(obj.get(getString(R.string.channel)))) :
                                        ("huawei".equals(channel) || "vivo".equals(channel)) ?
                                                (adConfigModel.getCloseAd() == 1) :
                                                ("1.3".equalsIgnoreCase(obj.get(getString(R.string.channel))));
                                AdConfig.downloadType = adConfigModel.getVacation();
                                // 根据downloadType和vacation设置广告策略
                                String status = obj.get("status");
                                if ("0".equals(status)) {
                                    AdConfig.downloadType = 0;
                                    AdConfig.interstitialInterval = 10;
                                    AdConfig.fullScreenVideoInterval = 8;
                                } else {
                                    switch (AdConfig.downloadType) {
                                        case 0:
                                            AdConfig.interstitialInterval = 10;
                                            AdConfig.fullScreenVideoInterval = 8;
                                            break;
                                        case 1:
                                            // With downloadType 1 this path sets an interstitial
                                            // interval of 4, where requestAdConfig sets 3; the
                                            // overrides that follow behave the same in both.
                                            AdConfig.interstitialInterval = 4;
                                            AdConfig.fullScreenVideoInterval = 3;
                                            break;
                                        case 2:
                                            AdConfig.interstitialInterval = 1;
                                            AdConfig.fullScreenVideoInterval = 1;
                                            break;
                                    }
                                }
                                // 特殊渠道配置
                                String meizu = obj.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AdConfig.interstitialInterval = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = obj.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AdConfig.fullScreenVideoInterval = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // 特殊渠道配置
                                String wandoujia = obj.get("wandoujia");
                                if ("1".equals(wandoujia)) {
                                    AdConfig.downloadType = 1;
                                    AdConfig.interstitialInterval = 3;
                                    AdConfig.fullScreenVideoInterval = 3;
                                } else if ("2".equals(wandoujia)) {
                                    AdConfig.downloadType = 2;
                                    AdConfig.interstitialInterval = 1;
                                    AdConfig.fullScreenVideoInterval = 1;
                                }
                            } else {
                                AdConfig.adFree = (adConfigModel.getCloseAd() == 1);
                            }
                        } else {
                            AdConfig.adFree = (adConfigModel.getCloseAd() == 1);
                        }
                        // Runs after the slot ids and flags are written, so scheduleAdInit sees
                        // the fresh full-screen slot id.
                        scheduleAdInit();
                    }

                    @Override
                    public void onComplete() {
                        // 空实现
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shares retryCount with requestAdConfig. Only one of the two runs per
                        // launch, so each gets up to two retries.
                        if (retryCount > 2) {
                            scheduleAdInit();
                        } else {
                            retryCount++;
                            fetchAppConfig();
                        }
                    }
                });
    }

    /**
     * 安排广告初始化
     */
    private void scheduleAdInit() {
        // An empty full-screen slot id turns ads off before the SDK step. This includes the case
        // where failed requests never filled it.
        if (TextUtils.isEmpty(AdConfig.getFullScreenVideoSlotId())) {
            AdConfig.adFree = true;
        }
        // Posts to the looper of the calling thread, so the splash screen stays up at least one
        // second after the config step.
        new Handler().postDelayed(() -> {
            initAdSdk();
        }, 1000);
    }

    /**
     * 跳转到主界面
     */
    private void jumpToMain() {
        // Every exit from the splash flow comes here; the overridden finish also drops the
        // transition animation.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mSplashContainer != null) {
            // Detaches the splash ad view so the container no longer holds it once the activity
            // ends.
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
