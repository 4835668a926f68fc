/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (c.e.b.a.a.a0.a_2): a plain full-screen
 * dialog that shows the word "Ad" and a Close button. Closing it fires the callback's a(); an ad
 * shows once, a second show or a finishing activity fires b().
 */
package c.e.b.a.a.a0;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.e.b.a.a.f;
import c.e.b.a.a.l;
import c.e.b.a.a.o;

public class a_2 {

    private l callback;
    private boolean shown;

    public static void a(android.content.Context context, String unitId, f request, b_2 loadCallback) {
        o.c(unitId, () -> loadCallback.b(new a_2()), loadCallback::a);
    }

    public void b(l fullScreenCallback) {
        callback = fullScreenCallback;
    }

    public void c(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        if (shown || activity.isFinishing()) {
            main.post(() -> {
                if (callback != null) callback.b(new c.e.b.a.a.a_2("The ad can't be shown."));
            });
            return;
        }
        shown = true;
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
            if (callback != null) callback.a();
        });
        dialog.show();
        main.post(() -> {
            if (callback != null) callback.c();
        });
    }
}
