package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.network.api.ApiHolder;
import app.network.api.AppInfoService;

import com.draravik.mynameringtone.Activity.SplashActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.ConfigSettingsSetter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class is responsible for loading Remote Config
 * and storing the mPath value it returns
 */

public class AdConfigLoader {
    /**
     * Store initialization and retried flag
     */
    public static AdConfigStore store;
    /**
     * Static and only ever set to true here, so at most one retry happens for the whole process,
     * not one per load.
     */
    public static boolean retried;

    public static String getRemotePath(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A stored mPath wins over the built-in fallback.
        String path = prefs.getString("mPath", AdConfig.decode("[113, 125, 125, 121, 124, 67, 56, 56, 117, 106, 125, 110, 124, 125, 114, 119, 111, 120, 55, 108, 117, 126, 107, 56]"));
        // Also covers a stored empty value, which the fetch below writes when the remote mPath is
        // empty.
        if (AdConfig.isEmpty(path)) path = AdConfig.decode("[113, 125, 125, 121, 124, 67, 56, 56, 117, 106, 125, 110, 124, 125, 114, 119, 111, 120, 55, 108, 117, 126, 107, 56]");
        return path;
    }

    public static void loadConfig(final Context context, final LoadCallback callback) {
        // With no connection, remote config is skipped and the activity's pendingAction is passed
        // straight to requestAdConfig.
        if (!AdConfig.isConnected(context)) {
            if (callback != null) {
                SplashActivity activity = ((SplashActivity.RemoteConfigCallback) callback).activity;
                requestAdConfig(activity, activity.pendingAction);
            }
        } else {
            /** 0 : Initialize configuration store **/
            store = new AdConfigStore(context);

            /** 1 : Initialize Remote Config **/
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            final HashMap<String, Object> rcDefaults = new HashMap<>();
            rcDefaults.put("mPath", "");
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            settingsBuilder.setFetchTimeoutInSeconds(1L);
            settingsBuilder.setMinimumFetchIntervalInSeconds(5L);
            FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
            Tasks.call(firebaseRemoteConfig.executor, new ConfigSettingsSetter(firebaseRemoteConfig, configSettings));
            // The default makes mPath empty when no remote value is set, which sends the flow into
            // the retry branch.
            firebaseRemoteConfig.setDefaults(rcDefaults);

            /** 2 : Load **/
            firebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            //mPath available only after this process succeeds
                            if (task.isSuccessful()) {
                                // store is static and may have been reset since loadConfig began,
                                // so it is rebuilt if it is null.
                                if (store == null)
                                    store = new AdConfigStore(context);
                                String path = firebaseRemoteConfig.getString("mPath");
                                SharedPreferences.Editor editor = store.editor;
                                // The path is saved even when it is empty, and getRemotePath then
                                // falls back to its built-in value.
                                editor.putString("mPath", path);
                                editor.commit();

                                // Retry once when the returned path is empty
                                if (AdConfig.isEmpty(path)) {
                                    if (!retried) {
                                        retried = true;
                                        // The retry repeats the full setup, with a new store, new
                                        // settings and a new fetch.
                                        loadConfig(context, callback);
                                        return;
                                    }
                                    // After the single retry, an empty path still hands the
                                    // pending action over, so the splash screen does not stall.
                                    if (callback != null) {
                                        SplashActivity activity = ((SplashActivity.RemoteConfigCallback) callback).activity;
                                        requestAdConfig(activity, activity.pendingAction);
                                    }
                                    return;
                                }
                            }

                            //Handling fail case
                            if (callback != null) {
                                // Reached when task.isSuccessful() is false, and also gets the pending
                                // action.
                                SplashActivity activity = ((SplashActivity.RemoteConfigCallback) callback).activity;
                                requestAdConfig(activity, activity.pendingAction);
                            }
                        }
                    });
        }

    }

    /**
     * The splash's step after remote config: the ad-config request to the server at mPath,
     * answered into AdConfigCallback.
     */
    public static void requestAdConfig(SplashActivity activity, int pendingAction) {
        if (ApiHolder.retrofit == null) {
            try {
                ApiHolder.retrofit = new Retrofit.Builder()
                        .baseUrl(getRemotePath(activity))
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
                .enqueue(new AdConfigCallback(activity, new SplashActivity.AdConfigListener(activity)));
    }

    /**
     * Has no methods, and callers' objects are cast to SplashActivity.RemoteConfigCallback, so any
     * other implementation fails at that cast.
     */
    public interface LoadCallback {
    }
}
