package com.meltavex.mobile.android.video.uploader;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A storage server for the short-video upload (LoginTestServer.handle under "/" + bucket + "/"):
 * keeps a put object's bytes under its path, and a multipart upload's parts until it completes
 * (initiate, part, list, complete, as the storage SDK sends them). rejected answers every call with 403.
 */
public class TestStorage implements HttpHandler {
    public final Map<String, byte[]> objects = Collections.synchronizedMap(new HashMap<String, byte[]>());
    /** The authorization each object's last request carried. */
    public final Map<String, String> authorizations = Collections.synchronizedMap(new HashMap<String, String>());
    private final TreeMap<Integer, byte[]> parts = new TreeMap<Integer, byte[]>();
    public volatile boolean rejected;

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        authorizations.put(path, exchange.getRequestHeaders().getFirst("Authorization"));
        String[] bucketAndKey = path.substring(1).split("/", 2);
        String head = "<Bucket>" + bucketAndKey[0] + "</Bucket><Key>" + bucketAndKey[1] + "</Key><UploadId>u1</UploadId>";
        String xml = null;
        if (rejected) {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            return;
        } else if (query.contains("uploads")) {
            xml = "<InitiateMultipartUploadResult>" + head + "</InitiateMultipartUploadResult>";
        } else if (query.contains("partNumber=")) {
            int number = Integer.parseInt(query.replaceAll(".*partNumber=(\\d+).*", "$1"));
            parts.put(number, body);
            exchange.getResponseHeaders().add("ETag", "\"p" + number + "\"");
        } else if (query.contains("uploadId") && "GET".equals(exchange.getRequestMethod())) {
            StringBuilder list = new StringBuilder("<ListPartsResult>" + head);
            for (Map.Entry<Integer, byte[]> part : parts.entrySet()) {
                list.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><ETag>\"p")
                        .append(part.getKey()).append("\"</ETag><Size>").append(part.getValue().length).append("</Size></Part>");
            }
            xml = list.append("</ListPartsResult>").toString();
        } else if (query.contains("uploadId")) {
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (byte[] part : parts.values()) {
                whole.write(part);
            }
            objects.put(path, whole.toByteArray());
            xml = "<CompleteMultipartUploadResult>" + head + "<ETag>\"w\"</ETag></CompleteMultipartUploadResult>";
        } else {
            objects.put(path, body);
            exchange.getResponseHeaders().add("ETag", "\"o\"");
        }
        byte[] reply = xml == null ? new byte[0] : xml.getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/xml");
        exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }
}
