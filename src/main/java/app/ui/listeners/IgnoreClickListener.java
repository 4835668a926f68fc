/*
 * Dialog button handler whose onClick takes no action, so a click has only the dialog's usual
 * dismissal as its effect. It holds the MyRingtoneActivity passed to its constructor.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.draravik.mynameringtone.Activity.MyRingtoneActivity;

/**
 * An onclick listener that ignores the click.
 */
public class IgnoreClickListener implements DialogInterface.OnClickListener {
    public final MyRingtoneActivity activity;

    public IgnoreClickListener(MyRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
