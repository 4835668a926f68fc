/*
 * Stand-in for the Google Mobile Ads SDK's banner view (BaseAdView, c.e.b.a.a.k): a load fills it
 * with a plain banner that shows the word "Ad"; no fill leaves it empty and tells the listener.
 */
package c.e.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class k extends FrameLayout {

    private g_2 size = g_2.h;
    private String unitId;
    private c_2 listener;

    public k(Context context) {
        super(context);
    }

    public void setAdSize(g_2 adSize) {
        size = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        unitId = adUnitId;
    }

    public void setAdListener(c_2 adListener) {
        listener = adListener;
    }

    public void a(f request) {
        o.c(unitId, () -> {
            float density = getResources().getDisplayMetrics().density;
            TextView word = new TextView(getContext());
            word.setText("Ad");
            word.setGravity(Gravity.CENTER);
            word.setBackgroundColor(Color.LTGRAY);
            word.setTextColor(Color.BLACK);
            removeAllViews();
            addView(word, new LayoutParams((int) (size.a * density), (int) (size.b * density)));
        }, error -> {
            if (listener != null) listener.c(error);
        });
    }
}
