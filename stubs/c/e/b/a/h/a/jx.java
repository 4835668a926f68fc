/*
 * Stand-in for the Google Mobile Ads SDK's native ad options parcel (c.e.b.a.h.a.jx). The plain ads
 * of this stand-in have no images, choices badge or video for the options to shape.
 */
package c.e.b.a.h.a;

public class jx {

    public jx(int version, boolean returnUrlsForImageAssets, int imageOrientation,
              boolean requestMultipleImages, int adChoicesPlacement, ju videoOptions,
              boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
