/*
 * Dialog button handler that stores a Player but takes no action of its own when its button is
 * pressed.
 */
package app.ringtone.ui;

import android.content.DialogInterface;

import com.draravik.mynameringtone.Player;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final Player player;
    public DismissClickListener(Player player) {
        this.player = player;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {

    }
}
