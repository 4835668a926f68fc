/*
 * Stand-in for AppCompat's shrunk popup menu (b.b.p.r0): hands on to the framework's PopupMenu.
 * a is its context, b_4 its Menu, d.f() shows it and answers true, e its item listener, which hears
 * the PopupMenu's item clicks.
 */
package b.b.p;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public class r0 {
    public final Context a;
    public final Menu b_4;
    public final Shower d = new Shower();
    public b_2 e;
    public final PopupMenu popup;

    public r0(Context context, View anchor) {
        a = context;
        popup = new PopupMenu(context, anchor);
        b_4 = popup.getMenu();
        popup.setOnMenuItemClickListener(item -> e != null && e.onMenuItemClick(item));
    }

    public class Shower {
        public boolean f() {
            popup.show();
            return true;
        }
    }

    public interface b_2 {
        boolean onMenuItemClick(MenuItem item);
    }
}
