/*
 * Full-screen splash activity that AppOpenManager starts when the app returns to the foreground
 * with mTitle set to "1"; it shows at most one interstitial and then finishes itself. The ad
 * network comes from the configured display order. Only "Admob" with at least one interstitial
 * unit id and a usable index leads to a load; every other case finishes at once.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.R;

public class SplashSingleInstance extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AdManager is told about this activity before BaseActivity.onCreate runs.
        AdManager.onActivityChanged(this);
        super.onCreate(savedInstanceState);

        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) getWindow().setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_splash_screen);
        // Completion only closes this activity and returns to whatever was beneath it.
        SplashCallback callback = new SplashCallback() {
            @Override
            public void onComplete() {

                finish();
            }
        };

        String currentAdType;
        // Uses the same selection rule as AppOpenManager.showAppOpenAd.
        if (AdManager.adConfig.alternativeAds){
            currentAdType = AdManager.adConfig.displayAdsOrder.get(AdManager.displayOrderIndex);
        }else{
            currentAdType = AdManager.adConfig.displayAdsOrder.get(0);
        }

        // 0 and 1 mark the two known ad networks of the display order, -1 any other entry
        int adType = -1;
        // adType stays -1 unless both the hash test and the equals test pass; the hash test only
        // lets a mismatch skip the string comparison.
        int hashCode = currentAdType.hashCode();
        if (hashCode == 63116253 && currentAdType.equals("Admob")) {
            adType = 0;
        } else if (hashCode == 2272 && currentAdType.equals("GG")) {
            adType = 1;
        }

        if (adType == 0) {
            if (!AdManager.adConfig.adMob.interstitialAd.isEmpty()) {
                AdRequest request = new AdRequest.Builder().build();
                int loadAdIndex = AdManager.nextInterstitialAdIndex();
                // -1 means no interstitial unit is available, and the code falls through to
                // finishing.
                if (loadAdIndex != -1) {
                    SplashInterstitialLoader loadCallback;
                    loadCallback = new SplashInterstitialLoader(callback,this);
                    String adId = AdManager.adConfig.adMob.interstitialAd.get(loadAdIndex);
                    InterstitialAd.load(this,adId,request, loadCallback);
                    // From here, finishing is left to the load and content callbacks.
                    return;
                }
            }
        }

        // Reached for "GG", an unknown type, an empty unit list or no usable index, so the splash
        // closes without showing an ad.
        callback.onComplete();
    }

    /**
     * The empty body makes the back key do nothing, so the activity ends only through onComplete.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The completion hook shared by the splash activity, both interstitial loaders and their close
     * callbacks.
     */
    public interface SplashCallback {
        void onComplete();
    }
}
