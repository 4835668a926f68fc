/*
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: the ad was dismissed, failed
 * to show, or showed.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
