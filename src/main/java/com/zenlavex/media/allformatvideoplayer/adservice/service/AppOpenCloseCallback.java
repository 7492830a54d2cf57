package com.zenlavex.media.allformatvideoplayer.adservice.service;

public class AppOpenCloseCallback extends w7.k {
	public final AppOpenManager manager;

	public AppOpenCloseCallback(AppOpenManager manager) {
		this.manager = manager;
	}

	@Override
	public void a() {
		manager.appOpenAd = null;
		AppOpenManager.isAdShowing = false;
		manager.loadAd(null);
	}

	@Override
	public void b(w7.a_2 adError) {}

	@Override
	public void c() {
		AppOpenManager.isAdShowing = true;
	}
}
