/*
 * Stand-in for the Google Mobile Ads SDK's remote call that creates a native loader builder.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public class NativeAdLoaderBuilderCreator {

    private final String unitId;

    public NativeAdLoaderBuilderCreator(AdClientFactory client, Context context, String unitId,
                                        MediationAdapterCreator adapters) {
        this.unitId = unitId;
    }

    public NativeAdLoaderBuilder create(Context context, boolean unused) {
        return new NativeAdLoaderBuilder(unitId);
    }
}
