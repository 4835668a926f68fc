/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest; extras is the request's extras, as the native
 * loader takes them.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public final Bundle extras = new Bundle();
}
