package com.zenlavex.media.allformatvideoplayer.adservice.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

public class AppOpenLoader extends y7.a_2.a_3 {
	public final AppOpenManager manager;
	public final AppOpenManager.OnAdCompleteCallback callback;

	public AppOpenLoader(AppOpenManager manager, AppOpenManager.OnAdCompleteCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void a(w7.l_2 loadAdError) {
		AppOpenManager.showAdWithDelay(manager, callback);
	}

	@Override
	public void b(Object ad) {
		manager.appOpenAd = (y7.a_2) ad;
		manager.lastLoadTime = new Date().getTime();
		manager.retryCount = 0;
		w7.k fullScreenContentCallback = new AppOpenContentCallback(this);
		manager.appOpenAd.b(fullScreenContentCallback);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(manager.currentActivity);
		boolean isSubscribed = prefs.getBoolean("Purchased", false);
		if (!isSubscribed) manager.appOpenAd.c(manager.currentActivity);
	}
}
