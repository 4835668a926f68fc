package c.e.b.b.f0;

import android.content.Context;
import android.util.Log;

/**
 * Static helpers that the shrinker gathered in one place.
 */
public class h_2 {

    /**
     * The string stored under key in the SharedPreferences file named file, or "" when there is
     * none.
     */
    public static String l(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Writes a debug log line.
     */
    public static void r(String tag, String message) {
        Log.d(tag, message);
    }
}
