/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (c.e.b.a.a.f); a is the request's extras, as
 * the native loader takes them.
 */
package c.e.b.a.a;

import android.os.Bundle;

public class f {

    public final Bundle a = new Bundle();
}
