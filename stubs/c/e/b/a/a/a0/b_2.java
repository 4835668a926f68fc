/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (c.e.b.a.a.a0.b_2): b() the ad
 * loaded, a() the load failed.
 */
package c.e.b.a.a.a0;

import c.e.b.a.a.m;

public abstract class b_2 {

    public void b(a_2 ad) {
    }

    public void a(m error) {
    }
}
