package com.bravarix;

import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import stubs.Kit;
import stubs.ads.AdServer;
import stubs.StandInNetwork;
import stubs.api.ApiServer;
import stubs.chat.ChatServer;
import stubs.drm.DrmServer;
import stubs.vod.VodServer;

/**
 * Starts the local stand-ins for the app's servers (stubs/servers, README "Stand-ins") once per
 * JVM, behind one loopback port that becomes the JVM's HTTP proxy (http.proxyHost/http.proxyPort).
 * HttpURLConnection then sends each http:// request of the app, with its full URL, to that port,
 * which hands it to the stand-in for its host; the app's hosts stay as its code names them. Tests
 * call start() first; the start command runs main (and gives the app JVM the same two settings).
 * A later stand-in is added with one more route(...) line.
 */
public final class StandIns {
    /** The proxy port once the stand-ins run; a system property, so every Robolectric sandbox sees it. */
    public static final String PORT = "stubs.port";
    /** The data folder, stubs/servers/data from the project folder unless set. */
    public static final String DATA = "stubs.data";

    private static final Map<String, HttpHandler> HOSTS = new HashMap<>();
    private static AdServer ads;
    private static ApiServer api;
    private static volatile VodServer vod;
    private static DrmServer drm;
    private static Path data;

    private StandIns() {
    }

    public static int start() {
        return start(0);
    }

    /** Starts the stand-ins on the port (0: a free one) unless they run; returns the proxy port. */
    public static synchronized int start(int port) {
        String running = System.getProperty(PORT);
        if (running != null) {
            return Integer.parseInt(running);
        }
        try {
            data = Paths.get(System.getProperty(DATA, "stubs/servers/data"));
            api = new ApiServer(data.resolve("api"));
            route(api, ApiServer.HOSTS);
            ads = new AdServer(data.resolve("ads"));
            route(ads, AdServer.HOSTS);
            vod = new VodServer(data.resolve("vod"));
            drm = new DrmServer(data.resolve("drm"));
            route(drm, DrmServer.HOSTS);
            // The media host's /vod/ paths are the videos themselves (DrmServer), the rest its DRM-info API.
            route(ex -> (Kit.path(ex).startsWith("/vod/") ? drm : vod).handle(ex),
                    VodServer.API_HOST, VodServer.MEDIA_HOST, VodServer.INQUIRY_HOST);
            route(new ChatServer(data.resolve("chat")), ChatServer.HOST);

            int proxyPort = StandInNetwork.start(ex -> {
                HttpHandler handler = HOSTS.get(Kit.host(ex));
                if (handler != null) {
                    handler.handle(ex);
                } else {
                    Kit.send(ex, 502, "text/plain", ("no stand-in for " + Kit.host(ex)).getBytes(StandardCharsets.UTF_8));
                }
            }, port, new File("target/stand-in-tls.p12"), VodServer.MEDIA_HOST, "app.vodservice.example");
            System.setProperty(PORT, Integer.toString(proxyPort));
            // As on Android, URLConnection.getContent() gives the body's stream for any type (the
            // JVM would decode images with AWT).
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
            return proxyPort;
        } catch (Exception e) {
            throw new IllegalStateException("stand-ins did not start", e);
        }
    }

    /** The licence and protected-content stand-in, which records every request it gets. */
    public static DrmServer drm() {
        start();
        return drm;
    }

    /** The main API's stand-in; a test adds a bought channel to its payments. */
    public static ApiServer api() {
        start();
        return api;
    }

    /** The ad servers' stand-in, which records every request it gets. */
    public static AdServer ads() {
        start();
        return ads;
    }

    /** A fresh VOD stand-in with its data set's state, from now on answering the VOD hosts. */
    public static synchronized VodServer freshVod() throws IOException {
        start();
        vod = new VodServer(data.resolve("vod"));
        return vod;
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    public static void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    private static void route(HttpHandler handler, String... hosts) {
        for (String host : hosts) {
            HOSTS.put(host, handler);
        }
    }

    /** Start command: runs the stand-ins on the port given (default 8089) until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-ins up; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
        Thread.currentThread().join();
    }
}
