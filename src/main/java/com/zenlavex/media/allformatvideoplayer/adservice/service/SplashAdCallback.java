/*
 * Full-screen callback for the interstitial shown by SplashSingleInstance. It logs the impression
 * on show, and on dismissal or show failure it clears isAdShowing and runs the splash callback,
 * which closes the splash screen. Unlike the other interstitial callbacks, it leaves
 * AdManager.activityCounter unchanged.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashAdCallback extends FullScreenContentCallback {
    public final SplashInterstitialLoader splashLoader;

    public SplashAdCallback(SplashInterstitialLoader splashLoader) {
        this.splashLoader = splashLoader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManager.isAdShowing = false;
        splashLoader.callback.onComplete();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.logInterstitialAdImpression(splashLoader.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenManager.isAdShowing = false;
        splashLoader.callback.onComplete();
    }
}
