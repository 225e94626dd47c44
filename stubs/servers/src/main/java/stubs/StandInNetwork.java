/*
 * Points this JVM's HTTP and HTTPS at one local stand-in handler, leaving the app's host names as
 * its code names them. http: the JVM proxy settings send each request, with its absolute URL, to a
 * local HttpServer. https: the https proxy settings make the client open a CONNECT tunnel here,
 * which is joined to a local HttpsServer whose certificate (made once with the JDK's keytool, for
 * the https hosts given) is the JVM's trust store. Loopback ports only, chosen free unless given.
 */
package stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInNetwork {

    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static int httpPort;
    private static int tunnelPort;
    private static File trustStore;

    private StandInNetwork() {
    }

    /**
     * Starts the servers for handler, http on the port (0: a free one), and sets the JVM
     * properties; keyStore is made if missing. Returns the http port.
     */
    public static int start(HttpHandler handler, int port, File keyStore, String... httpsHosts) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", handler);
        http.setExecutor(Executors.newCachedThreadPool(daemon()));
        http.start();

        makeKeyStore(keyStore, httpsHosts);
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", handler);
        https.setExecutor(Executors.newCachedThreadPool(daemon()));
        https.start();

        ServerSocket tunnel = new ServerSocket(0, 50, loopback);
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = tunnel.accept();
                    new Thread(() -> connect(client, https.getAddress().getPort())).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();

        httpPort = http.getAddress().getPort();
        tunnelPort = tunnel.getLocalPort();
        trustStore = keyStore;
        apply();
        return httpPort;
    }

    /** Sets the JVM properties again (after another stand-in has set its own). */
    public static void apply() {
        String loopback = InetAddress.getLoopbackAddress().getHostAddress();
        System.setProperty("http.proxyHost", loopback);
        System.setProperty("http.proxyPort", String.valueOf(httpPort));
        System.setProperty("https.proxyHost", loopback);
        System.setProperty("https.proxyPort", String.valueOf(tunnelPort));
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static void makeKeyStore(File keyStore, String... hosts) throws Exception {
        if (keyStore.exists()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (String host : hosts) {
            names.append(names.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
        }
        keyStore.getParentFile().mkdirs();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stand-in",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + hosts[0], "-ext", names.toString(),
                "-storetype", "PKCS12", "-keystore", keyStore.getAbsolutePath(), "-storepass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
    }

    /** Reads "CONNECT host:port", answers 200 and pipes both ways to the local https port. */
    private static void connect(Socket client, int httpsPort) {
        try (Socket c = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), httpsPort)) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            OutputStream out = c.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread up = new Thread(() -> pipe(in, server));
            up.setDaemon(true);
            up.start();
            pipe(server.getInputStream(), c);
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void pipe(InputStream from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int read; (read = from.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // closed
        }
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        };
    }
}
