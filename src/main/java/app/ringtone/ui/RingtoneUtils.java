/*
 * Static helpers for sizing views against a 1080-pixel-wide reference screen, registering an audio
 * file in MediaStore as the default phone ringtone, and showing short toasts. setScaledSize reads
 * screenWidth and screenHeight, which must be assigned first; while they are 0 every scaled size
 * is 0.
 */
package app.ringtone.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.apps.my.name.ringtone.music.R;

import java.io.File;

@SuppressLint("WrongConstant")
public class RingtoneUtils {
    public static int screenWidth;
    public static int screenHeight;

    /**
     * The row's _id as a string.
     */
    public static String getRowId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow("_id"));
    }

    public static void setScaledSize(View view, int width, int height, boolean heightBased) {
        // Width is scaled against 1080 with integer math, multiplying first: screenWidth 720 and
        // width 300 give 216000 / 1080 = 200.
        view.getLayoutParams().width = (screenWidth * width) / 1080;
        if (heightBased) {
            // Heights strictly between 1280 and 1920 scale against 1280, all others against 1920:
            // 1600 and 100 give 125, while 2340 and 100 give 121 after truncation; exactly 1280
            // uses 1920.
            view.getLayoutParams().height = (screenHeight > 1280 && screenHeight < 1920) ? (screenHeight * height) / 1280 : (screenHeight * height) / 1920;
        } else {
            view.getLayoutParams().height = (screenWidth * height) / 1080;
        }
    }

    public static void setAsRingtone(Context context, File newSoundFile) {
        String newSoundFilePath = String.valueOf(newSoundFile);
        // A path ".../Music/App/John.mp3" gives name "John.mp3" and title "John"; the file name
        // must contain a dot, because this cut runs outside the try.
        String name = newSoundFilePath.substring(newSoundFilePath.lastIndexOf("/") + 1);
        String newTitle = name.substring(0, name.lastIndexOf("."));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newSoundFilePath);
        values.put(MediaStore.MediaColumns.TITLE, newTitle);
        values.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, context.getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFilePath);
            // Removing any row already holding this path before inserting keeps one row per file.
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{newSoundFilePath});
            Uri newUri = context.getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
            showToast(context, "Ringtone Set Successfully...");
        } catch (Exception e) {
            showToast(context, "Ringtone not Set...");
            Log.e("", "Error" + e.getMessage());
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
