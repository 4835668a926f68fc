/*
 * Stand-in for the Google Mobile Ads SDK's wrapper of a native-ad-loaded listener (c.e.b.a.h.a.e90).
 */
package c.e.b.a.h.a;

import c.e.b.a.a.c0.b_2;

public class e90 {

    public final b_2.c_2 a;

    public e90(b_2.c_2 listener) {
        a = listener;
    }
}
