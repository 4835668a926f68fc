/*
 * Dialog cancel handler that clears the edit activity's loadingKeepGoing flag, which
 * ProgressCallback hands back to SoundFile on every progress report.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.draravik.mynameringtone.Activity.Music_EditActivity;

public class CancelListener implements DialogInterface.OnCancelListener {
    public final Music_EditActivity activity;

    public CancelListener(Music_EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // SoundFileLoader also checks this flag after decoding; while it is false the activity
        // finishes instead of showing the waveform.
        this.activity.loadingKeepGoing = false;
    }
}
