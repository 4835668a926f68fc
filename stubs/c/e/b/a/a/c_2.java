/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (c.e.b.a.a.c_2): c() the load failed, s() the
 * ad was clicked.
 */
package c.e.b.a.a;

public abstract class c_2 {

    public void c(m error) {
    }

    public void s() {
    }
}
