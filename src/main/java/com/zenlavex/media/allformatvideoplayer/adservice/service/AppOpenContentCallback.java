/*
 * Full-screen callback for app-open ads loaded through AppOpenLoader: it tracks isAdShowing and
 * preloads a replacement after dismissal, and it also tells the loader's caller that the ad flow
 * is over, whether the ad was dismissed or failed to show.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import callbacks.AppOpenFinishedAction;

public class AppOpenContentCallback extends FullScreenContentCallback {
	public final AppOpenLoader loadCallback;

	public AppOpenContentCallback(AppOpenLoader loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		loadCallback.manager.appOpenAd = null;
		AppOpenManager.isAdShowing = false;
		// The loader's callback must also be an AppOpenFinishedAction, or the cast below throws.
		loadCallback.manager.loadAd(null);
		((AppOpenFinishedAction) loadCallback.callback).onFinished();
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		((AppOpenFinishedAction) loadCallback.callback).onFinished();
	}

	@Override
	public void onAdShowedFullScreenContent() {
		AppOpenManager.isAdShowing = true;
	}
}
