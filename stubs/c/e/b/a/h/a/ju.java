/*
 * Stand-in for the Google Mobile Ads SDK's video options parcel (c.e.b.a.h.a.ju).
 */
package c.e.b.a.h.a;

import c.e.b.a.a.s;

public class ju {

    public final boolean a;

    public ju(s videoOptions) {
        a = videoOptions.a;
    }
}
