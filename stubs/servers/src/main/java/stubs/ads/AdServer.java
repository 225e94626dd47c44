/*
 * Stand-in for the video-ad servers that the app and its ad SDKs call, answering from the small
 * inventory in stubs/servers/data/ads (inventory.properties names the answer for each slot):
 * - VAST (VastHelper; vad.example, vad.adserver.example, vast.example, any path with /vast/): the
 *   slot before '@' picks an inline ad, a wrapper to the Bratanor server, a wrapper to another
 *   VAST server or the empty no-ad answer; an unknown slot gets 404 with an empty body.
 * - the Perpl ad server (POST http://adserver.example/pp, slot s) and the Bratanor ad server
 *   (GET http://adserver.example/req, slot sid): an ad in the XML the SDKs read, or no ad.
 * - TNK ads (http://ads.tnk.example/interstitial|native?placement=) and the Dable ad
 *   (http://api.dable.example/ad), as JSON.
 * - images (any /img/ path, one small PNG) and media files (any /media/ path, an MP4 header).
 * Anything else (the /t/ tracking and error pings, Dable's /log/ pings, landing pages) gets 200
 * with an empty body. Every request is recorded, in order, so a test can see the pings.
 */
package stubs.ads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer implements HttpHandler {
    public static final String[] HOSTS = {"vad.example", "vad.adserver.example", "vast.example", "adserver.example",
            "ads.tnk.example", "api.dable.example", "advertiser.example"};
    private static final byte[] MEDIA_FILE = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private final Path dir;
    private final Properties inventory = new Properties();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public AdServer(Path dir) throws IOException {
        this.dir = dir;
        try (Reader in = Files.newBufferedReader(dir.resolve("inventory.properties"), StandardCharsets.UTF_8)) {
            inventory.load(in);
        }
    }

    /** Every request so far as "METHOD http://host/path?query", oldest first. */
    public List<String> requests() {
        return requests;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try (InputStream body = ex.getRequestBody()) {
            while (body.read() != -1) {
                // the POSTs carry no body the answer depends on
            }
        }
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        host = host.replaceFirst(":\\d+$", "").toLowerCase();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        String rawQuery = uri.getRawQuery();
        requests.add(ex.getRequestMethod() + " http://" + host + path + (rawQuery == null ? "" : "?" + rawQuery));
        Map<String, String> query = query(rawQuery);

        if (path.contains("/vast/")) {
            String slot = path.substring(path.lastIndexOf('/') + 1).split("@")[0];
            send(ex, answer("vast." + slot, null));
        } else if (host.equals("adserver.example") && path.equals("/pp")) {
            send(ex, answer("perpl." + query.get("s"), "perpl.default"));
        } else if (host.equals("adserver.example") && path.equals("/req")) {
            send(ex, answer("bratanor." + query.get("sid"), "bratanor.default"));
        } else if (host.equals("ads.tnk.example") && !path.startsWith("/img/")) {
            send(ex, answer("tnk" + path.replace('/', '.') + "." + query.get("placement"), null));
        } else if (host.equals("api.dable.example") && path.equals("/ad")) {
            send(ex, answer("dable", null));
        } else if (path.startsWith("/img/")) {
            send(ex, dir.resolve("image.png"));
        } else {
            boolean media = path.startsWith("/media/");
            reply(ex, 200, media ? MEDIA_FILE : new byte[0], media ? "video/mp4" : "text/plain");
        }
    }

    private Path answer(String key, String fallback) {
        String file = inventory.getProperty(key, fallback == null ? null : inventory.getProperty(fallback));
        return file == null ? null : dir.resolve(file);
    }

    private static void send(HttpExchange ex, Path file) throws IOException {
        if (file == null) {
            reply(ex, 404, new byte[0], "text/plain");
        } else {
            String name = file.getFileName().toString();
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".json") ? "application/json" : "text/xml";
            byte[] data = Files.readAllBytes(file);
            if (!type.startsWith("image")) {
                data = new String(data, StandardCharsets.UTF_8).trim().getBytes(StandardCharsets.UTF_8);
                type += "; charset=UTF-8";
            }
            reply(ex, 200, data, type);
        }
    }

    private static void reply(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
