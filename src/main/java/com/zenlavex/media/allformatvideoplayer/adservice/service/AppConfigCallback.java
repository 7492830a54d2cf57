/*
 * Handles the app-configuration response: it stores the body in AdManager.adConfig, then reports a
 * server error, signals that configuration is ready, or saves the country code and starts the IP
 * lookup that leads on to the location lookup. The owner's listener must be a
 * BaseActivity.ConfigListener, because each outcome here except the IP request casts to it.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import android.content.Context;
import android.widget.Toast;

import com.zenlavex.media.allformatvideoplayer.adservice.service.api.ListModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppConfigCallback implements Callback<ListModel> {
	public final Context context;
	public final NetworkChangeReceiver owner;

	public AppConfigCallback(NetworkChangeReceiver owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onFailure(Call<ListModel> request, Throwable ee) {
		ee.printStackTrace();

		String text = "Cannot connect to Server!";
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		((BaseActivity.ConfigListener) owner.listener).activity.onServerError();
	}

	@Override
	public void onResponse(Call<ListModel> request, Response<ListModel> response) {
		ListModel body = response.body();
		if (body != null && response.isSuccessful()){
			try {
				// The config is stored before it is checked, so even a body with an empty package
				// name replaces the previous AdManager.adConfig.
				AdManager.adConfig = body;
				ListModel config = AdManager.adConfig;

				String configError = config.packageName;
				// An empty packageName counts as an unusable config.
				if (configError.isEmpty()){
					((BaseActivity.ConfigListener) owner.listener).activity.onServerError();
					return;
				}

				// If all four location keys are already stored, the IP and location lookups are
				// skipped on this and later runs.
				boolean flag = owner.prefs.hasValue("userCountryCode") && owner.prefs.hasValue("userCountry") &&
						owner.prefs.hasValue("userState") && owner.prefs.hasValue("userCity");
				if (flag){
					((BaseActivity.ConfigListener) owner.listener).onConfigReady();
					return;
				}

				// The country code is saved before the IP request is sent, so it stays stored even
				// if the later lookups fail.
				String countryCodeInLowerCase = NetworkChangeReceiver.getCountryCode(owner, context).toLowerCase().trim();
				String key = "userCountryCode";
				owner.prefs.preferences.edit().putString(key, countryCodeInLowerCase).apply();

				owner.apiService.getI().enqueue(new IpCallback(owner));
				return;
			} catch (Exception e) {
				// Any exception, such as a null field in the config, falls through to the
				// server-error call below.
				e.printStackTrace();
			}
		}

		((BaseActivity.ConfigListener) owner.listener).activity.onServerError();
	}
}
