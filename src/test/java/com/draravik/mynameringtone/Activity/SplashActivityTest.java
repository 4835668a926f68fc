/*
 * Tests for the splash screen, run under Robolectric. Each test starts from a reset AdTestEnv and
 * gives it a remote config answer or ad settings. It then builds SplashActivity and waits for an
 * ad or for the next activity. The tests check that MainActivity starts only once any ad shown has
 * closed, and that the splash finishes. Tests that build the activity without setup() call the
 * static initSplash themselves, so they control exactly when the splash logic runs.
 */
package com.draravik.mynameringtone.Activity;

import static app.ads.AdTestEnv.adShowing;
import static app.ads.AdTestEnv.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.ads.AdConfig;
import app.ads.AdConfigLoader;
import app.ads.AdConfigStore;
import app.ads.AdTestEnv;

import com.draravik.adshelper.utils.AppOpenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Class name compared with what nextStarted reports for each launch.
     */
    private final String main = MainActivity.class.getName();

    @Before
    public void setUp() {
        // AdTestEnv keeps static state across tests, so every test starts from a reset; the
        // looping tests reset again on each pass.
        AdTestEnv.reset();
    }

    @Test
    public void onlineLaunchGoesThroughRemoteConfigTheServerAndTheSplashAdToMain() throws Exception {
        String server = AdTestEnv.server();
        // Both mPath and base_url point at the local test server, so the config fetch and the base
        // URL taken from it can both be checked.
        AdTestEnv.remoteConfig("mPath=" + server + "\nbase_url=" + server);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // While the ad is up, nothing has been started yet: MainActivity must wait for the ad to
        // close.
        AdTestEnv.await(AdTestEnv::adShowing);
        assertEquals(server, SplashActivity.baseUrl);
        assertEquals("standin/admob_full_splash", AdConfigStore.getPref(splash, "admob_full_splash"));
        assertNull(nextStarted(splash));

        // Closing the ad is what starts MainActivity and finishes the splash.
        AdTestEnv.closeAd();
        assertEquals(main, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineLaunchReachesMainAfterThreeSeconds() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash takes the offline path, which only waits before
        // opening MainActivity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // At 2900 ms nothing has started; 100 ms more reaches 3000 ms and MainActivity starts,
        // which pins the delay to three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(main, nextStarted(splash));
    }

    @Test
    public void failedOrEmptyAdConfigAnswerStillMovesOn() throws Exception {
        int closedPort;
        // Binding to port 0 picks a free loopback port; closing the socket right away leaves that
        // port with no listener, so requests to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // An empty ad-config file, set as adconfig.file on each pass after reset, so no stored
        // config can enable ads.
        File empty = File.createTempFile("ad-config", ".json");
        empty.deleteOnExit();
        // Two cases: the test server, and a refused connection. In both, the splash must still
        // reach MainActivity with ads disabled and ad_splash left as "".
        for (String path : new String[]{AdTestEnv.server(), "http://127.0.0.1:" + closedPort + "/"}) {
            AdTestEnv.reset();
            System.setProperty("adconfig.file", empty.getPath());
            AdTestEnv.remoteConfig("mPath=" + path);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

            // peekNextStartedActivity does not consume the intent, so nextStarted on the next line
            // still sees it.
            AdTestEnv.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(main, nextStarted(splash));
            assertFalse(AdConfig.isAdsEnabled());
            assertEquals("", AdConfigStore.getPref(splash, "ad_splash"));
        }
    }

    @Test
    public void emptyMPathIsFetchedOnceMoreThenTheSplashMovesOn() throws Exception {
        // The config has no mPath, so the loader fetches once more (retried) and then gives up
        // with mPath stored as "".
        AdTestEnv.remoteConfig("base_url=" + AdTestEnv.server());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AdTestEnv.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(AdConfigLoader.retried);
        assertEquals("", AdConfigStore.getPref(splash, "mPath"));
        assertEquals(main, nextStarted(splash));
    }

    @Test
    public void splashCounterCyclesAndTheAdShowsOnEveryThirdLaunch() throws Exception {
        // Built without setup(), so the test chooses when initSplash runs.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        AdTestEnv.adsOn(splash, "splash_counter", "3");
        SharedPreferences prefs = splash.getSharedPreferences(splash.getPackageName(), Context.MODE_PRIVATE);

        // With splash_counter 3, the first two calls store appSeenCount 2 and then 3 and go
        // straight to MainActivity; the third call shows the ad and sets the count back to 1.
        for (int seen = 2; seen <= 3; seen++) {
            SplashActivity.initSplash(splash);
            assertEquals(main, nextStarted(splash));
            assertEquals(seen, prefs.getInt("appSeenCount", 0));
            splash = Robolectric.buildActivity(SplashActivity.class).get();
        }
        SplashActivity.initSplash(splash);
        // Idling the main looper runs the posted ad load so the ad can show.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adShowing());
        assertNull(nextStarted(splash));

        AdTestEnv.closeAd();
        assertEquals(main, nextStarted(splash));
        assertEquals(1, prefs.getInt("appSeenCount", 0));
    }

    @Test
    public void splashFallsBackFromAdMobToAdxToTheNativeDialogs() throws Exception {
        String[] units = {"standin/admob_full_splash", "standin/adx_full_splash", "standin/adx_native", "standin/admob_native"};
        // With the first n units answering no fill, the next one in the chain shows.
        String[] shown = {"interstitial", "standin/adx_native", "standin/admob_native", null};
        for (int failing = 1; failing <= units.length; failing++) {
            AdTestEnv.reset();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
            AdTestEnv.adsOn(splash);
            // Arrays.copyOf takes the first failing units. For example, failing = 2 makes both
            // full-screen units answer no fill, so the first native unit shows.
            com.google.android.gms.ads.MobileAds.setNoFillUnitIds(Arrays.copyOf(units, failing));

            SplashActivity.initSplash(splash);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown[failing - 1], AdTestEnv.shown());
            // With all four units failing, nothing is shown, nothing needs closing, and
            // MainActivity must already be started.
            if (shown[failing - 1] != null) {
                assertNull(nextStarted(splash));
                AdTestEnv.closeAd();
            }
            assertEquals(main, nextStarted(splash));
        }
    }

    @Test
    public void splashOfTypeOShowsTheAppOpenAdAndOfTypeNTheNativeDialog() throws Exception {
        for (String type : new String[]{"O", "N"}) {
            AdTestEnv.reset();
            // ad_splash is stored on the application before the activity is built with setup().
            AdTestEnv.adsOn(RuntimeEnvironment.getApplication(), "ad_splash", type);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

            AdTestEnv.await(AdTestEnv::adShowing);
            assertEquals(type.equals("O") ? "interstitial" : "standin/adx_native", AdTestEnv.shown());
            // isSplashScreen is set only for type O, the app-open path.
            assertEquals(type.equals("O"), AppOpenManager.isSplashScreen);
            AdTestEnv.closeAd();
            assertEquals(main, nextStarted(splash));
        }
    }
}
