/*
 * Starts the splash ad chosen by the ad_splash pref, where blank means the AdMob interstitial.
 * Each kind has its own chain: AdMob interstitial, then ADX interstitial, then ADX native, then
 * AdMob native; app open, then that native chain; or the native chain alone. Leaving the splash
 * goes through SplashActivity.continueAfterAd, with the listener cast to
 * SplashActivity.SplashCallback. context, listener and config are public fields that must be set
 * before showSplashByType().
 */
package app.ads.splash;

import android.content.Context;

import app.ads.AdConfig;
import app.ads.AdConfigStore;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.draravik.adshelper.utils.AppOpenManager;
import com.draravik.mynameringtone.Activity.SplashActivity;

import font.MyApplication;

public class SplashAdController {

    public static SplashAdController instance;

    public Context context;
    public SplashListener listener;
    public AdConfigStore config;

    /**
     * Marker type with no methods; the code casts it to SplashActivity.SplashCallback to reach the
     * activity.
     */
    public interface SplashListener {
    }

    // ── Splash ads ────────────────────────────────────────────────────────────

    public final void showSplashByType() {
        String splashType = config.prefs.getString("ad_splash", "");
        if (AdConfig.isBlank(splashType)) splashType = "I";

        switch (splashType) {
            case "I":
            case "i": {
                // Lazily creates the shared manager and gives it this flow's context and listener,
                // which its load callback uses.
                if (SplashAdManager.instance == null) SplashAdManager.instance = new SplashAdManager();
                SplashAdManager admobManager = SplashAdManager.instance;
                admobManager.context = context;
                admobManager.listener = listener;

                if (AdConfig.isOnline(context)) {
                    String adSplash = AdConfigStore.getPref(context, "admob_full_splash");

                    // With no AdMob unit, the flow moves straight to the ADX interstitial step.
                    if (AdConfig.isBlank(adSplash)) {
                        admobManager.loadAdmobSplash();
                        return;
                    }

                    InterstitialAd.load(context, adSplash, AdConfig.buildAdRequest(), admobManager.loadCallback);
                } else {
                    SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) listener).activity);
                }
                break;
            }

            case "O":
            case "o": {
                String admobOpen = AdConfigStore.getPref(context, "admob_open");
                // A blank admob_open uses show() with SplashRetryListener, and a set one uses
                // showSkippable() with SplashSkipListener; both listeners act the same in this
                // code.
                if (AdConfig.isBlank(admobOpen)) {
                    if (MyApplication.appOpenManager != null) {
                        AppOpenManager.showOnResume = false;
                        AppOpenManager.isSplashScreen = true;
                        MyApplication.appOpenManager.show(new SplashRetryListener(this));
                        break;
                    }
                } else {
                    if (MyApplication.appOpenManager != null) {
                        AppOpenManager.showOnResume = false;
                        AppOpenManager.isSplashScreen = true;
                        MyApplication.appOpenManager.showSkippable(new SplashSkipListener(this));
                        break;
                    }
                }
                // Reached only when MyApplication.appOpenManager is null, so the ADX native chain
                // takes over.
                startSplashAdx();
                break;
            }

            case "n":
            case "N": {
                SplashAdxManager adxManager = SplashAdxManager.getInstance();
                adxManager.context = context;
                adxManager.listener = listener;
                adxManager.loadAdxSplash();
                break;
            }

            default:
                SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) listener).activity);
                break;
        }
    }

    /** Starts the ADX splash flow. */
    public final void startSplashAdx() {
        SplashAdxManager.getInstance().start(context, listener);
    }
}
