package com.zenlavex.media.allformatvideoplayer.adservice.service;

import android.content.Context;
import android.widget.Toast;

import com.zenlavex.media.allformatvideoplayer.adservice.service.api.ListModel;

import sponsored.SponsoredAppsCallback;

public class AppConfigCallback implements cj.d_2<ListModel> {
	public final Context context;
	public final NetworkChangeReceiver owner;

	public AppConfigCallback(NetworkChangeReceiver owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void c(cj.b_2<ListModel> request, Throwable ee) {
		ee.printStackTrace();

		String text = SponsoredAppsCallback.decode(-7781833646564L);
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void d(cj.b_2<ListModel> request, cj.v_2<ListModel> response) {
		ListModel body = response.b;
		if (body != null && response.a()){
			try {
				AdManager.adConfig = body;
				ListModel config = AdManager.adConfig;

				String configError = config.packageName;
				if (configError.isEmpty()){
					((BaseActivity.ConfigListener) owner.listener).activity.onServerError();
					return;
				}

				boolean flag = owner.prefs.hasValue(SponsoredAppsCallback.decode(-7511250706916L)) && owner.prefs.hasValue(SponsoredAppsCallback.decode(-7579970183652L)) &&
						owner.prefs.hasValue(SponsoredAppsCallback.decode(-7631509791204L)) && owner.prefs.hasValue(SponsoredAppsCallback.decode(-7674459464164L));
				if (flag){
					((BaseActivity.ConfigListener) owner.listener).onConfigReady();
					return;
				}

				String countryCodeInLowerCase = NetworkChangeReceiver.getCountryCode(owner, context).toLowerCase().trim();
				String key = SponsoredAppsCallback.decode(-7713114169828L);
				owner.prefs.preferences.edit().putString(key, countryCodeInLowerCase).apply();

				owner.apiService.getI().C(new IpCallback(owner));
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		((BaseActivity.ConfigListener) owner.listener).activity.onServerError();
	}
}
