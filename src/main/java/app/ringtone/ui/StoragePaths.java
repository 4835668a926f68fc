package app.ringtone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import b.b.k.m;

import com.apps.my.name.ringtone.music.R;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class StoragePaths {
    public static String rootPath;

    static {
        new ArrayList<>();
    }

    public static String getString2(Context context, int app_name) {
        return context.getResources().getString(app_name);
    }

    public static String getRingtoneDirectory(Context context) {
        // The path always ends with "/". It is the app-name folder under public Music when
        // m.e_2.C0() is true, otherwise under the storage root.
        return (m.e_2.C0() ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) : Environment.getExternalStorageDirectory()) + "/" + getString2(context, R.string.app_name) + "/";
    }
}
