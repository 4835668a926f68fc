/*
 * Tests the two player screens, PlayerActivity and Player, on one saved entry. setUp saves "Anna",
 * opens PlayerActivity with its path in "audiourl" and drains the looper. Time moves through
 * idle(millis), which advances the main-looper clock so the screen's timed label updates run. The
 * tests cover play, pause and seek, the default ringtone, assigning to a contact through
 * CreateContactActivity, deleting, sharing, time labels, load errors, and releasing the player on
 * recreate.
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
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore.Audio.Media;

import com.draravik.mynameringtone.Player;
import com.draravik.mynameringtone.SavedRingtones;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    String path;
    PlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        SavedRingtones.providers();
        path = SavedRingtones.save("Anna", 100);
        activity = Robolectric.buildActivity(PlayerActivity.class, new Intent().putExtra("audiourl", path)).setup().get();
        idle(0);
    }

    /**
     * idleFor advances the clock as well as running due tasks, so 3500 ms of playing moves the
     * start label to 00:03.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playPauseAndSeekMoveTheTimeLabels() {
        assertEquals("Anna", activity.titleView.getText().toString());
        assertEquals("02:05", activity.endTimeView.getText().toString());
        activity.playButton.performClick();
        idle(3500);
        assertEquals("00:03", activity.startTimeView.getText().toString());
        activity.playButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());

        // Sets the bar and calls onStopTrackingTouch as a finished drag would; the label changes
        // at once, and the player position after the looper runs.
        activity.seekBar.setProgress(65_000);
        activity.onStopTrackingTouch(activity.seekBar);
        assertEquals("01:05", activity.startTimeView.getText().toString());
        idle(0);
        assertEquals(65_000, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void setAsRingtoneMakesItTheDefaultRingtone() {
        activity.setRingtoneButton.performClick();
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        assertEquals(path, SavedRingtones.read(ringtone, "_data", "is_ringtone=1"));
    }

    @Test
    public void assignGivesTheChosenContactTheRingtone() {
        // Row 0 of the chooser is Anna although she was inserted second, and only she gets the
        // custom ringtone.
        Uri bob = SavedRingtones.insert(Contacts.CONTENT_URI, Contacts.DISPLAY_NAME, "Bob");
        Uri anna = SavedRingtones.insert(Contacts.CONTENT_URI, Contacts.DISPLAY_NAME, "Anna");
        activity.assignContactButton.performClick();
        idle(0);
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(path, contacts.getStringExtra("mp3Uri"));

        CreateContactActivity chooser = Robolectric.buildActivity(CreateContactActivity.class, contacts).setup().get();
        shadowOf(chooser.listView).performItemClick(0);
        // The custom ringtone is stored as the file Uri of the path.
        assertEquals(Uri.fromFile(new File(path)).toString(), SavedRingtones.read(anna, Contacts.CUSTOM_RINGTONE, null));
        assertNull(SavedRingtones.read(bob, Contacts.CUSTOM_RINGTONE, null));
        assertEquals("Ringtone assigned to Anna", ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void deleteRemovesTheFileAndItsRowAfterTheQuestion() {
        activity.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(new File(path).exists());
        assertNull(SavedRingtones.read(Media.EXTERNAL_CONTENT_URI, "_id", "_data=?", path));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOffersTheFile() {
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(path, SavedRingtones.read(stream, "_data", null));
    }

    @Test
    public void timeLabelsCountMinutesPast60() throws Exception {
        // 3,725,000 ms is 62 minutes and 5 seconds; minutes are not folded into hours, and both
        // screens format it the same way.
        assertEquals("62:05", PlayerActivity.formatTime(3_725_000));
        assertEquals("62:05", Player.formatTime(3_725_000));
    }

    @Test
    public void aMissingFileShowsTheErrorAndLeaves() {
        // The path with ".gone" appended names no file, so each screen shows its own toast and
        // finishes.
        Intent missing = new Intent().putExtra("audiourl", path + ".gone");
        assertTrue(Robolectric.buildActivity(PlayerActivity.class, missing).setup().get().isFinishing());
        assertEquals("Error Loading", ShadowToast.getTextOfLatestToast());
        assertTrue(Robolectric.buildActivity(Player.class, missing).setup().get().isFinishing());
        assertEquals("player Error Loading", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backBeforePlayingOrOnALoadErrorLeavesWithoutAPause() {
        // As on a device, a player that is not playing fails a pause.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // With ASSERT set, a pause on a player in an invalid state throws, so a plain finish shows
        // that back did not pause it.
        PlayerActivity prepared = Robolectric.buildActivity(PlayerActivity.class, new Intent().putExtra("audiourl", path)).setup().get();
        prepared.onBackPressed();
        assertTrue(prepared.isFinishing());
        assertTrue(Robolectric.buildActivity(Player.class, new Intent().putExtra("audiourl", path + ".gone")).setup().get().isFinishing());
    }

    @Test
    public void aRecreatedScreenReleasesItsPlayer() {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, new Intent().putExtra("audiourl", path)).setup();
        PlayerActivity playing = controller.get();
        playing.playButton.performClick();
        // After recreate, the old instance's player must be in the END state.
        controller.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing.mediaPlayer).getState());
    }

    @Test
    public void deleteOfAnAlreadyMissingFileLeavesRowAndPlayer() {
        Player player = Robolectric.buildActivity(Player.class, new Intent().putExtra("audiourl", path)).setup().get();
        // The file is removed before both screens try to delete it, and the media row and both
        // screens stay.
        new File(path).delete();
        activity.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        player.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(path, SavedRingtones.read(Media.EXTERNAL_CONTENT_URI, "_data", null));
        assertFalse(activity.isFinishing());
        assertFalse(player.isFinishing());
    }
}
