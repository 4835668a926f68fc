/*
 * Stand-in for AppCompat's shrunk activity base (b.b.k.j): a plain android.app.Activity. Its field
 * h hands the default back press on to the framework.
 */
package b.b.k;

import android.app.Activity;

public class j extends Activity {

    public final Back h = new Back();

    public class Back {
        public void a() {
            j.super.onBackPressed();
        }
    }
}
