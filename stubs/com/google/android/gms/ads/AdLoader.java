/*
 * Stand-in for the Google Mobile Ads SDK's AdLoader: each request runs the native loader it was
 * built on.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.AdLoaderHandle;
import com.google.android.gms.internal.ads.AdRequestConverter;

public class AdLoader {

    private final AdLoaderHandle loader;

    public AdLoader(Context context, AdLoaderHandle loader, AdRequestConverter converter) {
        this.loader = loader;
    }

    public void loadAd(AdRequest request) {
        loader.loader.load();
    }

    /**
     * Loads with the extras of an Ad Manager request.
     */
    public void loadAd(Bundle requestExtras) {
        loader.loader.load();
    }
}
