/*
 * Full-screen events of the ADX splash interstitial: dismissal leaves the splash through
 * SplashActivity, and a show failure restarts SplashAdxManager's native chain, ADX native first,
 * then AdMob native.
 */
package app.ads.splash;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.draravik.adshelper.utils.AppOpenManager;
import com.draravik.mynameringtone.Activity.SplashActivity;

public class SplashAdxCallback extends FullScreenContentCallback {

    public final SplashAdxManager manager;

    public SplashAdxCallback(SplashAdxManager manager) { this.manager = manager; }

    @Override public void onAdDismissedFullScreenContent() {
        AppOpenManager.isFullScreenAdShowing = false;
        if (manager.listener != null)
            SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) manager.listener).activity);
    }

    @Override public void onAdFailedToShowFullScreenContent(AdError e) {
        // loadAdxSplash raises the spinner again on each entry.
        manager.loadAdxSplash();
    }

    @Override public void onAdShowedFullScreenContent() {}
}
