/*
 * Load callback for an app-open ad that is shown as soon as it arrives. On success it records the
 * ad and its load time in AppOpenManager, resets the retry count, attaches AppOpenContentCallback
 * and shows the ad unless the user has purchased. On failure it hands off to
 * AppOpenManager.showAdWithDelay, which either retries or finishes.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

public class AppOpenLoader extends AppOpenAd.AppOpenAdLoadCallback {
	public final AppOpenManager manager;
	public final AppOpenManager.OnAdCompleteCallback callback;

	public AppOpenLoader(AppOpenManager manager, AppOpenManager.OnAdCompleteCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		AppOpenManager.showAdWithDelay(manager, callback);
	}

	@Override
	public void onAdLoaded(AppOpenAd ad) {
		manager.appOpenAd = ad;
		// lastLoadTime feeds the four-hour freshness window in isAdAvailable.
		manager.lastLoadTime = new Date().getTime();
		manager.retryCount = 0;
		FullScreenContentCallback fullScreenContentCallback = new AppOpenContentCallback(this);
		manager.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(manager.currentActivity);
		// A missing Purchased flag reads as false, so the ad shows; when the ad is not shown, no
		// content callback fires, so onFinished is not called from here.
		boolean isSubscribed = prefs.getBoolean("Purchased", false);
		if (!isSubscribed) manager.appOpenAd.show(manager.currentActivity);
	}
}
