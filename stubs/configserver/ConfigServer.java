// Stand-in for the app's config backend (the maker's server, not served): answers
// GET .../api/queryConfigByKey?key=... on 127.0.0.1 from a JSON data file that maps each key to
// its response object. An unknown or missing key gets HTTP 200 with code 404 in the JSON; any
// other path gets HTTP 404.
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ConfigServer {
    private static final String QUERY_PATH = "api/queryConfigByKey";

    private final HttpServer server;
    private final JsonObject data;

    private ConfigServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Port 0 picks any free port. The data file is read once, here. */
    public static ConfigServer start(int port, Path dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ConfigServer configServer = new ConfigServer(server, data);
        server.createContext("/", configServer::handle);
        server.start();
        return configServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/m/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod()) || path == null || !path.endsWith(QUERY_PATH)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String key = queryParameter(exchange.getRequestURI().getRawQuery(), "key");
            JsonElement answer = key == null ? null : data.get(key);
            if (answer == null) {
                JsonObject notFound = new JsonObject();
                notFound.addProperty("code", 404);
                notFound.addProperty("msg", "no config for key");
                notFound.addProperty("closeAd", 0);
                notFound.addProperty("vacation", 0);
                answer = notFound;
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String rawName = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(URLDecoder.decode(rawName, StandardCharsets.UTF_8))) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
