/*
 * Broadcast receiver that starts the remote configuration chain when the device is connected. It
 * registers test device ids with the Mobile Ads SDK and requests both the app config for this
 * package and the sponsored-apps list; the config response runs through AppConfigCallback and then
 * the IP and location callbacks. Those callbacks reach the listener, preference store and API
 * service through this receiver. AdManager.appOpenEnabled works as a gate: it is cleared after the
 * requests are sent and set again when the network is lost, so the fetch runs again only after a
 * disconnect.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zenlavex.media.allformatvideoplayer.adservice.service.api.AppConfigApiService;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import network.dns.SystemDnsResolver;

import storage.PrefsStore;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Must be a BaseActivity.ConfigListener at runtime, since this receiver and its callbacks cast
     * it to that type.
     */
    public final ReceiverListener listener;
    public final PrefsStore prefs = PrefsStore.instance;
    /**
     * The base URL comes from the config.base.url system property, with a local fallback.
     */
    public final AppConfigApiService apiService = new AppConfigApiService(System.getProperty("config.base.url", "http://127.0.0.1:8080/"));

    public NetworkChangeReceiver(ReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AdManager.isNetworkConnected(context)){
            // While the gate is closed, reconnect broadcasts send no new requests.
            if (!AdManager.appOpenEnabled) return;

            // Devices in this list get test ads instead of live ones.
            List<String> deviceList = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB");
            ArrayList<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.clear();
            if (deviceList != null) testDeviceIds.addAll(deviceList);

            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(requestConfiguration);

            String packageName = context.getPackageName();
            // The config and sponsored-apps requests are both enqueued asynchronously, and nothing
            // orders their responses.
            apiService.getApp(packageName).enqueue(new AppConfigCallback(this, context));

            // Only a failure while building or enqueuing the sponsored-apps call is caught; the
            // config request is not guarded.
            try {
                apiService.getSponsoredApps(packageName).enqueue(new SystemDnsResolver(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            AdManager.appOpenEnabled = false;
        }else {
            // Losing the network reopens the gate and reports a server error to the activity.
            AdManager.appOpenEnabled = true;
            ((BaseActivity.ConfigListener) listener).activity.onServerError();
        }
    }

    public interface ReceiverListener {}

    /**
     * Returns a lower-case two-letter code taken from the SIM, then from the network on non-CDMA
     * phones, and otherwise from the device locale's country; for example, SIM "US" gives "us".
     * Any exception falls through to the locale, whose country may be empty.
     */
    public static String getCountryCode(NetworkChangeReceiver owner, Context context){
        try {
            // "phone" is the value of Context.TELEPHONY_SERVICE.
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService("phone");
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
