/*
 * The editor builds its views in onCreate, then shows a loading dialog and starts a
 * SoundFileLoader on another thread; updateDisplay draws nothing until soundFile is set. Positions
 * and the scroll offset are pixels. scrollTo and makeVisible only set a scroll goal, and
 * updateDisplay applies that goal, then redraws the waveform and moves the markers. The loader,
 * the save thread and the listeners are all built with the activity itself, and its fields are
 * public. saveSpan turns the marker pixels into frame numbers before handing them to
 * RingtoneSaveThread.
 */
package com.draravik.mynameringtone.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BuildCompat;

import app.ads.middle.MiddleAdController;
import app.main.ringtone.audio.SoundFile;
import app.ui.listeners.BackClickListener;
import app.ui.listeners.CancelListener;
import app.ui.listeners.FinishClickListener;
import app.ui.listeners.ProgressCallback;
import app.ui.listeners.RingtoneSaveThread;
import app.ui.listeners.SoundFileLoader;

import com.apps.my.name.ringtone.music.R;
import com.draravik.mynameringtone.mp3cut.MarkerView;
import com.draravik.mynameringtone.mp3cut.WaveformView;

import java.io.File;
import java.util.Locale;

/**
 * Cuts a song (extra "mp", its path): shows its waveform with a start and an end marker and saves
 * the span between them as a new file in the NameRingtone folder, then goes on through the middle
 * ad. Positions are waveform pixels.
 */
public class Music_EditActivity extends AppCompatActivity implements MarkerView.MarkerListener {
    public Context context;
    public Handler handler;
    public float density;
    public File sourceFile;
    public String outputPath;
    public SoundFile soundFile;
    public WaveformView waveformView;
    public MarkerView startMarker;
    public MarkerView endMarker;
    public TextView fileInfoText;
    public TextView durationInfoText;
    public String fileInfo;
    public ProgressDialog progressDialog;
    /**
     * Set to true just before the loading dialog shows and the loader starts.
     */
    public boolean loadingKeepGoing;
    public long loadingLastUpdateTime;
    public int startPos;
    public int endPos;
    public int maxPos;
    /**
     * Both of these start at 0, so a marker's content description is first set once its position
     * is not 0.
     */
    public int lastDisplayedStartPos;
    public int lastDisplayedEndPos;
    /**
     * scrollOffset is the offset that was last drawn and scrollOffsetGoal is the target;
     * updateDisplay copies the goal straight over, so scrolling jumps with no animation.
     */
    public int scrollOffset;
    public int scrollOffsetGoal;
    public int scrollVelocity;
    public boolean keyDown;
    public boolean touchDragging;
    public float touchStartX;
    public int touchInitialStartPos;
    public int touchInitialEndPos;
    /**
     * The scroll offset at ACTION_DOWN; each move is measured from it rather than added to the
     * last move.
     */
    public int touchInitialOffset;

    /**
     * After the ad, whatever its outcome, the editor closes back to the song list.
     */
    public MiddleAdController.MiddleFlowListener adTarget = new MiddleAdController.MiddleFlowListener() {
        public void onProceed() {
            finish();
        }

        public void onAdClosed() {
            finish();
        }

        public void onFailed() {
            finish();
        }
    };

    /**
     * Runs once per activity instance; the loader starts only after every view and listener is in
     * place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_edit);
        context = this;
        // Bound to the main looper, so anything posted through it runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        density = getResources().getDisplayMetrics().density;
        // The "mp" extra must be present: new File(null) throws a NullPointerException.
        sourceFile = new File(getIntent().getStringExtra("mp"));

        waveformView = findViewById(R.id.waveform);
        startMarker = findViewById(R.id.startmarker);
        endMarker = findViewById(R.id.endmarker);
        // The activity is the listener for both markers, so markerFocus tells them apart by
        // identity.
        startMarker.setListener(this);
        endMarker.setListener(this);
        fileInfoText = findViewById(R.id.info);
        durationInfoText = findViewById(R.id.duration);
        ((TextView) findViewById(R.id.song_name)).setText(sourceFile.getName());
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSpan();
            }
        });
        // Dragging the waveform scrolls it.
        waveformView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, so the view gets the whole gesture. Moves
                // are ignored until a file is loaded. Example: down at x=300 with offset 100, then
                // a move to x=250, scrolls to 100+300-250=150.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchStartX = event.getX();
                    touchInitialOffset = scrollOffset;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && soundFile != null) {
                    scrollTo((int) (touchInitialOffset + touchStartX - event.getX()));
                    updateDisplay();
                }
                return true;
            }
        });

        loadingKeepGoing = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setCancelable(true);
        // The dialog can be cancelled, and its cancel listener also gets the activity.
        progressDialog.setOnCancelListener(new CancelListener(this));
        progressDialog.show();
        new SoundFileLoader(this, new ProgressCallback(this)).start();
    }

    /**
     * Writes the span between the markers to a new file named after the song.
     */
    public void saveSpan() {
        // On Android Q and later the folder goes under the public Music directory; before that it
        // goes under the storage root. mkdirs leaves an existing folder alone.
        File dir = new File((BuildCompat.isAtLeastQ() ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                : Environment.getExternalStorageDirectory()) + "/NameRingtone");
        dir.mkdirs();
        // Drops the last extension only: "a.b.mp3" gives "a.b", and a name with no dot stays as it
        // is. The output always ends in .mp3, and the millisecond suffix keeps repeated saves from
        // reusing a name.
        String name = sourceFile.getName().replaceFirst("\\.[^.]*$", "");
        outputPath = new File(dir, name + "_" + System.currentTimeMillis() + ".mp3").getAbsolutePath();
        // Replaces the loading dialog with one that can't be cancelled while the save thread runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The save thread gets frames, not pixels: with density 2, startPos 100 and endPos 400
        // become frames 50 and 200.
        new RingtoneSaveThread(this, waveformView.pixelsToFrames(startPos), waveformView.pixelsToFrames(endPos)).start();
    }

    /**
     * Keeps pos in 0..maxPos. Example: with maxPos 900, -5 gives 0 and 1200 gives 900.
     */
    public int clampPos(int pos) {
        return Math.max(0, Math.min(pos, maxPos));
    }

    public String formatTime(int pos) {
        // Locale.US always gives a '.' decimal point, so 12.345 s shows as "12.35" in every
        // locale.
        return String.format(Locale.US, "%.2f", waveformView.pixelsToSeconds(pos));
    }

    /**
     * Sets the scroll goal, kept between 0 and half a view before the end.
     */
    public void scrollTo(int offset) {
        // min is applied before max, so when the song is shorter than half the view the bound goes
        // negative and the goal becomes 0. Example: maxPos 1000 and width 720 give a limit of 640,
        // so 800 becomes 640.
        scrollOffsetGoal = Math.max(0, Math.min(offset, maxPos - waveformView.getWidth() / 2));
    }

    /**
     * Scrolls so that pos shows, centring it when it is off the view.
     */
    public void makeVisible(int pos) {
        // Tested against the goal, not the drawn offset. Example: with width 720 and goal 0, pos
        // 900 is off the view, so the goal becomes 900-360=540.
        if (pos < scrollOffsetGoal || pos > scrollOffsetGoal + waveformView.getWidth()) {
            scrollTo(pos - waveformView.getWidth() / 2);
        }
    }

    public void markerFocus(MarkerView marker) {
        makeVisible(marker == startMarker ? startPos : endPos);
        updateDisplay();
    }

    public void onStartMarkerSet() {
        makeVisible(startPos);
        updateDisplay();
    }

    public void onEndMarkerSet() {
        makeVisible(endPos);
        updateDisplay();
    }

    /**
     * Draws the selection and places the markers over the waveform at the scroll offset.
     */
    public void updateDisplay() {
        if (soundFile == null) return;
        // The goal is applied at once, so the offset is always whatever scrollTo last chose.
        scrollOffset = scrollOffsetGoal;
        waveformView.setParameters(startPos, endPos, scrollOffset);
        // Subtracting half the marker's width centres it on its pixel: startPos 300, offset 100
        // and width 40 give 180.
        startMarker.setTranslationX(startPos - scrollOffset - startMarker.getWidth() / 2f);
        endMarker.setTranslationX(endPos - scrollOffset - endMarker.getWidth() / 2f);
        // Descriptions are only reformatted when a position has changed since it was last shown.
        if (startPos != lastDisplayedStartPos) {
            startMarker.setContentDescription(formatTime(startPos));
            lastDisplayedStartPos = startPos;
        }
        if (endPos != lastDisplayedEndPos) {
            endMarker.setContentDescription(formatTime(endPos));
            lastDisplayedEndPos = endPos;
        }
    }

    /**
     * The file could not be decoded: says so, and any button closes the editor.
     */
    public void showLoadError() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.read_error)
                .setPositiveButton(android.R.string.ok, new FinishClickListener(this))
                .setCancelable(false)
                .show();
    }

    /**
     * Unlike a load error, this dialog is dismissible and leaves the editor open, so the user can
     * save again.
     */
    public void onSaveError(CharSequence message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
