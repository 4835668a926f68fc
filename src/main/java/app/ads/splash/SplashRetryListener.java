/*
 * Receives the outcome of the app-open ad that appOpenManager.show() starts when admob_open is
 * blank. On dismissal it leaves the splash through SplashActivity, provided the listener is set.
 */
package app.ads.splash;

import com.draravik.mynameringtone.Activity.SplashActivity;

public class SplashRetryListener implements app.ads.nativead.AdListener {
    public final SplashAdController owner;
    public SplashRetryListener(SplashAdController owner) { this.owner = owner; }

    @Override public void onAdShown() {}
    @Override public void onAdFailed() {
        // App open ad failed — fall back to the ADX splash flow
        owner.startSplashAdx();
    }
    @Override public void onAdDismissed() {
        if (owner.listener != null) SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) owner.listener).activity);
    }
}
