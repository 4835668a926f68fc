package app.ads;

import android.content.Context;

import com.draravik.adshelper.model.RestResponse;
import com.draravik.mynameringtone.Activity.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for ad configuration API call
 */

public final class AdConfigCallback implements Callback<RestResponse> {
    public final Context context;
    /**
     * Every use casts this to SplashActivity.AdConfigListener, so any other implementation fails
     * at the cast.
     */
    public final ConfigListener listener;

    public AdConfigCallback(Context context, ConfigListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Whenever a listener is set, every outcome reaches continueAfterAdConfig, so the splash
     * screen moves on whether or not the configuration was saved.
     */
    @Override
    public void onResponse(Call<RestResponse> call, Response<RestResponse> response) {
        try {
            RestResponse appConfig = null;
            if (response.isSuccessful() && null != response.body()) {//Got a successful Response then proceed to further checks
                appConfig = response.body();
                if (appConfig.getStatus() == 1) {//Got an API response of type "Success", proceed to save configuration
                    /** Read in configuration from RestResponse appConfig
                     * Save configuration to local store**/
                    AdConfigStore store = new AdConfigStore(context);

                    //1st: Store global ads status
                    AdConfig.adsStatus = appConfig.getAds_status();

                    //2nd: Store actual configuration response
                    store.saveConfig(appConfig.getData());

                    //3rd: Let the splash screen continue
                    if (listener != null)
                        SplashActivity.continueAfterAdConfig(((SplashActivity.AdConfigListener) listener).activity);

                    /**We are done here, no further processing required**/
                    return;
                } else {//API call successful, but the response status is not "Success"
                    appConfig.getMessage();
                }
            } else {
                // Checking for null before reading the message keeps an empty or error body from
                // throwing.
                if (response.body() != null && !AdConfig.isEmpty(response.body().getMessage())) {
                    response.body().getMessage();
                }
            }

            if (listener != null)
                SplashActivity.continueAfterAdConfig(((SplashActivity.AdConfigListener) listener).activity);
        } catch (Exception e) {
            // An exception while reading or saving the response still lets the splash screen
            // continue below.
            e.printStackTrace();

            if (listener != null)
                SplashActivity.continueAfterAdConfig(((SplashActivity.AdConfigListener) listener).activity);
        }
    }

    // Called when the request failed with an exception
    @Override
    public void onFailure(Call<RestResponse> call, Throwable t) {

        // The request is cancelled before the splash screen continues.
        call.cancel();
        t.printStackTrace();

        if (listener != null)
            SplashActivity.continueAfterAdConfig(((SplashActivity.AdConfigListener) listener).activity);
    }
}
