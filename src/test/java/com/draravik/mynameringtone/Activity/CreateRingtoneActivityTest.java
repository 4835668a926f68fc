/*
 * Drives CreateRingtoneActivity through naming, picking from the prefix and postfix sheets,
 * saving, sharing, failing and going back. open prepares what the screen reads at start (the media
 * content provider, the NameRingtone folder and the "lng" entry in HomeActivity.sharedPrefs) and
 * then builds the activity with the "text" extra. Saving runs speech and ffmpeg work off the main
 * thread, so awaitStarted and saveFails alternate real sleeps with 100 ms steps of the main looper
 * until a next screen is queued or a toast appears.
 */
package com.draravik.mynameringtone.Activity;

import static android.os.Looper.getMainLooper;
import static app.ffmpeg.AudioFiles.await;
import static app.ffmpeg.AudioFiles.duration;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Environment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.NameAdapter;

import com.apps.my.name.ringtone.music.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class CreateRingtoneActivityTest {

    // Home makes the folder.
    final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "NameRingtone");

    CreateRingtoneActivity open(String lng) {
        // Registers MediaStoreProvider so the activity's content resolver reaches it when the
        // ringtone's row is written and read back.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media;0@media");
        folder.mkdirs();
        // Home keeps the "MyPrefs" preferences that the sheet reads.
        HomeActivity.sharedPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // commit writes synchronously, so "lng" is in place before setup() creates the activity;
        // it chooses the sheets' word lists and the speech language.
        HomeActivity.sharedPrefs.edit().putString("lng", lng).commit();
        return Robolectric.buildActivity(CreateRingtoneActivity.class, new Intent().putExtra("text", true)).setup().get();
    }

    /** Opens the prefix or postfix sheet and returns its list. */
    RecyclerView sheet(CreateRingtoneActivity activity, int choice) {
        activity.findViewById(choice).performClick();
        // Advances 100 ms of looper time so delayed work posted by the click runs before the
        // dialog is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.recyclerView);
    }

    /** Picks the first prefix and the second postfix from their sheets. */
    void pick(CreateRingtoneActivity activity) {
        sheet(activity, R.id.txt_prefix).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A tap on a row closes its sheet, so the next getLatestDialog is the postfix sheet and
        // not this one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        sheet(activity, R.id.txt_postfix).findViewHolderForAdapterPosition(1).itemView.performClick();
    }

    /** Runs the app's time on until the speech, the 3 s wait and the join lead to a new screen. */
    void awaitStarted(CreateRingtoneActivity activity) throws Exception {
        // Each poll advances the looper by 100 ms of app time, so the 3 s wait takes at least 30
        // polls; AudioFiles.await gives up after 60 s of real time.
        await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
    }

    String[] names(RecyclerView list) {
        return ((NameAdapter) list.getAdapter()).names;
    }

    @Test
    public void savingSpeaksJoinsAndOpensTheRingtoneAfterTheMiddleAd() throws Exception {
        CreateRingtoneActivity activity = open("fr_CA");
        pick(activity);
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter a name and choose a prefix and a postfix", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Anna");
        activity.findViewById(R.id.btn_save).performClick();
        awaitStarted(activity);

        // The engine spoke the three parts in the chosen language, and the ringtone joins them.
        assertEquals("fr", shadowOf(activity.textToSpeech).getCurrentLanguage().getLanguage());
        File files = activity.getFilesDir();
        // The expected length is the sum of the three spoken parts left in the files dir; the
        // joined ringtone must match it within 0.15 s.
        double length = duration(new File(files, "prefix.mp3")) + duration(new File(files, "name.mp3")) + duration(new File(files, "postfix.mp3"));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        File ringtone = new File(player.getStringExtra("audiourl"));
        assertEquals(folder, ringtone.getParentFile());
        // "Ring_", then groups of two, two, four, two, two and two digits joined by underscores,
        // then "_namering.mp3".
        assertTrue(ringtone.getName().matches("Ring_\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d_namering\\.mp3"));
        assertEquals(length, duration(ringtone), 0.15);
        // The row at ringtoneUri points at the saved file and is marked as a ringtone.
        try (Cursor row = activity.getContentResolver().query(activity.ringtoneUri, new String[]{"_data", "is_ringtone"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(ringtone.getPath(), row.getString(0));
            assertEquals(1, row.getInt(1));
        }
    }

    @Test
    public void sharingOpensTheChooserOnTheSavedRingtonesRow() throws Exception {
        CreateRingtoneActivity activity = open("en_US");
        pick(activity);
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Bob");
        activity.findViewById(R.id.btn_share).performClick();
        awaitStarted(activity);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose stream is the same content URI as the saved row.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.ringtoneUri, share.getParcelableExtra(Intent.EXTRA_STREAM));
        try (Cursor row = activity.getContentResolver().query(activity.ringtoneUri, new String[]{"_data"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(folder, new File(row.getString(0)).getParentFile());
            assertTrue(new File(row.getString(0)).isFile());
        }
    }

    /** Saves, and waits for the failure notice: no file, no row, no next screen. */
    void saveFails(CreateRingtoneActivity activity) throws Exception {
        // Clears earlier toasts so shownToastCount counts only what this save shows.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_save).performClick();
        await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowToast.shownToastCount() > 0;
        });
        assertEquals(activity.getString(R.string.write_error), ShadowToast.getTextOfLatestToast());
        // The folder must hold no file at all, which is why the unreadable music file is written
        // one level up, in its parent.
        assertEquals(0, folder.list().length);
        assertNull(activity.ringtoneUri);
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void aFailedMixOrJoinSavesNothingAndSaysSo() throws Exception {
        CreateRingtoneActivity activity = open("en_US");
        pick(activity);
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Cy");
        // Background music that can't be read: the mix fails.
        File junk = new File(folder.getParentFile(), "junk.mp3");
        Files.write(junk.toPath(), "not audio".getBytes());
        activity.backgroundMusicPath = junk.getPath();
        saveFails(activity);
        // A spoken part gone: the join fails.
        activity.backgroundMusicPath = "";
        // delete must return true, so prefix.mp3 exists after the first failed save.
        assertTrue(new File(activity.getFilesDir(), "prefix.mp3").delete());
        saveFails(activity);
    }

    @Test
    public void sheetListsTheChosenLanguagesPrefixesOrPostfixes() {
        CreateRingtoneActivity activity = open("de_DE");
        Resources res = activity.getResources();
        // "de_DE" selects the de_ arrays for both sheets.
        assertArrayEquals(res.getStringArray(R.array.de_prefix), names(sheet(activity, R.id.txt_prefix)));
        assertArrayEquals(res.getStringArray(R.array.de_postfix), names(sheet(activity, R.id.txt_postfix)));
    }

    @Test
    public void sheetFallsBackToEnglishForOtherOrBareLanguages() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // A language with no lists of its own ("it_IT") and a bare "de" without a country both get
        // the en_ lists; each open builds a new activity.
        assertArrayEquals(res.getStringArray(R.array.en_prefix), names(sheet(open("it_IT"), R.id.txt_prefix)));
        assertArrayEquals(res.getStringArray(R.array.en_postfix), names(sheet(open("de"), R.id.txt_postfix)));
    }

    @Test
    public void backGoesThroughTheMiddleAdAndLeaves() {
        CreateRingtoneActivity activity = open("en_US");
        activity.onBackPressed();
        // Drains the looper so work posted by the back press has run before isFinishing is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
