/*
 * Runs the launch sequence that ends in MainActivity. onCreate sets Remote Config defaults and
 * settings, takes base_url when it is present, starts a fetch answered by SplashConfigCallback and
 * stores the arm64 path. With a network it loads the ad config through AdConfigLoader with
 * loadCallback; without one it opens MainActivity after three seconds. The static steps
 * continueAfterAdConfig and continueAfterAd lead to initSplash and navigateToMain, and each takes
 * the activity as an argument. navigateToMain advances the appSeenCount counter that initSplash
 * reads to decide whether to show a splash ad.
 */
package com.draravik.mynameringtone.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.core.ads.AdCallback;
import app.ads.AdConfig;
import app.ads.AdConfigLoader;
import app.ads.AdConfigStore;
import app.ads.ConfigListener;
import app.ads.splash.SplashAdController;
import app.ui.listeners.SplashConfigCallback;

import com.apps.my.name.ringtone.music.R;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.ConfigSettingsSetter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;
import java.util.HashMap;

public class SplashActivity extends AppCompatActivity {

    /**
     * It is static, so it outlives the activity, and it stays null until onCreate finds a
     * non-empty base_url.
     */
    public static String baseUrl = null;
    public static String arm64Path;
    public FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    public HashMap<String, Object> defaults;
    public Context context;

    public int pendingAction;

    public AdConfigLoader.LoadCallback loadCallback = new RemoteConfigCallback(this);

    public AdCallback adCallback = new AdCallback() {

    };
    public SplashAdController.SplashListener splashListener = new SplashCallback(this);

    /**
     * Hears that remote config is loaded for the splash screen activity.
     */
    public static class RemoteConfigCallback implements AdConfigLoader.LoadCallback {
        public final SplashActivity activity;

        public RemoteConfigCallback(SplashActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Hears the ad-config answer for the splash screen activity.
     */
    public static class AdConfigListener implements ConfigListener {
        public final SplashActivity activity;

        public AdConfigListener(SplashActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The splash ads' listener; they reach the activity through it.
     */
    public static class SplashCallback implements SplashAdController.SplashListener {
        public final SplashActivity activity;

        public SplashCallback(SplashActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The ad config is handled, saved or not: on to the splash ad.
     */
    public static void continueAfterAdConfig(SplashActivity activity) {
        initSplash(activity);
    }

    /**
     * The splash ad is done: on to MainActivity.
     */
    public static void continueAfterAd(SplashActivity activity) {
        navigateToMain(activity);
    }

    /**
     * appSeenCount cycles from 1 up to splash_counter and then back to 1. With splash_counter "3"
     * and a stored 1, the method saves 2, then 3, and then 4 exceeds 3, so it saves 1. A blank
     * value counts as 1, so the stored count is always reset to 1. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static void navigateToMain(SplashActivity splashActivity) {
        int totalCount = 0;
        int currentCount = 0;
        SharedPreferences pref = splashActivity.getSharedPreferences(splashActivity.getPackageName(),
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String value = AdConfigStore.getPref(splashActivity, "splash_counter");
        if (!AdConfig.isBlank(value)) {
            totalCount = Integer.parseInt(value);
        } else
            totalCount = 1;

        currentCount = pref.getInt("appSeenCount", 1) + 1;

        if (currentCount > totalCount) {
            editor.putInt("appSeenCount", 1);
        } else
            editor.putInt("appSeenCount", currentCount);

        editor.commit();
        // The flags clear the existing task, so MainActivity becomes its root and going back from
        // it does not return here.
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class).
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        splashActivity.finish();
        return;
    }

    public static void initSplash(SplashActivity activity) {
        // The controller is a static singleton created once and then reused; each call overwrites
        // its context, listener and config with the current activity's.
        if (SplashAdController.instance == null) {
            SplashAdController.instance = new SplashAdController();
        }
        SplashAdController controller = SplashAdController.instance;
        controller.context = activity;
        controller.listener = activity.splashListener;
        controller.config = new AdConfigStore(activity);
        if (AdConfig.isNetworkAvailable(activity)) {
            if (!AdConfig.isSplashEnabled()) {
                SplashActivity.navigateToMain(activity);
                return;
            }
            String splashCounter = AdConfigStore.getPref(activity, "splash_counter");
            if (AdConfig.isBlank(splashCounter)) {
                splashCounter = "1";
            }
            int currentCount = controller.config.prefs.getInt("appSeenCount", 1);
            if (!AdConfig.isBlank(splashCounter)) {
                int totalCount = Integer.parseInt(splashCounter);
                // The ad shows only on the launch where the count equals the target, or on every
                // launch when the target is 1; a target of 0 never shows one. With splash_counter
                // "3", counts 1 and 2 go straight to MainActivity and count 3 shows the ad.
                if (totalCount == 0 || (totalCount != 1 && currentCount != totalCount)) {
                    SplashActivity.navigateToMain(activity);
                    return;
                }
                controller.showSplashByType();
                return;
            }
        }
        SplashActivity.navigateToMain(activity);
    }

    @Override
    public void onBackPressed() {
        System.exit(0);
        ExitHandler.onExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        defaults = new HashMap<>();
        defaults.put("base_url", "");
        defaults.put("aaa", "");
        // The defaults make getString return "" for these keys until a fetched value is activated.
        remoteConfig.setDefaults(defaults);

        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // A fetch waits at most one second, and a fetch within five seconds of the last one is
        // answered from the cache.
        configSettings.setFetchTimeoutInSeconds(1);
        configSettings.setMinimumFetchIntervalInSeconds(5);
        FirebaseRemoteConfigSettings configs = configSettings.build();

        // Tasks.call applies the settings on the Remote Config executor instead of on the main
        // thread.
        Tasks.call(remoteConfig.executor, new ConfigSettingsSetter(remoteConfig, configs));


        // baseUrl changes only when the config holds a non-empty base_url; otherwise it keeps its
        // current static value.
        if (!remoteConfig.getString("base_url").isEmpty()) {
            // getString returns the activated value, so this read comes before the fetch below
            // completes and sees only values activated on an earlier launch.
            baseUrl = remoteConfig.getString("base_url");
        }

        remoteConfig.fetchAndActivate().addOnCompleteListener(new SplashConfigCallback(this));


        context = this;

        StringBuilder builder = new StringBuilder();

        File dir = getFilesDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the path string is built here; no arm64-v8a directory is created, only its parent
        // files directory when it is missing.
        arm64Path = builder.append(dir).append("/arm64-v8a").toString();

        if (AdConfig.isNetworkAvailable(context)) {
            AdConfigLoader.loadConfig(context, loadCallback);
        } else {
            // Offline there is no ad flow; the splash stays for three seconds and then opens
            // MainActivity.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.navigateToMain(SplashActivity.this);
                }
            }, 3000);
        }
    }
   
}
