/*
 * Full-screen callback for interstitials loaded by InterstitialLoader. When the ad is dismissed or
 * fails to show, it clears isAdShowing, tells BaseActivity the interstitial is finished, advances
 * the shared activity counter and runs the loader's completion callback. A successful show is
 * logged as an impression.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCloseCallback extends FullScreenContentCallback {
    public final InterstitialLoader interstitialLoader;

    public InterstitialCloseCallback(InterstitialLoader interstitialLoader) {
        this.interstitialLoader = interstitialLoader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManager.isAdShowing = false;
        BaseActivity.onInterstitialFinished();

        // The counter wraps at activityCount: with counter 2 and activityCount "3", (2 + 1) % 3 =
        // 0. A count of "0" throws ArithmeticException and a non-numeric one throws
        // NumberFormatException, and either one stops onComplete from running.
        int number = (AdManager.activityCounter + 1) % Integer.valueOf(AdManager.adConfig.activityCount);
        AdManager.activityCounter = number;
        interstitialLoader.callback.onComplete();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.logInterstitialAdImpression(interstitialLoader.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenManager.isAdShowing = false;
        BaseActivity.onInterstitialFinished();

        int number = (AdManager.activityCounter + 1) % Integer.valueOf(AdManager.adConfig.activityCount);
        AdManager.activityCounter = number;
        interstitialLoader.callback.onComplete();
    }
}
