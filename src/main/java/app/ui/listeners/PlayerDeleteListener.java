/*
 * On a dialog click, deletes the audio file at the PlayerActivity's audioPath, removes the
 * matching MediaStore row and then finishes the activity. When no file exists at that path,
 * nothing is deleted and the activity stays open.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.draravik.mynameringtone.Activity.PlayerActivity;

import java.io.File;

/**
 * An onclick listener that deletes the ringtone.
 */
public class PlayerDeleteListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    public PlayerDeleteListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(this.activity.audioPath);

        if (file.exists()) {
            file.delete();

            try {

                // The audio content URI is derived from the path, and the row is matched on its
                // "_data" column equal to that same path; any exception from the lookup or delete
                // is printed and does not stop the finish below.
                Uri filesUri = MediaStore.Audio.Media.getContentUriForPath(this.activity.audioPath);
                Log.e("","=====Enter ===="+filesUri);
                this.activity.getContentResolver().delete(filesUri,
                        "_data=?",
                        new String[]{this.activity.audioPath});
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The file is gone even if the media-store delete throws, so the activity finishes.
            this.activity.finish();
        }
    }
}
