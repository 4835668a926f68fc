package app.ads;

/**
 * Hears that the ad-config request is answered; AdConfigCallback casts it to the splash's
 * SplashActivity.AdConfigListener.
 */
public interface ConfigListener {
}
