/*
 * Stand-in for the Google Mobile Ads SDK's logger: error() errors, warn() warnings.
 */
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public class AdsLog {

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
