package com.zenlavex.media.allformatvideoplayer.adservice.service;

import sponsored.SponsoredAppsCallback;

public class SplashInterstitialLoader extends f8.b_2 {
    public final SplashSingleInstance.SplashCallback callback;
    public final BaseActivity activity;

    public SplashInterstitialLoader(SplashSingleInstance.SplashCallback callback, BaseActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void a(w7.l_2 loadAdError) {
        SponsoredAppsCallback.decode(-613533229540L);

        callback.onComplete();
    }

    @Override
    public void b(Object ad) {
        f8.a_2 mInterstitialAd = (f8.a_2) ad;
        w7.k fullScreenContentCallback = new SplashAdCallback(this);
        mInterstitialAd.b(fullScreenContentCallback);
        AppOpenManager.isAdShowing = true;
        mInterstitialAd.d(activity);
    }
}
