/*
 * Runs the audio editor on real files: AudioFiles writes a 440 Hz tone into the Music folder, and
 * open() launches the editor on its path. open() then waits for the background load to produce a
 * waveform or an error dialog. The tests move the markers by touch or keys, reading and writing
 * startPos, endPos and maxPos on the activity directly. Those positions are in waveform pixels,
 * converted with secondsToPixels and pixelsToSeconds. Errors appear as an alert dialog that
 * replaces the progress dialog, which is why each wait compares the latest dialog against
 * progressDialog.
 */
package com.draravik.mynameringtone.Activity;

import static com.draravik.mynameringtone.Activity.MusicListActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.ffmpeg.AudioFiles;
import app.ui.listeners.SoundFileLoader;

import com.apps.my.name.ringtone.music.R;
import com.draravik.mynameringtone.mp3cut.MarkerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Music_EditActivityTest {
    final File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

    /** A 440 Hz tone of the given length in the Music folder. */
    File sine(String name, int seconds) throws Exception {
        music.mkdirs();
        File file = AudioFiles.make(new File(music, name), true, seconds);
        assertTrue(file.isFile());
        return file;
    }

    /** Opens the editor on the file and waits for its waveform or its error. */
    static Music_EditActivity open(File song) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Music_EditActivity.class)
                .putExtra("mp", song.getPath());
        Music_EditActivity activity = Robolectric.buildActivity(Music_EditActivity.class, intent).setup().get();
        // Done once there is a waveform length or once a dialog other than the progress dialog is
        // showing, so the same helper serves files that load and files that fail.
        waitUntil(() -> activity.maxPos > 0 || ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);
        return activity;
    }

    /**
     * Sends down at x=100, then move and up at x=100+dx, so the marker is dragged dx pixels; a
     * negative dx drags it left.
     */
    static void drag(MarkerView marker, int dx) {
        marker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 0, 0));
        marker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + dx, 0, 0));
        marker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 0, 0));
    }

    /**
     * Sends only key-down; the speed-up on held keys counts successive downs until onKeyUp.
     */
    static void key(MarkerView marker, int keyCode) {
        marker.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void cutsTheSpanBetweenTheMarkersIntoANewFile() throws Exception {
        Music_EditActivity activity = open(sine("song.mp3", 5));
        assertTrue(activity.fileInfoText.getText().toString().contains("MP3"));
        assertTrue(activity.fileInfoText.getText().toString().contains("44100 Hz"));
        // The waveform draws the tone's level, a steady peak in every frame.
        assertTrue(activity.soundFile.frameGains[activity.soundFile.numFrames / 2] > 1000);
        assertTrue(activity.durationInfoText.getText().toString().endsWith(" seconds"));
        // The first ten seconds are selected, here the whole file.
        assertEquals(0, activity.startPos);
        assertEquals(activity.maxPos, activity.endPos);

        // The start moves right one second and the end left two, so in the five-second file the
        // span is 5 - 1 - 2 = 2 seconds, allowing 0.1 for pixel rounding.
        drag(activity.startMarker, activity.waveformView.secondsToPixels(1));
        drag(activity.endMarker, -activity.waveformView.secondsToPixels(2));
        double span = activity.waveformView.pixelsToSeconds(activity.endPos - activity.startPos);
        assertEquals(2.0, span, 0.1);

        activity.findViewById(R.id.save).performClick();
        // Saved, the editor goes on through the middle ad and closes.
        waitUntil(activity::isFinishing);
        // The output lands in NameRingtone under Music with a name starting song_, and its decoded
        // length must match the selected span.
        assertTrue(activity.outputPath.startsWith(music + "/NameRingtone/song_"));
        assertEquals(span, AudioFiles.duration(new File(activity.outputPath)), 0.1);
    }

    @Test
    public void markersStepByKeysAndStayWithinTheFile() throws Exception {
        Music_EditActivity activity = open(sine("song.wav", 3));
        MarkerView start = activity.startMarker;
        MarkerView end = activity.endMarker;
        int max = activity.maxPos;

        // The end moved left from the start takes the start with it.
        activity.startPos = activity.endPos = 10;
        key(end, KeyEvent.KEYCODE_DPAD_LEFT);
        // From 10 and 10 the end steps to 9, below the start, so the start is pulled to 9 as well.
        assertEquals(9, activity.startPos);
        assertEquals(9, activity.endPos);
        // The start stops at 0 and at the end of the file; the end follows only as far.
        activity.endPos = 50;
        activity.startPos = 0;
        key(start, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, activity.startPos);
        assertEquals(50, activity.endPos);
        // From max - 1 the start steps to max and pushes the end, already at max, no further.
        activity.startPos = max - 1;
        activity.endPos = max;
        key(start, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(max, activity.startPos);
        assertEquals(max, activity.endPos);
        // A held key speeds up: repeats one to five step 1, the sixth steps 2; release resets.
        activity.startPos = 0;
        activity.endPos = 20;
        // Released first so the repeat count starts from zero; six presses step 1+1+1+1+1+2 = 7,
        // taking the end from 20 to 27, and after another release one press steps just 1, to 28.
        end.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        for (int i = 0; i < 6; i++) key(end, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(27, activity.endPos);
        end.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        key(end, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(28, activity.endPos);
        // Dragged, the end never passes the start nor the file's end.
        activity.startPos = 5;
        // From 28, dragging 100 pixels left would pass the start at 5, so the end stops there;
        // dragging max + 100 right stops at maxPos.
        drag(end, -100);
        assertEquals(5, activity.endPos);
        drag(end, max + 100);
        assertEquals(max, activity.endPos);
    }

    @Test
    public void anUnreadableFileShowsTheReadErrorAndClosesTheEditor() throws Exception {
        File junk = new File(music, "junk.mp3");
        music.mkdirs();
        // Bytes that are not audio, under an audio extension, so the load runs and fails.
        Files.write(junk.toPath(), "not audio".getBytes());
        Music_EditActivity activity = open(junk);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.read_error), shadowOf(dialog).getMessage().toString());
        // Confirming the read error closes the editor.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDecoderThatThrowsShowsTheReadError() throws Exception {
        Music_EditActivity activity = open(sine("song.mp3", 1));
        // A second loader on the already open editor, with a callback that throws, checks that an
        // exception during loading becomes the read-error dialog.
        Thread loader = new SoundFileLoader(activity, fraction -> {
            throw new IllegalStateException("corrupt frame");
        });
        loader.start();
        // join waits for the thread to end, and draining the looper then shows the dialog it
        // posted.
        loader.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.read_error), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aFailedWriteShowsTheWriteErrorAndKeepsTheEditor() throws Exception {
        Music_EditActivity activity = open(sine("song.mp3", 2));
        // A plain file where the NameRingtone folder belongs makes the write fail.
        assertTrue(new File(music, "NameRingtone").createNewFile());

        activity.findViewById(R.id.save).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.write_error), shadowOf(dialog).getMessage().toString());
        // Unlike a read error, a write error leaves the editor open.
        assertFalse(activity.isFinishing());
    }
}
