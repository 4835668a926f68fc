/*
 * Stand-in for the Google Mobile Ads SDK's client factory (c.e.b.a.h.a.sq).
 */
package c.e.b.a.h.a;

public class sq {
}
