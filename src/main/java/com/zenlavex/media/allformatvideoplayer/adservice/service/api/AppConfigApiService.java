/*
 * A Retrofit client for four GET calls under the base URL: the app config, the sponsored apps, the
 * ip, and location by ip. Each method returns its Call unsent, for the caller to execute or
 * enqueue.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class AppConfigApiService {
    public final Api api;

    public AppConfigApiService(String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit throws IllegalArgumentException unless baseUrl ends with "/". Enqueued
        // callbacks are posted to the main looper, so they may touch views.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    public Call<ListModel> getApp(String packageName) {
        return api.getApp(packageName);
    }

    public Call<List<LocalAdModel>> getSponsoredApps(String packageName) {
        return api.getSponsoredApps(packageName);
    }

    public Call<IpResModel> getI() {
        return api.getI();
    }

    /**
     * The ip becomes one path segment after location/, encoded by Retrofit.
     */
    public Call<LoResModel> getQ(String ip) {
        return api.getQ(ip);
    }

    public interface Api {
        @GET("app/{packageName}")
        Call<ListModel> getApp(@Path("packageName") String packageName);

        @GET("sponsored/{packageName}")
        Call<List<LocalAdModel>> getSponsoredApps(@Path("packageName") String packageName);

        @GET("ip")
        Call<IpResModel> getI();

        @GET("location/{ip}")
        Call<LoResModel> getQ(@Path("ip") String ip);
    }
}
