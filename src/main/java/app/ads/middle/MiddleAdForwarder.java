/*
 * Passes the ADX manager's outcome on to MiddleAdManager's listener, hiding the spinner first. The
 * listener is read when each event fires, so a later show() on MiddleAdManager redirects it.
 */
package app.ads.middle;

import app.ads.AdConfig;

public class MiddleAdForwarder implements MiddleAdController.MiddleFlowListener {

    public final MiddleAdManager owner;

    public MiddleAdForwarder(MiddleAdManager owner) { this.owner = owner; }

    @Override public void onProceed() {
        AdConfig.hideLoading();
        if (owner.listener != null) owner.listener.onProceed();
    }

    @Override public void onAdClosed() {
        AdConfig.hideLoading();
        if (owner.listener != null) owner.listener.onAdClosed();
    }

    @Override public void onFailed() {
        AdConfig.hideLoading();
        if (owner.listener != null) owner.listener.onFailed();
    }
}
