package service;

import android.content.Context;

/**
 * The wallpapers' stored settings.
 */
public class WallpaperPrefs {

    /**
     * The string stored under key in the SharedPreferences file named file, or "" when there is
     * none.
     */
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }
}
