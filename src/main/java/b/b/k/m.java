package b.b.k;

import android.database.Cursor;
import android.os.Build;

/**
 * Static helpers that the shrinker gathered in one place.
 */
public class m {

    public static class e_2 {

        /**
         * True from Android 10 (API 29, scoped storage) on.
         */
        public static boolean C0() {
            return Build.VERSION.SDK_INT >= 29;
        }

        /**
         * The row's _id as a string.
         */
        public static String e0(Cursor cursor) {
            return cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        }

        /**
         * Throws with the message when obj is null.
         */
        public static void s(Object obj, String message) {
            if (obj == null) {
                throw new NullPointerException(message);
            }
        }
    }
}
