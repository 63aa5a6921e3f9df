package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.NetConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * A local API server for the friends, search and profile pages: answers each API path with the JSON
 * given for it (gzipped, as the net layer reads it), other paths with a 404; the session is signed in.
 */
public class FriendsTestServer {
    private final HttpServer server;
    private final Map<String, String> replies = new HashMap<String, String>();
    private final String secretKey = ServiceProvider.secretKey;

    public FriendsTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String reply = replies.get(exchange.getRequestURI().getPath());
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(body);
                gzip.write(reply.getBytes("UTF-8"));
                gzip.close();
                exchange.sendResponseHeaders(200, body.size());
                exchange.getResponseBody().write(body.toByteArray());
            }
            exchange.close();
        });
        server.start();
        NetConfig.setServerAddress("http://localhost:" + server.getAddress().getPort());
        ServiceProvider.secretKey = "test-secret";
    }

    public FriendsTestServer reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    public void stop() {
        NetConfig.setServerAddress(null);
        ServiceProvider.secretKey = secretKey;
        server.stop(0);
    }

    /** Builds the activity the app last asked to start (the page's host). */
    public static <T extends Activity> T openStarted(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds (replies come back on the network threads). */
    public static boolean await(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            if (condition.met()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
