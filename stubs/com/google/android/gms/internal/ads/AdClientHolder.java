/*
 * Stand-in for the Google Mobile Ads SDK's client holder: INSTANCE is the one holder,
 * clientFactory its client factory.
 */
package com.google.android.gms.internal.ads;

public class AdClientHolder {

    public static final AdClientHolder INSTANCE = new AdClientHolder();

    public final AdClientFactory clientFactory = new AdClientFactory();
}
