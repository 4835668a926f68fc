/*
 * Runnable that, when run, starts the shared MiddleAdController instance for the create activity,
 * passing that activity's adListener as the callback.
 */
package app.ui.listeners;

import app.ads.middle.MiddleAdController;

import com.draravik.mynameringtone.Activity.CreateRingtoneActivity;

public class InterstitialShowRunnable implements Runnable {
    public final CreateRingtoneActivity activity;

    public InterstitialShowRunnable(CreateRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MiddleAdController.getInstance().start(this.activity, activity.adListener);
    }
}
