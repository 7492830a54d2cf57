package com.zenlavex.media.allformatvideoplayer.adservice.service;

public class SplashAdCallback extends w7.k {
    public final SplashInterstitialLoader splashLoader;

    public SplashAdCallback(SplashInterstitialLoader splashLoader) {
        this.splashLoader = splashLoader;
    }

    @Override
    public void a() {
        AppOpenManager.isAdShowing = false;
        splashLoader.callback.onComplete();
    }

    @Override
    public void c() {
        AdManager.logAnalyticsEvent(splashLoader.activity);
    }

    @Override
    public void b(w7.a_2 adError) {
        AppOpenManager.isAdShowing = false;
        splashLoader.callback.onComplete();
    }
}
