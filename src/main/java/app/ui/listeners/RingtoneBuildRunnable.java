/*
 * Builds the final name ringtone: it speaks the postfix text, waits, then merges the prefix, name
 * and postfix recordings with a merge task given the activity's ffmpeg instance. When background
 * music is set, a second encode task mixes that music into the merged voice. Paths, the share flag
 * and the progress dialog live on the owning RingtoneBuildState and its activity. Each finishing
 * branch dismisses the dialog and then either reports a write error, or registers the file and
 * shares it, or records it and starts an ad.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.os.BuildCompat;

import app.ads.middle.MiddleAdController;
import app.ffmpeg.AudioEncodeTask;
import app.ffmpeg.AudioMergeTask;
import app.ffmpeg.ResultCallback;

import com.draravik.adshelper.utils.AppOpenManager;
import com.draravik.mynameringtone.Activity.CreateRingtoneActivity;
import com.apps.my.name.ringtone.music.R;

import java.io.File;
import java.text.SimpleDateFormat;

public class RingtoneBuildRunnable implements Runnable {
    public final CreateRingtoneActivity.RingtoneBuildState owner;

    public RingtoneBuildRunnable(CreateRingtoneActivity.RingtoneBuildState state) {
        this.owner = state;
    }

    @Override
    public void run() {
        // Synthesizes the postfix text under the "postfix" id; the merge below reads postfix.mp3
        // from the files directory after a fixed delay rather than on a completion signal.
        owner.activity.synthesizeSpeech(owner.postfix, "postfix", null);
        // The body runs 3000 ms later on the looper of the thread that called run().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // On Q and later the folder is NameRingtone under the public Music directory;
                // earlier versions put it at the top of external storage.
                if (BuildCompat.isAtLeastQ()) {
                    owner.musicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/NameRingtone");
                } else {
                    owner.musicDir = new File(Environment.getExternalStorageDirectory() + "/NameRingtone");
                }

                long currentTimeMillis = System.currentTimeMillis();
                // Pattern is day_month_year_hour_minute_second, on a 24-hour clock.
                String stringDate = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").format(currentTimeMillis);
                // The name is stamped to the second, so two builds started within the same second
                // target the same path.
                owner.outputPath = owner.musicDir + "/Ring_" + stringDate + "_namering.mp3";
                // With background music the merge goes to a temporary file first
                if (owner.activity.backgroundMusicPath.length() > 0) {
                    // The temporary audiotmp.mp3 in the app files directory is deleted first, so
                    // no earlier result is left at that path.
                    owner.activity.workingFilePath = new File(owner.activity.getFilesDir(), "audiotmp.mp3").getAbsolutePath();
                    if (new File(owner.activity.workingFilePath).exists()) {
                        new File(owner.activity.workingFilePath).delete();
                    }
                } else {
                    owner.activity.workingFilePath = owner.outputPath;
                }
                final File dataDir = owner.activity.getFilesDir();
                // Inputs are passed in the order prefix.mp3, the name recording, postfix.mp3; the
                // prefix and postfix files come from the files directory.
                new AudioMergeTask(owner.activity.ffmpeg, new File(dataDir, "prefix.mp3").getAbsolutePath(),
                        owner.activity.nameAudioFile.getAbsolutePath(), new File(dataDir, "postfix.mp3").getAbsolutePath(),
                        owner.activity.workingFilePath, new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object resultMessage) {
                        // A failed merge goes to the branch without music, which reports it.
                        Log.e("AAA", "Is Completed : " + success);
                        if (success && owner.activity.backgroundMusicPath.length() > 0) {
                            // Mixes the merged voice in workingFilePath with the background music
                            // into outputPath, passing the seek bar's current progress as the
                            // volume.
                            new AudioEncodeTask(owner.activity.ffmpeg, owner.activity.workingFilePath, owner.activity.backgroundMusicPath,
                                    owner.outputPath, owner.activity.musicVolumeSeekBar.getProgress(), new ResultCallback() {
                                @Override
                                public void onResult(Boolean success, Object resultMessage) {
                                    Log.e("AAA", "is complete : " + success + " msg  : " + resultMessage);
                                    // The dialog is dismissed before any result handling, whether
                                    // the step succeeded or not, and only if it exists and is
                                    // showing.
                                    if (owner.progressDialog != null) {
                                        if (owner.progressDialog.isShowing()) {
                                            owner.progressDialog.dismiss();
                                        }
                                    }
                                    if (!success) {
                                        Toast.makeText(owner.activity, R.string.write_error, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // onRingtoneSaved runs only for a plain save; scanning and
                                    // inserting run in both cases, and they run before the share
                                    // intent reads ringtoneUri.
                                    if (!owner.shareAfter) {
                                        owner.activity.onRingtoneSaved();
                                    }
                                    owner.activity.scanRingtone(owner.outputPath);
                                    owner.activity.insertRingtone(owner.outputPath);
                                    if (owner.shareAfter) {
                                        // Sharing sends ringtoneUri through a chooser, sets
                                        // AppOpenManager.externalActivityLaunched, and returns
                                        // before the ad path.
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setType("audio/*");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, owner.activity.ringtoneUri);
                                        owner.activity.startActivity(Intent.createChooser(shareIntent, "Share File"));
                                        AppOpenManager.externalActivityLaunched = true;
                                        return;
                                    }
                                    // The saved path and pendingAction value 1 are set before the
                                    // ad starts, so they are already in place whenever adListener
                                    // is called.
                                    owner.activity.savedRingtonePath = owner.outputPath;
                                    owner.activity.pendingAction = 1;
                                    MiddleAdController.getInstance().startImmediate(owner.activity, owner.activity.adListener);
                                }
                            }).execute();
                        } else {
                            // Runs the same finishing steps as the music branch; it is reached
                            // when there is no music or when the merge failed.
                            if (owner.progressDialog != null) {
                                if (owner.progressDialog.isShowing()) {
                                    owner.progressDialog.dismiss();
                                }
                            }
                            if (!success) {
                                Toast.makeText(owner.activity, R.string.write_error, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (!owner.shareAfter) {
                                owner.activity.onRingtoneSaved();
                            }
                            owner.activity.scanRingtone(owner.outputPath);
                            owner.activity.insertRingtone(owner.outputPath);
                            if (owner.shareAfter) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("audio/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, owner.activity.ringtoneUri);
                                owner.activity.startActivity(Intent.createChooser(shareIntent, "Share File"));
                                AppOpenManager.externalActivityLaunched = true;
                                return;
                            }
                            owner.activity.savedRingtonePath = owner.outputPath;
                            owner.activity.pendingAction = 1;
                            MiddleAdController.getInstance().startImmediate(owner.activity, owner.activity.adListener);
                        }
                    }
                }).execute();
            }
        }, 3000L);
    }
}
