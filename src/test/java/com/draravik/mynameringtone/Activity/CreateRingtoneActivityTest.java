package com.draravik.mynameringtone.Activity;

import static android.os.Looper.getMainLooper;
import static app.ffmpeg.AudioFiles.await;
import static app.ffmpeg.AudioFiles.duration;
import static app.ffmpeg.AudioFiles.speak;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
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

import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class CreateRingtoneActivityTest {

    CreateRingtoneActivity open(String lng) {
        // Home keeps the "MyPrefs" preferences that the sheet reads.
        HomeActivity.sharedPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        HomeActivity.sharedPrefs.edit().putString("lng", lng).commit();
        return Robolectric.buildActivity(CreateRingtoneActivity.class, new Intent().putExtra("text", true)).setup().get();
    }

    /** Opens the prefix or postfix sheet and returns its list. */
    RecyclerView sheet(CreateRingtoneActivity activity, int choice) {
        activity.findViewById(choice).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.recyclerView);
    }

    String[] names(RecyclerView list) {
        return ((NameAdapter) list.getAdapter()).names;
    }

    @Test
    public void savingSpeaksJoinsAndOpensTheRingtoneAfterTheMiddleAd() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media;0@media");
        // Home makes the folder.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "NameRingtone");
        folder.mkdirs();
        CreateRingtoneActivity activity = open("fr_CA");
        sheet(activity, R.id.txt_prefix).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        sheet(activity, R.id.txt_postfix).findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Anna");
        shadowOf(activity.textToSpeech).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        activity.findViewById(R.id.btn_save).performClick();

        // Robolectric's speech writes the text, not audio, into the files the join reads: speak
        // each part into its file.
        File files = activity.getFilesDir();
        assertEquals("Bonjour\nAnna\nquelqu'un t'appelle\n", Files.readString(new File(files, "prefix.mp3").toPath())
                + Files.readString(new File(files, "name.mp3").toPath()) + Files.readString(new File(files, "postfix.mp3").toPath()));
        double length = duration(speak(new File(files, "prefix.mp3"), "Bonjour"))
                + duration(speak(new File(files, "name.mp3"), "Anna"))
                + duration(speak(new File(files, "postfix.mp3"), "quelqu'un t'appelle"));
        assertEquals("quelqu'un t'appelle", shadowOf(activity.textToSpeech).getLastSynthesizeToFileText());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        File ringtone = new File(player.getStringExtra("audiourl"));
        assertEquals(folder, ringtone.getParentFile());
        assertTrue(ringtone.getName().matches("Ring_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_namering\\.mp3"));
        assertEquals(length, duration(ringtone), 0.15);
        try (Cursor row = activity.getContentResolver().query(activity.ringtoneUri, new String[]{"_data", "is_ringtone"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(ringtone.getPath(), row.getString(0));
            assertEquals(1, row.getInt(1));
        }
    }

    @Test
    public void sheetListsTheChosenLanguagesPrefixesOrPostfixes() {
        CreateRingtoneActivity activity = open("de_DE");
        Resources res = activity.getResources();
        assertArrayEquals(res.getStringArray(R.array.de_prefix), names(sheet(activity, R.id.txt_prefix)));
        assertArrayEquals(res.getStringArray(R.array.de_postfix), names(sheet(activity, R.id.txt_postfix)));
    }

    @Test
    public void sheetFallsBackToEnglishForOtherOrBareLanguages() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertArrayEquals(res.getStringArray(R.array.en_prefix), names(sheet(open("it_IT"), R.id.txt_prefix)));
        assertArrayEquals(res.getStringArray(R.array.en_postfix), names(sheet(open("de"), R.id.txt_postfix)));
    }

    @Test
    public void backGoesThroughTheMiddleAdAndLeaves() {
        CreateRingtoneActivity activity = open("en_US");
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
