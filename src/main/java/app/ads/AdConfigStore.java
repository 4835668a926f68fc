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
    public SharedPreferences.Editor editor;

    /**
     * prefs is always null in a new instance, so this always opens the file named after the
     * package, the same file getPref and AdConfigLoader read.
     */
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
        String message = "getAdId___ context " + context;
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // An absent key yields an empty string rather than null.
        return prefs.getString(key, "");
    }

    /**
     * Save the configuration from the API response handled by {@link AdConfigCallback}
     */
    public void saveConfig(RestResponse.Data data) {
        // A null payload leaves every stored id as it was.
        if (data == null) return;

        String value = data.getAd_exit();
        editor.putString("ad_exit", value);
        // Each commit() writes synchronously, so keys committed before a later failure stay saved
        // and the rest keep their old values.
        editor.commit();

        value = data.getAd_middle();
        editor.putString("ad_middle", value);
        editor.commit();

        value = data.getAd_splash();
        editor.putString("ad_splash", value);
        editor.commit();

        value = data.getAdmob_banner();
        editor.putString("admob_banner", value);
        editor.commit();

        value = data.getAdmob_full_middle();
        editor.putString("admob_full_middle", value);
        editor.commit();

        value = data.getAdmob_full_splash();
        editor.putString("admob_full_splash", value);
        editor.commit();

        value = data.getAdmob_native();
        editor.putString("admob_native", value);
        editor.commit();

        value = data.getAdmob_open();
        editor.putString("admob_open", value);
        editor.commit();

        value = data.getAdmob_rewarded();
        editor.putString("admob_rewarded", value);
        editor.commit();

        // The counters are stored as strings like the ids, so readers must parse them themselves.
        value = data.getAds_counter();
        editor.putString("ads_counter", value);
        editor.commit();

        value = data.getSplash_counter();
        editor.putString("splash_counter", value);
        editor.commit();
        // ADX ad data
        value = data.getAdx_banner();
        editor.putString("adx_banner", value);
        editor.commit();

        value = data.getAdx_full_middle();
        editor.putString("adx_full_middle", value);
        editor.commit();

        value = data.getAdx_full_splash();
        editor.putString("adx_full_splash", value);
        editor.commit();
        value = data.getAdx_native();
        editor.putString("adx_native", value);
        editor.commit();
        value = data.getAdx_rewarded();
        editor.putString("adx_rewarded", value);
        editor.commit();
        value = data.getAdx_open();
        editor.putString("adx_open", value);
        editor.commit();

    }

    /**
     * utilities for accessing individual ad ids
     */
    public static String getAdmobNative(Context context) {
        // Reads the key written by saveConfig, so both must use the same key name.
        return getPref(context, "admob_native");
    }

    public static String getAdxNative(Context context) {
        return getPref(context, "adx_native");
    }
}
