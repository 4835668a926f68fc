/*
 * Stand-in for the Google Mobile Ads SDK's native ad: the plain ad the loader delivers, headed "Ad",
 * with the unit id as its body, no icon, price, store, rating or advertiser, and media content
 * without video.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdImpl extends NativeAd {

    public final NativeAdImage icon = null;
    private final String unitId;
    private final MediaContentImpl media = new MediaContentImpl();

    public NativeAdImpl(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String getAdvertiser() {
        return null;
    }

    @Override
    public String getBody() {
        return unitId;
    }

    @Override
    public String getCallToAction() {
        return "Open";
    }

    @Override
    public String getHeadline() {
        return "Ad";
    }

    @Override
    public MediaContent getMediaContent() {
        return media;
    }

    @Override
    public String getPrice() {
        return null;
    }

    @Override
    public Double getStarRating() {
        return null;
    }

    @Override
    public String getStore() {
        return null;
    }
}
