/*
 * Stand-in for the Google Mobile Ads SDK's AdManagerAdRequest, the ADX request.
 */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {
}
