/*
 * Background thread that decodes the edit activity's source file into a SoundFile, reporting
 * progress through the given listener, and then prepares the waveform screen. UI work is posted to
 * the activity's handler, while the progress dialog is dismissed straight from this thread in each
 * outcome. A null result or an exception shows the load error. A successful load shows the
 * waveform only while loadingKeepGoing is still true, and otherwise finishes the activity.
 */
package app.ui.listeners;

import app.main.ringtone.audio.SoundFile;

import com.draravik.mynameringtone.Activity.Music_EditActivity;
import com.apps.my.name.ringtone.music.R;

public class SoundFileLoader extends Thread {
    public final Music_EditActivity activity;
    public final SoundFile.ProgressListener callback;

    public SoundFileLoader(Music_EditActivity activity, SoundFile.ProgressListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            this.activity.soundFile = SoundFile.create(this.activity.sourceFile.getAbsolutePath(), this.callback);
            if (this.activity.soundFile == null) {
                this.activity.progressDialog.dismiss();
                // "Song.MP3" splits into "song" and "mp3", so the bad-extension text ends with
                // "mp3"; a name without a dot gives one part and the no-extension text.
                String[] split = this.activity.sourceFile.getName().toLowerCase().split("\\.");
                String errorMessage = split.length < 2 ?
                        this.activity.getResources().getString(R.string.no_extension_error) :
                        this.activity.getResources().getString(R.string.bad_extension_error) + " " + split[split.length - 1];
                this.activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.showLoadError();
                    }
                });
                return;
            }
            this.activity.progressDialog.dismiss();
            // When CancelListener has set this flag to false, the activity finishes instead of
            // showing the waveform.
            if (this.activity.loadingKeepGoing) {
                this.activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.waveformView.setSoundFile(activity.soundFile);
                        activity.waveformView.setDensity(activity.density);
                        activity.maxPos = activity.waveformView.maxPos();
                        // Display, drag and scroll state are reset for the new file before
                        // updateDisplay draws it.
                        activity.lastDisplayedStartPos = -1;
                        activity.lastDisplayedEndPos = -1;
                        activity.touchDragging = false;
                        activity.scrollOffset = 0;
                        activity.scrollOffsetGoal = 0;
                        activity.scrollVelocity = 0;
                        // The first selection spans 0 to 10 seconds converted to pixels, clamped
                        // to maxPos, so a 6-second file is selected whole.
                        activity.startPos = activity.waveformView.secondsToPixels(0.0d);
                        activity.endPos = activity.waveformView.secondsToPixels(10.0d);
                        if (activity.endPos > activity.maxPos) {
                            activity.endPos = activity.maxPos;
                        }
                        // The second line holds the sample rate, so a 44100 Hz file shows "- 44100
                        // Hz".
                        activity.fileInfo = new StringBuilder("- ").append(activity.soundFile.getFileType()).append("\n\n- ").append(activity.soundFile.getSampleRate()).append(" Hz").toString();
                        activity.fileInfoText.setText(activity.fileInfo);
                        activity.durationInfoText.setText(new StringBuilder("- ").append(activity.soundFile.getAvgBitrateKbps()).append(" kbps").
                                append("\n\n- ").append(activity.formatTime(activity.maxPos)).append(" ").append(activity.getResources().getString(R.string.time_seconds)).toString());
                        activity.updateDisplay();
                    }
                });
                return;
            }
            this.activity.finish();
        } catch (final Exception e) {
            this.activity.progressDialog.dismiss();
            e.printStackTrace();
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The exception text replaces the file info before the error is shown.
                    activity.fileInfoText.setText(e.toString());
                    activity.showLoadError();
                }
            });
        }
    }
}
