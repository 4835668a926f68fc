/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: a plain full-screen dialog that shows the
 * word "Ad" and a Close button. Closing it fires the callback's onAdDismissedFullScreenContent(); an
 * ad shows once, a second show or a finishing activity fires onAdFailedToShowFullScreenContent().
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {

    private FullScreenContentCallback callback;
    private boolean shown;

    public static void load(android.content.Context context, String unitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        MobileAds.answerLoad(unitId, () -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenCallback) {
        callback = fullScreenCallback;
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        if (shown || activity.isFinishing()) {
            main.post(() -> {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError("The ad can't be shown."));
            });
            return;
        }
        shown = true;
        // The ad is a Dialog drawn over the given activity, so that activity stays resumed. The
        // SDK instead starts its own full-screen activity, which pauses the caller's.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView word = new TextView(activity);
        word.setText("Ad");
        word.setTextSize(48);
        word.setTextColor(Color.WHITE);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        box.addView(word);
        box.addView(close);
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        main.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
        });
    }
}
