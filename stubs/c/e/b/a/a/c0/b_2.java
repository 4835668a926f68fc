/*
 * Stand-in for the Google Mobile Ads SDK's NativeAd (c.e.b.a.a.c0.b_2): a() advertiser, b() body,
 * c() call to action, d() headline, e() media content, f() price, g() star rating, h() store; c_2
 * hears a loaded ad.
 */
package c.e.b.a.a.c0;

import c.e.b.a.h.a.st;

public abstract class b_2 {

    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract st e();

    public abstract String f();

    public abstract Double g();

    public abstract String h();

    public interface c_2 {
        void a(b_2 ad);
    }
}
