/*
 * Stand-in for the Google Mobile Ads SDK's native ad (c.e.b.a.h.a.c90): the plain ad the loader
 * delivers, headed "Ad", with the unit id as its body, no icon (c_4), price, store, rating or
 * advertiser, and media content without video.
 */
package c.e.b.a.h.a;

import c.e.b.a.a.c0.b_2;

public class c90 extends b_2 {

    public final b90 c_4 = null;
    private final String unitId;
    private final st media = new st();

    public c90(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String a() {
        return null;
    }

    @Override
    public String b() {
        return unitId;
    }

    @Override
    public String c() {
        return "Open";
    }

    @Override
    public String d() {
        return "Ad";
    }

    @Override
    public st e() {
        return media;
    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public Double g() {
        return null;
    }

    @Override
    public String h() {
        return null;
    }
}
