/*
 * Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAd (c.e.b.a.a.t.c_2), the ADX
 * interstitial: the same plain full-screen ad as c.e.b.a.a.a0.a_2.
 */
package c.e.b.a.a.t;

import android.content.Context;

import c.e.b.a.a.a0.a_2;
import c.e.b.a.a.o;

public class c_2 extends a_2 {

    public static void d(Context context, String unitId, a request, d_2 loadCallback) {
        o.c(unitId, () -> loadCallback.b(new c_2()), loadCallback::a);
    }
}
