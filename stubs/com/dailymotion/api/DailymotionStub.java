// Stand-in for the Dailymotion API (api.dailymotion.com), which can't be reached here: a small HTTP
// server on 127.0.0.1 that answers GET /videos from stubs/dailymotion-videos.json, and an https
// handler, set once per JVM, that sends requests for api.dailymotion.com to the address in the
// system property "dailymotion.api.address" and leaves every other URL alone.
package com.dailymotion.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class DailymotionStub {

    public static final String ADDRESS = "dailymotion.api.address";

    /** Starts the server and the redirect, once per JVM (tests load this class more than once). */
    public static synchronized void start() throws Exception {
        if (System.getProperty(ADDRESS) != null) {
            return;
        }
        final JSONArray videos = new JSONArray(new String(
                Files.readAllBytes(Paths.get("stubs/dailymotion-videos.json")), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/videos", exchange -> {
            try {
                answer(exchange, videos);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
        System.setProperty(ADDRESS, "127.0.0.1:" + server.getAddress().getPort());

        // A URL made before the factory keeps the JVM's own https handler for the other hosts.
        final URL https = new URL("https://localhost/");
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if ("api.dailymotion.com".equals(u.getHost())) {
                    return new URL("http://" + System.getProperty(ADDRESS) + u.getFile()).openConnection();
                }
                return new URL(https, u.toString()).openConnection();
            }
        });
    }

    /** Keeps the videos whose title holds every word searched, pages them and keeps the fields asked. */
    static void answer(HttpExchange exchange, JSONArray videos) throws IOException, JSONException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String[] words = query.getOrDefault("search", "").toLowerCase().split(" +");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        String fields = query.get("fields");

        JSONArray list = new JSONArray();
        int found = 0;
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);
            String title = video.optString("title").toLowerCase();
            boolean match = true;
            for (String word : words) {
                match &= title.contains(word);
            }
            if (!match || found++ < (page - 1) * limit || list.length() >= limit) {
                continue;
            }
            JSONObject item = fields == null ? video : new JSONObject();
            for (String field : fields == null ? new String[0] : fields.split(",")) {
                if (video.has(field)) {
                    item.put(field, video.get(field));
                }
            }
            list.put(item);
        }
        byte[] body = new JSONObject().put("page", page).put("limit", limit)
                .put("has_more", found > page * limit).put("list", list)
                .toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
