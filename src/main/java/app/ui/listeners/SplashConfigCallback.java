package app.ui.listeners;

import android.util.Log;
import android.widget.Toast;

import com.draravik.mynameringtone.Activity.SplashActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * A completion callback that loads the base URL for the splash activity.
 */

public class SplashConfigCallback implements OnCompleteListener<Boolean> {
    public final SplashActivity activity;
    public SplashConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // baseUrl is set only when task.isSuccessful() is true, and remoteConfig.fetchAndActivate()
        // always runs first; otherwise baseUrl keeps its previous value and only a toast appears.
        if (task.isSuccessful()) {
            this.activity.remoteConfig.fetchAndActivate();
            SplashActivity.baseUrl = activity.remoteConfig.getString("base_url");
            Log.e("base_url", ">> " + SplashActivity.baseUrl);
            Log.e("aaa", ">> " + activity.remoteConfig.getString("aaa"));

        } else {
            Toast.makeText(activity, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
