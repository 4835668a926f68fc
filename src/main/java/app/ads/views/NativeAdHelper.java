/*
 * Loads Google native and banner ads into FrameLayout containers, with one cached NativeAd shared
 * by every native loader through static fields. The show* entry points check AdConfig, then pick
 * the AdMob native unit or fall back to the ADX unit through showSmallNativeAdOrHide, and hide the
 * container when nothing can be shown. Each load* method inflates a layout and binds its asset
 * views. It then either reuses the cached ad or builds an AdLoader from SDK-internal builder
 * classes. The loaded-ad callback caches the ad, fills the view and adds it. A click clears the
 * cache and calls the same loader again.
 */
package app.ads.views;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.internal.util.AdsLog;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.AdClientFactory;
import com.google.android.gms.internal.ads.AdClientHolder;
import com.google.android.gms.internal.ads.AdListenerWrapper;
import com.google.android.gms.internal.ads.AdLoaderHandle;
import com.google.android.gms.internal.ads.AdRequestConverter;
import com.google.android.gms.internal.ads.MediaContentImpl;
import com.google.android.gms.internal.ads.MediationAdapterCreator;
import com.google.android.gms.internal.ads.NativeAdImage;
import com.google.android.gms.internal.ads.NativeAdImpl;
import com.google.android.gms.internal.ads.NativeAdLoadedListenerWrapper;
import com.google.android.gms.internal.ads.NativeAdLoader;
import com.google.android.gms.internal.ads.NativeAdLoaderBuilder;
import com.google.android.gms.internal.ads.NativeAdLoaderBuilderCreator;

import java.util.Objects;

public class NativeAdHelper {

    /**
     * Set by the onAdClicked() handlers and reset to false when a fresh request starts; while true,
     * the next load call ignores the cached ad and requests a new one.
     */
    public static boolean adLoadFailed;
    /**
     * Single cache shared by the bg and small loaders of both variants. Any loader that finds it
     * non-null, with adLoadFailed false, reuses it instead of sending a request. So a bg container
     * can show an ad that a small loader fetched, and the reverse.
     */
    public static NativeAd nativeAd;
    /**
     * Holds the most recently built loader. Each new request overwrites it, and it is only read
     * for the loadAd call that follows its assignment.
     */
    public static AdLoader adLoader;

    /**
     * Populates a {@link NativeAdView} object with data from a given
     * {@link NativeAd}, including its media content.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    public static void populateNativeAdViewWithMedia(NativeAd nativeAd,
                                                     NativeAdView adView) {

        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The view is registered here so that adView.getMediaView() further down returns it when
        // setMediaContent is called.
        adView.setMediaView(mediaView);

        // Set other ad assets.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        // The cast assumes the concrete NativeAdImpl type; any other NativeAd implementation
        // throws ClassCastException here.
        NativeAdImage icon = nativeAdImpl.icon;

        if (icon == null) {
            // INVISIBLE, unlike GONE, keeps the view's layout space, so the card keeps its shape
            // when an optional asset is missing.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.drawable);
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

        // getStarRating returns a boxed Double, so it is null-checked first and then narrowed to
        // float for the RatingBar.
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
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad's media content.
        MediaContentImpl mediaContent = (MediaContentImpl) nativeAd.getMediaContent();
        // A null media content throws a NullPointerException via throw null. This happens after
        // setNativeAd has already bound the ad to the view.
        if (mediaContent == null) {
            throw null;
        }
        // The video from mediaContent.content is copied into mediaContent.videoController only when
        // present; a RemoteException is logged and the controller is read as it stands.
        try {
            if (mediaContent.content.getVideo() != null) {
                mediaContent.videoController.setVideo(mediaContent.content.getVideo());
            }
        } catch (RemoteException e) {
            AdsLog.error("Exception occurred while getting video controller", e);
        }
        // This is the same controller that the try block above may just have given a video.
        VideoController vc = mediaContent.videoController;

        boolean hasVideoContent = false;
        // Reads vc.video while holding vc.lock and copies the result to a local, so the callback
        // below is registered outside the lock.
        synchronized (vc.lock) {
            if (vc.video != null) {
                hasVideoContent = true;
            }
        }

        // Attach lifecycle callbacks only when the ad has video content.
        if (hasVideoContent) {
            // The registered onVideoEnd body is empty, so attaching these callbacks changes no
            // state in this class.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });

        }
    }

    /**
     * Populates a {@link NativeAdView} object with data from a given
     * {@link NativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    public static void populateNativeAdView(NativeAd nativeAd,
                                            NativeAdView adView) {

        // Set other ad assets.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        // The icon is read from the NativeAdImpl field rather than a public getter, so this relies
        // on the cast above. No media view or video controller is set in this method, so layouts
        // populated here need no ad_media view.
        NativeAdImage icon = nativeAdImpl.icon;

        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.drawable);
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
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Reads the ADX banner id stored under the key adx_banner. If it is empty, the container is
     * hidden with GONE. Otherwise a new AdManagerAdView of size BANNER is built, given a
     * BannerAdListener, requested and swapped in. Each failed load calls this method again through
     * that listener, building another view and sending another request.
     */
    public static void loadBannerAd(Context context, FrameLayout bannerAdLayout) {

        String bannerId = AdConfigStore.getPref(context, "adx_banner");

        if (!AdConfig.isEmpty(bannerId)) {
            BaseAdView adView = new AdManagerAdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerId);
            adView.setAdListener(new BannerAdListener(context, bannerAdLayout));
            adView.loadAd(AdConfig.buildAdxRequest());
            // Clearing before adding keeps at most one banner in the container, even though each
            // retry from the listener creates a new view.
            bannerAdLayout.removeAllViews();
            bannerAdLayout.addView(adView);
        } else {
            // No method in this class sets a container back to VISIBLE, so once hidden it stays
            // hidden here.
            bannerAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills adContainer with the bg_native layout, including media. If the primary unit fails to
     * load, it falls back to loadBgNativeAdVariant with the ADX native id. It hides the container
     * when that id is empty or when ads are no longer allowed at failure time.
     */
    public static void loadBgNativeAd(final Context context, FrameLayout adContainer, final String adUnitId) {
        // Emptied up front so that both the cached path and the later loaded-ad callback add their
        // view to an empty container.
        adContainer.removeAllViews();

        if (AdConfig.canShowAds(context)) {
            // Passing adContainer as parent with attachToRoot false gives the root the container's
            // layout params without adding it. The view is added only once an ad is bound.
            final NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified_bg_native, adContainer, false);
            // Returns without hiding the container, which has already been emptied.
            if (adView == null) return;
            // Registering each asset view here lets the populate methods read them back through
            // the adView getters.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            // A request is sent when nothing is cached or a click marked the cache stale. Example:
            // after a click, nativeAd is null and adLoadFailed is true. The recursive call then
            // takes this branch and resets the flag, while a plain second call with a cached ad
            // skips to the else branch.
            if (nativeAd == null || adLoadFailed) {
                MobileAds.initialize(context);
                // Reset before the request, so only a later onAdClicked() call can set it again.
                adLoadFailed = false;
                Objects.requireNonNull(context, "context cannot be null");
                // The client factory is read from the SDK's shared holder after
                // MobileAds.initialize. If it is null, throw null raises a NullPointerException
                // before any request is sent.
                AdClientFactory clientFactory = AdClientHolder.INSTANCE.clientFactory;
                MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
                if (clientFactory == null) {
                    throw null;
                }
                // The builder is tied to this call's adUnitId, and both listeners below are added
                // to it before build().
                NativeAdLoaderBuilder loaderBuilder = new NativeAdLoaderBuilderCreator(clientFactory, context, adUnitId, adapterCreator).create(context, false);

                NativeAd.OnNativeAdLoadedListener adLoad = new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // The ad is cached before populating, so later calls of any native loader
                        // reuse it until a click clears it.
                        nativeAd = unifiedNativeAd;

                        populateNativeAdViewWithMedia(nativeAd, adView);
                        adContainer.addView(adView);

                    }
                };


                try {
                    // A failure here is only logged; the method still sets the ad listener, builds
                    // the loader and sends the request.
                    loaderBuilder.forNativeAd(new NativeAdLoadedListenerWrapper(adLoad));
                } catch (RemoteException e) {
                    AdsLog.warn("Failed to add google native ad listener", e);
                }
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // canShowAds is checked again when the failure arrives, instead of relying
                        // on the check made before the request.
                        if (AdConfig.canShowAds(context)) {
                            String adxId = AdConfigStore.getAdxNative(context);
                            if (!AdConfig.isEmpty(adxId)) {
                                // This retries with the same bg layout and the ADX unit. The
                                // variant's own failure handler is empty, so the fallback chain
                                // stops after one step.
                                loadBgNativeAdVariant(context, adContainer, adxId);
                            } else {
                                adContainer.setVisibility(View.GONE);
                            }
                        } else {
                            adContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        // The flag is set and the cache cleared before the recursive call, so that
                        // call sends a new request. Without this, it would see the cached ad and
                        // rebind the clicked one.
                        adLoadFailed = true;

                        nativeAd = null;
                        loadBgNativeAd(context, adContainer, adUnitId);
                        // Sets AppOpenManager's shared interaction flag, the same one
                        // AppOpenCallback sets while an app-open ad shows and clears when it is
                        // dismissed.
                        AppOpenManager.isAdInteracting = true;
                    }
                };

                try {
                    loaderBuilder.withAdListener(new AdListenerWrapper(adListener));
                } catch (RemoteException e) {
                    AdsLog.warn("Failed to set AdListener.", e);
                }

                try {
                    // If building fails, a loader over a bare NativeAdLoader is used, so adLoader is
                    // never null when the request below is sent.
                    adLoader = new AdLoader(context, loaderBuilder.build(), AdRequestConverter.INSTANCE);
                } catch (RemoteException e) {
                    AdsLog.error("Failed to build AdLoader.", e);
                    adLoader = new AdLoader(context, new AdLoaderHandle(new NativeAdLoader()), AdRequestConverter.INSTANCE);
                }
                // The primary loaders send AdConfig.buildAdmobRequest(), whereas both variants
                // pass buildAdxRequest().extras.
                adLoader.loadAd(AdConfig.buildAdmobRequest());
            } else {
                // Cached path: no request is sent and no listeners are attached. The stored ad is
                // bound and the view added right away.
                populateNativeAdViewWithMedia(nativeAd, adView);
                adContainer.addView(adView);
            }
        } else {
            // Ads are disallowed here, so the container, already emptied above, is also hidden.
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same steps as loadBgNativeAd, but uses the small layout and
     * populateNativeAdView, so no media content or video controller is touched. A failed load goes
     * to showSmallNativeAdOrHide, which tries the ADX unit through the small variant or hides the
     * container.
     */
    public static void loadSmallNativeAd(final Context context, final FrameLayout adContainer, final String adUnitId) {
        adContainer.removeAllViews();

        if (AdConfig.canShowAds(context)) {
            final NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified_small, adContainer, false);
            if (adView == null) return;
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            // nativeAd is shared with the bg loaders, so an ad cached by loadBgNativeAd is reused
            // here and bound without its media.
            if (nativeAd == null || adLoadFailed) {
                MobileAds.initialize(context);
                adLoadFailed = false;
                Objects.requireNonNull(context, "context cannot be null");
                AdClientFactory clientFactory = AdClientHolder.INSTANCE.clientFactory;
                MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
                if (clientFactory == null) {
                    throw null;
                }
                NativeAdLoaderBuilder loaderBuilder = new NativeAdLoaderBuilderCreator(clientFactory, context, adUnitId, adapterCreator).create(context, false);

                NativeAd.OnNativeAdLoadedListener adLoad = new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        nativeAd = unifiedNativeAd;

                        populateNativeAdView(nativeAd, adView);
                        adContainer.addView(adView);
                    }
                };


                try {
                    loaderBuilder.forNativeAd(new NativeAdLoadedListenerWrapper(adLoad));
                } catch (RemoteException e) {
                    AdsLog.warn("Failed to add google native ad listener", e);
                }
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Unlike the bg loader, which checks canShowAds inline, this hands the
                        // fallback to showSmallNativeAdOrHide, and that method performs the same
                        // check.
                        showSmallNativeAdOrHide(context, adContainer);
                    }

                    @Override
                    public void onAdClicked() {
                        adLoadFailed = true;

                        nativeAd = null;
                        // Reloads through this same small loader with the original AdMob id.
                        loadSmallNativeAd(context, adContainer, adUnitId);
                        AppOpenManager.isAdInteracting = true;
                    }
                };

                try {
                    loaderBuilder.withAdListener(new AdListenerWrapper(adListener));
                } catch (RemoteException e) {
                    AdsLog.warn("Failed to set AdListener.", e);
                }

                try {
                    adLoader = new AdLoader(context, loaderBuilder.build(), AdRequestConverter.INSTANCE);
                } catch (RemoteException e) {
                    AdsLog.error("Failed to build AdLoader.", e);
                    adLoader = new AdLoader(context, new AdLoaderHandle(new NativeAdLoader()), AdRequestConverter.INSTANCE);
                }
                // Sends the AdMob request, as loadBgNativeAd does.
                adLoader.loadAd(AdConfig.buildAdmobRequest());
            } else {
                populateNativeAdView(nativeAd, adView);
                adContainer.addView(adView);
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * ADX variant of loadBgNativeAd, with the same layout, caching and click handling. A failed
     * load changes nothing, because onAdFailedToLoad is empty. The container stays in the empty
     * state set at the start of this call.
     */
    public static void loadBgNativeAdVariant(final Context context, FrameLayout adContainer, final String adUnitId) {
        adContainer.removeAllViews();

        if (AdConfig.canShowAds(context)) {
            final NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified_bg_native, adContainer, false);
            if (adView == null) return;
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            if (nativeAd == null || adLoadFailed) {
                MobileAds.initialize(context);
                adLoadFailed = false;
                Objects.requireNonNull(context, "context cannot be null");
                AdClientFactory clientFactory = AdClientHolder.INSTANCE.clientFactory;
                MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
                if (clientFactory == null) {
                    throw null;
                }
                NativeAdLoaderBuilder loaderBuilder = new NativeAdLoaderBuilderCreator(clientFactory, context, adUnitId, adapterCreator).create(context, false);

                NativeAd.OnNativeAdLoadedListener adLoad = new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        nativeAd = unifiedNativeAd;

                        populateNativeAdViewWithMedia(nativeAd, adView);
                        adContainer.addView(adView);
                    }
                };


                try {
                    loaderBuilder.forNativeAd(new NativeAdLoadedListenerWrapper(adLoad));
                } catch (RemoteException e) {
                    AdsLog.warn("Failed to add google native ad listener", e);
                }
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {

                    }

                    @Override
                    public void onAdClicked() {
                        adLoadFailed = true;

                        nativeAd = null;
                        // Reloads through this variant with the same ADX id, not through
                        // loadBgNativeAd.
                        loadBgNativeAdVariant(context, adContainer, adUnitId);
                        AppOpenManager.isAdInteracting = true;
                    }
                };

                try {
                    loaderBuilder.withAdListener(new AdListenerWrapper(adListener));
                } catch (RemoteException e) {
                    AdsLog.warn("Failed to set AdListener.", e);
                }

                try {
                    adLoader = new AdLoader(context, loaderBuilder.build(), AdRequestConverter.INSTANCE);
                } catch (RemoteException e) {
                    AdsLog.error("Failed to build AdLoader.", e);
                    adLoader = new AdLoader(context, new AdLoaderHandle(new NativeAdLoader()), AdRequestConverter.INSTANCE);
                }
                // The variant passes the extras of the ADX request rather than the request object
                // itself.
                adLoader.loadAd(AdConfig.buildAdxRequest().extras);


            } else {
                populateNativeAdViewWithMedia(nativeAd, adView);
                adContainer.addView(adView);
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * ADX variant of loadSmallNativeAd, reached from showSmallNativeAdOrHide. It uses the small
     * layout without media, and a failed load leaves the container as this call emptied it.
     */
    public static void loadSmallNativeAdVariant(final Context context, final FrameLayout adContainer, final String adUnitId) {
        adContainer.removeAllViews();

        if (AdConfig.canShowAds(context)) {
            final NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified_small, adContainer, false);
            if (adView == null) return;
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            if (nativeAd == null || adLoadFailed) {
                MobileAds.initialize(context);
                adLoadFailed = false;
                Objects.requireNonNull(context, "context cannot be null");
                AdClientFactory clientFactory = AdClientHolder.INSTANCE.clientFactory;
                MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
                if (clientFactory == null) {
                    throw null;
                }
                NativeAdLoaderBuilder loaderBuilder = new NativeAdLoaderBuilderCreator(clientFactory, context, adUnitId, adapterCreator).create(context, false);

                NativeAd.OnNativeAdLoadedListener adLoad = new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        nativeAd = unifiedNativeAd;

                        populateNativeAdView(nativeAd, adView);
                        adContainer.addView(adView);
                    }
                };


                try {
                    loaderBuilder.forNativeAd(new NativeAdLoadedListenerWrapper(adLoad));
                } catch (RemoteException e) {
                    AdsLog.warn("Failed to add google native ad listener", e);
                }
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {

                    }

                    @Override
                    public void onAdClicked() {
                        adLoadFailed = true;

                        nativeAd = null;
                        // Reloads through this variant, keeping the ADX id that
                        // showSmallNativeAdOrHide passed in.
                        loadSmallNativeAdVariant(context, adContainer, adUnitId);
                        AppOpenManager.isAdInteracting = true;
                    }
                };

                try {
                    loaderBuilder.withAdListener(new AdListenerWrapper(adListener));
                } catch (RemoteException e) {
                    AdsLog.warn("Failed to set AdListener.", e);
                }

                try {
                    adLoader = new AdLoader(context, loaderBuilder.build(), AdRequestConverter.INSTANCE);
                } catch (RemoteException e) {
                    AdsLog.error("Failed to build AdLoader.", e);
                    adLoader = new AdLoader(context, new AdLoaderHandle(new NativeAdLoader()), AdRequestConverter.INSTANCE);
                }
                // Passes the ADX request extras, as loadBgNativeAdVariant does.
                adLoader.loadAd(AdConfig.buildAdxRequest().extras);


            } else {
                populateNativeAdView(nativeAd, adView);
                adContainer.addView(adView);
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for the bg slot. Example: with ads allowed, native enabled, an empty AdMob id
     * and a non-empty ADX id, the bg container receives the small ADX layout through
     * showSmallNativeAdOrHide. With both ids empty, the container is hidden.
     */
    public static void showBgNativeAd(Context context, FrameLayout adLayout) {
        if (AdConfig.canShowAds(context)) {
            // When native ads are disabled, the container is neither filled nor hidden, so
            // whatever it already holds stays in place.
            if (AdConfig.isNativeAdEnabled()) {
                String adId = AdConfigStore.getAdmobNative(context);
                if (!AdConfig.isEmpty(adId)) {

                    loadBgNativeAd(context, adLayout, adId);
                } else {
                    showSmallNativeAdOrHide(context, adLayout);
                }
            }
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same decision path as showBgNativeAd, but a non-empty AdMob id loads the small layout
     * instead of the bg one.
     */
    public static void showSmallNativeAd(Context context, final FrameLayout adLayout) {
        if (AdConfig.canShowAds(context)) {
            if (AdConfig.isNativeAdEnabled()) {
                String adId = AdConfigStore.getAdmobNative(context);
                if (!AdConfig.isEmpty(adId)) {
                    loadSmallNativeAd(context, adLayout, adId);
                } else {
                    showSmallNativeAdOrHide(context,adLayout);
                }
            }
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared fallback, also reached from loadSmallNativeAd's failure handler. A non-empty ADX id
     * loads the small variant. An empty id, or ads being disallowed, hides the container.
     */
    public static void showSmallNativeAdOrHide(Context context,final FrameLayout adLayout) {
        if (AdConfig.canShowAds(context)) {
            String adxId = AdConfigStore.getAdxNative(context);
            if (!AdConfig.isEmpty(adxId)) {
                loadSmallNativeAdVariant(context, adLayout, adxId);
            }else {
                adLayout.setVisibility(View.GONE);
            }
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }
}
