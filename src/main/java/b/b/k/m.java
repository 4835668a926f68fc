package b.b.k;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import app.ads.AdConfigCallback;
import app.ads.AdConfigLoader;
import app.network.api.ApiHolder;
import app.network.api.AppInfoService;

import com.draravik.mynameringtone.Activity.SplashActivity;
import com.draravik.mynameringtone.Activity.SplashActivity$AdConfigListener;

import h.e0;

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

        /**
         * Starts the ads SDK.
         */
        public static void t0(Context context) {
            com.google.android.gms.ads.MobileAds.initialize(context);
        }

        /**
         * The splash's step after remote config: the ad-config request to the server at mPath,
         * answered into AdConfigCallback.
         */
        public static void X(SplashActivity activity, int pendingAction) {
            if (ApiHolder.retrofit == null) {
                ApiHolder.retrofit = new e0(AdConfigLoader.getRemotePath(activity));
            }
            ApiHolder.retrofit.b(AppInfoService.class)
                    .fetchAppInfo("api", "app_info", activity.getPackageName())
                    .a(new AdConfigCallback(activity, new SplashActivity$AdConfigListener(activity)));
        }
    }
}
