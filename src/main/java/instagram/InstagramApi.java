/*
 * Turns a post link into a request for its JSON: the link's path is resolved against the base URL,
 * the __a=1 and __d=dis query parameters are added, and the caller's cookie header is sent. The
 * answer is read either as an items array or as graphql.shortcode_media. MediaJsonParser then
 * splits it into video versions or carousel media and reads the owner, and the result goes back as
 * a DownloadResult through one shared OkHttp client.
 */
package instagram;

import android.os.Handler;
import android.os.Looper;

import app.media.MediaJsonParser;

import callbacks.DownloadCallback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import responses.DownloadResult;

// Fetches an Instagram post's JSON with the login cookies and reads its media and owner. The site is the setting
// "instagram.base.url" (a system property). Answers come on the UI thread.
public class InstagramApi {
    public static final OkHttpClient client = new OkHttpClient();

    public static String baseUrl() {
        // Must end with a slash, or resolve below replaces the base's last path segment instead of
        // appending to it.
        return System.getProperty("instagram.base.url", "https://www.instagram.com/");
    }

    public static void fetchMedia(String url, String cookieHeader, DownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        // substring(1) drops the leading slash so the path resolves relative to the base: a link
        // path /p/ABC/ becomes <base>p/ABC/?__a=1&__d=dis. An unparsable link makes HttpUrl.get
        // throw on the caller's thread.
        HttpUrl post = HttpUrl.get(baseUrl()).resolve(HttpUrl.get(url).encodedPath().substring(1)).newBuilder()
                .addQueryParameter("__a", "1").addQueryParameter("__d", "dis").build();
        Request request = new Request.Builder().url(post).header("Cookie", cookieHeader).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read whatever the HTTP status, so an error page ends up in the
                    // catch below as a JSON error.
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject media = json.has("items") ? json.getJSONArray("items").getJSONObject(0)
                            : json.getJSONObject("graphql").getJSONObject("shortcode_media");
                    String code = MediaJsonParser.getCode(media);
                    // Only single videos go to parseVideoVersions; anything else is read as
                    // carousel media.
                    List items = MediaJsonParser.isVideo(media) ? MediaJsonParser.parseVideoVersions(media, code, "video")
                            : MediaJsonParser.parseCarouselMedia(media, code);
                    DownloadResult result = new DownloadResult(items, MediaJsonParser.parseUserInfo(media));
                    main.post(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    main.post(() -> callback.onError("No post in the answer: " + e.getMessage()));
                }
            }
        });
    }
}
