/*
 * Tests the saved-ringtones screen after SavedRingtones.providers() runs in setUp. It lists saved
 * entries newest first, and each row offers actions through a "More" popup and a long-press
 * context menu. populateItems must run before rows are read, so the list rows exist as child
 * views. popupItem matches a menu entry by id and contextItem by title; each clicks the match or
 * throws an AssertionError naming what was missing. The actions are checked through their effects:
 * started intents, the default ringtone setting, files on disk and rows read back with
 * SavedRingtones.read.
 */
package com.draravik.mynameringtone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.my.name.ringtone.music.R;
import com.draravik.mynameringtone.SavedRingtones;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyRingtoneActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any save, insert or activity build.
        SavedRingtones.providers();
    }

    @Test
    public void listsTheSavedRingtonesNewestFirstAndATapOpensThePlayer() throws Exception {
        // save returns the saved file's path; the later save, Bob, is listed first.
        String anna = SavedRingtones.save("Anna", 100);
        SavedRingtones.save("Bob", 200);
        // A media row outside the saved set, which the list leaves out, so only two rows appear.
        SavedRingtones.insert(Media.EXTERNAL_CONTENT_URI, "_data", "/sdcard/Music/song.mp3", "title", "song");
        MyRingtoneActivity activity = Robolectric.buildActivity(MyRingtoneActivity.class).setup().get();

        assertEquals(View.GONE, activity.emptyView.getVisibility());
        shadowOf(activity.listView).populateItems();
        assertEquals(2, activity.listView.getChildCount());
        View first = activity.listView.getChildAt(0);
        assertEquals("Bob", ((TextView) first.findViewById(R.id.row_title)).getText().toString());
        first.findViewById(R.id.row_options_button).performClick();
        // Clicking a row's options button opens a popup with five entries.
        assertEquals(5, popupItems().getCount());

        // Row 1 is the older Anna, and tapping it opens the player with her path in "audiourl".
        shadowOf(activity.listView).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(anna, player.getStringExtra("audiourl"));
    }

    /** Opens the row's context menu, as a long press does, and picks the item with that title. */
    static void contextItem(MyRingtoneActivity activity, int row, String title) {
        View child = activity.listView.getChildAt(row);
        // showContextMenuForChild returns true when a menu opens; Robolectric shows it as an alert
        // dialog, whose items are matched by their toString against the title.
        assertTrue(activity.listView.showContextMenuForChild(child));
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getItemAtPosition(i).toString())) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(title);
    }

    /** The items of the latest popup menu, which AppCompat shows as a list in a popup window. */
    static ListView popupItems() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens the row's "More" popup and picks the item. */
    static void popupItem(MyRingtoneActivity activity, int row, int item) {
        activity.listView.getChildAt(row).findViewById(R.id.row_options_button).performClick();
        ListView items = popupItems();
        for (int i = 0; i < items.getCount(); i++) {
            // The popup's list items are MenuItems, so they are matched by id rather than by their
            // shown text.
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == item) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(item);
    }

    @Test
    public void eachRowMenuActsOnTheRowItWasOpenedOn() throws Exception {
        String anna = SavedRingtones.save("Anna", 100);
        String bob = SavedRingtones.save("Bob", 200);
        MyRingtoneActivity activity = Robolectric.buildActivity(MyRingtoneActivity.class).setup().get();
        shadowOf(activity.listView).populateItems();

        popupItem(activity, 0, R.id.share);
        // The share intent is wrapped in a chooser, and its stream Uri is resolved back to a path
        // with read.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(bob, SavedRingtones.read(share.getParcelableExtra(Intent.EXTRA_STREAM), "_data", null));
        // The context menu on row 1 acts on Anna, not on Bob, whose popup was opened last.
        contextItem(activity, 1, "Assign to contact");
        assertEquals(anna, shadowOf(activity).getNextStartedActivity().getStringExtra("mp3Uri"));

        popupItem(activity, 0, R.id.set_ringtone);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone Uri must lead to Bob's media row, and that row must be marked
        // is_ringtone=1.
        assertEquals(bob, SavedRingtones.read(ringtone, "_data", "is_ringtone=1"));
        shadowOf(Looper.getMainLooper()).idle();

        popupItem(activity, 0, R.id.rename);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText title = (EditText) shadowOf(rename).getView();
        assertEquals("Bob", title.getText().toString());
        title.setText("Carl");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Renaming keeps the folder and the .mp3 extension, moves the file and updates the media
        // title.
        String carl = new File(new File(bob).getParent(), "Carl.mp3").getPath();
        assertFalse(new File(bob).exists());
        assertTrue(new File(carl).exists());
        assertEquals("Carl", SavedRingtones.read(Media.EXTERNAL_CONTENT_URI, "title", "_data=?", carl));
        shadowOf(activity.listView).populateItems();
        assertEquals("Carl", ((TextView) activity.listView.getChildAt(0).findViewById(R.id.row_title)).getText().toString());

        contextItem(activity, 0, "Delete");
        // Delete asks first; confirming removes Carl's file and media row, and leaves Anna's file
        // and one adapter row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(carl).exists());
        assertNull(SavedRingtones.read(Media.EXTERNAL_CONTENT_URI, "_id", "_data=?", carl));
        assertTrue(new File(anna).exists());
        assertEquals(1, activity.adapter.getCount());
    }

    @Test
    public void showsItsEmptyTextWithoutRingtones() {
        MyRingtoneActivity activity = Robolectric.buildActivity(MyRingtoneActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }
}
