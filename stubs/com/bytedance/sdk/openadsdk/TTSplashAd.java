// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service: not rebuilt; no registry
// serves it): a splash ad.
// Its view is a plain placeholder: dark blue, "广告" in the middle and a "跳过" button top-right.
// Once on screen it reports onAdShow and, 3000 ms later, onAdTimeOver; the button cancels the
// timer and reports onAdSkip. Only one of the two is reported.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class TTSplashAd {
    private static final long SHOW_TIME_MS = 3000;
    /** The placeholder opens nothing when clicked: no browser, no download. */
    private static final int INTERACTION_TYPE_NONE = 0;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable timeOver = this::onTimeOver;
    private View splashView;
    private AdInteractionListener listener;
    private boolean shown;
    private boolean finished;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = buildView();
        }
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_NONE;
    }

    /** Nothing to do: the placeholder downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    private View buildView() {
        FrameLayout root = Placeholder.build(context, 0xFF1A237E, "跳过", v -> onSkip());
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Posted: the app adds the view before it sets the listener.
                main.post(() -> onShown(v));
                if (!finished) {
                    main.postDelayed(timeOver, SHOW_TIME_MS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                main.removeCallbacks(timeOver);
            }
        });
        return root;
    }

    private void onShown(View view) {
        if (!shown && view.isAttachedToWindow()) {
            shown = true;
            if (listener != null) {
                listener.onAdShow(view, INTERACTION_TYPE_NONE);
            }
        }
    }

    private void onSkip() {
        if (!finished) {
            finished = true;
            main.removeCallbacks(timeOver);
            if (listener != null) {
                listener.onAdSkip();
            }
        }
    }

    private void onTimeOver() {
        if (!finished) {
            finished = true;
            if (listener != null) {
                listener.onAdTimeOver();
            }
        }
    }
}
