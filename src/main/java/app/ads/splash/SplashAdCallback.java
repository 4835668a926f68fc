package app.ads.splash;

import c.e.b.a.a.l;

import com.draravik.adshelper.utils.AppOpenManager;
import com.draravik.mynameringtone.Activity.SplashActivity;

/**
 * The listener must be a SplashActivity.SplashCallback, since it is cast to reach the activity.
 */
public class SplashAdCallback extends l {

    public final SplashAdManager manager;

    public SplashAdCallback(SplashAdManager manager) { this.manager = manager; }

    @Override public void a() {
        AppOpenManager.isFullScreenAdShowing = false;
        if (manager.listener != null)
            SplashActivity.continueAfterAd(((SplashActivity.SplashCallback) manager.listener).activity);
    }

    /**
     * On this error the splash moves on to the ADX interstitial through loadAdmobSplash.
     */
    @Override public void b(c.e.b.a.a.a_2 e) {
        manager.loadAdmobSplash();
    }

    @Override public void c() {}
}
