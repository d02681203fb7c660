/*
 * Builds a title-less dialog in code. onCreate adds one padded TextView per filter word of the
 * DislikeInfo to a vertical LinearLayout. The filter-word listener is read at tap time, so one set
 * after show still hears later taps.
 */
package all.style.light.ad;

import all.style.light.utils.DensityUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;

/**
 * Lists the ad's filter words, one row each; a tap reports the word and closes the dialog.
 */
public class DislikeDialog extends Dialog {

    private final DislikeInfo dislikeInfo;
    private FilterWordListener filterWordListener;
    private DismissListener dismissListener;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes at the end of
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding on every side, for example 48 px at density 3.
        int padding = DensityUtils.dp2px(getContext(), 16);
        // An empty word list gives an empty dialog with no row to tap.
        for (final FilterWord filterWord : dislikeInfo.getFilterWords()) {
            TextView row = new TextView(getContext());
            row.setText(filterWord.getName());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; without one, a tap only closes the dialog.
                    if (filterWordListener != null) {
                        filterWordListener.onSelected(filterWord);
                    }
                    dismiss();
                }
            });
            layout.addView(row);
        }
        setContentView(layout);
    }

    public void setFilterWordListener(FilterWordListener filterWordListener) {
        this.filterWordListener = filterWordListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface FilterWordListener {
        void onSelected(FilterWord filterWord);
    }

    public interface DismissListener {
    }
}
