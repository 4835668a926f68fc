/*
 * Stand-in for the Google Mobile Ads SDK's VideoController: lock guards the state, video is the
 * ad's video (none for the plain ads of this stand-in), setVideoLifecycleCallbacks(...) takes the
 * video callbacks.
 */
package com.google.android.gms.ads;

public class VideoController {

    public final Object lock = new Object();
    public Object video;
    private VideoLifecycleCallbacks callbacks;

    public void setVideo(Object video) {
        synchronized (lock) {
            this.video = video;
        }
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks videoCallbacks) {
        synchronized (lock) {
            callbacks = videoCallbacks;
        }
    }

    /**
     * The video's events: onVideoEnd() the video ended.
     */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
