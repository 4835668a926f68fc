/*
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (c.e.b.a.a.l): a() the ad was
 * dismissed, b() it failed to show, c() it showed.
 */
package c.e.b.a.a;

public abstract class l {

    public void a() {
    }

    public void b(a_2 error) {
    }

    public void c() {
    }
}
