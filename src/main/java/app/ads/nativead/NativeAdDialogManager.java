/*
 * Requests a native ad through the Mobile Ads SDK loader builder and shows it in a non-cancelable
 * dialog, keeping listener, context and dialog in static fields. showAd picks between a first
 * load, showing the cached ad, and reporting failure. The load callback caches the ad and opens
 * showDialog only when AdConfig.showAfterLoad or dialogPending is set. Load errors and refused ids
 * go through dismissAndNotify, which closes the dialog before telling the listener. showDialog
 * sets AppOpenManager.isNativeDialogShowing and dismissDialog clears it.
 */
package app.ads.nativead;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ads.AdConfig;
import app.ads.AdConfigStore;

import com.draravik.adshelper.utils.AppOpenManager;
import com.apps.my.name.ringtone.music.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.internal.util.AdsLog;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.AdClientFactory;
import com.google.android.gms.internal.ads.AdClientHolder;
import com.google.android.gms.internal.ads.AdListenerWrapper;
import com.google.android.gms.internal.ads.AdLoaderHandle;
import com.google.android.gms.internal.ads.AdRequestConverter;
import com.google.android.gms.internal.ads.MediationAdapterCreator;
import com.google.android.gms.internal.ads.NativeAdImpl;
import com.google.android.gms.internal.ads.NativeAdLoadedListenerWrapper;
import com.google.android.gms.internal.ads.NativeAdLoader;
import com.google.android.gms.internal.ads.NativeAdLoaderBuilder;
import com.google.android.gms.internal.ads.NativeAdLoaderBuilderCreator;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;
import com.google.android.gms.internal.ads.VideoOptionsParcel;

import java.util.Objects;

public class NativeAdDialogManager {


    /**
     * Assigned by showAd and read by loadAd for the ad id; loadAd called before any showAd passes
     * null to getAdmobNative.
     */
    public static Context appContext;
    /**
     * Static, so every instance reports to the listener from the last showAd; onAdClicked nulls
     * it, which keeps the reload from opening a dialog.
     */
    public static AdListener listener;
    /**
     * showDialog replaces this and dismissDialog nulls it.
     */
    public static Dialog dialog;
    public static NativeAdDialogManager instance;

    /**
     * Set true in onAdClicked() just before reloading. loadAd puts it back to false on every call
     * that passes the id check.
     */
    public boolean loadPending = false;
    /**
     * Kept after showing, so showAd can redisplay it without another load.
     */
    public NativeAd nativeAd = null;


    /**
     * Builds a new loader per call and returns before any result; the outcome arrives only through
     * the callbacks below.
     */
    public final void loadAd(final Context context) {

        // The id comes through the static appContext, not the context argument.
        String adId = AdConfigStore.getAdmobNative(appContext);

        if (AdConfig.isInvalidId(adId)) {

            // No request is made; dismissDialog inside dismissAndNotify also cancels any pending
            // show-after-load.
            dismissAndNotify();
            return;
        }

        loadPending = false;

        // A null context throws here, after loadPending was already cleared.
        Objects.requireNonNull(context, "context cannot be null");

        // Builds the native ad loader through the SDK's client
        AdClientFactory adClient = AdClientHolder.INSTANCE.clientFactory;
        MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
        if (adClient == null) {
            throw null;
        }
        // Every listener and option below is attached to this builder before build().
        NativeAdLoaderBuilder loaderBuilder = new NativeAdLoaderBuilderCreator(adClient, context, adId, adapterCreator).create(context, false);

        NativeAd.OnNativeAdLoadedListener loadedListener = new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                // Cached whether or not it is shown next.
                nativeAd = unifiedNativeAd;

                // Both flags false: the ad is only cached. Either one true: it is shown once, and
                // both are cleared first so a later load does not show again by itself.
                if (AdConfig.showAfterLoad || AdConfig.dialogPending) {

                    AdConfig.showAfterLoad = false;
                    AdConfig.dialogPending = false;

                    // A null listener, as after onAdClicked, leaves the ad cached but not shown.
                    if (context != null && listener != null) {

                        showDialog(context);
                    }
                }

            }
        };
        try {
            // A RemoteException is only logged; without this listener no loaded ad reaches
            // nativeAd.
            loaderBuilder.forNativeAd(new NativeAdLoadedListenerWrapper(loadedListener));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to add google native ad listener", e);
        }

        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError error) {

                // The error is dropped; nativeAd keeps any earlier ad.
                dismissAndNotify();

            }

            @Override
            public void onAdClicked() {

                AdConfig.showAfterLoad = false;

                // loadAd clears this again once the id passes, so it stays true only when the
                // reload was refused for its id.
                loadPending = true;

                // If the id is refused, dismissAndNotify inside this call already closes the
                // dialog and sends onAdDismissed, and the two steps below then run again on the
                // same listener.
                loadAd(context);

                dismissDialog();

                // The click ends the dialog; the reload is for a later show, so the ended flow
                // hears nothing more of it.
                if (listener != null) listener.onAdDismissed();
                listener = null;
            }
        };
        try {
            loaderBuilder.withAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to set AdListener.", e);
        }

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // With startMuted false, native video starts with sound.
        videoOptionsBuilder.startMuted = false;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
        try {
            // The video options built above travel in this parcel; a RemoteException only logs and
            // the load continues.
            loaderBuilder.withNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new VideoOptionsParcel(videoOptions), false, 0));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to specify native ad options", e);
        }

        AdLoader adLoader;
        try {
            // If build() throws, the fallback keeps adLoader non-null for the loadAd call below.
            adLoader = new AdLoader(context, loaderBuilder.build(), AdRequestConverter.INSTANCE);
        } catch (RemoteException e) {
            AdsLog.error("Failed to build AdLoader.", e);
            adLoader = new AdLoader(context, new AdLoaderHandle(new NativeAdLoader()), AdRequestConverter.INSTANCE);
        }

        // The request is whatever AdConfig.getAdmobListener() returns.
        adLoader.loadAd(AdConfig.getAdmobListener());
    }

    /**
     * Reads the nativeAd parameter; a null ad throws at getHeadline, caught in showDialog.
     */
    public final void populateAdView(NativeAd nativeAd, NativeAdView adView) {

        if (adView == null) return;

        Button callToActionButton = adView.findViewById(R.id.ad_call_to_action);
        Button closeAd = adView.findViewById(R.id.ad_close);

        // Each setter tells NativeAdView which view holds which asset; setNativeAd at the end
        // binds the ad to them.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(callToActionButton);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Casting reads the icon straight from NativeAdImpl; another implementation throws
        // ClassCastException.
        NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;

        if (nativeAdImpl.icon == null) {

            // GONE frees the icon's space, while the fields below use INVISIBLE to keep theirs.
            adView.getIconView().setVisibility(View.GONE);
        } else {

            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);

        }


        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        if (nativeAd.getMediaContent() != null) {

            mediaView.setVisibility(View.VISIBLE);
            mediaView.setMediaContent(nativeAd.getMediaContent());
            // CENTER_CROP fills the view and trims overflow.
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        } else {

            mediaView.setVisibility(View.INVISIBLE);
        }


        // Unlike onAdClicked(), the close button ends the ad without starting a new load.
        try {
            // The static listener is read at click time, so the last showAd caller is the one
            // told.
            closeAd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    NativeAdDialogManager.dismissDialog();

                    if (listener != null) listener.onAdDismissed();

                }
            });
        } catch (Exception e) {
            // Only printed; setNativeAd below still runs.
            e.printStackTrace();
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * context must be an Activity; a failed cast is caught and printed, nothing is shown, and the
     * listener hears nothing.
     */
    public void showDialog(Context context) {

        try {
            // A dialog still up is closed first, so the static field keeps the only one showing.
            dismissDialog();
            dialog = new Dialog(context, R.style.dialog_theme);
            dialog.setContentView(R.layout.native_ad_container);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            FrameLayout frameLayout = dialog.findViewById(R.id.mFrmNativeAd);

            NativeAdView adView = (NativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.ad_unified_full_dlg, null);
            // If this throws, dialog is already assigned but never shown.
            populateAdView(nativeAd, adView);
            // Leaves the container holding just the ad view added next.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);

            // Nothing is shown over a finishing Activity. AppOpenManager.isNativeDialogShowing is set
            // only when show() actually runs.
            if (dialog != null && !dialog.isShowing() && !((Activity) context).isFinishing()) {
                dialog.show();
                AppOpenManager.isNativeDialogShowing = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so the close button and load callbacks can call it. With no dialog it still clears
     * showAfterLoad and AppOpenManager.isNativeDialogShowing.
     */
    public static void dismissDialog() {

        try {
            // Cleared even with no dialog, so any dismiss cancels a pending show-after-load.
            AdConfig.showAfterLoad = false;

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Nulled either way, so the next showDialog builds a fresh dialog.
                dialog = null;
            }

            AppOpenManager.isNativeDialogShowing = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores context and listener first, because loadAd and all callbacks read the static fields.
     */
    public void showAd(Context ctx, AdListener adListener) {

        appContext = ctx;
        listener = adListener;

        if (AdConfig.isOnline(ctx)) {

            // The loaded ad opens on arrival only if showAfterLoad or dialogPending is already
            // set; this method sets neither.
            if (nativeAd == null) {

                // First trial to load ads

                loadAd(ctx);

            } else if (!loadPending) {

                // Ads are already loaded

                AdConfig.showAfterLoad = false;

                // Shows the cached ad again without starting a new load.
                showDialog(ctx);

            } else {

                // In this class this branch follows an onAdClicked reload refused for its id;
                // showAfterLoad decides between retrying and dismissAndNotify.
                if (AdConfig.showAfterLoad) {

                    // If we have to wait for result

                    loadAd(ctx);

                } else {

                    // if we don't wait for result

                    dismissAndNotify();

                }

            }


        } else {

            // Offline, no load is tried and onAdFailed is sent directly.
            listener.onAdFailed();
        }
    }

    /**
     * Failures in this class end as onAdDismissed, not onAdFailed, and any open dialog is
     * closed first.
     */
    public final void dismissAndNotify() {

        // Closing first means isNativeDialogShowing is already false when the listener hears
        // onAdDismissed.
        dismissDialog();

        if (listener != null) listener.onAdDismissed();
    }


}
