package b.b.k;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdConfigCallback;
import app.ads.AdConfigLoader;
import app.network.api.ApiHolder;
import app.network.api.AppInfoService;

import com.draravik.mynameringtone.Activity.SplashActivity;
import com.draravik.mynameringtone.Activity.SplashActivity$AdConfigListener;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static helpers that the shrinker gathered in one place.
 */
public class m {

    public static class e_2 {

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
                try {
                    ApiHolder.retrofit = new Retrofit.Builder()
                            .baseUrl(AdConfigLoader.getRemotePath(activity))
                            .addConverterFactory(GsonConverterFactory.create())
                            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                            .build();
                } catch (IllegalArgumentException e) {
                    // A path that is no http(s) URL ending in "/" fails the request, and the splash
                    // moves on as after any failed request.
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> SplashActivity.continueAfterAdConfig(activity));
                    return;
                }
            }
            ApiHolder.retrofit.create(AppInfoService.class)
                    .fetchAppInfo("api", "app_info", activity.getPackageName())
                    .enqueue(new AdConfigCallback(activity, new SplashActivity$AdConfigListener(activity)));
        }
    }
}
