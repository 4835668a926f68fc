package app.core.ads;

/**
 * Ad callback kept by SplashActivity.
 */
public interface AdCallback {
}
