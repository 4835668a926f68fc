/*
 * Dialog button handler that finishes the edit activity whichever button fired it, since the which
 * argument is never read.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.draravik.mynameringtone.Activity.Music_EditActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {
    public final Music_EditActivity activity;

    public FinishClickListener(Music_EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
