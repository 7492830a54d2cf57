// Stand-in for the outside hosts of the downloader (not reachable here): Instagram's post JSON and login page,
// a Facebook video page, the tweet-video service and the media files they point at. Serves, from a JSON data
// file, with "{base}" in the data replaced by this server's address. Runs on this machine only (127.0.0.1); the
// app reaches it through its settings "instagram.base.url" and "twitter.base.url" (system properties).
package socialserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import stubserver.JsonDataServer;

public class SocialServer extends JsonDataServer {
    public SocialServer(Path dataFile, int port) throws IOException {
        super(dataFile, port);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        JsonObject login = data.getAsJsonObject("instagramLogin");
        if (path[0].equals("accounts")) {
            // The login page: signing in sets the session cookies.
            exchange.getResponseHeaders().add("Set-Cookie", "ds_user_id=" + login.get("ds_user_id").getAsString() + "; Path=/");
            exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + login.get("sessionid").getAsString() + "; Path=/");
            send(exchange, 200, "text/html", "<html><body>Signed in</body></html>");
        } else if (path.length == 2 && (path[0].equals("p") || path[0].equals("reel") || path[0].equals("tv"))) {
            String cookies = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
            JsonElement post = data.getAsJsonObject("instagramPosts").get(path[1]);
            if (!cookies.contains("sessionid=" + login.get("sessionid").getAsString())) {
                // Without a session the site sends the login page instead of the post.
                exchange.getResponseHeaders().set("Location", baseUrl() + "accounts/login/");
                send(exchange, 302, "text/html", "<html><body>Login</body></html>");
            } else if (post == null) {
                send(exchange, 404, "text/html", "<html><body>Page not found</body></html>");
            } else {
                JsonObject answer = new JsonObject();
                JsonArray items = new JsonArray();
                items.add(post);
                answer.add("items", items);
                send(exchange, 200, "application/json", answer.toString());
            }
        } else if (path[0].equals("facebook.com")) {
            JsonElement video = data.getAsJsonObject("facebookVideos").get(exchange.getRequestURI().getPath());
            send(exchange, 200, "text/html", "<html><head>" + (video == null ? ""
                    : "<meta property=\"og:video\" content=\"" + video.getAsString() + "\">") + "</head></html>");
        } else if (path[0].equals("twittervideodownloadv2")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String id = URLDecoder.decode(form.replaceFirst(".*id=([^&]*).*", "$1"), "UTF-8");
            JsonElement tweet = data.getAsJsonObject("tweets").get(id);
            send(exchange, 200, "application/json", tweet == null ? "{\"videos\":[]}" : tweet.toString());
        } else if (path[0].equals("media") && data.getAsJsonObject("media").has(path[1])) {
            send(exchange, 200, "application/octet-stream", data.getAsJsonObject("media").get(path[1]).getAsString());
        } else {
            send(exchange, 404, "text/plain", "");
        }
    }

    void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
