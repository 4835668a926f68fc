/*
 * Serves as the start screen. It shows a background native ad, requests storage permissions, and
 * wires its buttons only once those permissions are held. The start button and the back key both
 * run an ad flow with the shared adCallback, and every outcome of that callback ends in
 * navigateAfterAd. The static MiddleAdManager.adInFlight flag decides where navigateAfterAd goes:
 * onBackPressed sets it, so its flow ends in ExitActivity and closes this screen, while with the
 * flag clear HomeActivity opens on top of it.
 */
package com.draravik.mynameringtone.Activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.os.BuildCompat;

import app.ads.AdConfig;
import app.ads.AdConfigStore;
import app.ads.views.NativeAdHelper;
import app.ads.middle.AdxMiddleManager;
import app.ads.middle.MiddleAdController;
import app.ads.middle.MiddleAdManager;
import app.ads.state.AdState;
import app.ringtone.base.BaseActivity;
import app.ringtone.ui.LayoutActivity;

import com.draravik.adshelper.utils.AppOpenManager;
import com.apps.my.name.ringtone.music.R;
import com.google.android.material.card.MaterialCardView;

public class MainActivity extends LayoutActivity implements BaseActivity.PermissionCallback {

    public MaterialCardView startButton;

    public TextView privacyButton;
    public TextView rateButton;
    public String[] permissions;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        NativeAdHelper.showBgNativeAd(this, findViewById(R.id.mFlBgNative));
        // Only read access is requested when BuildCompat.isAtLeastQ() is true. Otherwise write
        // access is requested as well.
        if (BuildCompat.isAtLeastQ()) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        // Until bindViews runs, the three buttons have no listeners. If permissions are missing,
        // onPermissionGranted does the binding later.
        if (hasPermissions(this, permissions)) {
            bindViews();
        } else {
            requestAppPermissions(permissions, this);
        }
    }

    private void bindViews() {
        startButton = findViewById(R.id.mBtnStart);
        privacyButton = findViewById(R.id.mPP);
        rateButton = findViewById(R.id.mRateus);

        privacyButton.setOnClickListener(view -> {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://privacy.example/home")));
            AppOpenManager.externalActivityOpened = true;
        });
        rateButton.setOnClickListener(view -> {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
            AppOpenManager.externalActivityOpened = true;
        });
        startButton.setOnClickListener(v -> {
            pendingAction = 1;
            MiddleAdController.getInstance().start(this, adCallback);
        });
    }

    public int pendingAction;
    /**
     * All three outcomes call navigateAfterAd, so the user moves on whether the ad proceeds, is
     * closed or fails.
     */
    public MiddleAdController.MiddleFlowListener adCallback =
            new MiddleAdController.MiddleFlowListener() {
                public void onProceed() {
                    navigateAfterAd(MainActivity.this);
                }

                public void onAdClosed() {
                    navigateAfterAd(MainActivity.this);
                }

                public void onFailed() {
                    navigateAfterAd(MainActivity.this);
                }

            };

    @Override
    public void onPermissionGranted() {
        bindViews();
    }

    @Override
    public void onPermissionDenied() {
        Toast.makeText(this, "Permission Denied..!", Toast.LENGTH_SHORT).show();
        // A denial shows the toast and asks again at once, so the prompt repeats until access is
        // granted.
        requestAppPermissions(permissions, this);
    }

    @Override
    public void onPermissionRetry() {
        retryPermissionRequest();
    }

    /**
     * super.onBackPressed() is not called. This screen is left only through navigateAfterAd, after
     * the ad flow.
     */
    @Override
    public void onBackPressed() {
        // The flag is raised before any listener can fire, so navigateAfterAd sends this flow to
        // ExitActivity rather than HomeActivity.
        MiddleAdManager.adInFlight = true;
        if (AdState.instance == null) {
            AdState.instance = new AdState();
        }
        AdState adState = AdState.instance;
        MiddleAdController.MiddleFlowListener listener = adCallback;
        adState.context = this;
        adState.listener = listener;
        adState.configStore = new AdConfigStore(this);
        // If ads may not be shown, onFailed is called; if ads are switched off, onProceed is
        // called. Either way navigation happens at once with no ad.
        if (AdConfig.canShowAds(this)) {
            if (!AdConfig.isAdsEnabled()) {
                listener.onProceed();
            } else {
                String adType = adState.configStore.prefs.getString("ad_exit", "");
                // Falls back to "I" when no exit ad type is stored
                if (AdConfig.isEmpty(adType)) {
                    adType = "I";
                }
                switch (adType) {
                    case "i":
                    case "I":
                        // The Adx interstitial is used only when MiddleAdManager has none loaded
                        // and Adx does. The return skips the MiddleAdManager call.
                        if (MiddleAdManager.interstitialAd == null
                                && AdxMiddleManager.interstitialAd != null) {
                            AdxMiddleManager.getInstance().show(adState.context, adState.listener);
                            return;
                        }
                        MiddleAdManager.getInstance().show(adState.context, adState.listener);
                        break;
                    case "n":
                    case "N":
                        AdxMiddleManager adxManager = AdxMiddleManager.getInstance();
                        adxManager.context = adState.context;
                        adxManager.listener = adState.listener;
                        adxManager.loadAdxOrFallback();
                        break;
                    default:
                        adState.listener.onFailed();
                        break;
                }
            }
        } else {
            listener.onFailed();
        }
    }

    /**
     * The flag is cleared before leaving. For example, a start press with adInFlight false opens
     * HomeActivity and keeps this screen, while a back press (flag true) opens ExitActivity and
     * finishes this one.
     */
    public static void navigateAfterAd(MainActivity activity) {
        if (MiddleAdManager.adInFlight) {
            MiddleAdManager.adInFlight = false;
            activity.startActivity(new Intent(activity, ExitActivity.class));
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, HomeActivity.class));
        }
    }
}
