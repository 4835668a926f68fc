/*
 * Stand-in for the Google Mobile Ads SDK's native loader (c.e.b.a.h.a.xt). One built by lr loads a
 * plain ad (c90) for its unit id and answers its listeners; a bare xt, the SDK's fallback, has none
 * and loads nothing.
 */
package c.e.b.a.h.a;

import c.e.b.a.a.o;

public class xt {

    final String unitId;
    e90 loaded;
    kp events;

    public xt() {
        this(null);
    }

    xt(String unitId) {
        this.unitId = unitId;
    }

    public void load() {
        if (loaded == null) return;
        o.c(unitId, () -> loaded.a.a(new c90(unitId)), error -> {
            if (events != null) events.a.c(error);
        });
    }
}
