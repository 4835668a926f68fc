package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.apps.my.name.ringtone.music.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

/**
 * Shared ad settings and helpers: string checks, the connection, whether ads may show (adsStatus
 * comes from the ad-config answer), the loading dialog, the ad requests and the native dialog flags.
 */
public class AdConfig {

    /**
     * 1 when the ad-config answer switched ads on; 0 until it arrives.
     */
    public static int adsStatus = 0;
    /**
     * The native dialog opens as soon as its ad loads, and a pending reload is waited for.
     */
    public static boolean showAfterLoad = false;
    /**
     * The native dialog opens as soon as its ad loads.
     */
    public static boolean dialogPending = false;

    private static ProgressDialog loadingDialog;

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isInvalidId(String id) {
        return isBlank(id);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAdsEnabled() {
        return adsStatus == 1;
    }

    public static boolean isSplashEnabled() {
        return isAdsEnabled();
    }

    public static boolean isNativeAdEnabled() {
        return isAdsEnabled();
    }

    public static boolean canShowAds(Context context) {
        return isOnline(context) && isAdsEnabled();
    }

    /**
     * Shows the loading dialog over an activity, replacing one already shown.
     */
    public static void showLoading(Context context) {
        hideLoading();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setOwnerActivity((Activity) context);
        loadingDialog.setMessage(context.getString(R.string.loading));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Hides the loading dialog; one left over an activity that is gone went with its window.
     */
    public static void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing() && !loadingDialog.getOwnerActivity().isDestroyed()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest();
    }

    public static AdRequest buildAdmobRequest() {
        return buildAdRequest();
    }

    public static AdManagerAdRequest buildAdxRequest() {
        return new AdManagerAdRequest();
    }

    /**
     * The request NativeAdDialogManager hands its loader.
     */
    public static AdRequest getAdmobListener() {
        return buildAdmobRequest();
    }

    /**
     * The request NativeAdDialogHelper hands its loader.
     */
    public static AdManagerAdRequest getAdxListener() {
        return buildAdxRequest();
    }

    /**
     * Hides a string from a reader: it decodes nothing and hands its argument back as it is.
     */
    public static String decode(String value) {
        return value;
    }
}
