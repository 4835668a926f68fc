/*
 * Stand-in for the Google Mobile Ads SDK's remote builder of a native loader (c.e.b.a.h.a.nq).
 */
package c.e.b.a.h.a;

import android.content.Context;

public class nq {

    private final String unitId;

    public nq(sq client, Context context, String unitId, z50 adapters) {
        this.unitId = unitId;
    }

    public lr d(Context context, boolean unused) {
        return new lr(unitId);
    }
}
