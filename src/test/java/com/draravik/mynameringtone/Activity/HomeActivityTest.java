/*
 * Drives HomeActivity from its start: the permission request, the download and unzip of the
 * library into arm64-v8a, the NameRingtone music folder and the buttons that open the other
 * screens. openHome grants the permissions and can pre-create arm64-v8a so that no download
 * starts; clickAndGetStarted reports which screen, if any, a button opens. The download's base URL
 * is SplashActivity.baseUrl, pointed here at AdConfigServer.
 */
package com.draravik.mynameringtone.Activity;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_CONTACTS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.AdConfigServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    // BuildCompat.isAtLeastQ() is true on SDK 35, so WRITE_EXTERNAL_STORAGE is left out.
    static final String[] PERMISSIONS = {READ_EXTERNAL_STORAGE, READ_CONTACTS, WRITE_CONTACTS, RECORD_AUDIO};

    final Application app = RuntimeEnvironment.getApplication();

    /** Grants the permissions and marks the library as downloaded, then opens Home. */
    static HomeActivity openHome(Application app, boolean downloaded) {
        shadowOf(app).grantPermissions(PERMISSIONS);
        if (downloaded) {
            // An existing arm64-v8a folder counts as already downloaded.
            new File(app.getFilesDir(), "arm64-v8a").mkdirs();
        }
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static Intent clickAndGetStarted(HomeActivity home, View button) {
        // Clears older starts so the returned intent, or null when nothing started, comes from
        // this click alone.
        shadowOf(home).clearNextStartedActivities();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeDownloadsTheServedZipCreatesTheFolderAndEachButtonOpensItsScreen() throws Exception {
        SplashActivity.baseUrl = AdConfigServer.start(0);
        // The download is held until the panel is seen, as on a slow network
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask runnable is collected in held instead of run, so the progress panel can
        // be checked before the download starts; the runnables then run on the test thread.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        HomeActivity home = openHome(app, false);
        assertEquals(View.VISIBLE, home.progressLayout.getVisibility());
        held.forEach(Runnable::run);
        // Waits up to 10 s for the download's result; the idle after it delivers the main-thread
        // completion, after which the panel is hidden.
        home.downloadTask.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        File files = home.getFilesDir();
        assertTrue(new File(files, "arm64-v8a/README.txt").isFile());
        // The zip is unpacked into arm64-v8a and removed afterwards.
        assertFalse(new File(files, "libcgpuimage.zip").exists());
        assertEquals(View.GONE, home.progressLayout.getVisibility());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                "NameRingtone").isDirectory());

        assertEquals(MusicListActivity.class.getName(),
                clickAndGetStarted(home, home.cutterLayout).getComponent().getClassName());
        assertEquals(LanguageActivity.class.getName(),
                clickAndGetStarted(home, home.languageLayout).getComponent().getClassName());
        Intent create = clickAndGetStarted(home, home.createLayout);
        assertEquals(CreateRingtoneActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(create.getBooleanExtra("text", false));
        Intent mine = clickAndGetStarted(home, home.listLayout);
        assertEquals(MyRingtoneActivity.class.getName(), mine.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so only an extra actually set to false passes.
        assertFalse(mine.getBooleanExtra("myring", true));
    }

    @Test
    public void aZipSentWithNoLengthIsUnzippedAndProgressForAGoneScreenIsDropped() throws Exception {
        // The "chunked/" path serves the zip with no length; after the unzip the progress text
        // still reads "0%".
        SplashActivity.baseUrl = AdConfigServer.start(0) + "chunked/";
        HomeActivity home = openHome(app, false);
        home.downloadTask.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(home.getFilesDir(), "arm64-v8a/README.txt").isFile());
        assertEquals("0%", home.progressText.getText().toString());

        // The screen is destroyed (a rotation) while the download goes on, and its views collected.
        home.downloadTask.progressBar.clear();
        home.downloadTask.percentText.clear();
        home.downloadTask.onProgressUpdate("50");
    }

    /** Answers the open permission request as the system does, refusing every permission. */
    static void refuseAll(ShadowActivity shadow) {
        // The permission request is a started activity carrying the four names; the reply gives
        // -1, PackageManager.PERMISSION_DENIED, for each.
        Intent request = shadow.getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(PERMISSIONS, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{-1, -1, -1, -1}));
    }

    @Test
    public void aDeniedPermissionAsksAgainAndOneRefusedForGoodLeavesTheSettingsScreen() {
        new File(app.getFilesDir(), "arm64-v8a").mkdirs();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        // Without the permissions the buttons are not wired.
        assertNull(home.cutterLayout);

        // While a rationale may still be shown for RECORD_AUDIO, a refusal gives the toast and a
        // fresh request, which the next refuseAll reads.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        refuseAll(shadow);
        assertEquals("Permission Denied..!", ShadowToast.getTextOfLatestToast());

        // With no rationale left, as for a permission refused for good, the refusal opens the
        // app's details screen in Settings instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, false);
        refuseAll(shadow);
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
        assertNull(home.cutterLayout);

        // Granted in the settings screen: coming back wires the screen, and the library that is
        // already there is not downloaded again.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Returning from Settings with the permissions granted wires the screen; downloadTask
        // stays null because arm64-v8a already exists.
        shadow.receiveResult(settings, Activity.RESULT_OK, null);
        assertNotNull(home.cutterLayout);
        assertNull(home.downloadTask);
    }

    @Test
    public void offlineCreateShowsTheToastAndGoesNowhere() {
        HomeActivity home = openHome(app, true);
        // A null active network counts as offline.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(clickAndGetStarted(home, home.createLayout));
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
