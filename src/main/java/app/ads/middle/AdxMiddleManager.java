/*
 * Shows the ADX middle interstitial and, when it is missing or fails, walks a native chain: ADX
 * native dialog, then AdMob native dialog, then onFailed. show() either shows a preloaded ad at
 * once or raises the spinner, sets showPending and loads. loadCallback shows the ad when any of
 * adInFlight, showAllowed or showPending is set, and otherwise only stores it. The static ad and
 * flags are shared with AdxMiddleCallback. context and listener are overwritten by every show(),
 * loadAd() and MiddleAdController call, so callbacks report to the latest caller.
 */
package app.ads.middle;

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

public class AdxMiddleManager {
    public static AdxMiddleManager instance;
    /**
     * Single shared ad slot, set by loadCallback and cleared by AdxMiddleCallback on show,
     * dismissal or show failure.
     */
    public static AdManagerInterstitialAd interstitialAd = null;
    public Context context;
    public MiddleAdController.MiddleFlowListener listener;

    /**
     * Starts true, so a load that completes before any ad has been shown is displayed even without
     * showPending; it is cleared whenever an ad is shown.
     */
    public static boolean showAllowed = true;
    public static boolean adInFlight = false;
    public static boolean showPending = false; // set when show() waits for a load behind the loading spinner

    // ── Singleton ─────────────────────────────────────────────────────────────
    public static AdxMiddleManager getInstance() {
        if (instance == null) instance = new AdxMiddleManager();
        return instance;
    }

    // ── Public API ────────────────────────────────────────────────────────────
    public void show(Context context, MiddleAdController.MiddleFlowListener listener) {
        this.context = context;
        this.listener = listener;

        if (!AdConfig.isOnline(context)) {
            AdConfig.hideLoading();
            // Offline ends the flow with onFailed and tries no fallback.
            listener.onFailed();
            return;
        }

        String adxMiddle = AdConfigStore.getPref(context, "adx_full_middle");
        if (AdConfig.isBlank(adxMiddle)) {
            // No primary unit configured — go to the native fallback
            loadAdxOrFallback();
            return;
        }

        // Ad not preloaded yet — show spinner and load. Success shows ad; failure goes to the native fallback.
        if (interstitialAd == null) {
            AdConfig.showLoading(context);
            showPending = true;
            loadAd(this.context, this.listener);
            return;
        }

        // Clearing showAllowed means a later preload auto-shows only if showPending or adInFlight
        // is set.
        showAllowed = false;
        AdConfig.hideLoading();
        AppOpenManager.isFullScreenAdShowing = true;
        interstitialAd.show((Activity) context);
    }

    // ── Load ──────────────────────────────────────────────────────────────────
    public final void loadAd(Context context, MiddleAdController.MiddleFlowListener listener) {
        // Stores context and listener even when no unit is configured, so the fallback chain still
        // has them; a blank adx_full_middle returns with no load and no callback.
        this.context = context;
        this.listener = listener;

        String adxMiddle = AdConfigStore.getPref(context, "adx_full_middle");
        if (AdConfig.isBlank(adxMiddle)) return;

        // The result arrives on loadCallback, which reads the static flags to decide whether to
        // show the ad or just keep it.
        AdManagerInterstitialAd.load(context, adxMiddle, AdConfig.buildAdxRequest(), loadCallback);
    }

    // ── Callbacks ─────────────────────────────────────────────────────────────
    public AdManagerInterstitialAdLoadCallback loadCallback = new AdManagerInterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(AdManagerInterstitialAd ad) {
            try {
                interstitialAd = ad;

                // Example: show() found no ad, so showPending is true, and the ad is shown with
                // the spinner hidden. A preload after dismissal with all three flags false just
                // keeps the ad for the next show().
                if (adInFlight || showAllowed || showPending) {
                    adInFlight = false;
                    showAllowed = false;
                    if (showPending) {
                        // Was showing the loading spinner — hide it, then show the ad
                        showPending = false;
                        AdConfig.hideLoading();
                    }
                    AppOpenManager.isFullScreenAdShowing = true;
                    ad.show((Activity) context);
                }
                // Attached to every loaded ad, shown or not, so a later dismissal or show failure
                // still reaches AdxMiddleCallback.
                ad.setFullScreenContentCallback(new AdxMiddleCallback(AdxMiddleManager.this));
            } catch (Exception e) {
                // A failure here, such as a context that is not an Activity, is only printed, and
                // the listener hears nothing.
                e.printStackTrace();
            }
        }

        // Only a show waiting on this load goes to the native fallback; a failed preload from the
        // close handler leaves the flow, which has already ended, alone.
        @Override
        public void onAdFailedToLoad(LoadAdError e) {
            if (adInFlight || showAllowed || showPending) {
                showPending = false;
                loadAdxOrFallback();
            }
        }
    };

    // ── Fallback inside middle flow (ADX native → AdMob native → giveUp) ──────
    public final void loadAdxOrFallback() {
        // Relies on context and listener already set by show(), loadAd() or MiddleAdController.
        // The spinner raised below stays up until a dismissal or the final failure hides it.
        String adxNative = AdConfigStore.getAdxNative(context);

        AdConfig.showAfterLoad = false;
        AdConfig.dialogPending = true;
        AppOpenManager.isFullScreenAdShowing = false;
        AdConfig.showLoading(context);

        if (!AdConfig.isBlank(adxNative)) {
            if (NativeAdDialogHelper.instance == null) {
                NativeAdDialogHelper.instance = new NativeAdDialogHelper();
            }
            NativeAdDialogHelper adxNativeAdManager = NativeAdDialogHelper.instance;
            adxNativeAdManager.showAd(context, new app.ads.nativead.AdListener() {
                @Override
                public void onAdShown() {}

                @Override
                public void onAdFailed() {
                    loadFallback(); // ADX failed → try AdMob native
                }

                @Override
                public void onAdDismissed() {
                    AdConfig.showAfterLoad = false;
                    AppOpenManager.isFullScreenAdShowing = false;
                    AdConfig.hideLoading();
                    if (listener != null) listener.onAdClosed();
                }
            });
        } else {
            loadFallback(); // ADX not configured → try AdMob native
        }
    }

    public final void loadFallback() {
        // Reached from loadAdxOrFallback, which has already raised the spinner; each end of this
        // step hides it before notifying the listener.
        String admobNative = AdConfigStore.getAdmobNative(context);

        AppOpenManager.isFullScreenAdShowing = false;
        AdConfig.showAfterLoad = false;

        if (AdConfig.isBlank(admobNative)) {
            // No AdMob native unit configured — give up
            AdConfig.hideLoading();
            if (listener != null) listener.onFailed();
            return;
        }

        if (NativeAdDialogManager.instance == null) {
            NativeAdDialogManager.instance = new NativeAdDialogManager();
        }
        NativeAdDialogManager nativeAdManager = NativeAdDialogManager.instance;
        nativeAdManager.showAd(context, new app.ads.nativead.AdListener() {
            @Override
            public void onAdShown() {}

            @Override
            public void onAdFailed() {
                // All ads failed — give up
                AdConfig.showAfterLoad = false;
                AppOpenManager.isFullScreenAdShowing = false;
                AdConfig.hideLoading();
                if (listener != null) listener.onFailed();
            }

            @Override
            public void onAdDismissed() {
                // Native dialog closed
                AdConfig.showAfterLoad = false;
                AppOpenManager.isFullScreenAdShowing = false;
                AdConfig.hideLoading();
                if (listener != null) listener.onAdClosed();
            }
        });
    }
}
