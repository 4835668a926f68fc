/*
 * Dialog button handler that closes the MyRingtoneActivity it was given; DeleteRingtoneListener
 * uses it as the OK action of its delete-error dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.draravik.mynameringtone.Activity.MyRingtoneActivity;

/**
 * An onclick listener that finishes the activity.
 */
public class FinishActivityListener implements DialogInterface.OnClickListener {
    public final MyRingtoneActivity activity;

    public FinishActivityListener(MyRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
