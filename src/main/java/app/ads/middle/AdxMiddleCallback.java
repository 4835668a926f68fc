/*
 * Full-screen events of the ADX middle interstitial: every event clears the shared static ad, so
 * each loaded ad is shown at most once; a dismissal closes the flow and preloads the next ad, and
 * a show failure drops to the native fallback chain.
 */
package app.ads.middle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.draravik.adshelper.utils.AppOpenManager;

public class AdxMiddleCallback extends FullScreenContentCallback {

    public final AdxMiddleManager manager;

    public AdxMiddleCallback(AdxMiddleManager manager) { this.manager = manager; }

    @Override public void onAdDismissedFullScreenContent() {
        AdxMiddleManager.interstitialAd = null;
        AppOpenManager.isFullScreenAdShowing = false;
        if (manager.listener != null) manager.listener.onAdClosed();
        // Preload next ad for instant show next time
        manager.loadAd(manager.context, manager.listener);
    }

    @Override public void onAdFailedToShowFullScreenContent(AdError e) {
        AdxMiddleManager.interstitialAd = null;
        // Uses the same listener, so the caller still gets onAdClosed or onFailed from the native
        // dialogs.
        manager.loadAdxOrFallback();
    }

    @Override public void onAdShowedFullScreenContent() {
        AdxMiddleManager.interstitialAd = null;
    }
}
