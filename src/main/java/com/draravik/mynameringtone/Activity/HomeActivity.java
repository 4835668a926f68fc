/*
 * Serves as the home screen, offering four entry buttons once the required runtime permissions are
 * held. initViews picks the permission list by Android version and either builds the screen right
 * away or asks for permissions, whose callbacks lead back into setupViews. setupViews may start a
 * background zip download into the app's files folder, asks for write-settings access, and creates
 * the ringtone folder. Each button stores a code in pendingAction and starts the
 * MiddleAdController flow. Every listener callback then calls startSelectedActivity, which opens
 * the screen for that stored code.
 */
package com.draravik.mynameringtone.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.os.BuildCompat;

import app.ads.views.NativeAdHelper;
import app.ads.middle.MiddleAdController;
import app.ringtone.base.BaseActivity;
import app.ringtone.ui.LayoutActivity;
import app.ringtone.ui.RingtoneUtils;
import app.download.ZipDownloadTask;

import com.draravik.adshelper.utils.AppOpenManager;
import com.draravik.mynameringtone.Downloadso.CustomHorizontalProgresNoNum;
import com.apps.my.name.ringtone.music.R;

import java.io.File;

@SuppressLint("WrongConstant")
public class HomeActivity extends LayoutActivity implements ZipDownloadTask.DownloadListener, BaseActivity.PermissionCallback {

    public LinearLayout createLayout;
    public LinearLayout listLayout;
    public LinearLayout languageLayout;
    public LinearLayout cutterLayout;

    public ZipDownloadTask downloadTask;
    public CustomHorizontalProgresNoNum progressBar;
    public TextView progressText;
    public RelativeLayout progressLayout;

    public String downloadUrl, zipFileName, filesDirPath;
    public Context context = this;

    /**
     * Static and assigned only in setupViews, so it stays null until the permission check has
     * passed once.
     */
    public static SharedPreferences sharedPrefs;

    public String[] permissions;
    /**
     * Matched against requestCode in onActivityResult to tell the write-settings screen's result
     * apart from other results.
     */
    public int writeSettingsRequestCode = 102;

    public File ringtoneDir;

    @Override
    public int getLayoutResId() { return R.layout.activity_home; }

    @Override
    public void initViews(Bundle savedInstanceState) {
        NativeAdHelper.showBgNativeAd(this, findViewById(R.id.mFlBgNative));

        // The two permission lists differ only in WRITE_EXTERNAL_STORAGE, which is left out when
        // BuildCompat.isAtLeastQ() is true.
        if (BuildCompat.isAtLeastQ()) {
            permissions =  new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.RECORD_AUDIO
            };
        }
        else {
            permissions =  new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.RECORD_AUDIO
            };
        }

        // setupViews runs either here or from onPermissionGranted. Until then the view fields,
        // sharedPrefs and the RingtoneUtils screen sizes are all unset.
        if (hasPermissions(this, permissions)) {
            setupViews();  //init all views
        }
        else {
            requestAppPermissions(permissions, this);
        }
    }

    @Override
    public void onPermissionGranted() {
        setupViews();
    }

    @Override
    public void onPermissionDenied() {
        Toast.makeText(this, "Permission Denied..!", Toast.LENGTH_SHORT).show();
        // A denial asks again with the same list, so the app stays on this step until the user
        // grants or leaves.
        requestAppPermissions(permissions, this);
    }

    @Override
    public void onPermissionRetry() {
        retryPermissionRequest();
    }

    private void setupViews() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        sharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        progressBar = findViewById(R.id.progress);
        progressText = findViewById(R.id.mTxtProgress);
        progressLayout = findViewById(R.id.mRelProgress);

        // Starts the download when the screen opens if the device runs Android N or later and
        // there is no "arm64-v8a" entry in getFilesDir(). The Create button repeats this same
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !fileExistsInFilesDir("arm64-v8a")) {
            downloadArm64Zip();
        }

        cutterLayout = findViewById(R.id.ringtone_cutter);
        languageLayout = findViewById(R.id.btn_lng);
        createLayout = findViewById(R.id.btn_create);
        listLayout = findViewById(R.id.btn_list);

        // Exceptions from the settings check or from starting the settings screen are only
        // printed, so the click listeners below are still attached.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    // Ask the user to allow modifying system settings
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, writeSettingsRequestCode);
                    // Sets the skipAppOpen flag just before this activity gives way to the system
                    // settings screen.
                    AppOpenManager.skipAppOpen = true;
                }
                else {
                    createRingtoneDir();
                }
            } else {
                createRingtoneDir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cutterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button stores its code before the ad flow starts, because the flow's
                // callbacks read pendingAction later to decide which screen to open.
                pendingAction = 1;
                MiddleAdController.getInstance().start(HomeActivity.this, actionListener);
            }
        });

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = 2;
                MiddleAdController.getInstance().start(HomeActivity.this, actionListener);
            }
        });

        createLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = 3;
                boolean isInternetPresent;
                ConnectivityManager cm = (ConnectivityManager)
                        getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // With no active network, both the toast here and the one in the else branch below
                // are shown on one tap.
                isInternetPresent = (activeNetwork != null);
                if (!isInternetPresent) {
                    Toast.makeText(HomeActivity.this, "Need Internet Connection",
                            Toast.LENGTH_SHORT).show();
                }

                ConnectivityManager cmg = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cmg.getActiveNetworkInfo() != null) {
                    // If the folder is still missing, this tap starts the download and opens
                    // nothing. Nothing in onComplete starts the screen, so the user has to tap
                    // again after the download finishes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !fileExistsInFilesDir("arm64-v8a")) {
                        downloadArm64Zip();
                    } else {
                        MiddleAdController.getInstance().start(HomeActivity.this, actionListener);
                    }
                } else {
                    Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = 4;
                MiddleAdController.getInstance().start(HomeActivity.this, actionListener);
            }
        });

        // The display size in pixels is copied into static RingtoneUtils fields for other screens
        // to read.
        RingtoneUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;
        RingtoneUtils.screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    public final void createRingtoneDir() {
        // Picks the public Music folder when BuildCompat.isAtLeastQ() is true and the external
        // storage root otherwise. In both cases the folder is named "NameRingtone".
        if (BuildCompat.isAtLeastQ()) {
            // The folder location depends on BuildCompat.isAtLeastQ(). mkdirs also creates any missing parent
            // folders.
            ringtoneDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/NameRingtone");
        } else {
            ringtoneDir = new File(Environment.getExternalStorageDirectory() + "/NameRingtone");
        }
        if (!ringtoneDir.exists()) {
            ringtoneDir.mkdirs();
        }
    }

    public void downloadArm64Zip() {
        File filesDir = getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        // Holds the same path as filesDir; it is passed to ZipDownloadTask both in the constructor
        // and in execute as the target folder.
        filesDirPath = new File(filesDir.toString()).toString();
        downloadUrl = SplashActivity.baseUrl + "arm64-v8a.zip";
        // This name is what onComplete and onUnzipComplete later delete from getFilesDir(). It
        // differs from the file name at the end of downloadUrl.
        zipFileName = "libcgpuimage.zip";
        progressLayout.setVisibility(View.VISIBLE);
        downloadTask = new ZipDownloadTask(progressBar, progressText, "", filesDirPath, HomeActivity.this,this);
        downloadTask.execute(downloadUrl, filesDirPath);

    }

    /**
     * Creates the files folder if it is missing, then tests for filesDir + "/" + fileName. For
     * example, "arm64-v8a" becomes <filesDir>/arm64-v8a. File.exists is true for a folder as well
     * as for a file.
     */
    public boolean fileExistsInFilesDir(String fileName) {
        String destinationFilePath = "";
        File filesDir = getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        destinationFilePath = filesDir + "/" + fileName;
        File f = new File(destinationFilePath);
        return f.exists();
    }

    @Override
    public void onComplete() {
        progressLayout.setVisibility(View.GONE);

        File filesDir = getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }

        File zipFile = new File(filesDir, zipFileName);
        zipFile.delete();
    }

    @Override
    public void onUnzipComplete() {
        progressLayout.setVisibility(View.GONE);

        File filesDir = getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }

        File zipFile = new File(filesDir, zipFileName);
        zipFile.delete();
    }

    /**
     * Starts at -1, which matches no case in startSelectedActivity, so an ad callback that fires
     * before any button tap opens nothing.
     */
    public int pendingAction = -1;

    /**
     * Proceeding, closing the ad and failing all lead to the same navigation, so the chosen screen
     * opens whichever way the ad flow ends.
     */
    public MiddleAdController.MiddleFlowListener actionListener = new MiddleAdController.MiddleFlowListener() {
        @Override
        public void onProceed() { startSelectedActivity(HomeActivity.this); }

        @Override
        public void onAdClosed() { startSelectedActivity(HomeActivity.this); }

        @Override
        public void onFailed() { startSelectedActivity(HomeActivity.this); }
    };

    /**
     * Maps the stored code to a screen: 1 opens MusicListActivity, 2 LanguageActivity, 3
     * CreateRingtoneActivity with "text" set to true, and 4 MyRingtoneActivity with "myring" set
     * to false.
     */
    public static void startSelectedActivity(HomeActivity activity) {
        switch (activity.pendingAction) {
            case 1:
                activity.startActivity(new Intent(activity, MusicListActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, LanguageActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity, CreateRingtoneActivity.class).putExtra("text", true));
                break;
            case 4:
                Intent myring = new Intent(activity, MyRingtoneActivity.class);
                myring.putExtra("myring", false);
                activity.startActivity(myring);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == writeSettingsRequestCode) {
            // The grant is checked again on return. If it is still refused, the activity closes,
            // and the ringtone folder is created only when access was given.
            if (!Settings.System.canWrite(this)) {
                Toast.makeText(this, "Important permission not given", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                createRingtoneDir();
            }
        }
    }

}
