/*
 * Full-screen events of the AdMob splash interstitial: dismissal leaves the splash through
 * SplashActivity, and a show failure moves to SplashAdManager.loadAdmobSplash, which tries the ADX
 * interstitial next.
 */
package app.ads.splash;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.draravik.adshelper.utils.AppOpenManager;
import com.draravik.mynameringtone.Activity.SplashActivity;

public class SplashAdCallback extends FullScreenContentCallback {

    public final SplashAdManager manager;

    public SplashAdCallback(SplashAdManager manager) { this.manager = manager; }

    @Override public void onAdDismissedFullScreenContent() {
        AppOpenManager.isFullScreenAdShowing = false;
        if (manager.listener != null)
            SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) manager.listener).activity);
    }

    @Override public void onAdFailedToShowFullScreenContent(AdError e) {
        manager.loadAdmobSplash();
    }

    @Override public void onAdShowedFullScreenContent() {}
}
