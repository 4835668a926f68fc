/*
 * Forwards any click on the view it is attached to into the edit activity's onBackPressed, so the
 * view acts like the Back key.
 */
package app.ui.listeners;

import android.view.View;

import com.draravik.mynameringtone.Activity.Music_EditActivity;

public class BackClickListener implements View.OnClickListener {
    public final Music_EditActivity activity;

    public BackClickListener(Music_EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
