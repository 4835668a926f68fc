/*
 * Exercises the ad helpers on an ExitActivity driven by Robolectric: a banner loaded into a
 * FrameLayout, the native-ad dialogs from NativeAdDialogHelper and NativeAdDialogManager, and the
 * app-open ad shown when the activity returns to the foreground. Ad answers arrive as main-looper
 * tasks, so the tests step the looper with idle or runOneTask to choose when each answer lands.
 */
package app.ads.views;

import static app.ads.AdTestEnv.adShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.AdConfigStore;
import app.ads.AdTestEnv;
import app.ads.nativead.NativeAdDialogHelper;
import app.ads.nativead.NativeAdDialogManager;

import com.draravik.adshelper.utils.AppOpenManager;
import com.draravik.mynameringtone.Activity.ExitActivity;
import com.google.android.gms.ads.MobileAds;

import font.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

    private final ActivityController<ExitActivity> screen = Robolectric.buildActivity(ExitActivity.class);

    @Before
    public void setUp() throws Exception {
        // AdTestEnv is prepared on the bare activity, before setup() runs create, start and
        // resume, so those lifecycle steps already run after adsOn.
        AdTestEnv.reset();
        AdTestEnv.adsOn(screen.get());
        screen.setup();
    }

    /**
     * Sends the activity to the background and back through stop and restart, then drains the main
     * looper so work posted by the return has run before the caller checks adShowing.
     */
    private void backToForeground() {
        screen.pause().stop();
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerFillsItsFrameAndHidesItWithoutAnId() throws Exception {
        FrameLayout frame = new FrameLayout(screen.get());
        NativeAdHelper.loadBannerAd(screen.get(), frame);
        shadowOf(Looper.getMainLooper()).idle();
        // The filled banner is the frame's first child, a ViewGroup whose own first child is the
        // TextView reading "Ad".
        TextView word = (TextView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
        assertEquals("Ad", word.getText().toString());

        // With "" given for "adx_banner", the second load hides the frame; no looper step runs
        // before the check, so the hiding happens inside loadBannerAd itself.
        AdTestEnv.adsOn(screen.get(), "adx_banner", "");
        NativeAdHelper.loadBannerAd(screen.get(), frame);
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void aBannerWithNoFillIsAskedAgainAndShowsOnceItsUnitFills() {
        FrameLayout frame = new FrameLayout(screen.get());
        shadowOf(Looper.getMainLooper()).idle();
        MobileAds.setNoFillUnitIds(AdConfigStore.getPref(screen.get(), "adx_banner"));
        NativeAdHelper.loadBannerAd(screen.get(), frame);
        View first = frame.getChildAt(0);
        // Runs the no-fill answer: the first view is replaced by a new, empty ViewGroup.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNotSame(first, frame.getChildAt(0));
        assertEquals(0, ((ViewGroup) frame.getChildAt(0)).getChildCount());

        // The answer already on its way is no fill; the request after it fills.
        MobileAds.setNoFillUnitIds();
        // Two single steps: the first runs the no-fill answer already queued, the second the next
        // request's answer, which fills.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        TextView word = (TextView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
        assertEquals("Ad", word.getText().toString());
    }

    @Test
    public void aNativeDialogShownAgainReplacesTheOneShowing() {
        NativeAdDialogHelper adx = new NativeAdDialogHelper();
        NativeAdDialogManager admob = new NativeAdDialogManager();
        for (int i = 0; i < 3; i++) {
            adx.showAd(screen.get(), null);
            admob.showAd(screen.get(), null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Three rounds on each helper show up to six dialogs, yet only two may still be showing,
        // one per helper, so each new show closes that helper's earlier dialog.
        long showing = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
        assertEquals(2, showing);
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundExceptRightAfterALink() {
        backToForeground();
        assertTrue(adShowing());
        AdTestEnv.closeAd();
        // After closing, the flag is cleared and appOpenManager already holds a loaded ad for the
        // next return.
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(MyApplication.appOpenManager.appOpenAd);

        // The flag skips only the next return; the one after it shows the ad again.
        AppOpenManager.externalActivityOpened = true;
        backToForeground();
        assertFalse(adShowing());

        backToForeground();
        assertTrue(adShowing());
    }
}
