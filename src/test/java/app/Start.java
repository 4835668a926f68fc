package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import app.ffmpeg.AudioFiles;

import standin.AdConfigServer;
import standin.ContactsProvider;
import standin.MediaStoreProvider;

/**
 * The app's start, with Robolectric as its host:
 * {@code mvn -q test -Dtest=Start [-Dactivity=CLASS] [-Dextras=key=value,...] [-Dtap=id,...]
 * [-Dstorage=DIR]}. It sets the stand-ins going (the ad-config server on a loopback port, the
 * remote-config file that points the app at it, the MediaStore and Contacts providers), puts the
 * files of DIR on the device's storage, grants what the app asks for, opens the launcher's
 * activity (or the one named, with its extras) and lets it run as it does for a user, who taps the
 * views named by id in turn, each once it shows, and closes each ad. Each screen and dialog it
 * reaches is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    private final File screens = new File("target/screens");
    private final Set<Dialog> seen = new HashSet<>();
    private int shots;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String server = AdConfigServer.start(0);
        File config = File.createTempFile("remote-config", ".properties");
        Files.write(config.toPath(), ("mPath=" + server + "\nbase_url=" + server + "\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, config.getPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        String storage = System.getProperty("storage", "");
        if (!storage.isEmpty()) store(new File(storage), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getParentFile());
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);

        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        for (String pair : System.getProperty("extras", "").split(",")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length < 2) continue;
            if (keyValue[1].equals("true") || keyValue[1].equals("false")) {
                intent.putExtra(keyValue[0], Boolean.parseBoolean(keyValue[1]));
            } else {
                intent.putExtra(keyValue[0], keyValue[1]);
            }
        }
        Deque<String> taps = new ArrayDeque<>();
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.isEmpty()) taps.add(tap);
        }
        screens.mkdirs();
        while (intent != null && shots < 12) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) playable(intent.getExtras().get(key));
            }
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            intent = null;
            // Up to 15 s of the app's time; background work (network, ffmpeg) runs on real threads.
            for (int step = 0; step < 150 && intent == null; step++) {
                View tap = taps.isEmpty() ? null
                        : activity.findViewById(activity.getResources().getIdentifier(taps.peek(), "id", app.getPackageName()));
                if (tap != null && tap.isShown()) {
                    taps.remove();
                    tap.performClick();
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && seen.add(dialog)) {
                    save(dialog.getWindow().getDecorView(), screen.getSimpleName() + "-dialog");
                    View close = find(dialog.getWindow().getDecorView(), "Close");
                    if (close != null) close.performClick();
                }
                intent = shadowOf(app).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) intent = null;
            }
            save(activity.getWindow().getDecorView(), screen.getSimpleName());
        }
    }

    /**
     * The device's storage: the files are copied onto it, and its media scanner lists each in
     * MediaStore.
     */
    private static void store(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) store(child, new File(to, child.getName()));
            return;
        }
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, to.getPath());
        values.put(MediaStore.MediaColumns.TITLE, to.getName().replaceFirst("\\.[^.]*$", ""));
        values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(to.getName()));
        values.put(MediaStore.MediaColumns.DATE_ADDED, to.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Robolectric's MediaPlayer plays only the sources it is told of: an audio file that a screen
     * is opened on gets its real length, read with ffprobe.
     */
    private static void playable(Object extra) throws Exception {
        if (!(extra instanceof String) || !new File((String) extra).isFile()) return;
        String seconds = AudioFiles.run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", (String) extra).trim();
        if (!seconds.matches("[0-9.]+")) return;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) extra),
                new ShadowMediaPlayer.MediaInfo((int) (Double.parseDouble(seconds) * 1000), 0));
    }

    /**
     * The button that shows the given word, as a user finds it.
     */
    private static View find(View view, String word) {
        if (view instanceof Button && word.contentEquals(((Button) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void save(View view, String name) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
