package com.meltavex.mobile.android.login;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * A local API server for the sign-up and bind-phone pages (the app's older net layer): answers each
 * API path with the JSON given for it, gzipped as the net layer reads it; other paths get a 404.
 * signIn() gives the session a key, as the pages of a logged-in user need.
 */
public class LoginTestServer {
    private final HttpServer server;
    private final Map<String, String> replies = new HashMap<String, String>();
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    /** The last request body each API path got. */
    public final Map<String, String> bodies = Collections.synchronizedMap(new HashMap<String, String>());
    /** Every request body the API paths got, in order, as path + "?" + body. */
    public final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
    private final String secretKey = ServiceProvider.secretKey;

    public LoginTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String path = exchange.getRequestURI().getPath();
            // the op log goes out whenever its queue fills (an earlier test's too): pages' requests only
            if (!path.startsWith("/api/log/")) {
                paths.add(path);
                bodies.put(path, new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
                sent.add(path + "?" + bodies.get(path));
            }
            String reply = replies.get(path);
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
    }

    public LoginTestServer reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    /** Answers the paths under prefix with handler (another service the app reaches at the same address). */
    public LoginTestServer handle(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(prefix, handler);
        return this;
    }

    public LoginTestServer signIn() {
        ServiceProvider.secretKey = "test-secret";
        return this;
    }

    public void stop() {
        NetConfig.setServerAddress(null);
        ServiceProvider.secretKey = secretKey;
        server.stop(0);
    }

    /** Builds the activity the app last asked to start (a page's host), or null when none. */
    public static <T extends android.app.Activity> T openStarted(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            return null;
        }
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
