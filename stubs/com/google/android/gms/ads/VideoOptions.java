/*
 * Stand-in for the Google Mobile Ads SDK's VideoOptions and its Builder; startMuted is "start
 * muted".
 */
package com.google.android.gms.ads;

public class VideoOptions {

    private final boolean startMuted;

    public VideoOptions(Builder builder) {
        startMuted = builder.startMuted;
    }

    public boolean getStartMuted() {
        return startMuted;
    }

    public static class Builder {
        public boolean startMuted = true;
    }
}
