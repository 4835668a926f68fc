/*
 * Stand-in for AppCompat's shrunk theme wrapper (b.b.o.c_2): the framework's ContextThemeWrapper.
 */
package b.b.o;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class c_2 extends ContextThemeWrapper {

    public c_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
