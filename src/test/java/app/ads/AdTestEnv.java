package app.ads;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import app.ads.middle.AdxMiddleManager;
import app.ads.middle.MiddleAdController;
import app.ads.middle.MiddleAdManager;
import app.ads.nativead.NativeAdDialogHelper;
import app.ads.nativead.NativeAdDialogManager;
import app.ads.splash.SplashAdController;
import app.ads.splash.SplashAdManager;
import app.ads.splash.SplashAdxManager;
import app.ads.views.NativeAdHelper;
import app.network.api.ApiHolder;

import com.draravik.adshelper.model.RestResponse;
import com.draravik.adshelper.utils.AppOpenManager;
import com.draravik.mynameringtone.Activity.SplashActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.AdConfigServer;

/**
 * The ad flows' test setting: the stand-in server, the remote-config file, the served ad config,
 * and the shared ad state put back to a fresh start.
 */
public final class AdTestEnv {

    private static String server;

    public static String server() throws IOException {
        // Started only on the first call; later calls in the same JVM reuse the same address.
        if (server == null) server = AdConfigServer.start(0);
        return server;
    }

    public static void remoteConfig(String lines) throws IOException {
        // Each call writes a new file and repoints the property, so the last call wins. The file
        // is removed when the JVM exits.
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), lines.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
    }

    /**
     * Ads on and the stand-in server's ad config stored, with some keys changed.
     */
    public static void adsOn(Context context, String... keyValues) throws IOException {
        // The path is relative, so tests must run from the module directory.
        String json = new String(Files.readAllBytes(Paths.get("stubs/standin/ad_config.json")), StandardCharsets.UTF_8);
        new AdConfigStore(context).saveConfig(new Gson().fromJson(json, RestResponse.class).getData());
        AdConfigStore store = new AdConfigStore(context);
        // keyValues alternates key and value; an odd count throws ArrayIndexOutOfBoundsException
        // at the last key. The overrides land on top of the config that was just saved.
        for (int i = 0; i < keyValues.length; i += 2) store.editor.putString(keyValues[i], keyValues[i + 1]);
        // commit writes synchronously, so the values are there before the test goes on.
        store.editor.commit();
        AdConfig.adsStatus = 1;
    }

    public static void reset() {
        com.google.android.gms.ads.MobileAds.setNoFillUnitIds();
        System.clearProperty("adconfig.file");
        // These values match what the ad flows expect at a cold start: ads off, nothing loaded,
        // nothing pending, and the shows and the app-open ad on resume allowed.
        AdConfig.adsStatus = 0;
        AdConfig.showAfterLoad = AdConfig.dialogPending = false;
        AdConfig.hideLoading();
        AdConfigLoader.retried = false;
        ApiHolder.retrofit = null;
        SplashActivity.baseUrl = null;
        SplashAdController.instance = null;
        SplashAdManager.instance = null;
        SplashAdxManager.instance = null;
        MiddleAdController.instance = null;
        MiddleAdController.launchCount = 0;
        MiddleAdManager.instance = null;
        MiddleAdManager.interstitialAd = null;
        MiddleAdManager.showAllowed = true;
        MiddleAdManager.loadedFlag = MiddleAdManager.adInFlight = MiddleAdManager.showPending = false;
        AdxMiddleManager.instance = null;
        AdxMiddleManager.interstitialAd = null;
        AdxMiddleManager.showAllowed = true;
        AdxMiddleManager.adInFlight = AdxMiddleManager.showPending = false;
        NativeAdDialogHelper.instance = null;
        NativeAdDialogManager.instance = null;
        NativeAdHelper.nativeAd = null;
        AppOpenManager.showOnResume = true;
        AppOpenManager.isFullScreenAdShowing = AppOpenManager.isSplashScreen = AppOpenManager.isNativeDialogShowing = false;
        AppOpenManager.isShowingAd = AppOpenManager.isAdInteracting = AppOpenManager.externalActivityOpened = false;
    }

    /**
     * Runs the main looper until done holds, while the background work answers.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds. Each round runs the tasks queued on the main looper, then sleeps 50 ms
        // so background threads can answer; after about 5 s of sleeps the test fails.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    public static boolean adShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Loading dialogs are ProgressDialogs, so they don't count as ads.
        return dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog);
    }

    /**
     * What the ad on top shows: a native ad's unit id, "interstitial" for a full-screen ad, or null
     * when no ad is up.
     */
    public static String shown() {
        if (!adShowing()) return null;
        android.widget.TextView body = ShadowDialog.getLatestDialog().findViewById(com.apps.my.name.ringtone.music.R.id.ad_body);
        // Only the native ad layout has an ad_body view, so its absence marks a full-screen ad.
        return body == null ? "interstitial" : body.getText().toString();
    }

    /**
     * The user closes the ad on top, with its close button where it has one.
     */
    public static void closeAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.View close = dialog.findViewById(com.apps.my.name.ringtone.music.R.id.ad_close);
        // Uses the close button where the ad has one, so the ad's own close handling runs;
        // otherwise the dialog is dismissed. Idling afterwards runs the callbacks that the close
        // posts.
        if (close != null) {
            close.performClick();
        } else {
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String nextStarted(Activity activity) {
        // Robolectric removes each intent as it returns it, so a second call gives the next
        // started activity, or null.
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
