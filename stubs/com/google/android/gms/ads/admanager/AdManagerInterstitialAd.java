/*
 * Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAd, the ADX interstitial: the same
 * plain full-screen ad as InterstitialAd.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {

    public static void load(Context context, String unitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        MobileAds.answerLoad(unitId, () -> loadCallback.onAdLoaded(new AdManagerInterstitialAd()),
                loadCallback::onAdFailedToLoad);
    }
}
