/*
 * Runs the last splash steps. loadCallback shows an ADX interstitial as soon as it loads and sends
 * a load failure to loadAdxSplash(). loadAdxSplash() raises the spinner and asks for an ADX native
 * dialog, moving on failure to loadFallback() and its AdMob native dialog. Each end of the chain
 * calls SplashActivity.continueAfterAd when the listener is set, casting it to
 * SplashActivity.SplashCallback. context and listener are public fields set by start(),
 * SplashAdController or SplashAdManager before use.
 */
package app.ads.splash;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import app.ads.AdConfig;
import app.ads.AdConfigStore;
import app.ads.nativead.NativeAdDialogHelper;
import app.ads.nativead.NativeAdDialogManager;

import com.draravik.adshelper.utils.AppOpenManager;
import com.draravik.mynameringtone.Activity.SplashActivity;

public class SplashAdxManager {
    public static SplashAdxManager instance;

    public SplashAdController.SplashListener listener;
    public Context context;

    public static SplashAdxManager getInstance() {
        if (instance == null) instance = new SplashAdxManager();
        return instance;
    }

    public AdManagerInterstitialAdLoadCallback loadCallback = new AdManagerInterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(AdManagerInterstitialAd ad) {
            try {
                // context must be an Activity for this cast; any exception is only printed.
                AppOpenManager.isFullScreenAdShowing = true;
                ad.show((Activity) context);
                ad.setFullScreenContentCallback(new SplashAdxCallback(SplashAdxManager.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError e) {
            loadAdxSplash();
        }
    };

    /**
     * Used through SplashAdController.startSplashAdx(); it skips the ADX interstitial and goes
     * straight to the native chain.
     */
    public void start(Context context, SplashAdController.SplashListener listener) {
        this.context = context;
        this.listener = listener;
        loadAdxSplash();
    }

    public void loadAdxSplash() {
        String adxNativeSplash = AdConfigStore.getAdxNative(context);

        // Raised on every entry, including retries from SplashAdxCallback and loadCallback.
        AdConfig.showLoading(context);

        if (!AdConfig.isBlank(adxNativeSplash)) {
            AppOpenManager.isFullScreenAdShowing = false;
            // The splash sets showAfterLoad true here, while the middle flow and loadFallback()
            // set it false.
            AdConfig.showAfterLoad = true;
            if (NativeAdDialogHelper.instance == null) {
                NativeAdDialogHelper.instance = new NativeAdDialogHelper();
            }
            NativeAdDialogHelper adxNativeAdManager = NativeAdDialogHelper.instance;
            adxNativeAdManager.showAd(context, new app.ads.nativead.AdListener() {
                @Override
                public void onAdShown() {}

                @Override
                public void onAdFailed() {
                    loadFallback();
                }

                @Override
                public void onAdDismissed() {
                    AdConfig.showAfterLoad = false;
                    AppOpenManager.isFullScreenAdShowing = false;
                    if (listener != null) SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) listener).activity);
                }
            });
        } else {
            // With no ADX native unit, the flow goes to the AdMob native step; the spinner raised
            // above is not hidden here.
            loadFallback();
        }
    }

    public final void loadFallback() {
        String admobNativeSplash = AdConfigStore.getAdmobNative(context);

        // Resets the true value set in loadAdxSplash(), matching the middle flow's values for the
        // AdMob native step.
        AdConfig.showAfterLoad = false;
        AppOpenManager.isFullScreenAdShowing = false;

        if (AdConfig.isBlank(admobNativeSplash)) {
            // No AdMob native unit configured — leave the splash right away
            if (listener != null) SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) listener).activity);
            return;
        }

        if (NativeAdDialogManager.instance == null) {
            NativeAdDialogManager.instance = new NativeAdDialogManager();
        }
        NativeAdDialogManager nativeAdManager = NativeAdDialogManager.instance;
        // The dialog opens when the ad arrives, as the middle flow asks for it.
        AdConfig.dialogPending = true;
        // Every outcome except onAdShown leaves the splash, provided the listener is set.
        nativeAdManager.showAd(context, new app.ads.nativead.AdListener() {
            @Override
            public void onAdShown() {}

            @Override
            public void onAdFailed() {
                // Native ad failed — leave the splash
                AdConfig.showAfterLoad = false;
                AppOpenManager.isFullScreenAdShowing = false;
                if (listener != null) SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) listener).activity);
            }

            @Override
            public void onAdDismissed() {
                // Native dialog closed — leave the splash
                AdConfig.showAfterLoad = false;
                AppOpenManager.isFullScreenAdShowing = false;
                if (listener != null) SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) listener).activity);
            }
        });
    }
}
