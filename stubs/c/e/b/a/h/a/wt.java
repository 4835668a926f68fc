/*
 * Stand-in for the Google Mobile Ads SDK's loader handle (c.e.b.a.h.a.wt) that an AdLoader runs.
 */
package c.e.b.a.h.a;

public class wt {

    public final xt a;

    public wt(xt loader) {
        a = loader;
    }
}
