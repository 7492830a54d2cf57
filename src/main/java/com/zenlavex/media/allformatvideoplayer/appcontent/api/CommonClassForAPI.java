/*
 * Sends the tweet id as form field "id" by POST to a path taken from the caller's URL, and has
 * Gson read the answer as TwitterResponse. A successful non-empty answer gives onNext then
 * onComplete; anything else gives onError alone. getInstance builds a new client on every call.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenlavex.media.allformatvideoplayer.appcontent.model.TwitterResponse;

import java.io.IOException;

import observers.TwitterResponseObserver;
import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

// Calls the tweet-video service. Its host is the setting "twitter.base.url" (a system property); the path is the
// one the caller names. Answers come on the UI thread.
public class CommonClassForAPI {
    public final Api api;

    public CommonClassForAPI(String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    public static CommonClassForAPI getInstance(Activity activity) {
        return new CommonClassForAPI(System.getProperty("twitter.base.url", "https://twittervideodownloaderpro.com/"));
    }

    public void callTwitterApi(TwitterResponseObserver<TwitterResponse> observer, String url, String tweetId) {
        api.twitterVideos(HttpUrl.get(url).encodedPath().substring(1), tweetId).enqueue(new Callback<TwitterResponse>() {
            @Override
            public void onResponse(Call<TwitterResponse> call, Response<TwitterResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    observer.onNext(response.body());
                    observer.onComplete();
                } else {
                    // Non-2xx codes, and a 2xx with no body, become an IOException such as "HTTP
                    // 404".
                    observer.onError(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<TwitterResponse> call, Throwable t) {
                // Network and Gson parse failures pass through unchanged.
                observer.onError(t);
            }
        });
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Call<TwitterResponse> twitterVideos(@Url String path, @Field("id") String tweetId);
    }
}
