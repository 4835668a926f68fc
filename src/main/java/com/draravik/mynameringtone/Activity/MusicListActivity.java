/*
 * Lists audio files found on external storage so that one can be picked for editing. When the
 * screen is created, a SongLoadTask shows a non-cancelable progress dialog and walks the storage
 * tree on a worker thread, filling songs. When it finishes it sorts the list with SongComparator,
 * attaches an AudioAdapter and turns on search filtering. Tapping a row records its position and
 * starts the ad flow, and each outcome of adCallback opens Music_EditActivity for that row.
 */
package com.draravik.mynameringtone.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BuildCompat;

import app.ads.views.NativeAdHelper;
import app.ads.middle.MiddleAdController;
import app.ringtone.ui.StoragePaths;
import app.ringtone.AudioAdapter;
import app.ui.listeners.MusicFilterWatcher;
import app.language.RingtoneItem;

import com.apps.my.name.ringtone.music.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MusicListActivity extends AppCompatActivity {

    public AudioAdapter songAdapter;
    public ListView musicList;
    public ArrayList<RingtoneItem> songs = new ArrayList<>();
    public ImageView backButton;
    public EditText searchInput;
    public TextView titleText, notFoundText;
    public ProgressDialog loadingDialog;
    public LinearLayout searchLayout;
    /**
     * Sets the order used by SongComparator: digits first, then uppercase, then lowercase letters.
     * Characters not in this string get index -1 and sort before all listed ones.
     */
    public String sortAlphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    public static Activity instance;
    public int selectedIndex;

    /**
     * Reads the shown (filtered) row at selectedIndex, the position tapped in the list. Started with
     * request code 100.
     */
    public void openEditor() {
        Intent editIntent = new Intent(this, Music_EditActivity.class);
        editIntent.putExtra("mp", songAdapter.filteredItems.get(selectedIndex).summary);
        startActivityForResult(editIntent, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);

        instance = this;
        FrameLayout frameLayout = findViewById(R.id.mFlSmallNative);
        NativeAdHelper.showSmallNativeAd(this, frameLayout);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(StoragePaths.getString(this, R.string.loading));
        loadingDialog.setCancelable(false);
        titleText = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        searchInput = findViewById(R.id.search);
        musicList = findViewById(R.id.music_list);
        notFoundText = findViewById(R.id.mTxtNotFound);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        songs.clear();
        new SongLoadTask().execute(new String[0]);

        musicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position refers to the list as currently shown, which may be filtered. That
                // is why openEditor reads it from filteredItems rather than from songs.
                selectedIndex = position;
                MiddleAdController.getInstance().start(MusicListActivity.this, adCallback);
            }
        });
        ImageView searchIcon = findViewById(R.id.search_icon);
        searchLayout = findViewById(R.id.search_lay);
    }

    public class SongLoadTask extends AsyncTask {
        public final MusicListActivity activity = MusicListActivity.this;

        /**
         * Runs off the main thread and only fills songs. All view work waits for onPostExecute.
         */
        public Object doInBackground(Object[] params) {
            // The scan root is the public Music directory when BuildCompat.isAtLeastQ() is true, otherwise the
            // whole external storage root.
            if (BuildCompat.isAtLeastQ()) {
                scanDirectory(new File("" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)));
                return null;
            }
            scanDirectory(new File("" + Environment.getExternalStorageDirectory()));
            return null;
        }

        public void onPostExecute(Object result) {
            // The search watcher and adapter are attached only when at least one song was found.
            // With an empty result the list stays without an adapter and typing in the search
            // field does nothing.
            if (songs.size() > 0) {
                notFoundText.setVisibility(View.GONE);
                Collections.sort(songs, new SongComparator());
                loadingDialog.dismiss();
                songAdapter = new AudioAdapter(MusicListActivity.this, songs);
                musicList.setAdapter(songAdapter);
                searchInput.addTextChangedListener(new MusicFilterWatcher(this));
            } else {
                notFoundText.setVisibility(View.VISIBLE);
            }
            // This dismissal covers the empty-result branch, which has no dismiss of its own.
            loadingDialog.dismiss();
            super.onPostExecute(result);
        }

        public void onPreExecute() {
            // Clearing here keeps a repeated run from adding the same files twice.
            songs.clear();
            loadingDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Walks the tree depth first. Each recursive call has its own try block, so a failure inside a
     * subdirectory, such as a null listFiles() result throwing NullPointerException, is logged
     * there and the parent keeps scanning its remaining entries.
     */
    public void scanDirectory(File directory) {
        try {
            File[] listFiles = directory.listFiles();
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    // Directories whose names begin with a dot are not entered.
                    if (!file.getName().startsWith(".")) {
                        scanDirectory(file);
                    }
                } else if (file.isFile() || file.canRead() || file.getTotalSpace() > 0) {
                    // The extension match is case-sensitive, so a name ending in .MP3 is not
                    // listed.
                    if (file.getName().endsWith(".mp3") || file.getName().endsWith(".aac") || file.getName().endsWith(".wav")) {
                        // Audio files whose names begin with a dot are logged but not added.
                        if (!file.getName().startsWith(".")) {
                            songs.add(new RingtoneItem(file.getName(), file.getAbsolutePath()));
                        }
                        Log.e("checkDictionary: ", file.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Songs_Freg", e.toString());
        }
    }

    public class SongComparator implements Comparator {
        public SongComparator() {
        }

        /**
         * Titles are compared by each character's index in sortAlphabet. For example, "aC" against
         * "ab" gives C=12 and b=37 at the second position, so the result is 12-37=-25 and "aC"
         * sorts first.
         */
        public int compare(Object songA, Object songB) {
            RingtoneItem songOne = (RingtoneItem) songA;
            RingtoneItem songTwo = (RingtoneItem) songB;
            int index = 0;
            int characterA = 0;
            int characterB = 0;
            // Compare titles character by character using the position in sortAlphabet
            while (index < Math.min(songOne.title.length(), songTwo.title.length()) && characterA == characterB) {
                characterA = sortAlphabet.indexOf(songOne.title.charAt(index));
                characterB = sortAlphabet.indexOf(songTwo.title.charAt(index));
                index++;
            }
            // If the shared prefix matches and the lengths differ, the shorter title comes first.
            // For example, "ab" against "abc" returns 2-3=-1. Equal titles return 0, and two empty
            // titles skip the loop entirely.
            return characterA == characterB && songOne.title.length() != songTwo.title.length()
                    ? songOne.title.length() - songTwo.title.length() : characterA - characterB;
        }
    }

    /**
     * Every outcome opens the editor, so a row tap reaches Music_EditActivity whether or not an ad
     * is shown.
     */
    public MiddleAdController.MiddleFlowListener adCallback =
            new MiddleAdController.MiddleFlowListener() {
                public void onProceed() {
                    openEditor();
                }

                public void onAdClosed() {
                    openEditor();
                }

                public void onFailed() {
                    openEditor();
                }
            };
}
