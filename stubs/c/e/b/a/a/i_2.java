/*
 * Stand-in for the Google Mobile Ads SDK's Ad Manager banner view (c.e.b.a.a.i_2); see k.
 */
package c.e.b.a.a;

import android.content.Context;

public class i_2 extends k {

    public i_2(Context context) {
        super(context);
    }
}
