package com.bravarix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ContentHandler;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubs.ads.AdServer;

/**
 * Starts the ad server stand-in (stubs.ads.AdServer) once, on a free loopback port, and points the
 * JVM's HTTP proxy at it, so the app's ad hosts reach it by the names the code uses.
 */
public final class AdStandIn {
    private static AdServer server;

    private AdStandIn() {
    }

    public static synchronized AdServer start() throws IOException {
        if (server == null) {
            server = new AdServer(Paths.get("stubs/servers/data/ads"));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", server);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
            // As on Android, URLConnection.getContent() gives the body's stream for any type (the
            // JVM would decode images with AWT).
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        }
        return server;
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    public static void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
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
}
