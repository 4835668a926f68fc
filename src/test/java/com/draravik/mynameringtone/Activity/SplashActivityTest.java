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

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final String main = MainActivity.class.getName();

    @Before
    public void setUp() {
        AdTestEnv.reset();
    }

    @Test
    public void onlineLaunchGoesThroughRemoteConfigTheServerAndTheSplashAdToMain() throws Exception {
        String server = AdTestEnv.server();
        AdTestEnv.remoteConfig("mPath=" + server + "\nbase_url=" + server);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AdTestEnv.await(AdTestEnv::adShowing);
        assertEquals(server, SplashActivity.baseUrl);
        assertEquals("standin/admob_full_splash", AdConfigStore.getPref(splash, "admob_full_splash"));
        assertNull(nextStarted(splash));

        AdTestEnv.closeAd();
        assertEquals(main, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineLaunchReachesMainAfterThreeSeconds() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(main, nextStarted(splash));
    }

    @Test
    public void failedOrEmptyAdConfigAnswerStillMovesOn() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        File empty = File.createTempFile("ad-config", ".json");
        empty.deleteOnExit();
        for (String path : new String[]{AdTestEnv.server(), "http://127.0.0.1:" + closedPort + "/"}) {
            AdTestEnv.reset();
            System.setProperty("adconfig.file", empty.getPath());
            AdTestEnv.remoteConfig("mPath=" + path);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

            AdTestEnv.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(main, nextStarted(splash));
            assertFalse(AdConfig.isAdsEnabled());
            assertEquals("", AdConfigStore.getPref(splash, "ad_splash"));
        }
    }

    @Test
    public void emptyMPathIsFetchedOnceMoreThenTheSplashMovesOn() throws Exception {
        AdTestEnv.remoteConfig("base_url=" + AdTestEnv.server());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AdTestEnv.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(AdConfigLoader.retried);
        assertEquals("", AdConfigStore.getPref(splash, "mPath"));
        assertEquals(main, nextStarted(splash));
    }

    @Test
    public void splashCounterCyclesAndTheAdShowsOnEveryThirdLaunch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        AdTestEnv.adsOn(splash, "splash_counter", "3");
        SharedPreferences prefs = splash.getSharedPreferences(splash.getPackageName(), Context.MODE_PRIVATE);

        for (int seen = 2; seen <= 3; seen++) {
            SplashActivity.initSplash(splash);
            assertEquals(main, nextStarted(splash));
            assertEquals(seen, prefs.getInt("appSeenCount", 0));
            splash = Robolectric.buildActivity(SplashActivity.class).get();
        }
        SplashActivity.initSplash(splash);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adShowing());
        assertNull(nextStarted(splash));

        AdTestEnv.closeAd();
        assertEquals(main, nextStarted(splash));
        assertEquals(1, prefs.getInt("appSeenCount", 0));
    }

    @Test
    public void splashFallsBackFromAdMobToAdxToTheNativeDialog() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        AdTestEnv.adsOn(splash);
        c.e.b.a.a.o.b("standin/admob_full_splash", "standin/adx_full_splash");

        SplashActivity.initSplash(splash);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adShowing());
        assertNull(nextStarted(splash));

        ShadowDialog.getLatestDialog().findViewById(com.apps.my.name.ringtone.music.R.id.ad_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main, nextStarted(splash));
    }
}
