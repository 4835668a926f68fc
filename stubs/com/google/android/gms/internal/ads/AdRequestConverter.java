/*
 * Stand-in for the Google Mobile Ads SDK's request converter; INSTANCE is the one in use.
 */
package com.google.android.gms.internal.ads;

public class AdRequestConverter {

    public static final AdRequestConverter INSTANCE = new AdRequestConverter();
}
