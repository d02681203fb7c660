// Part of the stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service: not rebuilt; no
// registry serves it): the plain placeholder that the splash and full-screen ads show, a solid
// colour with "广告" in the middle and one button top-right.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholder {
    private Placeholder() {
    }

    static FrameLayout build(Context context, int colour, String buttonText, View.OnClickListener onButton) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(colour);

        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        root.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        Button button = new Button(context);
        button.setText(buttonText);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        int margin = Math.round(16 * context.getResources().getDisplayMetrics().density);
        buttonParams.setMargins(margin, margin, margin, margin);
        root.addView(button, buttonParams);
        button.setOnClickListener(onButton);
        return root;
    }
}
