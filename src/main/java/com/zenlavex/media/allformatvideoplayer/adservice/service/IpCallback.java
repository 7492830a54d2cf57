package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.zenlavex.media.allformatvideoplayer.adservice.service.api.IpResModel;

import java.util.Objects;

import sponsored.SponsoredAppsCallback;

public class IpCallback implements cj.d_2<IpResModel> {
	public final NetworkChangeReceiver owner;

	public IpCallback(NetworkChangeReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void d(cj.b_2<IpResModel> request, cj.v_2<IpResModel> response) {
		if (response.a() && response.b != null){
			SponsoredAppsCallback.decode(-8443258610148L);
			SponsoredAppsCallback.decode(-8537747890660L);
			Objects.toString(response.b);

			String ip = response.b.ip;
			owner.apiService.getQ(ip).C(new LocationCallback(owner));
		}else{
			SponsoredAppsCallback.decode(-8194150506980L);
			SponsoredAppsCallback.decode(-8288639787492L);
			((BaseActivity.ConfigListener) owner.listener).onConfigReady();
		}
	}

	@Override
	public void c(cj.b_2<IpResModel> request, Throwable ee) {
		SponsoredAppsCallback.decode(-8692366713316L);
		SponsoredAppsCallback.decode(-8786855993828L);
		((BaseActivity.ConfigListener) owner.listener).onConfigReady();
	}
}
