package font;

import android.app.Application;

import com.draravik.adshelper.utils.AppOpenManager;

/**
 * The app: creates the app-open ad manager, which the splash and every return to the foreground
 * use.
 */
public class MyApplication extends Application {

    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
