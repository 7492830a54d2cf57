package com.zenlavex.media.allformatvideoplayer.adservice.service;

import sponsored.SponsoredAppsCallback;

public class InterstitialLoader extends f8.b_2 {
    public final BaseActivity activity;
    public final SplashSingleInstance.SplashCallback callback;

    public InterstitialLoader(BaseActivity activity, SplashSingleInstance.SplashCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void a(w7.l_2 loadAdError) {
        SponsoredAppsCallback.decode(-660777869796L);

        BaseActivity.onInterstitialFinished();
        int number = (AdManager.activityCounter + 1) % Integer.valueOf(AdManager.adConfig.activityCount);
        AdManager.activityCounter = number;
        callback.onComplete();
    }

    @Override
    public void b(Object ad) {
        f8.a_2 mInterstitialAd = (f8.a_2) ad;
        mInterstitialAd.d(activity);
        AppOpenManager.isAdShowing = true;
        w7.k fullScreenContentCallback = new InterstitialCloseCallback(this);
        mInterstitialAd.b(fullScreenContentCallback);
    }
}
