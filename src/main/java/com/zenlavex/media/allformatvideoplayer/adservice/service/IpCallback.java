/*
 * Second step of the configuration chain: it takes the IP address from the lookup response and
 * requests location data for it, which LocationCallback then handles. An unsuccessful response, an
 * empty body or a network failure ends the chain by signalling that configuration is ready, so the
 * app goes on without location data.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.zenlavex.media.allformatvideoplayer.adservice.service.api.IpResModel;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IpCallback implements Callback<IpResModel> {
	public final NetworkChangeReceiver owner;

	public IpCallback(NetworkChangeReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Call<IpResModel> request, Response<IpResModel> response) {
		if (response.isSuccessful() && response.body() != null){
			Objects.toString(response.body());

			String ip = response.body().ip;
			// The chain continues asynchronously, and onConfigReady is left to LocationCallback.
			owner.apiService.getQ(ip).enqueue(new LocationCallback(owner));
		}else{
			((BaseActivity.ConfigListener) owner.listener).onConfigReady();
		}
	}

	@Override
	public void onFailure(Call<IpResModel> request, Throwable ee) {
		((BaseActivity.ConfigListener) owner.listener).onConfigReady();
	}
}
