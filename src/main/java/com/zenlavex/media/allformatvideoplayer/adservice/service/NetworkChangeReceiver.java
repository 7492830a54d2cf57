package com.zenlavex.media.allformatvideoplayer.adservice.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zenlavex.media.allformatvideoplayer.adservice.service.api.AppConfigApiService;

import app.ads.qp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import sponsored.SponsoredAppsCallback;

import storage.PrefsStore;

import w7.o_2;

public class NetworkChangeReceiver extends BroadcastReceiver {
    static {
        SponsoredAppsCallback.decode(-10311569383908L);
        SponsoredAppsCallback.decode(-10423238533604L);
    }
    public final ReceiverListener listener;
    public final PrefsStore prefs = PrefsStore.instance;
    public final AppConfigApiService apiService = new AppConfigApiService(SponsoredAppsCallback.decode(-8864165405156L));

    public NetworkChangeReceiver(ReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AdManager.isNetworkConnected(context)){
            if (!AdManager.appOpenEnabled) return;

            List<String> deviceList = Arrays.asList(
                    SponsoredAppsCallback.decode(-8975834554852L), SponsoredAppsCallback.decode(-9117568475620L), SponsoredAppsCallback.decode(-9259302396388L),
                    SponsoredAppsCallback.decode(-9401036317156L), SponsoredAppsCallback.decode(-9542770237924L), SponsoredAppsCallback.decode(-9684504158692L),
                    SponsoredAppsCallback.decode(-9826238079460L), SponsoredAppsCallback.decode(-9967972000228L), SponsoredAppsCallback.decode(-10109705920996L)
            );
            ArrayList<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.clear();
            if (deviceList != null) testDeviceIds.addAll(deviceList);

            o_2 requestConfiguration = new o_2(-1, -1, null, testDeviceIds);
            qp adsSettings = qp.b();
            synchronized (adsSettings.b) {
                adsSettings.f = requestConfiguration;
            }

            String packageName = context.getPackageName();
            apiService.getApp(packageName).C(new AppConfigCallback(this, context));

            try {
                apiService.getSponsoredApps(packageName).C(new SponsoredAppsCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            AdManager.appOpenEnabled = false;
        }else {
            AdManager.appOpenEnabled = true;
            ((BaseActivity.ConfigListener) listener).activity.onServerError();
        }
    }

    public interface ReceiverListener {}

    public static String getCountryCode(NetworkChangeReceiver owner, Context context){
        try {
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(SponsoredAppsCallback.decode(-10285799580132L));
            String sim = tMgr.getSimCountryIso();
            String simCountry;

            if (sim != null && sim.length() == 2) {
                simCountry = sim.toLowerCase(Locale.getDefault());
                return simCountry;
            }

            if (tMgr.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String network = tMgr.getNetworkCountryIso();
                String networkCountry;
                if (network != null && network.length() == 2) {
                    networkCountry = network.toLowerCase(Locale.getDefault());
                    return networkCountry;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return context.getResources().getConfiguration().locale.getCountry().toLowerCase();
    }
}
