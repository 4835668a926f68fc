/*
 * Stand-in for the Google Mobile Ads SDK's client factory.
 */
package com.google.android.gms.internal.ads;

public class AdClientFactory {
}
