/*
 * Stand-in for the protected-video side of the VOD module, answering from stubs/servers/data/drm:
 * - the NCG licence server (any POST to license.example, as the DRM agent's licence request
 *   sends it): always the refusal in refusal.xml (result 5003, EUC-KR), as a licence server that
 *   issues no licence would answer;
 * - the content host's /vod/ paths (media.vodservice.example, whose other paths are the VOD
 *   stand-in's DRM-info API): /vod/{mso}/hls/{file} is NCG content, the header of ncg_header.txt
 *   (cid = the file's name) padded to 2 KB, which the agent reads before asking for a licence;
 *   any other /vod/ path is unprotected: a playlist (open.m3u8) for .m3u8, else a few KB of bytes.
 * Every request is recorded, in order, so a test can see the licence requests.
 */
package stubs.drm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.Kit;

public class DrmServer implements HttpHandler {
    public static final String[] HOSTS = {"license.example"};
    private static final int NCG_FILE_SIZE = 2048;
    private static final int MEDIA_SIZE = 4096;

    private final Path dir;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public DrmServer(Path dir) {
        this.dir = dir;
    }

    /** Every request so far as "METHOD scheme://host/path", oldest first. */
    public List<String> requests() {
        return requests;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Kit.readAll(ex.getRequestBody());
        String host = Kit.host(ex);
        String path = Kit.path(ex);
        requests.add(ex.getRequestMethod() + (ex instanceof HttpsExchange ? " https://" : " http://") + host + path);
        if (host.equals("license.example") && ex.getRequestMethod().equals("POST")) {
            Kit.send(ex, 200, "text/xml; charset=euc-kr", Files.readAllBytes(dir.resolve("refusal.xml")));
        } else if (!path.startsWith("/vod/")) {
            Kit.send(ex, 404, "text/plain", new byte[0]);
        } else if (path.contains("/hls/")) {
            String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
            String header = new String(Files.readAllBytes(dir.resolve("ncg_header.txt")), StandardCharsets.UTF_8);
            byte[] file = Arrays.copyOf(header.replace("{cid}", name).getBytes(StandardCharsets.UTF_8), NCG_FILE_SIZE);
            Kit.send(ex, 200, "application/octet-stream", file);
        } else if (path.endsWith(".m3u8")) {
            Kit.send(ex, 200, "application/vnd.apple.mpegurl", Files.readAllBytes(dir.resolve("open.m3u8")));
        } else {
            byte[] media = new byte[MEDIA_SIZE];
            for (int i = 0; i < media.length; i++) {
                media[i] = (byte) (path.hashCode() + i);
            }
            Kit.send(ex, 200, path.endsWith(".ts") ? "video/mp2t" : "video/mp4", media);
        }
    }
}
