/*
 * Banner listener that calls NativeAdHelper.loadBannerAd again with the same context and container
 * after each failed load, which sets up a fresh banner view.
 */
package app.ads.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {

    public final Context context;
    public final FrameLayout layout;

    public BannerAdListener(Context context, FrameLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        NativeAdHelper.loadBannerAd(context, layout);
    }
}
