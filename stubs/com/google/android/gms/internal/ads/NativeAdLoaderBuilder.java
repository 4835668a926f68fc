/*
 * Stand-in for the Google Mobile Ads SDK's native loader builder: forNativeAd takes the loaded
 * listener, withAdListener the ad listener, withNativeAdOptions the options, build() gives the
 * loader.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class NativeAdLoaderBuilder extends NativeAdLoader {

    NativeAdLoaderBuilder(String unitId) {
        super(unitId);
    }

    public void forNativeAd(NativeAdLoadedListenerWrapper listener) throws RemoteException {
        loadedListener = listener;
    }

    public void withAdListener(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public void withNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
    }

    public AdLoaderHandle build() throws RemoteException {
        return new AdLoaderHandle(this);
    }
}
