/*
 * Stand-in for the Google Mobile Ads SDK's VideoOptions (c.e.b.a.a.s) and its builder a_2; a is
 * "start muted".
 */
package c.e.b.a.a;

public class s {

    public final boolean a;

    public s(a_2 builder) {
        a = builder.a;
    }

    public static class a_2 {
        public boolean a = true;
    }
}
