/*
 * Full-screen callback for app-open ads shown by AppOpenManager.showAppOpenAd: it keeps
 * isAdShowing in step with the ad and preloads a replacement after dismissal.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenCloseCallback extends FullScreenContentCallback {
	public final AppOpenManager manager;

	public AppOpenCloseCallback(AppOpenManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		// The used ad must be cleared first, since loadAd returns early while isAdAvailable is
		// still true.
		manager.appOpenAd = null;
		AppOpenManager.isAdShowing = false;
		manager.loadAd(null);
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {}

	@Override
	public void onAdShowedFullScreenContent() {
		AppOpenManager.isAdShowing = true;
	}
}
