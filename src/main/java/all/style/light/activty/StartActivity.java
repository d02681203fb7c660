/*
 * Entry screen that opens LauncherActivity and finishes. It does this after the user agrees in
 * PrivacyPolicyHelper's prompt, or at once when checkPrivacyPolicy returns false. Disagreeing only
 * finishes the screen.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.base.BaseActivity;
import all.style.light.view.PrivacyPolicyHelper;

import android.content.Intent;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initView() {
        boolean hasShown = PrivacyPolicyHelper.checkPrivacyPolicy(this, new PrivacyPolicyHelper.PrivacyPolicyListener() {
            @Override
            public void onAgree() {
                startActivity(new Intent(context, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });

        // A false result means navigation happens here instead of in onAgree.
        if(!hasShown){
            startActivity(new Intent(StartActivity.this, LauncherActivity.class));
            finish();
        }
    }
}
