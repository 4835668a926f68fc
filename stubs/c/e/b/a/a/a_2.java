/*
 * Stand-in for the Google Mobile Ads SDK's AdError (c.e.b.a.a.a_2): the message of an error.
 */
package c.e.b.a.a;

public class a_2 {

    public final String b;

    public a_2(String message) {
        b = message;
    }
}
