package com.meltavex.mobile.android.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.net.NetConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/**
 * The game center's server, played on localhost: each path answers with its JSON (gzipped, as the
 * client asks for) or a file's bytes; other paths answer a server error. Every request the app
 * sends goes here through NetConfig, signed as a logged-in user's would be.
 */
public class GameCenterTestServer {

    private final Map<String, byte[]> replies = new ConcurrentHashMap<String, byte[]>();
    private HttpServer server;

    public GameCenterTestServer json(String path, String json) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(json.getBytes("UTF-8"));
        gzip.close();
        replies.put("/api/" + path, bytes.toByteArray());
        return this;
    }

    public GameCenterTestServer file(String path, byte[] data) {
        replies.put(path, data);
        return this;
    }

    public GameCenterTestServer start() throws IOException {
        json("none", "{\"error_code\": 10, \"error_msg\": \"no answer\"}");
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = replies.get(exchange.getRequestURI().getPath());
                if (body == null) {
                    body = replies.get("/api/none");
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        NetConfig.setServerAddress("http://localhost:" + server.getAddress().getPort());
        ServiceProvider.secretKey = "secret";
        return this;
    }

    public void stop() {
        NetConfig.setServerAddress(null);
        server.stop(0);
    }

    /** The plug-in page the caller asked for, opened in the host the app names for it. */
    public static DexLoadActivity openNext(Activity caller) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(DexLoadActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the network's answers have been shown (at most 10 s). */
    public static void waitFor(Callable<Boolean> shown) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!shown.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
