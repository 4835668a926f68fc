/*
 * Progress listener handed to SoundFile while a file decodes; it throttles updates to the edit
 * activity's progress dialog and reports whether loading should go on.
 */
package app.ui.listeners;

import android.app.ProgressDialog;

import app.main.ringtone.audio.SoundFile;

import com.draravik.mynameringtone.Activity.Music_EditActivity;

public class ProgressCallback implements SoundFile.ProgressListener {
    public final Music_EditActivity activity;

    public ProgressCallback(Music_EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onProgress(double fractionComplete) {
        long currentTimeMillis = System.currentTimeMillis();
        // Update the dialog at most every 100 ms
        if (currentTimeMillis - activity.loadingLastUpdateTime > 100) {
            ProgressDialog progressDialog = activity.progressDialog;
            double max = progressDialog.getMax();
            // With max 100 and fractionComplete 0.375 the dialog shows 37.
            progressDialog.setProgress((int) (max * fractionComplete));
            // Stored only when the dialog is updated, so the 100 ms window counts from the last
            // visible update.
            this.activity.loadingLastUpdateTime = currentTimeMillis;
        }
        // Returns loadingKeepGoing on every call, throttled or not, so a cancel takes effect at
        // the next report.
        return this.activity.loadingKeepGoing;
    }
}
