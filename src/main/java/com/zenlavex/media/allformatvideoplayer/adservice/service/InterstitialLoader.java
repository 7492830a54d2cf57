/*
 * Load callback for an interstitial that is shown at once in the given BaseActivity. A failed load
 * does the same bookkeeping as InterstitialCloseCallback, the finish notice and the counter
 * advance, and then completes straight away. The counter therefore moves on whether or not an ad
 * appeared.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoader extends InterstitialAdLoadCallback {
    public final BaseActivity activity;
    public final SplashSingleInstance.SplashCallback callback;

    public InterstitialLoader(BaseActivity activity, SplashSingleInstance.SplashCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

        BaseActivity.onInterstitialFinished();
        // Same wrap rule as in the close callback: counter 4 with activityCount "5" gives (4 + 1)
        // % 5 = 0.
        int number = (AdManager.activityCounter + 1) % Integer.valueOf(AdManager.adConfig.activityCount);
        AdManager.activityCounter = number;
        callback.onComplete();
    }

    @Override
    public void onAdLoaded(InterstitialAd mInterstitialAd) {
        mInterstitialAd.show(activity);
        // Raising isAdShowing makes showAppOpenAd skip showing while this interstitial is up.
        AppOpenManager.isAdShowing = true;
        // InterstitialCloseCallback handles dismissal and show failure, and is where onComplete is
        // called for a loaded ad.
        FullScreenContentCallback fullScreenContentCallback = new InterstitialCloseCallback(this);
        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
    }
}
