/*
 * Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAdLoadCallback: the ad loaded, or
 * the load failed.
 */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {

    public void onAdLoaded(AdManagerInterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
