/*
 * Reads and writes the app's ad ids and counters in the SharedPreferences file named after the
 * package, the same file where AdConfigLoader keeps mPath. An instance opens that file and one
 * editor in its constructor, and saveConfig copies each field of a server response's data under
 * its own key. The static getters reopen the file on each call, so they need no instance.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.draravik.adshelper.model.RestResponse;

/**
 * Utility class for reading and saving the local ad configuration.
 * Also provides helper methods to read individual ad ids.
 */

public class AdConfigStore {
    public SharedPreferences prefs;
    /**
     * One editor serves every write of this instance, and its puts only reach the file when
     * commit() runs.
     */
    public SharedPreferences.Editor editor;

    public AdConfigStore(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        editor = prefs.edit();
    }

    /**
     * utility for retrieving stored keys
     */
    public static String getPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A missing key yields "", so callers cannot tell an id that was never saved from one
        // saved as empty.
        return prefs.getString(key, "");
    }

    /**
     * Save the configuration from the API response handled by {@link AdConfigCallback}
     */
    public void saveConfig(RestResponse.Data data) {
        // With null data nothing is written, so ids saved by an earlier run stay in use.
        if (data == null) return;

        editor.putString("ad_exit", data.getAd_exit());
        // Each put is committed at once, synchronously on the calling thread. A getter that
        // returns null removes that key instead of storing a value.
        editor.commit();

        editor.putString("ad_middle", data.getAd_middle());
        editor.commit();

        editor.putString("ad_splash", data.getAd_splash());
        editor.commit();

        editor.putString("admob_banner", data.getAdmob_banner());
        editor.commit();

        editor.putString("admob_full_middle", data.getAdmob_full_middle());
        editor.commit();

        editor.putString("admob_full_splash", data.getAdmob_full_splash());
        editor.commit();

        editor.putString("admob_native", data.getAdmob_native());
        editor.commit();

        editor.putString("admob_open", data.getAdmob_open());
        editor.commit();

        editor.putString("admob_rewarded", data.getAdmob_rewarded());
        editor.commit();

        editor.putString("ads_counter", data.getAds_counter());
        editor.commit();

        editor.putString("splash_counter", data.getSplash_counter());
        editor.commit();
        // ADX ad data
        editor.putString("adx_banner", data.getAdx_banner());
        editor.commit();

        editor.putString("adx_full_middle", data.getAdx_full_middle());
        editor.commit();

        editor.putString("adx_full_splash", data.getAdx_full_splash());
        editor.commit();
        editor.putString("adx_native", data.getAdx_native());
        editor.commit();
        editor.putString("adx_rewarded", data.getAdx_rewarded());
        editor.commit();
        editor.putString("adx_open", data.getAdx_open());
        editor.commit();

    }

    /**
     * utilities for accessing individual ad ids
     */
    public static String getAdmobNative(Context context) {
        return getPref(context, "admob_native");
    }

    public static String getAdxNative(Context context) {
        return getPref(context, "adx_native");
    }
}
