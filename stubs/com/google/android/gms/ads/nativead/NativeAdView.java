/*
 * Stand-in for the Google Mobile Ads SDK's NativeAdView: a FrameLayout that keeps the views the app
 * registers for each asset of its native ad.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    private View headline, body, callToAction, icon, price, starRating, store, advertiser;
    private MediaView media;
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headline;
    }

    public void setHeadlineView(View view) {
        headline = view;
    }

    public View getBodyView() {
        return body;
    }

    public void setBodyView(View view) {
        body = view;
    }

    public View getCallToActionView() {
        return callToAction;
    }

    public void setCallToActionView(View view) {
        callToAction = view;
    }

    public View getIconView() {
        return icon;
    }

    public void setIconView(View view) {
        icon = view;
    }

    public View getPriceView() {
        return price;
    }

    public void setPriceView(View view) {
        price = view;
    }

    public View getStarRatingView() {
        return starRating;
    }

    public void setStarRatingView(View view) {
        starRating = view;
    }

    public View getStoreView() {
        return store;
    }

    public void setStoreView(View view) {
        store = view;
    }

    public View getAdvertiserView() {
        return advertiser;
    }

    public void setAdvertiserView(View view) {
        advertiser = view;
    }

    public MediaView getMediaView() {
        return media;
    }

    public void setMediaView(MediaView view) {
        media = view;
    }

    /**
     * Binds the ad to this view once its assets are filled.
     */
    public void setNativeAd(NativeAd ad) {
        // This only stores the ad. The SDK also registers the asset views for click and impression
        // tracking, which this stub does not.
        nativeAd = ad;
    }
}
