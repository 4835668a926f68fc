/*
 * Stand-in for the Google Mobile Ads SDK's loader handle that an AdLoader runs.
 */
package com.google.android.gms.internal.ads;

public class AdLoaderHandle {

    public final NativeAdLoader loader;

    public AdLoaderHandle(NativeAdLoader loader) {
        this.loader = loader;
    }
}
