package app.ringtone.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.draravik.mynameringtone.Player;

import java.io.File;

public class DeleteRingtoneListener implements DialogInterface.OnClickListener {
    public final Player player;

    public DeleteRingtoneListener(Player player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // If the file is already gone, nothing happens: the MediaStore row and the player stay as
        // they are.
        File file = new File(player.filePath);
        if (file.exists()) {
            file.delete();
            try {
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(player.filePath);
                Log.e("", "=====Enter ====" + uri);
                // The row is matched by its stored path. Any exception is swallowed; the file is
                // gone either way, so the player closes.
                player.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{player.filePath});
            } catch (Exception ignored) {
            }
            player.finish();
        }
    }

}
