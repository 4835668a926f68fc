/*
 * Drives the launch screen under Robolectric with ads switched on through AdTestEnv. The tests
 * check that the start button and a back press each show a full-screen ad and open the next screen
 * only after it closes. They also check that the exit screen's two buttons either return or end
 * the process. Each test builds its activity with launch() and idles the main looper after every
 * action, so posted ad callbacks run before the assertions read adShowing(), shown() or the next
 * started activity.
 */
package com.draravik.mynameringtone.Activity;

import static app.ads.AdTestEnv.adShowing;
import static app.ads.AdTestEnv.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.Process;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.AdTestEnv;
import app.ads.middle.MiddleAdController;

import com.apps.my.name.ringtone.music.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Reset first, so this test does not start from the ad state an earlier test left behind.
        AdTestEnv.reset();
        // Granted on the application shadow before any activity is built, so permission checks
        // made while the activity starts already see them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Turns ads on with default settings; the counter test calls the overload that also sets
        // one key to a value.
        AdTestEnv.adsOn(app);
    }

    /**
     * setup() runs create, start and resume, and the looper is then drained so ads loaded during
     * startup have delivered their results, such as the background native ad.
     */
    private MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheMiddleAdThenOpensHome() {
        MainActivity main = launch();
        // Once the load completes, the background frame holds a NativeAdView as its first child,
        // and its headline is filled from the test ad.
        NativeAdView bgNative = (NativeAdView) ((FrameLayout) main.findViewById(R.id.mFlBgNative)).getChildAt(0);
        assertEquals("Ad", ((TextView) bgNative.getHeadlineView()).getText().toString());

        main.findViewById(R.id.mBtnStart).performClick();
        idle();
        assertTrue(adShowing());
        // While the ad is up nothing has been started yet, so home opens only after the close.
        assertNull(nextStarted(main));

        AdTestEnv.closeAd();
        assertEquals(HomeActivity.class.getName(), nextStarted(main));
        // Going home leaves the launch screen alive beneath it, unlike the exit path below.
        assertFalse(main.isFinishing());
    }

    @Test
    public void backShowsTheExitAdThenOpensTheExitScreen() {
        MainActivity main = launch();
        main.onBackPressed();
        idle();
        assertTrue(adShowing());

        AdTestEnv.closeAd();
        assertEquals(ExitActivity.class.getName(), nextStarted(main));
        // The exit path finishes the launch screen after starting ExitActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitScreenNoGoesBackAndYesEndsTheApp() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btn_no).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(exit));
        assertTrue(exit.isFinishing());
        // No returns to MainActivity and finishes without killing the process; Yes below starts
        // nothing, finishes, and kills this process's pid.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btn_yes).performClick();
        assertNull(nextStarted(exit));
        assertTrue(exit.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void adsCounterShowsTheMiddleAdOnEveryThirdCall() throws Exception {
        AdTestEnv.adsOn(app, "ads_counter", "3");
        MainActivity main = launch();
        List<String> heard = new ArrayList<>();
        MiddleAdController.MiddleFlowListener listener = new MiddleAdController.MiddleFlowListener() {
            public void onProceed() { heard.add("proceed"); }
            public void onAdClosed() { heard.add("closed"); }
            public void onFailed() { heard.add("failed"); }
        };
        // With ads_counter at 3, calls 1, 2 and 4 report onProceed at once, while call 3 shows the
        // ad and, once it is closed, reports onAdClosed instead, giving proceed, proceed, closed,
        // proceed.
        for (int call = 1; call <= 4; call++) {
            MiddleAdController.getInstance().start(main, listener);
            idle();
            assertEquals(call == 3, adShowing());
            if (call == 3) AdTestEnv.closeAd();
        }
        assertEquals(List.of("proceed", "proceed", "closed", "proceed"), heard);

        // A count already past a lowered counter shows at the next call.
        MiddleAdController.launchCount = 5;
        MiddleAdController.getInstance().start(main, listener);
        idle();
        assertTrue(adShowing());
    }

    @Test
    public void middleAdFallsBackFromAdMobToAdxToNativeDialogsAndStillMovesOnWhenAllFail() throws Exception {
        MainActivity main = launch();
        String[] units = {"standin/admob_full_middle", "standin/adx_full_middle", "standin/adx_native", "standin/admob_native"};
        // With the first n units answering no fill, the next one in the chain shows.
        String[] shown = {"interstitial", "standin/adx_native", "standin/admob_native", null};
        // Each pass resets and re-enables ads before marking the first `failing` units as no fill,
        // then clicks start on the same activity again; for example, failing=4 leaves nothing to
        // show, so shown() is null.
        for (int failing = 1; failing <= units.length; failing++) {
            AdTestEnv.reset();
            AdTestEnv.adsOn(app);
            com.google.android.gms.ads.MobileAds.setNoFillUnitIds(Arrays.copyOf(units, failing));
            main.findViewById(R.id.mBtnStart).performClick();
            idle();
            assertEquals(shown[failing - 1], AdTestEnv.shown());
            // Only a shown ad needs closing; when every unit fails the flow moves on by itself,
            // and home must open in every pass.
            if (shown[failing - 1] != null) AdTestEnv.closeAd();
            assertEquals(HomeActivity.class.getName(), nextStarted(main));
        }
    }

    @Test
    public void aPreloadFailingAfterTheMiddleAdClosedShowsNothingMore() throws Exception {
        MainActivity main = launch();
        String[] units = {"standin/admob_full_middle", "standin/adx_full_middle", "standin/adx_native", "standin/admob_native"};
        // The AdMob interstitial, then the ADX one, shows and closes while all units fail.
        for (int failing = 0; failing <= 1; failing++) {
            AdTestEnv.reset();
            AdTestEnv.adsOn(app);
            com.google.android.gms.ads.MobileAds.setNoFillUnitIds(Arrays.copyOf(units, failing));
            main.findViewById(R.id.mBtnStart).performClick();
            idle();
            // Every unit is made no-fill only after the ad is already showing, so loads that fail
            // after the close must not show or start anything more.
            com.google.android.gms.ads.MobileAds.setNoFillUnitIds(units);
            AdTestEnv.closeAd();
            idle();
            assertEquals(HomeActivity.class.getName(), nextStarted(main));
            // A second start, caused by a failure arriving after the close, would appear here.
            assertNull(nextStarted(main));
        }
    }
}
