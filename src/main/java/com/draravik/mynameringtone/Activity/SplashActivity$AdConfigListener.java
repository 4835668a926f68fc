package com.draravik.mynameringtone.Activity;

import app.ads.ConfigListener;

/**
 * Hears the ad-config answer for the splash screen this$0.
 */
public class SplashActivity$AdConfigListener implements ConfigListener {

    public final SplashActivity this$0;

    public SplashActivity$AdConfigListener(SplashActivity activity) {
        this$0 = activity;
    }
}
