/*
 * Stand-in for the Google Mobile Ads SDK's client holder (c.e.b.a.h.a.uq): f is the one holder, b
 * its client factory.
 */
package c.e.b.a.h.a;

public class uq {

    public static final uq f = new uq();

    public final sq b = new sq();
}
