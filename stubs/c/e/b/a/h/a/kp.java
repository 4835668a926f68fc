/*
 * Stand-in for the Google Mobile Ads SDK's wrapper of an AdListener (c.e.b.a.h.a.kp).
 */
package c.e.b.a.h.a;

import c.e.b.a.a.c_2;

public class kp {

    public final c_2 a;

    public kp(c_2 listener) {
        a = listener;
    }
}
