package app.ads.splash;

import c.e.b.a.a.l;

import com.draravik.adshelper.utils.AppOpenManager;
import com.draravik.mynameringtone.Activity.SplashActivity;

/**
 * Closing the ad continues the splash through the listener, which is cast to
 * SplashActivity.SplashCallback.
 */
public class SplashAdxCallback extends l {

    public final SplashAdxManager manager;

    public SplashAdxCallback(SplashAdxManager manager) { this.manager = manager; }

    @Override public void a() {
        AppOpenManager.isFullScreenAdShowing = false;
        if (manager.listener != null)
            SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) manager.listener).activity);
    }

    /**
     * On this error the splash goes on to the native dialogs.
     */
    @Override public void b(c.e.b.a.a.a_2 e) {
        manager.loadAdxSplash();
    }

    @Override public void c() {}
}
