/*
 * Stand-in for the Google Mobile Ads SDK's AppOpenAd (c.e.b.a.a.y.a): the same plain full-screen ad
 * as c.e.b.a.a.a0.a_2, loaded with d() and answered to its b_2.
 */
package c.e.b.a.a.y;

import android.content.Context;

import c.e.b.a.a.a0.a_2;
import c.e.b.a.a.f;
import c.e.b.a.a.m;
import c.e.b.a.a.o;

public class a extends a_2 {

    public static void d(Context context, String unitId, f request, b_2 loadCallback) {
        o.c(unitId, () -> loadCallback.b(new a()), loadCallback::a);
    }

    /**
     * AppOpenAdLoadCallback: b() the ad loaded, a() the load failed.
     */
    public abstract static class b_2 {
        public void b(a ad) {
        }

        public void a(m error) {
        }
    }
}
