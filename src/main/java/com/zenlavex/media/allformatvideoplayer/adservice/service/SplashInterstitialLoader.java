/*
 * Load callback for the splash interstitial: a failed load completes the splash at once, while a
 * loaded ad gets SplashAdCallback attached and is then shown.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SplashInterstitialLoader extends InterstitialAdLoadCallback {
    public final SplashSingleInstance.SplashCallback callback;
    public final BaseActivity activity;

    public SplashInterstitialLoader(SplashSingleInstance.SplashCallback callback, BaseActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

        callback.onComplete();
    }

    @Override
    public void onAdLoaded(InterstitialAd mInterstitialAd) {
        // The callback is attached before show() is called, so both dismissal and show failure
        // reach onComplete.
        FullScreenContentCallback fullScreenContentCallback = new SplashAdCallback(this);
        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
        // isAdShowing is raised before showing, so showAppOpenAd will not show an app-open ad over
        // this one.
        AppOpenManager.isAdShowing = true;
        mInterstitialAd.show(activity);
    }
}
