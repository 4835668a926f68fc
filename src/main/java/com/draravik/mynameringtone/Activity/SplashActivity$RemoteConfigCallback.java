package com.draravik.mynameringtone.Activity;

import app.ads.AdConfigLoader;

/**
 * Hears that remote config is loaded for the splash screen this$0.
 */
public class SplashActivity$RemoteConfigCallback implements AdConfigLoader.LoadCallback {

    public final SplashActivity this$0;

    public SplashActivity$RemoteConfigCallback(SplashActivity activity) {
        this$0 = activity;
    }
}
