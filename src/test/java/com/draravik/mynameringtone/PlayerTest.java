/*
 * Takes one saved ringtone through the Player screen end to end: playback time, setting it as the
 * default ringtone, sharing, assigning it to a contact through CreateContactActivity, and deleting
 * it. Each step reads the result back from the content providers that SavedRingtones registers.
 */
package com.draravik.mynameringtone;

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
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore.Audio.Media;

import com.draravik.mynameringtone.Activity.CreateContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void playsSetsAssignsSharesAndDeletesTheRingtone() throws Exception {
        // The providers must be registered before save and insert, which go through them.
        SavedRingtones.providers();
        String path = SavedRingtones.save("Anna", 100);
        Uri anna = SavedRingtones.insert(Contacts.CONTENT_URI, Contacts.DISPLAY_NAME, "Anna");
        // Player is told which file to play through the audiourl extra.
        Player player = Robolectric.buildActivity(Player.class, new Intent().putExtra("audiourl", path)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The 125 000 ms duration that save gives the file shows as 02:05.
        assertEquals("02:05", player.endTimeText.getText().toString());
        player.playButton.performClick();
        // After 2.5 s of playback the time shows whole seconds only, 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", player.startTimeText.getText().toString());

        player.setRingtoneButton.performClick();
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone URI must resolve to this file's row, now marked is_ringtone=1.
        assertEquals(path, SavedRingtones.read(ringtone, "_data", "is_ringtone=1"));
        // A share after the set sends the file's current row.
        player.shareButton.performClick();
        Intent shareAfterSet = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(path, SavedRingtones.read(shareAfterSet.getParcelableExtra(Intent.EXTRA_STREAM), "_data", null));

        player.assignContactButton.performClick();
        // The assign button starts the contact chooser with the media URI as mp3Uri; the test
        // builds CreateContactActivity from that same intent.
        Intent contacts = shadowOf(player).getNextStartedActivity();
        assertEquals(player.mediaUri.toString(), contacts.getStringExtra("mp3Uri"));
        CreateContactActivity chooser = Robolectric.buildActivity(CreateContactActivity.class, contacts).setup().get();
        // Anna is the only contact, so item 0 is hers, and the click stores the media URI as her
        // custom ringtone.
        shadowOf(chooser.listView).performItemClick(0);
        assertEquals(player.mediaUri.toString(), SavedRingtones.read(anna, Contacts.CUSTOM_RINGTONE, null));

        player.shareButton.performClick();
        // Sharing wraps the send intent in a chooser, so the stream is read from the inner
        // EXTRA_INTENT.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(player.mediaUri, share.getParcelableExtra(Intent.EXTRA_STREAM));

        player.deleteButton.performClick();
        // Deleting needs the dialog's confirm button. After it, the file and its MediaStore row
        // are both gone and the screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(path).exists());
        assertNull(SavedRingtones.read(Media.EXTERNAL_CONTENT_URI, "_id", "_data=?", path));
        assertTrue(player.isFinishing());
    }
}
