/*
 * Stand-in for the Google Mobile Ads SDK's LoadAdError: why a load brought no ad.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
