/*
 * Receives the end of a text-to-speech synthesis for the create activity and passes the spoken
 * file on to saveRingtone, using the output path, title and share flag kept on SaveState. In cut
 * mode 1 it first trims the working file with an AudioCutTask, using the activity's trim and fade
 * settings.
 */
package app.ui.listeners;

import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import app.ffmpeg.AudioCutTask;
import app.ffmpeg.ResultCallback;

import com.draravik.mynameringtone.Activity.CreateRingtoneActivity;

import java.io.File;

public class TtsDoneListener extends UtteranceProgressListener {
    public final CreateRingtoneActivity.SaveState owner;

    public TtsDoneListener(CreateRingtoneActivity.SaveState state) {
        super();
        this.owner = state;
    }

    @Override
    public void onDone(String utteranceId) {
        Log.e("AAA", "File Created");
        // In cut mode the spoken file is trimmed first, then saved
        if (this.owner.activity.cutMode == 1) {
            File file = new File(this.owner.activity.workingFilePath);
            // If the working file is missing, nothing is cut or saved.
            if (file.exists()) {
                // The cut writes to audiooptmp.mp3 in the files directory when background music is
                // set, and straight to outputPath otherwise.
                new AudioCutTask(this.owner.activity.ffmpeg, file.getAbsolutePath(),
                        new File(this.owner.activity.backgroundMusicPath.length() > 0 ? new File(this.owner.activity.getFilesDir(), "audiooptmp.mp3").getAbsolutePath() : this.owner.outputPath).getAbsolutePath(),
                        this.owner.activity.trimStart, this.owner.activity.trimEnd, this.owner.activity.fadeIn, this.owner.activity.fadeOut, new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object resultMessage) {
                        CreateRingtoneActivity activity = owner.activity;
                        // The cut task's result message becomes the new working path, then saving
                        // continues with the stored output path, title and share flag.
                        activity.workingFilePath = (String) resultMessage;
                        activity.saveRingtone(owner.outputPath, owner.title, owner.share);
                    }
                }).execute();
            }
            return;
        }
        this.owner.activity.saveRingtone(this.owner.outputPath, this.owner.title, this.owner.share);
    }

    @Override
    public void onError(String utteranceId) {
        // A synthesis error is only logged, and no save follows.
        Log.e("AAA", "File Created Error : " + utteranceId);
    }

    @Override
    public void onStart(String utteranceId) {
    }
}
