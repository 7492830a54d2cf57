// Stand-in for the maker's ad-config server (not reachable here). Serves, from a JSON data file, what
// AppConfigApiService asks for: the config of an app, its sponsored-apps list, an echo of the caller's IP
// and the location of an IP. Runs on this machine only (127.0.0.1).
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import stubserver.JsonDataServer;

public class ConfigServer extends JsonDataServer {
    public ConfigServer(Path dataFile, int port) throws IOException {
        super(dataFile, port);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        JsonElement answer = null;
        if (path.length == 2 && path[0].equals("app")) {
            answer = data.getAsJsonObject("apps").get(path[1]);
        } else if (path.length == 2 && path[0].equals("sponsored")) {
            answer = data.getAsJsonObject("sponsored").get(path[1]);
        } else if (path.length == 1 && path[0].equals("ip")) {
            JsonObject ip = new JsonObject();
            ip.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            answer = ip;
        } else if (path.length == 2 && path[0].equals("location")) {
            answer = location(path[1]);
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // Looks the IP up in the data file's "locations"; private and loopback addresses have none.
    JsonObject location(String ip) throws IOException {
        JsonObject known = data.getAsJsonObject("locations").getAsJsonObject(ip);
        if (known != null) {
            JsonObject answer = known.deepCopy();
            answer.addProperty("status", "success");
            return answer;
        }
        InetAddress address = InetAddress.getByName(ip);
        boolean reserved = address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress();
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "fail");
        answer.addProperty("message", reserved ? "reserved range" : "no location known");
        return answer;
    }
}
