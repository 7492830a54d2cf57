/*
 * Full-screen callback for an interstitial shown before opening a screen. On dismissal or show
 * failure it clears isAdShowing, reports the interstitial finished, advances
 * AdManager.activityCounter modulo activityCount, and then starts the intent held by the
 * LaunchInterstitialLoader. Navigation therefore still happens when the ad cannot show.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class LaunchAfterAdCallback extends FullScreenContentCallback {
    public final AdManager.LaunchInterstitialLoader launchParams;

    public LaunchAfterAdCallback(AdManager.LaunchInterstitialLoader launchParams) {
        this.launchParams = launchParams;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManager.isAdShowing = false;
        BaseActivity.onInterstitialFinished();
        // The counter update runs before startActivity, so if activityCount parses to 0 or is not
        // a number, the exception prevents the launch; for example, counter 1 with count "2" wraps
        // to 0.
        int number = (AdManager.activityCounter + 1) % Integer.valueOf(AdManager.adConfig.activityCount);
        AdManager.activityCounter = number;
        AdManager.LaunchInterstitialLoader params = launchParams;
        params.activity.startActivity(params.intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.logInterstitialAdImpression(launchParams.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenManager.isAdShowing = false;
        BaseActivity.onInterstitialFinished();
        int number = (AdManager.activityCounter + 1) % Integer.valueOf(AdManager.adConfig.activityCount);
        AdManager.activityCounter = number;
        AdManager.LaunchInterstitialLoader params = launchParams;
        params.activity.startActivity(params.intent);
    }
}
