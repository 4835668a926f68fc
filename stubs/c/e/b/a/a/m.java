/*
 * Stand-in for the Google Mobile Ads SDK's LoadAdError (c.e.b.a.a.m): why a load brought no ad.
 */
package c.e.b.a.a;

public class m extends a_2 {

    public m(String message) {
        super(message);
    }
}
