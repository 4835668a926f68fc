package com.draravik.adshelper.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.AdConfig;
import app.ads.AdConfigStore;
import app.ads.nativead.AdListener;
import app.ads.views.AppOpenCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds the app-open ad and shows it when the app comes back to the foreground, unless a flag says
 * not to. The splash shows it through show() or showSkippable().
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    /**
     * An interstitial or native full-screen ad is up.
     */
    public static boolean isFullScreenAdShowing;
    /**
     * Cleared while the splash shows the ad itself.
     */
    public static boolean showOnResume = true;
    public static boolean isSplashScreen;
    /**
     * One-shot skips of the next return to the foreground: a link, a share or settings screen, or
     * an ad the user tapped.
     */
    public static boolean externalActivityOpened;
    public static boolean externalActivityLaunched;
    public static boolean skipAppOpen;
    public static boolean skipNextAd;
    public static boolean isAdInteracting;
    public static boolean isShowingAd;
    public static boolean isAdAvailable;
    /**
     * A native ad dialog is up.
     */
    public static boolean isNativeDialogShowing;

    public AppOpenAd appOpenAd;
    private final Application application;
    private Activity currentActivity;
    private int startedActivities;
    private boolean wentToBackground;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Loads an ad for admob_open unless one is held or ads are off.
     */
    public void fetchAd() {
        String unitId = AdConfigStore.getPref(application, "admob_open");
        if (appOpenAd != null || AdConfig.isBlank(unitId) || !AdConfig.canShowAds(application)) return;
        AppOpenAd.load(application, unitId, AdConfig.buildAdRequest(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isAdAvailable = true;
            }
        });
    }

    /**
     * The splash's ad when admob_open is blank: the held ad, else it fails.
     */
    public void show(AdListener listener) {
        if (appOpenAd == null) {
            endSplash();
            listener.onAdFailed();
            return;
        }
        present(listener);
    }

    /**
     * The splash's ad when admob_open is set: the held ad, else one loaded now.
     */
    public void showSkippable(AdListener listener) {
        if (appOpenAd != null) {
            present(listener);
            return;
        }
        AppOpenAd.load(application, AdConfigStore.getPref(application, "admob_open"), AdConfig.buildAdRequest(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isAdAvailable = true;
                present(listener);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                endSplash();
                listener.onAdFailed();
            }
        });
    }

    private void present(AdListener listener) {
        appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this) {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                endSplash();
                listener.onAdDismissed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                endSplash();
                listener.onAdFailed();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                listener.onAdShown();
            }
        });
        appOpenAd.show(currentActivity);
    }

    private static void endSplash() {
        isSplashScreen = false;
        showOnResume = true;
    }

    /**
     * Back in the foreground: shows the held ad, or loads one for the next time.
     */
    private void showOnForeground() {
        boolean skip = externalActivityOpened || externalActivityLaunched || skipAppOpen || skipNextAd
                || isAdInteracting;
        externalActivityOpened = externalActivityLaunched = skipAppOpen = skipNextAd = isAdInteracting = false;
        if (skip || !showOnResume || isSplashScreen || isFullScreenAdShowing || isShowingAd || isNativeDialogShowing) return;
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this));
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        if (startedActivities++ == 0 && wentToBackground) {
            wentToBackground = false;
            showOnForeground();
        } else {
            // Held ready for the next return to the foreground.
            fetchAd();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) wentToBackground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
