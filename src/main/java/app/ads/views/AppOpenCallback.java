package app.ads.views;

import c.e.b.a.a.a_2;
import c.e.b.a.a.l;

import com.draravik.adshelper.utils.AppOpenManager;

public class AppOpenCallback extends l {

    public final AppOpenManager appOpenManager;

    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void a() {
        // Drops the held ad and clears all three flags before fetchAd, so the next load starts
        // from a not-showing, not-available state.
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        AppOpenManager.isAdAvailable = false;
        AppOpenManager.isAdInteracting = false;
        appOpenManager.fetchAd();
    }

    @Override
    public void b(a_2 adError) {
        AppOpenManager.isAdInteracting = false;
    }

    @Override
    public void c() {
        AppOpenManager.isAdInteracting = true;
        AppOpenManager.isShowingAd = true;
    }

}
