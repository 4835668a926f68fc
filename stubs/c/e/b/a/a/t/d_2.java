/*
 * Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAdLoadCallback (c.e.b.a.a.t.d_2):
 * b() the ad loaded, a() the load failed.
 */
package c.e.b.a.a.t;

import c.e.b.a.a.m;

public abstract class d_2 {

    public void b(c_2 ad) {
    }

    public void a(m error) {
    }
}
