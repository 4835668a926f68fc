/*
 * Plays one audio file whose path arrives in the "audiourl" extra, with play/pause, a seek bar and
 * elapsed/total time labels, and offers setting it as ringtone, assigning it to a contact, sharing
 * and deleting. onCreate finds the views, prepares the MediaPlayer synchronously and then attaches
 * listeners; any exception in that block shows a toast and leaves through onBackPressed. isPlaying
 * mirrors the play button's icon, and progressUpdater polls the position every 500 ms while
 * playing; pause, completion, delete, share and destroy all remove it. mediaUri holds the
 * MediaStore URI looked up or inserted for the file, which the share button sends.
 */
package com.draravik.mynameringtone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.views.NativeAdHelper;
import app.ringtone.ui.RingtoneUtils;
import app.ringtone.ui.DismissClickListener;
import app.ringtone.ui.DeleteRingtoneListener;

import com.draravik.adshelper.utils.AppOpenManager;
import com.draravik.mynameringtone.Activity.CreateContactActivity;
import com.apps.my.name.ringtone.music.R;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

public class Player extends Activity implements OnSeekBarChangeListener {
    public ImageButton backButton;
    public ImageButton playButton;
    public Context context;
    public SeekBar seekBar;
    public TextView startTimeText;
    public TextView endTimeText;
    public MediaPlayer mediaPlayer;
    /**
     * Zero until the prepared listener stores the length in milliseconds; progressUpdater compares
     * positions against it.
     */
    public int duration = 0;
    public Handler handler = new Handler();
    /**
     * Flipped by playClickListener and cleared by completion, delete and share, so the next play
     * click starts rather than pauses.
     */
    public boolean isPlaying = false;
    public String filePath = "";
    public ImageView setRingtoneButton;
    public Uri mediaUri;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView assignContactButton;
    public TextView fileNameText;

    public OnClickListener playClickListener = new OnClickListener() {
        public void onClick(View v) {
            if (!isPlaying) {
                // Resuming from the bar's position keeps a seek made while paused.
                mediaPlayer.seekTo(seekBar.getProgress());
                mediaPlayer.start();
                handler.postDelayed(progressUpdater, 500);
                playButton.setBackgroundResource(R.drawable.ic_pause);
            } else {
                mediaPlayer.pause();
                handler.removeCallbacks(progressUpdater);
                playButton.setBackgroundResource(R.drawable.ic_play_circle2);
            }
            // Flipped after the branch, so the branch above tests the old state.
            isPlaying = !isPlaying;
        }
    };

    public Runnable progressUpdater = new Runnable() {
        public void run() {
            if (mediaPlayer.isPlaying()) {

                int time = mediaPlayer.getCurrentPosition();

                seekBar.setProgress(time);
                try {
                    startTimeText.setText("" + formatTime(time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Only an exact match ends the loop here; otherwise the runnable reposts itself
                // 500 ms later.
                if (time == duration) {
                    seekBar.setProgress(0);
                    playButton.setBackgroundResource(R.drawable.ic_play_circle2);
                    startTimeText.setText("00:00");
                    handler.removeCallbacks(progressUpdater);
                    return;
                }

                handler.postDelayed(progressUpdater, 500);
            } else {
                // Reached when a tick finds the player stopped on its own; the bar and label are
                // pinned to the end and no tick is reposted.
                seekBar.setProgress(duration);
                try {
                    startTimeText.setText("" + formatTime(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(progressUpdater);
            }
        }
    };

    /**
     * Minutes, then the seconds left over: 125000 ms is 2 minutes and 125 - 120 = 5 seconds,
     * giving "02:05"; 100 minutes or more prints three digits.
     */
    public static String formatTime(long millis) throws ParseException {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Ids 0 and 1 match the items added in onCreateContextMenu.
        switch (item.getItemId()) {

            case 0:
                RingtoneUtils.setAsRingtone(Player.this, new File(filePath));
                // Re-reads MediaStore for rows matching the path so share sends the current URI.
                queryMediaUri(filePath);
                return true;
            case 1:
                assignRingtoneToContact(filePath);
                return true;
            default:
                return super.onContextItemSelected(item);
        }

    }

    public void assignRingtoneToContact(String filePath) {
        // "/music/My Tone.mp3" gives "My Tone.mp3" and title "My Tone"; a name with no dot makes
        // lastIndexOf return -1 and the substring throws before the try below is reached.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        String title = fileName.substring(0, fileName.lastIndexOf("."));
        long filesize = new File(filePath).length();

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, filePath);
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.SIZE, filesize);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        // The row is flagged as a ringtone only, not as notification, alarm or music.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {
            // Chooses the internal or external audio table by where the path lies.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);
            // Remove any existing entry for this path before inserting it again
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});

            Uri newUri = getApplicationContext().getContentResolver().insert(uri, values);
            Log.e("", "=====Enter ====" + newUri);
            // Stored even when insert returns null, which leaves share with no stream.
            mediaUri = newUri;
            try {
                Intent intent = new Intent(getApplicationContext(), CreateContactActivity.class);
                // If insert returned null, toString throws and the inner catch tells the user.
                intent.putExtra("mp3Uri", newUri.toString());
                startActivity(intent);
            } catch (Exception e) {
                Log.e("RintonrMaker", "Couldn't open Choose Contact window");
                Toast.makeText(this, "Couldn't open Choose Contact window", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Log.e("", "Error" + ex.getMessage());
        }
    }

    public void queryMediaUri(String filePath) {

        // A LIKE match on the path as a substring, newest _ID first; a path containing % or _
        // widens the match, since both are wildcards.
        Cursor cursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "  like ?", new String[]{"%" + filePath + "%"}, " " + MediaStore.Audio.Media._ID + " DESC");
        int count = cursor.getCount();
        Log.e("", "count" + count);
        // With no rows mediaUri keeps its previous value.
        if (count > 0) {

            cursor.moveToFirst();
            // Every row overwrites mediaUri, so the last one visited, the lowest _ID, wins.
            for (int i = 0; i < count; i++) {
                Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, RingtoneUtils.getRowId(cursor));
                Log.e("", "=== uri ===" + uri);
                mediaUri = uri;
                cursor.moveToNext();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // mediaPlayer is created before the try in onCreate, so it is non-null when the error path
        // calls this. Only a playing player may pause; reset takes any state.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Reset returns the player to idle; it cannot play again without a new data source, which
        // is fine since the activity finishes next.
        mediaPlayer.reset();

        finish();

        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        // Callbacks go first, because a pending tick would call isPlaying on a released player,
        // which throws IllegalStateException.
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ringtone_player);
        NativeAdHelper.showSmallNativeAd(this, findViewById(R.id.mFlSmallNative));
        context = this;

        // Stored in static fields of RingtoneUtils for other screens to read.
        RingtoneUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;
        RingtoneUtils.screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            try {

                // Allows file:// URIs to be passed to other apps
                Method disableDeathOnFileUriExposure = StrictMode.class.getMethod("disableDeathOnFileUriExposure");

                disableDeathOnFileUriExposure.invoke(null);

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        setRingtoneButton = findViewById(R.id.set_ringtone);
        assignContactButton = findViewById(R.id.assignto_contact);

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        playButton = findViewById(R.id.btnPlayVideo);
        // Null when the extra is absent; the label step below then throws and is skipped silently.
        filePath = getIntent().getStringExtra("audiourl");
        fileNameText = findViewById(R.id.txt_file);
        try{

            // Keeps the name up to its first dot: "my.tone.mp3" shows "my".
            fileNameText.setText(new File(filePath).getName().split("\\.")[0]);
        }catch (Exception ex){
        }


        setRingtoneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RingtoneUtils.setAsRingtone(Player.this, new File(filePath));
                queryMediaUri(filePath);
            }
        });


        assignContactButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                assignRingtoneToContact(filePath);
            }
        });

        seekBar = findViewById(R.id.sbVideo);
        seekBar.setOnSeekBarChangeListener(this);
        startTimeText = findViewById(R.id.tvStartVideo);
        endTimeText = findViewById(R.id.tvEndVideo);
        // Created before the try so onBackPressed and onDestroy have a player even when loading
        // fails.
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(filePath);
            // Blocks until the file is ready; an unreadable or missing file throws and sends
            // control to the catch at the end.
            mediaPlayer.prepare();
            Log.e("","=====Enter OLd==== "+Uri.parse(filePath));


            // The play button is wired only after a successful prepare.
            playButton.setOnClickListener(playClickListener);
            mediaPlayer.setOnErrorListener(new OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so the completion listener is not
                    // called for it.
                    return true;
                }
            });
            mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    duration = mediaPlayer.getDuration();
                    seekBar.setMax(duration);
                    startTimeText.setText("00:00");
                    try {
                        endTimeText.setText("" + formatTime(duration));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    playButton.setBackgroundResource(R.drawable.ic_play_circle2);
                    // Rewinds so the next play click starts from the beginning, matching the seek
                    // bar reset.
                    mediaPlayer.seekTo(0);
                    seekBar.setProgress(0);
                    startTimeText.setText("00:00");
                    handler.removeCallbacks(progressUpdater);
                    isPlaying = false;
                }
            });

            deleteButton = findViewById(R.id.btn_delete);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback is paused before the dialog so the button and isPlaying stay
                    // consistent; share does the same.
                    if (isPlaying) {
                        mediaPlayer.pause();
                        handler.removeCallbacks(progressUpdater);
                        playButton.setBackgroundResource(R.drawable.ic_play_circle2);
                        isPlaying = false;
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Player.this)
                            .setTitle(getResources().getString(R.string.ays))
                            .setMessage(getResources().getString(R.string.delete_msg))
                            .setPositiveButton(getResources().getString(R.string.delete), new DeleteRingtoneListener(Player.this))
                            .setNegativeButton(getResources().getString(R.string.cancel), new DismissClickListener(Player.this))
                            .setCancelable(true);
                    builder.show();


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
                    try {

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("audio/*");
                        share.putExtra(Intent.EXTRA_STREAM, mediaUri);
                        startActivity(Intent.createChooser(share, "Share File"));
                        // Set only after the chooser launched without throwing.
                        AppOpenManager.externalActivityLaunched = true;
                    } catch (Exception ex) {
                        Log.d("EEE", "Error : ");
                    }

                }
            });

            // Initial lookup so share has a URI before any ringtone action.
            queryMediaUri(filePath);

            ((TextView) findViewById(R.id.toolbar_title)).setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));

        } catch (Exception e) {
            Toast.makeText(context, "player Error Loading", Toast.LENGTH_SHORT).show();
            // Backs out through the same path as the back button, resetting the player and
            // finishing.
            onBackPressed();
        }
    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        final View headerView = getLayoutInflater().inflate(R.layout.popup_title, null);
        final TextView titleText = headerView.findViewById(R.id.txt_display_title);
        titleText.setText("Set As Ringtone");

        menu.setHeaderView(headerView);
        // Item ids 0 and 1 are what onContextItemSelected switches on.
        menu.add(0, 0, 0, "Set as Default Ringtone");
        menu.add(0, 1, 0, "Assign to Contact");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        int seekProgress = seekBar.getProgress();

        // Seeks even while paused, and the elapsed label updates at once instead of waiting for
        // the next tick.
        mediaPlayer.seekTo(seekProgress);
        try {
            startTimeText.setText("" + formatTime(seekProgress));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
