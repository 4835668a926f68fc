/*
 * Gathers a name, a spoken prefix and postfix, and an optional background track, then builds the
 * ringtone from speech files in the app's files dir. A build starts only when the name is
 * non-empty and both a prefix and a postfix have been picked. SaveState and RingtoneBuildState
 * carry the target path, title, postfix and share choice from the speech step to the build step.
 * Every ad outcome runs continueAfterAd, whose effect depends on the pendingAction value set
 * beforehand.
 */
package com.draravik.mynameringtone.Activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BuildCompat;

import app.ads.middle.MiddleAdController;
import app.ringtone.ui.RingtonePrefixSheet;
import app.ui.listeners.InterstitialShowRunnable;
import app.ui.listeners.ProgressSeekListener;
import app.ui.listeners.RingtoneBuildRunnable;
import app.ui.listeners.TtsDoneListener;

import com.arthenica.mobileffmpeg.FFmpeg;

import com.apps.my.name.ringtone.music.R;
import com.draravik.adshelper.utils.AppOpenManager;

import java.io.File;
import java.util.Locale;

/**
 * Name ringtone screen. A picked prefix is spoken into prefix.mp3 at once; save or share speaks
 * the name, and TtsDoneListener then hands on to RingtoneBuildRunnable, which speaks the postfix,
 * joins the three files, mixes in the background music when one is chosen, and ends in the
 * middle ad or the share chooser.
 */
public class CreateRingtoneActivity extends AppCompatActivity implements RingtonePrefixSheet.ItemActionListener {

    public EditText nameInput;
    public TextView prefixText, postfixText, musicText, musicVolumeText;
    public SeekBar musicVolumeSeekBar;
    public String prefix, postfix;
    public TextToSpeech textToSpeech;
    public FFmpeg ffmpeg = new FFmpeg();
    public File nameAudioFile;
    /**
     * Stays empty until a pick succeeds in onActivityResult. It then holds the MediaStore DATA
     * path of the chosen track.
     */
    public String backgroundMusicPath = "";
    /**
     * Reset to name.mp3's absolute path on each createRingtone call.
     */
    public String workingFilePath;
    /**
     * Taken from the seek bar's starting progress in onCreate and replaced through setMusicVolume.
     * Handed to AudioEncodeTask as its volume, 50 becomes the filter value 0.5.
     */
    public int musicVolume;
    /**
     * Identifies the music picker's answer in onActivityResult.
     */
    public int musicRequestCode = 101;

    /**
     * cutMode 1 makes TtsDoneListener trim the spoken name (trimStart to trimEnd, fades in
     * seconds) before saving; this screen has no trim controls, so it stays 0.
     */
    public int cutMode;
    /**
     * Seconds. Handed to AudioCutTask, a trim from 2.0 to 7.0 with fadeOut 1.0 gives a 5 s clip
     * whose fade-out starts at 4.0.
     */
    public double trimStart, trimEnd, fadeIn, fadeOut;

    /**
     * Sent to PlayerActivity as the audiourl extra when pendingAction is 1.
     */
    public String savedRingtonePath;
    /**
     * Set by insertRingtone. It is null if the MediaStore insert returned no row.
     */
    public Uri ringtoneUri;
    /**
     * 1 opens the saved ringtone in the player after the ad, 2 leaves the screen.
     */
    public int pendingAction;
    /**
     * All three outcomes call the same method, so the screen moves on whether the ad proceeds,
     * closes or fails.
     */
    public MiddleAdController.MiddleFlowListener adListener = new MiddleAdController.MiddleFlowListener() {
        @Override
        public void onProceed() { continueAfterAd(CreateRingtoneActivity.this); }

        @Override
        public void onAdClosed() { continueAfterAd(CreateRingtoneActivity.this); }

        @Override
        public void onFailed() { continueAfterAd(CreateRingtoneActivity.this); }
    };

    /**
     * Static, with the activity passed in. pendingAction 0, the default, does nothing. Case 1
     * opens the player over this screen without finishing it.
     */
    public static void continueAfterAd(CreateRingtoneActivity activity) {
        switch (activity.pendingAction) {
            case 1:
                activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("audiourl", activity.savedRingtonePath));
                break;
            case 2:
                activity.finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ringtone);
        nameInput = findViewById(R.id.edt_name);
        prefixText = findViewById(R.id.txt_prefix);
        postfixText = findViewById(R.id.txt_postfix);
        musicText = findViewById(R.id.txt_music);
        musicVolumeSeekBar = findViewById(R.id.seek_volume);
        musicVolumeText = findViewById(R.id.txt_volume);
        musicVolume = musicVolumeSeekBar.getProgress();
        // A fixed file, overwritten by each time the name is spoken.
        nameAudioFile = new File(getFilesDir(), "name.mp3");

        // Speech uses the language chosen on the language screen, for example "fr" from "fr_CA".
        final String lng = getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("lng", "en_US");
        // The constructor returns before the engine is ready. onInit comes later, and the language
        // is set only on success, so otherwise the engine's default stays.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // "en_US" becomes "en". A value with no underscore is used whole.
                    textToSpeech.setLanguage(new Locale(lng.split("_")[0]));
                }
            }
        });

        prefixText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSheet(true);
            }
        });
        postfixText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSheet(false);
            }
        });
        musicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), musicRequestCode);
                // Makes the next return to the foreground skip the app-open ad. AppOpenManager
                // clears the flag after that one return.
                AppOpenManager.externalActivityLaunched = true;
            }
        });
        musicVolumeSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRingtone(false);
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRingtone(true);
            }
        });
    }

    public void openSheet(boolean isPrefix) {
        RingtonePrefixSheet sheet = new RingtonePrefixSheet();
        Bundle args = new Bundle();
        args.putBoolean("ispre", isPrefix);
        sheet.setArguments(args);
        // A new sheet has no tag yet, so this adds it with a null tag.
        sheet.show(getSupportFragmentManager(), sheet.getTag());
    }

    /**
     * The sheet's prefix pick.
     */
    @Override
    public void onPrefixPicked(View v, int position, String text) {
        prefix = text;
        prefixText.setText(text);
        // Picking again rewrites prefix.mp3 under the same utterance id, "prefix".
        synthesizeSpeech(text, "prefix", null);
    }

    /**
     * The sheet's postfix pick; it is spoken when the ringtone is built.
     */
    @Override
    public void onPostfixPicked(View v, int position, String text) {
        postfix = text;
        postfixText.setText(text);
    }

    public void setMusicVolume(int volume) {
        musicVolume = volume;
    }

    /**
     * Writes the speech for text to <name>.mp3 in the files dir. The listener replaces the previous
     * one, so a null listener keeps earlier ones from hearing this file.
     */
    public void synthesizeSpeech(String text, String name, UtteranceProgressListener listener) {
        textToSpeech.setOnUtteranceProgressListener(listener);
        // The utterance id equals the base name, so "name" both names the file and tags the
        // listener's callbacks.
        textToSpeech.synthesizeToFile(text, null, new File(getFilesDir(), name + ".mp3"), name);
    }

    public void createRingtone(boolean share) {
        // Trimmed, so a name of only spaces counts as empty, and " Ana " becomes "Ana".
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty() || prefix == null || postfix == null) {
            Toast.makeText(this, "Enter a name and choose a prefix and a postfix", Toast.LENGTH_SHORT).show();
            return;
        }
        // From Q on, the folder is NameRingtone under the public Music directory; before Q it sits
        // at the storage root. It is not created here.
        File ringtoneDir = new File((BuildCompat.isAtLeastQ() ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) : Environment.getExternalStorageDirectory()) + "/NameRingtone");
        workingFilePath = nameAudioFile.getAbsolutePath();
        // The save path named after the name is where a cut writes without music; the build then
        // names the saved file itself.
        synthesizeSpeech(name, "name", new TtsDoneListener(new SaveState(this, new File(ringtoneDir, name + ".mp3").getAbsolutePath(), name, share)));
    }

    /**
     * Called from the speech thread: the build runs on the main thread behind a progress dialog
     * titled with the name.
     */
    public void saveRingtone(String outputPath, final String title, boolean share) {
        // Built on the calling thread before the hop. The postfix is captured now, so a pick made
        // during the build does not change it.
        final RingtoneBuildState state = new RingtoneBuildState(this, postfix, outputPath, share);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is stored in state so the build steps can reach it after this
                // runnable returns.
                state.progressDialog = ProgressDialog.show(CreateRingtoneActivity.this, title, getString(R.string.loading));
                // Calls run directly, so the build starts on the UI thread, not on a new thread.
                new RingtoneBuildRunnable(state).run();
            }
        });
    }

    public void onRingtoneSaved() {
        Toast.makeText(this, "Ringtone saved", Toast.LENGTH_SHORT).show();
    }

    public void scanRingtone(String path) {
        // Scans the file as audio with no completion callback.
        MediaScannerConnection.scanFile(this, new String[]{path}, new String[]{"audio/*"}, null);
    }

    /**
     * Adds the file to MediaStore as a ringtone titled by its file name; ringtoneUri names the
     * new row.
     */
    public void insertRingtone(String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        // "Ana.mp3" gives the title "Ana".
        values.put(MediaStore.MediaColumns.TITLE, file.getName().substring(0, file.getName().lastIndexOf(".")));
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // ContentResolver.insert may return null, which leaves ringtoneUri null.
        ringtoneUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the earlier track in place.
        if (requestCode == musicRequestCode && resultCode == RESULT_OK && data != null) {
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                backgroundMusicPath = cursor.getString(0);
                musicText.setText(new File(backgroundMusicPath).getName());
            }
            // Closed whether or not a row was found.
            if (cursor != null) cursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the screen stays until something finishes it. pendingAction
        // 2 makes continueAfterAd do that.
        pendingAction = 2;
        runOnUiThread(new InterstitialShowRunnable(this));
    }

    @Override
    public void onDestroy() {
        // Releases the speech engine before the activity is torn down.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    /**
     * Mutable. musicDir and outputPath are left for the build steps to fill or change, and
     * progressDialog is set on the UI thread.
     */
    public static class RingtoneBuildState {
        public final CreateRingtoneActivity activity;
        public final String postfix;
        public File musicDir;
        public String outputPath;
        public ProgressDialog progressDialog;
        public final boolean shareAfter;

        public RingtoneBuildState(CreateRingtoneActivity activity, String postfix, String outputPath, boolean shareAfter) {
            this.activity = activity;
            this.postfix = postfix;
            this.outputPath = outputPath;
            this.shareAfter = shareAfter;
        }
    }

    /**
     * An immutable snapshot taken when save or share is pressed and handed to TtsDoneListener.
     */
    public static class SaveState {
        public final CreateRingtoneActivity activity;
        public final String outputPath;
        public final String title;
        public final boolean share;

        public SaveState(CreateRingtoneActivity activity, String outputPath, String title, boolean share) {
            this.activity = activity;
            this.outputPath = outputPath;
            this.title = title;
            this.share = share;
        }
    }
}
