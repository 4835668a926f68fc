/*
 * Stand-in for the Google Mobile Ads SDK's native ad image (c.e.b.a.h.a.b90); b is its drawable.
 */
package c.e.b.a.h.a;

import android.graphics.drawable.Drawable;

public class b90 {

    public final Drawable b;

    public b90(Drawable drawable) {
        b = drawable;
    }
}
