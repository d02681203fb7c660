// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service: not rebuilt; no registry
// serves it): a banner
// (express) ad. render() builds a plain placeholder strip (solid colour, "广告", a "×" control)
// sized to the slot's express aspect ratio and reports onRenderSuccess; onAdShow follows once it
// is on screen; "×" shows the dislike dialog, if one was given.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TTNativeExpressAd {
    /** Size in dp when the slot names none. */
    private static final float DEFAULT_WIDTH_DP = 320;
    private static final float DEFAULT_HEIGHT_DP = 50;
    private static final int INTERACTION_TYPE_NONE = 0;

    private final Context context;
    private final float widthDp;
    private final float heightDp;
    private final DislikeInfo dislikeInfo = new DislikeInfo();
    private ExpressAdInteractionListener listener;
    private Dialog dislikeDialog;
    private boolean shown;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        boolean sized = slot.getExpressViewAcceptedWidth() > 0 && slot.getExpressViewAcceptedHeight() > 0;
        this.widthDp = sized ? slot.getExpressViewAcceptedWidth() : DEFAULT_WIDTH_DP;
        this.heightDp = sized ? slot.getExpressViewAcceptedHeight() : DEFAULT_HEIGHT_DP;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Nothing to do: there is one placeholder, nothing to slide through. */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeDialog(Dialog dialog) {
        this.dislikeDialog = dialog;
    }

    /** Reports onRenderSuccess with the size in dp. */
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout strip = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Full width (or the slot width with no limit), height from the slot's ratio.
                int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? Math.round(widthDp * density) : MeasureSpec.getSize(widthMeasureSpec);
                int height = resolveSize(Math.round(width * heightDp / widthDp), heightMeasureSpec);
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        strip.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        strip.setBackgroundColor(0xFF455A64);

        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        label.setGravity(Gravity.CENTER);
        strip.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = Math.round(12 * density);
        close.setPadding(padding, 0, padding, 0);
        close.setOnClickListener(v -> {
            if (dislikeDialog != null) {
                dislikeDialog.show();
            }
        });
        strip.addView(close, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        strip.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    if (listener != null) {
                        listener.onAdShow(v, INTERACTION_TYPE_NONE);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });

        if (listener != null) {
            listener.onRenderSuccess(strip, widthDp, heightDp);
        }
    }
}
