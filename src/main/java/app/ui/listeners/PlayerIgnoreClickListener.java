/*
 * Dialog button handler for PlayerActivity whose onClick takes no action, so a click only
 * dismisses the dialog as usual; it keeps the activity from its constructor.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.draravik.mynameringtone.Activity.PlayerActivity;

/**
 * An onclick listener that ignores the click.
 */
public class PlayerIgnoreClickListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    public PlayerIgnoreClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
