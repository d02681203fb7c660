// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service: not rebuilt; no registry
// serves it): a full-screen
// video ad. Showing it opens a full-screen dialog with a plain placeholder (solid colour, "广告",
// a "关闭" button) and reports onAdShow; the button closes it and reports onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Only the close button ends the ad, so the close is always reported.
        dialog.setCancelable(false);

        FrameLayout root = Placeholder.build(activity, 0xFF263238, "关闭", v -> {
            if (!dialog.isShowing()) {
                return;
            }
            dialog.dismiss();
            if (listener != null) {
                listener.onAdClose();
            }
        });

        dialog.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
