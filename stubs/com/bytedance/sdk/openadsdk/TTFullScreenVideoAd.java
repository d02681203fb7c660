// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service: not rebuilt; no registry
// serves it): a full-screen
// video ad. Showing it opens a full-screen dialog with a plain placeholder (solid colour, "广告",
// a "关闭" button) and reports onAdShow; the button closes it and reports onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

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

        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0xFF263238);

        TextView label = new TextView(activity);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        root.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        Button close = new Button(activity);
        close.setText("关闭");
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        int margin = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        closeParams.setMargins(margin, margin, margin, margin);
        root.addView(close, closeParams);
        close.setOnClickListener(v -> {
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
