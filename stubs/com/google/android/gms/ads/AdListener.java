/*
 * Stand-in for the Google Mobile Ads SDK's AdListener: the load failed, or the ad was clicked.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdClicked() {
    }
}
