/*
 * Runs MainActivity under Robolectric. It checks how flashlight-switch taps wait for full-screen
 * ads, how the interstitial counter decides when an ad shows, the unlock dialog, load errors, the
 * banner's dislike flow, and AdCloseEvent delivery. The torch state of camera "0" on the shadow
 * CameraManager tells whether a tap went through. setUp resets every static the flow reads, since
 * statics outlive a test, and each test starts the activity through start().
 */
package all.style.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.style.light.ad.AdActivity;
import all.style.light.ad.AdCloseEvent;
import all.style.light.ad.AdConfig;
import all.style.light.ad.AdManager;
import all.style.light.ad.DislikeDialog;
import all.style.light.fragment.HomeFrament;
import all.style.light.fragment.Tab2Frament;

import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;

/** The ad gate and ads of MainActivity with the ad SDK stand-in; the flashlight switch is the gated tap. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    private ActivityController<MainActivity> controller;
    private ShadowCameraManager torch;

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp();
        torch = shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class));
        // Clearing the private singleton through reflection makes each test build a fresh
        // AdManager instead of reusing the one from the previous test.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdConfig.adFree = false;
        AdConfig.adsEnabled = true;
        AdConfig.downloadType = 1;
        // With an interval of 8 and the counter at 0, the first gated tap shows an ad, which
        // switchTapWaitsForTheAdToClose relies on.
        AdConfig.interstitialInterval = 8;
        AdConfig.interstitialCounter = 0;
        AdConfig.fullScreenVideoInterval = 6;
        AdConfig.fullScreenVideoCounter = 1;
        AdConfig.setInterstitialSlotId("interstitial");
        AdConfig.setRewardVideoSlotId("reward");
        AdConfig.setBannerSlotId("banner");
        // No screen is waiting for an ad to close at the start.
        AdActivity.pendingAdClassName = null;
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void switchTapWaitsForTheAdToClose() {
        start();
        tapSwitch();
        // The tap is held while the ad shows; closing the ad completes it.
        assertFalse(torch.getTorchMode("0"));
        closeAd();
        assertTrue(torch.getTorchMode("0"));
    }

    @Test
    public void countersSkipTheAdAndWrapAtIntervalPlusOne() throws Exception {
        AdConfig.interstitialInterval = 2;
        AdConfig.interstitialCounter = 1;
        AdConfig.fullScreenVideoInterval = 1;
        start();
        // MainActivity's full-screen cycle: 1 -> 2 = interval + 1 -> 0; its AdDialogCloseEvent resets adShown.
        assertEquals(0, AdConfig.fullScreenVideoCounter);
        // adShown is private, so reflection reads it to check that the gate is open before the
        // taps.
        Field adShown = AdActivity.class.getDeclaredField("adShown");
        adShown.setAccessible(true);
        assertFalse(adShown.getBoolean(controller.get()));
        // As the assertions expect, the first two taps toggle the torch at once and leave the
        // counter at 0. The third tap, at 0, waits for the ad, and after the close the counter is
        // 1.
        tapSwitch();
        assertTrue(torch.getTorchMode("0"));
        tapSwitch();
        assertFalse(torch.getTorchMode("0"));
        assertEquals(0, AdConfig.interstitialCounter);
        tapSwitch();
        assertFalse(torch.getTorchMode("0"));
        closeAd();
        assertTrue(torch.getTorchMode("0"));
        assertEquals(1, AdConfig.interstitialCounter);
    }

    @Test
    public void unlockDialogCancelsOrShowsTheAd() {
        // downloadType 0 puts an unlock AlertDialog in front of the ad.
        AdConfig.downloadType = 0;
        start();
        tapSwitch();
        AlertDialog unlock = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and drops the tap, so the torch stays off.
        unlock.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(unlock.isShowing());
        assertFalse(torch.getTorchMode("0"));
        tapSwitch();
        unlock = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The positive button goes on to the ad, and closing the ad completes the tap.
        unlock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        closeAd();
        assertTrue(torch.getTorchMode("0"));
    }

    @Test
    public void loadErrorPostsCloseOnlyWhenShownAtOnce() {
        // An empty slot id makes the ad load fail.
        AdConfig.setInterstitialSlotId("");
        start();
        AdActivity.pendingAdClassName = HomeFrament.class.getName();
        // false loads without showing at once. The error then leaves the waiting class in place,
        // and the following tap is not held.
        AdManager.getInstance().loadFullScreenVideoAd(false);
        idle();
        assertEquals(HomeFrament.class.getName(), AdActivity.pendingAdClassName);
        tapSwitch();
        assertTrue(torch.getTorchMode("0"));
    }

    @Test
    public void bannerShowsAndADislikePickEmptiesIt() {
        start();
        ViewGroup banner = controller.get().findViewById(R.id.bannerView);
        assertEquals(1, banner.getChildCount());
        // The banner's "×" button opens the DislikeDialog rather than removing the banner straight
        // away.
        find(banner, "×").performClick();
        Dialog dislike = ShadowDialog.getLatestDialog();
        assertTrue(dislike instanceof DislikeDialog);
        // Picking a filter-word row removes the banner's ad view and closes the dialog.
        find(dislike.getWindow().getDecorView(), "内容重复").performClick();
        idle();
        assertEquals(0, banner.getChildCount());
        assertFalse(dislike.isShowing());
    }

    @Test
    public void closeEventReachesOnlyTheWaitingClass() {
        start();
        // Each waiting screen clears the slot; the flashlight tab (not waiting) keeps its torch off.
        for (String waiting : new String[] {Tab2Frament.class.getName(), MainActivity.class.getName()}) {
            AdActivity.pendingAdClassName = waiting;
            // Posting the event directly, with no ad dialog, tests delivery on its own.
            EventBus.getDefault().post(new AdCloseEvent());
            idle();
            assertNull(AdActivity.pendingAdClassName);
            assertFalse(torch.getTorchMode("0"));
        }
    }

    private void start() {
        // setup() runs create, start and resume; idling then lets posted work and ad callbacks
        // run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    private void tapSwitch() {
        controller.get().findViewById(R.id.kg).performClick();
        idle();
    }

    /** Clicks "关闭" on the placeholder full-screen ad. */
    private void closeAd() {
        // The latest dialog must be the full-screen ad, still showing.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        find(ad.getWindow().getDecorView(), "关闭").performClick();
        idle();
        assertFalse(ad.isShowing());
    }

    private static View find(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first view whose text contains the string; with none, get(0) throws and
        // fails the test.
        return found.get(0);
    }

    private static void idle() {
        TestDevice.idle(500);
    }
}
