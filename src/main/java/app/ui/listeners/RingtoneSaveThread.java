/*
 * Runs off the UI thread to write a selected range of the editor's loaded SoundFile to the
 * activity's outputPath, then reads the written file back through SoundFile.create. On success it
 * dismisses the progress dialog and posts to the activity's handler a media scan of the new file
 * and an immediate middle ad. On any exception it dismisses the dialog and posts onSaveError with
 * a message from resources.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.draravik.mynameringtone.Activity.Music_EditActivity;
import com.apps.my.name.ringtone.music.R;

import app.ads.middle.MiddleAdController;
import app.main.ringtone.audio.SoundFile;

import java.io.File;

public class RingtoneSaveThread extends Thread {
    public final Music_EditActivity activity;
    /**
     * With startOffset, bounds the range passed to writeFile as start plus length; for example,
     * 100 and 350 write a length of 250 starting at 100.
     */
    public final int endOffset;
    public final int startOffset;

    public RingtoneSaveThread(Music_EditActivity activity, int startOffset, int endOffset) {
        this.activity = activity;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public void run() {
        try {
            Log.e("run: ", this.startOffset + "=" + this.endOffset);
            this.activity.soundFile.writeFile(new File(this.activity.outputPath), this.startOffset, this.endOffset - this.startOffset);
            // The listener only logs each progress fraction and returns true on every call.
            SoundFile.create(this.activity.outputPath, new SoundFile.ProgressListener() {
                @Override
                public boolean onProgress(double fractionComplete) {
                    Log.e("reportProgress: ", fractionComplete+"=");
                    return true;
                }
            });
            this.activity.progressDialog.dismiss();
            // The scan and the ad start are posted so they run on the handler's thread rather than
            // on this worker thread.
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    MediaScannerConnection.scanFile(activity.context, new String[]{activity.outputPath}, new String[]{"audio/*"}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                    MiddleAdController.getInstance().startImmediate(activity, activity.adTarget);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.progressDialog.dismiss();
            CharSequence message = this.activity.getResources().getText(R.string.write_error);
            // Only a message of exactly "No space left on device" switches to the no-space text;
            // every other failure keeps the generic write error.
            if ("No space left on device".equals(e.getMessage())) {
                message = this.activity.getResources().getText(R.string.no_space_error);
            }
            // Copied into a final local because the anonymous Runnable below can only capture
            // final variables.
            final CharSequence finalMessage = message;
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.onSaveError(finalMessage);
                }
            });
        }
    }
}
