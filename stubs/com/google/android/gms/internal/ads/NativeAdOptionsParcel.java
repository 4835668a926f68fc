/*
 * Stand-in for the Google Mobile Ads SDK's native ad options parcel. The plain ads of this stand-in
 * have no images, choices badge or video for the options to shape.
 */
package com.google.android.gms.internal.ads;

public class NativeAdOptionsParcel {

    public NativeAdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation,
                                 boolean requestMultipleImages, int adChoicesPlacement, VideoOptionsParcel videoOptions,
                                 boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
