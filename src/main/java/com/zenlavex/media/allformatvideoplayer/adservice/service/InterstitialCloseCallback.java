package com.zenlavex.media.allformatvideoplayer.adservice.service;

public class InterstitialCloseCallback extends w7.k {
    public final InterstitialLoader interstitialLoader;

    public InterstitialCloseCallback(InterstitialLoader interstitialLoader) {
        this.interstitialLoader = interstitialLoader;
    }

    @Override
    public void a() {
        AppOpenManager.isAdShowing = false;
        BaseActivity.onInterstitialFinished();

        int number = (AdManager.activityCounter + 1) % Integer.valueOf(AdManager.adConfig.activityCount);
        AdManager.activityCounter = number;
        interstitialLoader.callback.onComplete();
    }

    @Override
    public void c() {
        AdManager.logAnalyticsEvent(interstitialLoader.activity);
    }

    @Override
    public void b(w7.a_2 adError) {
        AppOpenManager.isAdShowing = false;
        BaseActivity.onInterstitialFinished();

        int number = (AdManager.activityCounter + 1) % Integer.valueOf(AdManager.adConfig.activityCount);
        AdManager.activityCounter = number;
        interstitialLoader.callback.onComplete();
    }
}
