/*
 * Opens the third tab of MainActivity and checks that each of its buttons starts the expected
 * screen, then builds those screens from the captured intents. checkPage verifies a
 * PrivacyActivity's title, the asset page its WebView loads, the script it runs after loading, and
 * its close button. The feedback test checks that both submit and back finish the screen.
 */
package all.style.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.style.light.activty.FeedbackActivity;
import all.style.light.activty.PrivacyActivity;
import all.style.light.ad.AdConfig;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mine tab (Tab4Fragment in MainActivity): feedback, privacy policy, user agreement, purchase notes. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Test
    public void eachButtonOpensItsScreenWithItsPage() throws Exception {
        TestDevice.setUp();
        AdConfig.adFree = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_feedback).performClick();
        // Each assertStarted call consumes the next started intent, so it checks only the screen
        // that the preceding click opened.
        StartFlowTest.assertStarted(main, FeedbackActivity.class);
        main.findViewById(R.id.btn_privacy).performClick();
        checkPage(StartFlowTest.assertStarted(main, PrivacyActivity.class), "隐私政策", "privacy_policy.html");
        main.findViewById(R.id.btn_agreement).performClick();
        checkPage(StartFlowTest.assertStarted(main, PrivacyActivity.class), "用户协议", "user_agreement.html");
        // Type 2 is expected to open vip.html with the title checked below.
        PrivacyActivity.launch(main, 2);
        checkPage(StartFlowTest.assertStarted(main, PrivacyActivity.class), "购买须知", "vip.html");
    }

    @Test
    public void feedbackSubmitThanksAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // A second instance is built because the first one is already finishing.
        FeedbackActivity back = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        back.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(back.isFinishing());
    }

    /** Title, loaded asset page (defining the two functions called once it has loaded), close button. */
    private static void checkPage(Intent intent, String title, String page) throws Exception {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(title, ((QMUITopBarLayout) privacy.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        WebView web = privacy.findViewById(R.id.webView);
        String url = "file:///android_asset/" + page;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Reads the asset directly to check that the page defines both functions the screen calls.
        String html = new String(privacy.getAssets().open(page).readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, html.contains("function setCompany(") && html.contains("function textModify("));
        // The shadow WebView does not load pages, so onPageFinished is called by hand to run the
        // screen's after-load step.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("textModify('手电筒工具箱')", shadowOf(web).getLastEvaluatedJavascript());
        privacy.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(privacy.isFinishing());
    }
}
