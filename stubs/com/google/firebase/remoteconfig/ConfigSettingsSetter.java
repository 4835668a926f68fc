/*
 * Stand-in for Firebase Remote Config's work that applies new settings (as setConfigSettingsAsync
 * does), run through Tasks.call on the config's executor.
 */
package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

public class ConfigSettingsSetter implements Callable<Void> {

    private final FirebaseRemoteConfig config;
    private final FirebaseRemoteConfigSettings settings;

    public ConfigSettingsSetter(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
