package com.zenlavex.media.allformatvideoplayer.adservice.service;

import callbacks.AppOpenFinishedAction;

public class AppOpenContentCallback extends w7.k {
	public final AppOpenLoader loadCallback;

	public AppOpenContentCallback(AppOpenLoader loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public void a() {
		loadCallback.manager.appOpenAd = null;
		AppOpenManager.isAdShowing = false;
		loadCallback.manager.loadAd(null);
		((AppOpenFinishedAction) loadCallback.callback).onFinished();
	}

	@Override
	public void b(w7.a_2 adError) {
		((AppOpenFinishedAction) loadCallback.callback).onFinished();
	}

	@Override
	public void c() {
		AppOpenManager.isAdShowing = true;
	}
}
