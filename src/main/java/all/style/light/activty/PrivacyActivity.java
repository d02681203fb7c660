/*
 * Shows one of three bundled HTML documents in a WebView, chosen by the int "type" extra that
 * launch puts on the Intent. initView reads the extra, turns on JavaScript and installs a
 * WebViewClient before loading the page. Each time a page finishes loading, the client runs two
 * page scripts that pass in the company name and the app name. A top-bar button closes the screen.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity  extends BaseActivity {

    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.topbar) QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the extra is absent, so an Intent built without launch opens the
        // privacy policy page.
        int type = getIntent().getIntExtra("type", 0);

        webView.getSettings().setJavaScriptEnabled(true);

        // The client is installed before loadUrl below, so the scripts run only after the page has
        // finished loading, when functions defined in the page can be called.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

            }
        });



        // Type mapping: 0 is the privacy policy, 2 is the purchase notice, and any other value,
        // such as 1 or -5, is the user agreement.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == 2) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }



        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Static entry point that stores type under the same "type" key that initView reads.
     */
    public static void launch(Context from, int type) {
        Intent intent = new Intent(from, PrivacyActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

}
