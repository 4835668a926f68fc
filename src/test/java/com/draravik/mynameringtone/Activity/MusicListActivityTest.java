/*
 * Checks the song list screen, which scans the public Music folder, lists audio files sorted,
 * filters them by the search text and opens the editor for a tapped row. The listing appears only
 * after waitUntil sees the adapter set, since it is not ready when setup() returns. rows() reads
 * the titles by rendering each adapter view. The helpers are static so the editor test can reuse
 * waitUntil.
 */
package com.draravik.mynameringtone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.language.RingtoneItem;

import com.apps.my.name.ringtone.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    /**
     * Alternates draining the main looper with 10 ms sleeps for up to 1000 rounds, about ten
     * seconds, so work on another thread can post its result; the final assert fails the test if
     * the condition never held.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static File touch(File dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        // Fails the test if the file already exists.
        assertTrue(file.createNewFile());
        return file;
    }

    /** The titles of the rows the list draws. */
    static List<String> rows(MusicListActivity activity) {
        ListAdapter adapter = activity.musicList.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView name = adapter.getView(i, null, activity.musicList).findViewById(R.id.name);
            titles.add(name.getText().toString());
        }
        return titles;
    }

    @Test
    public void listsSongsSortedFiltersThemAndOpensTheTappedRow() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // Expected below: the file in a subfolder is listed, but not the one under a dot folder,
        // the dot-named file or the text file, and uppercase Alpha sorts before lowercase beta.
        touch(music, "Alpha.wav");
        File beta = touch(music, "beta.mp3");
        touch(music, "sub/gamma.aac");
        touch(music, ".hidden/hidden.mp3");
        touch(music, ".dot.mp3");
        touch(music, "notes.txt");

        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        waitUntil(() -> activity.songAdapter != null);
        assertEquals(Arrays.asList("Alpha.wav", "beta.mp3", "gamma.aac"), rows(activity));

        // Matching ignores case: "TA" matches only "beta.mp3".
        activity.searchInput.setText("TA");
        assertEquals(Arrays.asList("beta.mp3"), rows(activity));
        shadowOf(activity.musicList).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Music_EditActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(beta.getAbsolutePath(), next.intent.getStringExtra("mp"));
        // The editor is opened for a result with request code 100 and the file's absolute path in
        // the "mp" extra.
        assertEquals(100, next.requestCode);

        // Clearing the search restores all three rows.
        activity.searchInput.setText("");
        assertEquals(3, rows(activity).size());
    }

    @Test
    public void sortsDigitsThenUppercaseThenLowercaseAndAPrefixFirst() {
        // Only built, not set up, because only the comparator is used, and as an inner class it
        // needs an instance.
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).get();
        List<RingtoneItem> songs = new ArrayList<>();
        for (String title : new String[]{"b.mp3.mp3", "b.mp3", "ant.mp3", "Bee.mp3", "9.mp3"}) {
            songs.add(new RingtoneItem(title, title));
        }
        songs.sort(activity.new SongComparator());
        List<String> titles = new ArrayList<>();
        for (RingtoneItem song : songs) titles.add(song.title);
        // Order follows character codes, digits then uppercase then lowercase, and "b.mp3" comes
        // before "b.mp3.mp3" because it is a prefix of it.
        assertEquals(Arrays.asList("9.mp3", "Bee.mp3", "ant.mp3", "b.mp3", "b.mp3.mp3"), titles);
    }
}
