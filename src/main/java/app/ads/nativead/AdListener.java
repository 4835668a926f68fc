/*
 * Callbacks an ad flow uses to report shown, failed or dismissed outcomes.
 */
package app.ads.nativead;

public interface AdListener {

    void onAdShown();

    void onAdFailed();

    void onAdDismissed();
}
