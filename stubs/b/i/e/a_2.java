/*
 * Stand-in for AndroidX's shrunk permission check (b.i.e.a_2, ContextCompat's): hands on to
 * Context.checkSelfPermission.
 */
package b.i.e;

import android.content.Context;

public class a_2 {

    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
