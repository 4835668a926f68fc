/*
 * Decides on each call whether a middle ad runs, then picks its kind. start() counts calls in the
 * static launchCount and compares the count with the ads_counter pref, while startImmediate()
 * skips the count. Both store the context, the listener and a fresh AdConfigStore that
 * showAdByType() reads, so one of them must run before showAdByType(). The listener then gets
 * onProceed, onAdClosed or onFailed from whichever path runs.
 */
package app.ads.middle;

import android.content.Context;

import app.ads.AdConfig;
import app.ads.AdConfigStore;

public class MiddleAdController {

    public static MiddleAdController instance;
    /**
     * Counts start() calls across instances; in this class it is reset only when a counter above 1
     * fires.
     */
    public static int launchCount = 0;

    public Context context;
    public MiddleFlowListener listener;
    public AdConfigStore config;

    public interface MiddleFlowListener {
        void onProceed();
        void onAdClosed();
        void onFailed();
    }

    public static MiddleAdController getInstance() {
        if (instance == null) instance = new MiddleAdController();
        return instance;
    }

    public void start(Context context, MiddleFlowListener listener) {
        this.context = context;
        this.listener = listener;
        this.config = new AdConfigStore(context);

        // Incremented before the online and enabled checks, so offline or disabled calls still
        // count toward the next ad.
        launchCount++;

        if (!AdConfig.isOnline(context)) {
            listener.onFailed();
            return;
        }

        if (!AdConfig.isAdsEnabled()) {
            listener.onProceed();
            return;
        }

        String counterStr = AdConfigStore.getPref(context, "ads_counter");
        if (AdConfig.isBlank(counterStr)) counterStr = "1";

        if (AdConfig.isBlank(counterStr)) {
            listener.onFailed();
            return;
        }

        // A value that is not a whole number makes parseInt throw NumberFormatException out of
        // start().
        int counter = Integer.parseInt(counterStr);

        switch (counter) {
            // A counter of 0 always proceeds, and a counter of 1 shows on every call without
            // touching launchCount.
            case 0: {
                listener.onProceed();
                return;
            }

            case 1: {
                showAdByType();
                return;
            }

            // Every counter-th call shows an ad. With "3", calls one and two proceed, and call
            // three shows and resets to 0; a count already past the counter shows at once. A
            // negative counter never matches, so those calls always proceed.
            default: {
                if (counter > 0 && launchCount >= counter) {
                    launchCount = 0;
                    showAdByType();
                } else {
                    listener.onProceed();
                }
            }
        }
    }

    /** Shows the middle ad immediately, ignoring the ads_counter setting. */
    public void startImmediate(Context context, MiddleFlowListener listener) {
        this.context  = context;
        this.listener = listener;
        this.config   = new AdConfigStore(context);

        if (!AdConfig.isOnline(context)) {
            listener.onFailed();
            return;
        }
        if (!AdConfig.isAdsEnabled()) {
            listener.onProceed();
            return;
        }
        showAdByType();
    }

    public final void showAdByType() {
        // Uses the config built by start() or startImmediate(); a blank ad_middle means the
        // interstitial.
        String middleType = config.prefs.getString("ad_middle", "");
        if (AdConfig.isBlank(middleType)) middleType = "I";

        switch (middleType) {
            case "I":
            case "i":
                MiddleAdManager.getInstance().show(context, listener);
                break;

            case "N":
            case "n":
                // N skips the interstitial and goes straight to the ADX native, then AdMob native,
                // chain, so the manager's fields are set here rather than by show().
                AdxMiddleManager adxManager = AdxMiddleManager.getInstance();
                adxManager.context = context;
                adxManager.listener = listener;
                adxManager.loadAdxOrFallback();
                break;

            default:
                listener.onFailed();
                break;
        }
    }
}
