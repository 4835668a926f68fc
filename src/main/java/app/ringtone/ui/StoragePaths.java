package app.ringtone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import androidx.core.os.BuildCompat;

import com.apps.my.name.ringtone.music.R;

@SuppressLint("WrongConstant")
public class StoragePaths {
    public static String rootPath;

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String getRingtoneDirectory(Context context) {
        // The path always ends with "/". It is the app-name folder under public Music when
        // BuildCompat.isAtLeastQ() is true, otherwise under the storage root.
        return (BuildCompat.isAtLeastQ() ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) : Environment.getExternalStorageDirectory()) + "/" + getString(context, R.string.app_name) + "/";
    }
}
