/*
 * Stand-in for the Google Mobile Ads SDK's AdLoader (c.e.b.a.a.e_2): each request runs the native
 * loader it was built on.
 */
package c.e.b.a.a;

import android.content.Context;
import android.os.Bundle;

import c.e.b.a.h.a.sp;
import c.e.b.a.h.a.wt;

public class e_2 {

    private final wt loader;

    public e_2(Context context, wt loader, sp converter) {
        this.loader = loader;
    }

    public void a(f request) {
        loader.a.load();
    }

    public void b(Bundle request) {
        loader.a.load();
    }
}
