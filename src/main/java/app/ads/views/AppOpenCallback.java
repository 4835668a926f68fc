/*
 * Keeps AppOpenManager's shared static flags in step with an app-open ad. Showing the ad sets the
 * shown and interacting flags, and a failed show clears only the interacting flag. Dismissal drops
 * the ad, clears every flag and starts the next fetch.
 */
package app.ads.views;

import com.draravik.adshelper.utils.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenCallback extends FullScreenContentCallback {

    public final AppOpenManager appOpenManager;

    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        AppOpenManager.isAdAvailable = false;
        AppOpenManager.isAdInteracting = false;
        // The fetch starts only after the ad reference and all flags are cleared, so the new
        // request begins from a no-ad state.
        appOpenManager.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenManager.isAdInteracting = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isAdInteracting = true;
        AppOpenManager.isShowingAd = true;
    }

}
