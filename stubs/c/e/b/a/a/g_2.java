/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (c.e.b.a.a.g_2): width and height in dp; h is the
 * standard 320x50 banner.
 */
package c.e.b.a.a;

public class g_2 {

    public static final g_2 h = new g_2(320, 50);

    public final int a;
    public final int b;

    public g_2(int width, int height) {
        a = width;
        b = height;
    }
}
