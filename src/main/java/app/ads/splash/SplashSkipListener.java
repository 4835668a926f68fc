package app.ads.splash;

import com.draravik.mynameringtone.Activity.SplashActivity;

/**
 * Receives the outcome of the app-open ad that appOpenManager.showSkippable() starts when
 * admob_open is set. It matches SplashRetryListener, and on dismissal it leaves the splash,
 * provided the listener is set.
 */
public class SplashSkipListener implements app.ads.nativead.AdListener {
    public final SplashAdController owner;
    public SplashSkipListener(SplashAdController owner) { this.owner = owner; }

    @Override public void onAdShown() {}
    @Override public void onAdFailed() {
        // App open ad failed — fall back to the ADX splash flow
        owner.startSplashAdx();
    }
    @Override public void onAdDismissed() {
        if (owner.listener != null) SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) owner.listener).activity);
    }
}
