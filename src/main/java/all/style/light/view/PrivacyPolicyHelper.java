/*
 * Shows a one-time consent dialog unless the agreed flag is already saved. Its two links open
 * PrivacyActivity with 0 or 1 on top of it. Only the agree and disagree buttons close it, and
 * agree saves the flag before the listener runs.
 */
package all.style.light.view;

import all.style.light.R;
import all.style.light.activty.PrivacyActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Asks once for consent to the privacy policy and user agreement; the answer "agreed" is kept in
 * the "privacy" preferences.
 */
public class PrivacyPolicyHelper {

    private static final String PREFS_NAME = "privacy";
    private static final String KEY_AGREED = "agreed";

    /**
     * Returns false when consent is already stored; otherwise shows the dialog and returns true,
     * and the listener hears the answer.
     */
    public static boolean checkPrivacyPolicy(final Activity activity, final PrivacyPolicyListener listener) {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Once consent is saved, the dialog never appears again and the listener is not called;
        // the false return tells the caller to go on at once.
        if (preferences.getBoolean(KEY_AGREED, false)) {
            return false;
        }

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacy);
        // Not cancelable, so neither back nor an outside tap can close it without an answer
        // reaching the listener.
        dialog.setCancelable(false);

        TextView content = dialog.findViewById(R.id.tv_privacy_content);
        content.setText("欢迎使用" + activity.getString(R.string.app_name)
                + "！我们非常重视您的个人信息和隐私保护。使用前请仔细阅读《隐私政策》和《用户协议》，点击“同意”即表示您已阅读并同意全部条款。");

        dialog.findViewById(R.id.tv_privacy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.launch(activity, 0);
            }
        });
        dialog.findViewById(R.id.tv_agreement_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.launch(activity, 1);
            }
        });
        dialog.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the listener runs, so a check made from onAgree already sees
                // consent; apply writes to disk in the background.
                preferences.edit().putBoolean(KEY_AGREED, true).apply();
                dialog.dismiss();
                listener.onAgree();
            }
        });
        dialog.findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved on refusal, so the next check shows the dialog again.
                dialog.dismiss();
                listener.onDisagree();
            }
        });

        dialog.show();
        // True means the answer comes later through the listener.
        return true;
    }

    public interface PrivacyPolicyListener {
        void onAgree();

        void onDisagree();
    }
}
