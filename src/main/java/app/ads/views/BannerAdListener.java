package app.ads.views;

import android.content.Context;
import android.widget.FrameLayout;

import c.e.b.a.a.c_2;
import c.e.b.a.a.m;

public final class BannerAdListener extends c_2 {

    public final Context context;
    public final FrameLayout layout;

    public BannerAdListener(Context context, FrameLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void c(m adError) {
        // Retries through loadBannerAd, which clears and refills this same layout or hides it when
        // no banner id is stored.
        NativeAdHelper.loadBannerAd(context, layout);
    }
}
