/*
 * On a dialog click, deletes the ringtone at the adapter cursor's current row: the file named in
 * its "_data" column is removed from disk, its content-provider row is deleted by the URI the
 * activity builds from the cursor, and the cursor and adapter are refreshed so the list drops the
 * item.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;

import com.draravik.mynameringtone.Activity.MyRingtoneActivity;

import java.io.File;

/**
 * An onclick listener that deletes the ringtone.
 */
public class DeleteRingtoneListener implements DialogInterface.OnClickListener {
    public final MyRingtoneActivity activity;

    public DeleteRingtoneListener(MyRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Cursor cursor = activity.adapter.getCursor();
        // When File.delete() returns false, a non-cancelable error dialog appears whose OK button
        // finishes the activity; the provider delete and refresh below still run.
        if (!new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).delete()) {
            new AlertDialog.Builder(activity)
                    .setTitle("Error")
                    .setMessage("Unable to delete file")
                    .setPositiveButton("OK", new FinishActivityListener(activity))
                    .setCancelable(false)
                    .show();
        }
        activity.getContentResolver().delete(activity.getUriFromCursor(cursor), null, null);
        activity.cursor.requery();
        activity.adapter.notifyDataSetChanged();
    }
}
