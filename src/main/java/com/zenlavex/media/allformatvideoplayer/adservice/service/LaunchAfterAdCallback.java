package com.zenlavex.media.allformatvideoplayer.adservice.service;

public class LaunchAfterAdCallback extends w7.k {
    public final AdManager.LaunchInterstitialLoader launchParams;

    public LaunchAfterAdCallback(AdManager.LaunchInterstitialLoader launchParams) {
        this.launchParams = launchParams;
    }

    @Override
    public void a() {
        AppOpenManager.isAdShowing = false;
        BaseActivity.onInterstitialFinished();
        int number = (AdManager.activityCounter + 1) % Integer.valueOf(AdManager.adConfig.activityCount);
        AdManager.activityCounter = number;
        AdManager.LaunchInterstitialLoader params = launchParams;
        params.activity.startActivity(params.intent);
    }

    @Override
    public void c() {
        AdManager.logAnalyticsEvent(launchParams.activity);
    }

    @Override
    public void b(w7.a_2 adError) {
        AppOpenManager.isAdShowing = false;
        BaseActivity.onInterstitialFinished();
        int number = (AdManager.activityCounter + 1) % Integer.valueOf(AdManager.adConfig.activityCount);
        AdManager.activityCounter = number;
        AdManager.LaunchInterstitialLoader params = launchParams;
        params.activity.startActivity(params.intent);
    }
}
