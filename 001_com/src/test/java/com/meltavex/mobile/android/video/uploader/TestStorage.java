package com.meltavex.mobile.android.video.uploader;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A storage server for the short-video upload (LoginTestServer.handle under "/" + bucket + "/"):
 * keeps a put object's bytes under its path, with the authorization it came with; rejected answers
 * every put with 403.
 */
public class TestStorage implements HttpHandler {
    public final Map<String, byte[]> objects = Collections.synchronizedMap(new HashMap<String, byte[]>());
    public final Map<String, String> authorizations = Collections.synchronizedMap(new HashMap<String, String>());
    public volatile boolean rejected;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (rejected) {
            exchange.sendResponseHeaders(403, -1);
        } else {
            objects.put(path, body);
            authorizations.put(path, exchange.getRequestHeaders().getFirst("Authorization"));
            exchange.getResponseHeaders().add("ETag", "\"o\"");
            exchange.sendResponseHeaders(200, -1);
        }
        exchange.close();
    }
}
