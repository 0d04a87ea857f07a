// Stand-in for the app's own server, which can't be had here (see README).
package appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server, which can't be had here: the endpoints that ApiManager posts
 * its forms to, on this machine's loopback. "config" and "notify" answer from config.json and
 * notify.json in its data folder (stubs/appserver); "addlink" keeps each link per id and id_app,
 * and "history" returns them newest first with their time as {"$date": millis}; "purchase" is
 * recorded. As a licence server it refuses every "license" and "active_code".
 * Start: java -cp CLASSPATH appserver.AppServer PORT
 */
public class AppServer {
    /**
     * The endpoint of each request, in the order they came.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, List<Map<String, Object>>> history = new HashMap<>();
    private final Path dataFolder;
    private final HttpServer server;

    public AppServer(int port) throws IOException {
        this.dataFolder = Paths.get("stubs", "appserver");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        requests.add(endpoint);
        String user = form.get("id") + "/" + form.get("id_app");
        int status = 200;
        String answer = "{}";
        switch (endpoint) {
            case "config":
            case "notify":
                answer = Files.readString(dataFolder.resolve(endpoint + ".json"));
                break;
            case "addlink":
                Map<String, Object> link = new LinkedHashMap<>();
                link.put("title", form.get("title"));
                link.put("url", form.get("url"));
                link.put("type", form.get("type"));
                link.put("time", Map.of("$date", System.currentTimeMillis()));
                synchronized (history) {
                    history.computeIfAbsent(user, k -> new ArrayList<>()).add(0, link);
                }
                break;
            case "history":
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("_id", form.get("id"));
                synchronized (history) {
                    result.put("history", history.getOrDefault(user, List.of()));
                    answer = new Gson().toJson(result);
                }
                break;
            case "purchase":
                break;
            case "license":
            case "active_code":
                status = 400;
                answer = "{\"error\":\"refused\"}";
                break;
            default:
                status = 404;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        new AppServer(Integer.parseInt(args[0]));
        System.out.println("App server stand-in on http://localhost:" + args[0] + "/");
    }
}
