package com.meltavex.mobile.android.lbsgroup;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.net.NetConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
 * A local API server for the group pages: answers each API path with the JSON given for it
 * (gzipped, as the app's network layer reads it), and opens a page in the app's host activity.
 */
public class LbsGroupTestServer {
    private final HttpServer server;
    private final Map<String, String> replies = new HashMap<String, String>();
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    private final String secretKey = ServiceProvider.secretKey;

    public LbsGroupTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                paths.add(path);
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
            }
        });
        server.start();
        NetConfig.setServerAddress("http://localhost:" + server.getAddress().getPort());
        // a signed-in session: requests are signed with the session's key
        ServiceProvider.secretKey = "test-secret";
    }

    public LbsGroupTestServer reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    public void stop() {
        NetConfig.setServerAddress(null);
        ServiceProvider.secretKey = secretKey;
        server.stop(0);
    }

    /** Opens the page as the app's pages are opened: in TerminalIAcitvity, with the caller's arguments. */
    public static TerminalIAcitvity open(Class<?> page, Bundle args) {
        Application app = RuntimeEnvironment.getApplication();
        TerminalIAcitvity.startFragment(app, page, args);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The view under root that shows this text (a dialog's or title bar's button). */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
