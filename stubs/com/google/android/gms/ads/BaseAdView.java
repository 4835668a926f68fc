/*
 * Stand-in for the Google Mobile Ads SDK's banner view (BaseAdView): a load fills it with a plain
 * banner that shows the word "Ad"; no fill leaves it empty and tells the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {

    private AdSize size = AdSize.BANNER;
    private String unitId;
    private AdListener listener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        size = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        unitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(unitId, () -> {
            float density = getResources().getDisplayMetrics().density;
            TextView word = new TextView(getContext());
            word.setText("Ad");
            word.setGravity(Gravity.CENTER);
            word.setBackgroundColor(Color.LTGRAY);
            word.setTextColor(Color.BLACK);
            removeAllViews();
            addView(word, new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
        }, error -> {
            if (listener != null) listener.onAdFailedToLoad(error);
        });
    }
}
