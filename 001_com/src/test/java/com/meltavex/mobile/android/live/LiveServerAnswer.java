package com.meltavex.mobile.android.live;

import com.obvadex.net.clients.CommonOkHttpClient;
import com.obvadex.renren.android.lib.net.clients.UploadOkHttpClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stands in for the live servers (unreachable .example hosts) in the tests: the app's shared
 * OkHttp client answers each request whose path ends with a given name with the given JSON text
 * (null: the server can't be reached), any other with an error body. The upload client answers the
 * same way; the requests are kept in order in {@code requests}, and each one's path and body in {@code sent}.
 */
public final class LiveServerAnswer implements AutoCloseable {

    private final Field clientField;
    private final Object realClient;
    private final Field uploadField;
    private final Object realUploadClient;
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    public final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    public LiveServerAnswer(final Map<String, String> bodyByPathEnd) throws Exception {
        clientField = CommonOkHttpClient.class.getDeclaredField("mOkHttpClient");
        clientField.setAccessible(true);
        realClient = clientField.get(null);
        uploadField = UploadOkHttpClient.class.getDeclaredField("mOkHttpClient");
        uploadField.setAccessible(true);
        realUploadClient = uploadField.get(null);
        OkHttpClient answering = new OkHttpClient.Builder().addInterceptor(chain -> {
            requests.add(chain.request());
            String path = chain.request().url().encodedPath();
            okio.Buffer sentBody = new okio.Buffer();
            if (chain.request().body() != null) {
                chain.request().body().writeTo(sentBody);
            }
            sent.add(path + " " + sentBody.readUtf8());
            String body = "{\"errorCode\":500,\"errorMsg\":\"\"}";
            for (Map.Entry<String, String> e : bodyByPathEnd.entrySet()) {
                if (path.endsWith(e.getKey())) {
                    body = e.getValue();
                    if (body == null) {
                        throw new IOException("unreachable: " + path);
                    }
                }
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }).build();
        clientField.set(null, answering);
        uploadField.set(null, answering);
    }

    @Override
    public void close() throws Exception {
        clientField.set(null, realClient);
        uploadField.set(null, realUploadClient);
    }
}
