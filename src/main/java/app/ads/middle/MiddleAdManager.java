package app.ads.middle;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AdConfig;
import app.ads.AdConfigStore;

import com.draravik.adshelper.utils.AppOpenManager;

/**
 * First step of the middle chain: AdMob interstitial, then ADX interstitial, then native dialogs.
 * All ad state is static and shared by every caller.
 */
public class MiddleAdManager {
    public static MiddleAdManager instance;
    public static InterstitialAd interstitialAd = null;
    public Context context;
    public MiddleAdController.MiddleFlowListener listener;

    /**
     * Starts true, so the first load that completes is shown at once, even when it was started as
     * a preload.
     */
    public static boolean showAllowed = true;
    public static boolean loadedFlag = false;
    public static boolean adInFlight = false;  // checked before preloading the next ad after one is closed
    public static boolean showPending = false; // set when show() waits for a load behind the loading spinner

    // ── Singleton ─────────────────────────────────────────────────────────────
    public static MiddleAdManager getInstance() {
        if (instance == null) instance = new MiddleAdManager();
        return instance;
    }

    // ── Public API ────────────────────────────────────────────────────────────
    public void show(Context context, MiddleAdController.MiddleFlowListener listener) {
        // The context must be an Activity because it is cast when the ad is presented. The
        // listener is kept for callbacks that fire later.
        this.context = context;
        this.listener = listener;

        if (!AdConfig.isOnline(context)) {
            AdConfig.hideLoading();
            listener.onFailed();
            return;
        }

        String adMiddle = AdConfigStore.getPref(context, "admob_full_middle");
        if (AdConfig.isBlank(adMiddle)) {
            AdxMiddleManager.getInstance().show(this.context, new MiddleAdForwarder(this));
            return;
        }

        // Ad not preloaded yet — show spinner and load. Success shows ad; failure falls back to ADX.
        if (interstitialAd == null) {
            AdConfig.showLoading(context);
            showPending = true;
            loadAd(context, listener);
            return;
        }

        // Cleared so the preload started after this ad closes only caches its result.
        showAllowed = false;
        AppOpenManager.isFullScreenAdShowing = true;
        interstitialAd.show((Activity) context);
    }

    // ── Load ──────────────────────────────────────────────────────────────────
    public final void loadAd(Context context, MiddleAdController.MiddleFlowListener listener) {
        this.context = context;
        this.listener = listener;

        String adMiddle = AdConfigStore.getPref(context, "admob_full_middle");
        // With no unit configured, nothing is requested and no listener method fires.
        if (AdConfig.isBlank(adMiddle)) return;

        InterstitialAd.load(context, adMiddle, AdConfig.buildAdRequest(), loadCallback);
    }

    // ── Callbacks ─────────────────────────────────────────────────────────────
    public InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            try {
                interstitialAd = ad;

                // A preload from the close handler arrives with all three flags false, so its ad
                // is only cached for the next show().
                if (loadedFlag || showAllowed || showPending) {
                    loadedFlag = false;
                    showAllowed = false;
                    if (showPending) {
                        // Was showing loading spinner — hide it, then show the ad
                        showPending = false;
                        AdConfig.hideLoading();
                    }
                    AppOpenManager.isFullScreenAdShowing = true;
                    ad.show((Activity) context);
                }
                // Attached whether or not the ad was shown, so a cached ad also gets its handlers.
                ad.setFullScreenContentCallback(new MiddleAdCallback(MiddleAdManager.this));
            } catch (Exception e) {
                // A non-Activity context throws from the show call and lands here. The listener is
                // then not called.
                e.printStackTrace();
            }
        }

        // Only a show waiting on this load moves on to ADX; a failed preload from the close
        // handler leaves the flow, which has already ended, alone.
        @Override
        public void onAdFailedToLoad(LoadAdError e) {
            if (loadedFlag || showAllowed || showPending) {
                showPending = false;
                loadAdx(MiddleAdManager.this);
            }
        }
    };

    // ── Fallback to ADX ───────────────────────────────────────────────────────
    public static void loadAdx(MiddleAdManager manager) {
        AdxMiddleManager.getInstance().show(manager.context, new MiddleAdForwarder(manager));
    }
}
