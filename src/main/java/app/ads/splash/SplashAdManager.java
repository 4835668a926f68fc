/*
 * Runs the first two splash interstitial steps. loadCallback shows a loaded AdMob interstitial at
 * once. On an AdMob load failure, loadAdmobSplash() requests the ADX interstitial from
 * adx_full_splash through SplashAdxManager, whose callback then takes over.
 */
package app.ads.splash;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AdConfig;
import app.ads.AdConfigStore;

import com.draravik.adshelper.utils.AppOpenManager;
import com.draravik.mynameringtone.Activity.SplashActivity;

public class SplashAdManager {
    public static SplashAdManager instance;

    public SplashAdController.SplashListener listener;
    public Context context;

    public InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            try {
                // Shown as soon as it loads, with no preloading; the callback attached right after
                // show() leaves the splash on dismissal.
                AppOpenManager.isFullScreenAdShowing = true;
                ad.show((Activity) context);
                ad.setFullScreenContentCallback(new SplashAdCallback(SplashAdManager.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError e) {
            loadAdmobSplash();
        }
    };

    public final void loadAdmobSplash() {
        SplashAdxManager mgr = SplashAdxManager.getInstance();
        // Copies this flow's context and listener to SplashAdxManager, because its loadCallback
        // and loadAdxSplash read its own fields.
        mgr.context = context;
        mgr.listener = listener;

        if (AdConfig.isOnline(context)) {
            String adSplash = AdConfigStore.getPref(context, "adx_full_splash");

            if (AdConfig.isBlank(adSplash)) {
                // With a blank ADX unit, the flow skips to the native dialog chain.
                mgr.loadAdxSplash();
                return;
            }

            AdManagerInterstitialAd.load(context, adSplash, AdConfig.buildAdxRequest(), mgr.loadCallback);
        } else {
            SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) listener).activity);
        }
    }
}
