package app.ui.listeners;

import android.util.Log;
import android.widget.Toast;

import com.draravik.mynameringtone.Activity.SplashActivity;

import c.e.b.a.k.d_2;
import c.e.b.a.k.i_2;

/**
 * A completion callback that loads the base URL for the splash activity.
 */

public class SplashConfigCallback implements d_2<Boolean> {
    public final SplashActivity activity;
    public SplashConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2<Boolean> task) {
        // baseUrl is set only when task.i() is true, and remoteConfig.a() always runs first;
        // otherwise baseUrl keeps its previous value and only a toast appears.
        if (task.i()) {
            this.activity.remoteConfig.a();
            SplashActivity.baseUrl = activity.remoteConfig.c("base_url");
            Log.e("base_url", ">> " + SplashActivity.baseUrl);
            Log.e("aaa", ">> " + activity.remoteConfig.c("aaa"));

        } else {
            Toast.makeText(activity, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
