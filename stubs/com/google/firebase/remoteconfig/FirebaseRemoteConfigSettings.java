/*
 * Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings) and their Builder:
 * the minimum fetch interval and the fetch timeout, in seconds.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public final long minimumFetchIntervalInSeconds;
    public final long fetchTimeoutInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
        fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
    }

    public static class Builder {
        /**
         * This defaults to 0 here, while the real Builder defaults to 12 hours (43200 seconds).
         */
        long minimumFetchIntervalInSeconds;
        long fetchTimeoutInSeconds = 60;

        public Builder setMinimumFetchIntervalInSeconds(long minimumFetchIntervalInSeconds) {
            this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long fetchTimeoutInSeconds) {
            this.fetchTimeoutInSeconds = fetchTimeoutInSeconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
