package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.zenlavex.media.allformatvideoplayer.adservice.service.api.LoResModel;

import sponsored.SponsoredAppsCallback;

public class LocationCallback implements cj.d_2<LoResModel> {
	public final NetworkChangeReceiver owner;

	public LocationCallback(NetworkChangeReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void c(cj.b_2<LoResModel> request, Throwable ee) {
		ee.printStackTrace();
		((BaseActivity.ConfigListener) owner.listener).onConfigReady();
	}

	@Override
	public void d(cj.b_2<LoResModel> request, cj.v_2<LoResModel> response) {
		LoResModel body = response.b;
		if (response.a()) {
			boolean hasLocation = false;
			if (body != null) {
				boolean hasCity = body.city != null && !body.city.isEmpty();
				boolean hasCountry = body.country != null && !body.country.isEmpty();
				boolean hasState = body.state != null && !body.state.isEmpty();
				String status = SponsoredAppsCallback.decode(-10251439841764L);
				boolean statusOk = body.status.equalsIgnoreCase(status) || body.status.isEmpty();
				hasLocation = hasCity && hasCountry && hasState && statusOk;
			}

			if (hasLocation){
				String cityInLowerCase = body.city.toLowerCase().trim();
				String stateInLowerCase = body.state.toLowerCase().trim();
				String countryInLowerCase = body.country.toLowerCase().trim();

				owner.prefs.preferences.edit().putString(SponsoredAppsCallback.decode(-7893502796260L),cityInLowerCase).apply();
				owner.prefs.preferences.edit().putString(SponsoredAppsCallback.decode(-7932157501924L),stateInLowerCase).apply();
				owner.prefs.preferences.edit().putString(SponsoredAppsCallback.decode(-7975107174884L),countryInLowerCase).apply();

				SponsoredAppsCallback.decode(-8026646782436L);
				SponsoredAppsCallback.decode(-8121136062948L);
				SponsoredAppsCallback.decode(-8176970637796L);
				SponsoredAppsCallback.decode(-8185560572388L);
			}
		}

		((BaseActivity.ConfigListener) owner.listener).onConfigReady();
	}
}
