/*
 * Full-screen events of the AdMob middle interstitial held in MiddleAdManager. Each event clears
 * the shared ad, and a dismissal closes the flow and preloads the next ad. A show failure hands
 * the same flow to the ADX manager through MiddleAdManager.loadAdx.
 */
package app.ads.middle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.draravik.adshelper.utils.AppOpenManager;

public class MiddleAdCallback extends FullScreenContentCallback {

    public final MiddleAdManager manager;

    public MiddleAdCallback(MiddleAdManager manager) { this.manager = manager; }

    @Override public void onAdDismissedFullScreenContent() {
        MiddleAdManager.interstitialAd = null;
        AppOpenManager.isFullScreenAdShowing = false;
        if (manager.listener != null) manager.listener.onAdClosed();
        // Preload next ad for instant show next time (only if no load in flight)
        if (!MiddleAdManager.adInFlight)
            manager.loadAd(manager.context, manager.listener);
    }

    @Override public void onAdFailedToShowFullScreenContent(AdError e) {
        MiddleAdManager.interstitialAd = null;
        AppOpenManager.isFullScreenAdShowing = false;
        // The ADX manager reports back through a MiddleAdForwarder that wraps this manager, so the
        // original listener still gets the outcome.
        MiddleAdManager.loadAdx(manager);
    }

    @Override public void onAdShowedFullScreenContent() {
        MiddleAdManager.interstitialAd = null;
    }
}
