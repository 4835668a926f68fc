/*
 * Stand-in for material's shrunk BottomSheetDialogFragment (c.e.b.b.p.e_2), hosted by a plain
 * Activity: show(activity) attaches it (M), opens a material BottomSheetDialog over the activity
 * and lets the subclass fill it (B0); D0() dismisses it. k()/h() are its context and activity,
 * z() their resources and i the arguments Bundle.
 */
package c.e.b.b.p;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class e_2 {
    public Bundle i;
    public Activity activity;
    public Dialog dialog;

    public void show(Activity host) {
        M(host);
        dialog = new BottomSheetDialog(host);
        B0(dialog, 0);
        dialog.show();
    }

    public void B0(Dialog dialog, int style) {
    }

    public void M(Context context) {
        activity = (Activity) context;
    }

    public Context k() {
        return activity;
    }

    public Activity h() {
        return activity;
    }

    public Resources z() {
        return activity.getResources();
    }

    public void D0() {
        dialog.dismiss();
    }
}
