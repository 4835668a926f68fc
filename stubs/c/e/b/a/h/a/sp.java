/*
 * Stand-in for the Google Mobile Ads SDK's request converter (c.e.b.a.h.a.sp); a is the one in use.
 */
package c.e.b.a.h.a;

public class sp {

    public static final sp a = new sp();
}
