/*
 * Stand-in for the Google Mobile Ads SDK's video options parcel.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoOptions;

public class VideoOptionsParcel {

    public final boolean startMuted;

    public VideoOptionsParcel(VideoOptions videoOptions) {
        startMuted = videoOptions.getStartMuted();
    }
}
