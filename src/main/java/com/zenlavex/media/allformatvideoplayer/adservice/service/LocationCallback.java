/*
 * Last step of the configuration chain: it saves the city, state and country from a location
 * response, lower-cased and trimmed, under the userCity, userState and userCountry keys. It then
 * signals that configuration is ready, whether or not anything was stored, and also does so on
 * network failure.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.zenlavex.media.allformatvideoplayer.adservice.service.api.LoResModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationCallback implements Callback<LoResModel> {
	public final NetworkChangeReceiver owner;

	public LocationCallback(NetworkChangeReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Call<LoResModel> request, Throwable ee) {
		ee.printStackTrace();
		((BaseActivity.ConfigListener) owner.listener).onConfigReady();
	}

	@Override
	public void onResponse(Call<LoResModel> request, Response<LoResModel> response) {
		LoResModel body = response.body();
		if (response.isSuccessful()) {
			boolean hasLocation = false;
			if (body != null) {
				boolean hasCity = body.city != null && !body.city.isEmpty();
				boolean hasCountry = body.country != null && !body.country.isEmpty();
				boolean hasState = body.state != null && !body.state.isEmpty();
				String status = "success";
				// A status of "success" in any letter case, or an empty status, counts as OK.
				boolean statusOk = body.status.equalsIgnoreCase(status) || body.status.isEmpty();
				// All three place names must be non-empty; a partial location stores nothing.
				hasLocation = hasCity && hasCountry && hasState && statusOk;
			}

			if (hasLocation){
				String cityInLowerCase = body.city.toLowerCase().trim();
				String stateInLowerCase = body.state.toLowerCase().trim();
				String countryInLowerCase = body.country.toLowerCase().trim();

				// Each apply writes asynchronously; AppConfigCallback skips the lookups on later
				// runs only once all four keys, including userCountryCode, are present.
				owner.prefs.preferences.edit().putString("userCity",cityInLowerCase).apply();
				owner.prefs.preferences.edit().putString("userState",stateInLowerCase).apply();
				owner.prefs.preferences.edit().putString("userCountry",countryInLowerCase).apply();

			}
		}

		((BaseActivity.ConfigListener) owner.listener).onConfigReady();
	}
}
