/*
 * Stand-in for the live-chat server (http://chat.streaming.example:3009/, LiveTvChattingActivity):
 * a socket.io server (netty-socketio, long-polling) on a loopback port, which this HttpHandler
 * feeds with the requests the proxy hands it for the chat host. Events:
 * - "join" <room>: the client joins the channel's room, gets "roomjoined" {code:0} and the
 *   operator notices of stubs/servers/data/chat/chat.properties ("notice" of type enter, rolling,
 *   enter_second); the room gets "user join" {id, userid}.
 * - "set userid" {userid, token}: names the client; it gets "userid change" {id, userid}.
 * - "chat message" <text>: goes to every room of the sender, the sender too, as
 *   {userid, useremail, usernick, message}.
 * - "leave" <room>, or a disconnect: the room gets "user leave" {id, userid}.
 */
package stubs.chat;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

import stubs.Kit;

import static stubs.Kit.obj;

public class ChatServer implements HttpHandler {
    public static final String HOST = "chat.streaming.example";
    private static final String USER = "userid";

    private final Properties data = new Properties();
    private final SocketIOServer server;
    private final int port;

    public ChatServer(Path dir) throws IOException {
        try (Reader in = Files.newBufferedReader(dir.resolve("chat.properties"), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setTransports(Transport.POLLING);
        server = new SocketIOServer(config);
        server.addEventListener("join", String.class, (client, room, ack) -> {
            client.joinRoom(room);
            client.sendEvent("roomjoined", obj("code", 0));
            client.sendEvent("notice", obj("type", "enter", "photo", Arrays.asList(data.getProperty("enter.photo")),
                    "message", data.getProperty("enter.message")));
            client.sendEvent("notice", obj("type", "rolling", "message", data.getProperty("rolling.message")));
            client.sendEvent("notice", obj("type", "enter_second", "message", data.getProperty("enter_second.message")));
            server.getRoomOperations(room).sendEvent("user join", who(client));
        });
        server.addEventListener("set userid", Map.class, (client, user, ack) -> {
            client.set(USER, String.valueOf(user.get("userid")));
            client.sendEvent("userid change", who(client));
        });
        server.addEventListener("chat message", String.class, (client, text, ack) -> {
            String user = user(client);
            for (String room : client.getAllRooms()) {
                if (!room.isEmpty()) {
                    server.getRoomOperations(room).sendEvent("chat message", obj("userid", user, "useremail", user,
                            "usernick", data.getProperty("nick." + user, ""), "message", text));
                }
            }
        });
        server.addEventListener("leave", String.class, (client, room, ack) -> leave(client, room));
        server.addDisconnectListener(client -> {
            for (String room : client.getAllRooms()) {
                if (!room.isEmpty()) {
                    leave(client, room);
                }
            }
        });
        server.start();
    }

    private void leave(SocketIOClient client, String room) {
        client.leaveRoom(room);
        server.getRoomOperations(room).sendEvent("user leave", who(client));
    }

    private static String user(SocketIOClient client) {
        String user = client.get(USER);
        return user == null ? "" : user;
    }

    private static Map<String, Object> who(SocketIOClient client) {
        return obj("id", client.getSessionId().toString(), "userid", user(client));
    }

    /** Hands the request on to the socket.io server and its answer back, bytes as they are. */
    @Override
    public void handle(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        URL url = new URL("http://127.0.0.1:" + port + ex.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
        HttpURLConnection to = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        to.setRequestMethod(ex.getRequestMethod());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null) {
            to.setRequestProperty("Content-Type", type);
        }
        byte[] body = Kit.readAll(ex.getRequestBody());
        if (body.length > 0) {
            to.setDoOutput(true);
            try (OutputStream out = to.getOutputStream()) {
                out.write(body);
            }
        }
        int status = to.getResponseCode();
        byte[] answer;
        try (InputStream in = status < 400 ? to.getInputStream() : to.getErrorStream()) {
            answer = in == null ? new byte[0] : Kit.readAll(in);
        }
        String answerType = to.getContentType();
        Kit.send(ex, status, answerType == null ? "text/plain" : answerType, answer);
    }
}
