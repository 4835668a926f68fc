/*
 * Plays one audio file whose path arrives in the "audiourl" extra and offers actions on it.
 * onCreate prepares a MediaPlayer synchronously; if any step inside that block throws, a toast is
 * shown and the activity leaves through onBackPressed. While the file plays, progressUpdater
 * re-posts itself on the handler every 500 ms to move the seek bar and the elapsed-time label.
 * isPlaying records which icon the play button shows, and play/pause, completion, delete and share
 * keep the two in step. Other buttons set the file as the default ringtone, share it by the
 * content URI that findUriByPath looked up, delete it through PlayerDeleteListener, or run the
 * middle-ad flow before opening the contact screen.
 */
package com.draravik.mynameringtone.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.views.NativeAdHelper;
import app.ads.middle.MiddleAdController;
import app.ringtone.ui.RingtoneUtils;
import app.ui.listeners.PlayerDeleteListener;
import app.ui.listeners.PlayerIgnoreClickListener;

import com.draravik.adshelper.utils.AppOpenManager;
import com.apps.my.name.ringtone.music.R;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

public class PlayerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public TextView startTimeView;
    public TextView endTimeView;
    /**
     * Track length in ms; it is 0 until onPrepared sets it, and it is also the seek bar's max.
     */
    public int duration = 0;
    /**
     * Created with the activity on the main thread, so progressUpdater runs there and may touch
     * views.
     */
    public Handler handler = new Handler();
    /**
     * Mirrors the play button's icon rather than the player itself. It flips on each play/pause
     * tap and is cleared by completion, delete and share.
     */
    public boolean isPlaying = false;
    public TextView titleView;
    public ImageButton playButton;
    public ImageButton backButton;
    public ImageView setRingtoneButton;
    public ImageView assignContactButton;

    public ImageView deleteButton;
    public ImageView shareButton;

    public Context context;
    /**
     * Content URI set by findUriByPath. It stays null if no media store row matched, and the share
     * intent attaches it as it is.
     */
    public Uri fileUri;

    /**
     * reset returns the player to its idle state so nothing keeps playing after the activity
     * finishes. onCreate's error path also leaves through this method, so only a playing player
     * pauses.
     */
    public void onBackPressed() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        mediaPlayer.reset();
        finish();
        super.onBackPressed();
        finish();
    }

    public void onDestroy() {
        // Pending ticks are removed before release, because progressUpdater calls isPlaying on the
        // player, which throws IllegalStateException once the player is released.
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        super.onDestroy();
    }

    public View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isPlaying) {
                // Starting from the bar's position resumes where playback paused or where the user
                // dropped the thumb; after completion that position is 0.
                mediaPlayer.seekTo(seekBar.getProgress());
                mediaPlayer.start();
                // The first tick comes 500 ms later, and progressUpdater then keeps re-posting
                // itself.
                handler.postDelayed(progressUpdater, 500);
                playButton.setBackgroundResource(R.drawable.ic_pause);
            } else {
                mediaPlayer.pause();
                handler.removeCallbacks(progressUpdater);
                playButton.setBackgroundResource(R.drawable.ic_play_circle2);
            }
            // Toggled after either branch, so the next tap does the opposite.
            isPlaying = !isPlaying;
        }
    };

    /**
     * One tick of the progress loop. While the player plays, it shows the position and re-posts
     * itself every 500 ms; if the position equals duration exactly, it resets the bar, icon and
     * label and stops. When the player is not playing, it snaps the bar and label to the full
     * duration and stops.
     */
    public Runnable progressUpdater = new Runnable() {
        @SuppressLint({"DefaultLocale"})
        public void run() {
            if (mediaPlayer.isPlaying()) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(currentPosition);
                try {
                    // A position of 83500 shows 01:23.
                    startTimeView.setText("" + formatTime(currentPosition));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (currentPosition == duration) {
                    seekBar.setProgress(0);
                    playButton.setBackgroundResource(R.drawable.ic_play_circle2);
                    startTimeView.setText("00:00");
                    handler.removeCallbacks(progressUpdater);
                    return;
                }
                handler.postDelayed(progressUpdater, 500);
                return;
            }
            seekBar.setProgress(duration);
            try {
                startTimeView.setText("" + formatTime(duration));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            handler.removeCallbacks(progressUpdater);
        }
    };

    /**
     * Gives whole minutes, then the seconds left over: 83500 ms is 1 minute and 83 - 60 = 23
     * seconds, so "01:23". Minutes are not capped at 59, so 3725000 ms gives "62:05"; %02d only
     * pads to at least two digits.
     */
    public static String formatTime(long millis) throws ParseException {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Ids 0 and 1 are the two items added in onCreateContextMenu.
        switch (item.getItemId()) {
            case 0:
                setAsRingtone(audioPath);
                return true;
            case 1:
                // mp3Path must be set before the ad flow, because openAssignContact reads it only
                // when the flow calls back.
                mp3Path = audioPath;
                MiddleAdController.getInstance().start(PlayerActivity.this, adCallback);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Inserts a new media store row for the file, flagged as ringtone only, then makes that row
     * the default ringtone.
     */
    public void setAsRingtone(String ringtonePath) {
        // For .../NameRingtone/John.mp3 the file name is John.mp3, and the title is John, taken
        // from before the last dot.
        String fileName = ringtonePath.substring(ringtonePath.lastIndexOf("/") + 1);
        String title = fileName.substring(0, fileName.lastIndexOf("."));
        ContentValues values = new ContentValues();
        values.put("_data", ringtonePath);
        values.put("title", title);
        values.put("_size", new File(ringtonePath).length());
        values.put("mime_type", "audio/mp3");
        values.put("artist", getResources().getString(R.string.app_name));
        values.put(Media.IS_RINGTONE, true);
        values.put(Media.IS_NOTIFICATION, false);
        values.put(Media.IS_ALARM, false);
        values.put(Media.IS_MUSIC, false);
        try {
            // getContentUriForPath picks the audio table for the path's storage, and the URI of
            // the new row is what becomes the default ringtone.
            Uri newUri = getApplicationContext().getContentResolver().insert(Media.getContentUriForPath(ringtonePath), values);
            // A failed insert or settings write is caught and reported with a toast.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(this, "Ringtone Set Successfully..", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Ringtone Not Set", Toast.LENGTH_SHORT).show();
            Log.e("", "Error" + e.getMessage());
        }
    }

    /**
     * Works like the list screen's lookup. Any _data containing path matches, and rows come in _id
     * DESC order with each overwriting fileUri, so it ends on the lowest matching _id. With no
     * match, fileUri is left as it was.
     */
    public void findUriByPath(String path) {
        String[] projection = new String[]{"_data", "_id"};
        Cursor cursor = managedQuery(Media.EXTERNAL_CONTENT_URI, projection, "_data  like ?", new String[]{"%" + path + "%"}, " _id DESC");
        int count = cursor.getCount();
        Log.e("", "count" + count);
        if (count > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                Uri uri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, RingtoneUtils.getRowId(cursor));
                Log.e("", "=== uri ===" + uri);
                fileUri = uri;
                cursor.moveToNext();
            }
        }
    }

    public void openAssignContact() {
        try {
            Intent intent = new Intent(this, CreateContactActivity.class);
            // The file path is passed under the "mp3Uri" key; the caller sets mp3Path before the
            // ad flow.
            intent.putExtra("mp3Uri", mp3Path);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("RintonrMaker", "Couldn't open Choose Contact window");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ringtone_player);
        NativeAdHelper.showSmallNativeAd(this, findViewById(R.id.mFlSmallNative));
        context = this;
        RingtoneUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;
        RingtoneUtils.screenHeight = getResources().getDisplayMetrics().heightPixels;
        setRingtoneButton = findViewById(R.id.set_ringtone);
        assignContactButton = findViewById(R.id.assignto_contact);
        // Allow file:// URIs to be passed on on Android N and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = android.os.StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        playButton = findViewById(R.id.btnPlayVideo);
        // This may be null if the extra is missing, and the field's initial empty string is then
        // replaced.
        audioPath = getIntent().getStringExtra("audiourl");
        titleView = findViewById(R.id.txt_file);
        try {
            // Shows the file name up to its first dot, so My.Song.mp3 shows My. If audioPath is
            // null, new File throws and the title is left as laid out.
            titleView.setText(new File(audioPath).getName().split("\\.")[0]);
        } catch (Exception e) {
        }

        setRingtoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAsRingtone(audioPath);
            }
        });

        assignContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp3Path = audioPath;
                MiddleAdController.getInstance().start(PlayerActivity.this, adCallback);
            }
        });
        seekBar = findViewById(R.id.sbVideo);
        seekBar.setOnSeekBarChangeListener(this);
        startTimeView = findViewById(R.id.tvStartVideo);
        endTimeView = findViewById(R.id.tvEndVideo);
        // Constructed before the try, so the error path's onBackPressed and the later onDestroy
        // always have a player to reset and release.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioPath);
            // prepare blocks until the file is ready; a bad or missing path throws here and sends
            // control to the catch below.
            mediaPlayer.prepare();
            Log.e("", "=====Enter OLd==== " + Uri.parse(audioPath));
            playButton.setOnClickListener(playPauseListener);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener for it.
                    return true;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration becomes both the seek bar's max and the end label, so bar progress
                    // and player position share the millisecond scale.
                    duration = mediaPlayer.getDuration();
                    seekBar.setMax(duration);
                    startTimeView.setText("00:00");
                    try {
                        endTimeView.setText("" + formatTime(duration));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playButton.setBackgroundResource(R.drawable.ic_play_circle2);
                    // Rewinds the player and the bar together and clears isPlaying, so the next
                    // tap plays from the start.
                    mediaPlayer.seekTo(0);
                    seekBar.setProgress(0);
                    startTimeView.setText("00:00");
                    handler.removeCallbacks(progressUpdater);
                    isPlaying = false;
                }
            });
            deleteButton = findViewById(R.id.btn_delete);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pauses first so the audio stops while the confirm dialog is open. isPlaying
                    // is cleared together with the icon, so the next tap resumes.
                    if (isPlaying) {
                        mediaPlayer.pause();
                        handler.removeCallbacks(progressUpdater);
                        playButton.setBackgroundResource(R.drawable.ic_play_circle2);
                        isPlaying = false;
                    }
                    new AlertDialog.Builder(PlayerActivity.this).setTitle(getResources().getString(R.string.ays)).setMessage(getResources().getString(R.string.delete_msg)).setPositiveButton(getResources().getString(R.string.delete), new PlayerDeleteListener(PlayerActivity.this)).setNegativeButton(getResources().getString(R.string.cancel), new PlayerIgnoreClickListener(PlayerActivity.this)).setCancelable(true).show();
                }
            });
            shareButton = findViewById(R.id.btn_share);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlaying) {
                        mediaPlayer.pause();
                        handler.removeCallbacks(progressUpdater);
                        playButton.setBackgroundResource(R.drawable.ic_play_circle2);
                        isPlaying = false;
                    }
                    try { //Share File
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("audio/*"); //MIME type of the file
                        // fileUri comes from findUriByPath, which is called further down in
                        // onCreate before any click can happen.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri); //Attached the file
                        startActivity(Intent.createChooser(shareIntent, "Share File"));
                        AppOpenManager.skipNextAd = true;
                    } catch (Exception e) {
                        Log.d("EEE", "Error : ");
                    }
                }
            });


            // Resolves, from the playing file's path, the content URI that the share button uses.
            findUriByPath(audioPath);

            ((TextView) findViewById(R.id.toolbar_title)).setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error Loading", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    /**
     * Starts empty and is overwritten in onCreate with the "audiourl" extra.
     */
    public String audioPath = "";

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The header title is fixed; item ids 0 and 1 are matched in onContextItemSelected.
        View headerView = getLayoutInflater().inflate(R.layout.popup_title, null);
        ((TextView) headerView.findViewById(R.id.txt_display_title)).setText("Set As Ringtone");
        menu.setHeaderView(headerView);
        menu.add(0, 0, 0, "Set as Default Ringtone");
        menu.add(0, 1, 0, "Assign to Contact");
    }

    /**
     * Every ad outcome, whether proceed, closed or failed, opens the contact screen.
     */
    public MiddleAdController.MiddleFlowListener adCallback = new MiddleAdController.MiddleFlowListener() {
        @Override
        public void onProceed() {
            openAssignContact();
        }

        @Override
        public void onAdClosed() {
            openAssignContact();
        }

        @Override
        public void onFailed() {
            openAssignContact();
        }
    };

    /**
     * Path handed to openAssignContact; it is copied from audioPath just before each ad flow.
     */
    public String mp3Path;

    /**
     * Nothing happens while dragging; the player seeks only when the thumb is released, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the released position, which is in ms because the bar's max is the duration.
        // The label follows, so 30000 shows 00:30.
        int pos = seekBar.getProgress();
        mediaPlayer.seekTo(pos);
        try {
            startTimeView.setText("" + formatTime(pos));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


}
