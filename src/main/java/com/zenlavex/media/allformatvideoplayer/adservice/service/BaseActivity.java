/*
 * Base of the screens, tying ads into navigation. Each instance registers a connectivity receiver
 * in onCreate and unregisters it in onDestroy. Its ConfigListener runs an optional app-open ad
 * before navigateNext. openActivity, and the other openers when showAd is set, go through
 * showAdThen, which cycles AdManager.activityCounter and loads an interstitial on its zero turn.
 * The loading dialog is static and shared by all screens.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zenlavex.media.allformatvideoplayer.adservice.LocalAdsActivity;

import java.util.List;

import callbacks.AppOpenFinishedAction;

public class BaseActivity extends AppCompatActivity {
    public static final int PERMISSIONS_REQUEST = 101;
    /**
     * One reference for all screens: set by showLoading and cleared by onInterstitialFinished.
     */
    public static ProgressDialog loadingDialog;

    public NetworkChangeReceiver networkChangeReceiver;
    public Intent pendingIntent;
    public boolean pendingShowAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkChangeReceiver = new NetworkChangeReceiver(new ConfigListener(this));
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    // Called when the ad config could not be fetched.
    public void onServerError() {
    }

    // Called once the ad config (and the initial app-open ad) is done.
    public void navigateNext() {
    }

    public void openActivity(Intent intent) {
        showAdThen(() -> startActivity(intent));
    }

    // Asks for the permissions, then opens the screen, after an interstitial when showAd is set.
    public void openWithPermissions(Intent intent, boolean showAd, String... permissions) {
        // Stored so onRequestPermissionsResult can finish the open. A second call before the
        // answer arrives replaces them.
        pendingIntent = intent;
        pendingShowAd = showAd;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole set is requested as soon as one permission is missing; with all
                // granted, the screen opens at once.
                ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST);
                return;
            }
        }
        openPending();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues the pending open on any answer to this request; a null pendingIntent means
        // nothing is waiting.
        if (requestCode == PERMISSIONS_REQUEST && pendingIntent != null) openPending();
    }

    public void openPending() {
        Intent intent = pendingIntent;
        // Cleared first, so a repeated result cannot start the screen twice.
        pendingIntent = null;
        if (pendingShowAd) {
            openActivity(intent);
        } else {
            startActivity(intent);
        }
    }

    // Shows an interstitial when one is due on the activityCount cadence, then runs the callback.
    public void showAdThen(SplashSingleInstance.SplashCallback callback) {
        List<String> adIds = AdManager.adConfig.adMob.interstitialAd;
        // An ad is tried only at counter 0 with ids present, and not when nextInterstitialAdIndex
        // returns -1. With activityCount 3 and no ids, successive calls step the counter 0, 1, 2,
        // 0.
        int adIndex = AdManager.activityCounter == 0 && !adIds.isEmpty() ? AdManager.nextInterstitialAdIndex() : -1;
        if (adIndex == -1) {
            // The modulo keeps the counter within 0..activityCount-1; the default of 1 pins it at
            // 0.
            AdManager.activityCounter = (AdManager.activityCounter + 1) % AdManager.adConfig.activityCount;
            callback.onComplete();
            return;
        }
        showLoading();
        // The callback goes to InterstitialLoader and is not run on this path.
        InterstitialAd.load(this, adIds.get(adIndex), new AdRequest.Builder().build(), new InterstitialLoader(this, callback));
    }

    // Sets up the screen's ads after setContentView.
    public void initScreen() {
        if (AdManager.isPreloadEnabled()) AdManager.preloadInterstitialAd(this);
        // preloadNative is boxed and may be null; Boolean.TRUE.equals reads null as off without
        // unboxing.
        if (Boolean.TRUE.equals(AdManager.adConfig.preloadNative)) AdManager.preloadNativeAd(this);
    }

    public void openPromo() {
        startActivity(new Intent(this, LocalAdsActivity.class));
    }

    public static void showLoading() {
        // Shown on AppOpenManager's current activity, which need not be the caller.
        loadingDialog = ProgressDialog.show(AppOpenManager.instance.currentActivity, null, "Loading Ad...");
    }

    public static void onInterstitialFinished() {
        // Does nothing when no dialog is up.
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = null;
    }

    public static class ConfigListener implements NetworkChangeReceiver.ReceiverListener {
        public final BaseActivity activity;

        public ConfigListener(BaseActivity activity) {
            this.activity = activity;
        }

        // Shows the app-open ad first where the config asks for one, then goes on.
        public void onConfigReady() {
            AppOpenFinishedAction next = activity::navigateNext;
            List<String> adIds = AdManager.adConfig.adMob.appOpenId;
            // No app-open ad is tried unless the config puts it first and ids exist; otherwise
            // navigateNext runs at once.
            int adIndex = AdManager.isAppOpenFirstInOrder() && !adIds.isEmpty() ? AdManager.nextAppOpenAdIndex() : -1;
            if (adIndex == -1) {
                next.onFinished();
                return;
            }
            AppOpenAd.load(activity, adIds.get(adIndex), new AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenLoader(AppOpenManager.instance, next));
        }
    }
}
