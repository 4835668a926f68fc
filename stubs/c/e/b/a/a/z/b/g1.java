/*
 * Stand-in for the Google Mobile Ads SDK's logger (c.e.b.a.a.z.b.g1): g() errors, j() warnings.
 */
package c.e.b.a.a.z.b;

import android.util.Log;

public class g1 {

    public static void g(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void j(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
