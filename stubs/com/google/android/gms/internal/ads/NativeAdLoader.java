/*
 * Stand-in for the Google Mobile Ads SDK's native loader. One built by NativeAdLoaderBuilder loads a
 * plain ad (NativeAdImpl) for its unit id and answers its listeners; a bare NativeAdLoader, the
 * SDK's fallback, has none and loads nothing.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.MobileAds;

public class NativeAdLoader {

    final String unitId;
    NativeAdLoadedListenerWrapper loadedListener;
    AdListenerWrapper adListener;

    public NativeAdLoader() {
        this(null);
    }

    NativeAdLoader(String unitId) {
        this.unitId = unitId;
    }

    public void load() {
        if (loadedListener == null) return;
        MobileAds.answerLoad(unitId, () -> loadedListener.listener.onNativeAdLoaded(new NativeAdImpl(unitId)), error -> {
            if (adListener != null) adListener.listener.onAdFailedToLoad(error);
        });
    }
}
