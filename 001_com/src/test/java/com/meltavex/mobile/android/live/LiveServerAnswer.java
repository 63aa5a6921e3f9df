package com.meltavex.mobile.android.live;

import com.obvadex.net.clients.CommonOkHttpClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stands in for the live servers (unreachable .example hosts) in the tests: the app's shared
 * OkHttp client answers each request whose path ends with a given name with the given JSON text
 * (null: the server can't be reached), any other with an error body.
 */
public final class LiveServerAnswer implements AutoCloseable {

    private final Field clientField;
    private final Object realClient;

    public LiveServerAnswer(final Map<String, String> bodyByPathEnd) throws Exception {
        clientField = CommonOkHttpClient.class.getDeclaredField("mOkHttpClient");
        clientField.setAccessible(true);
        realClient = clientField.get(null);
        clientField.set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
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
        }).build());
    }

    @Override
    public void close() throws Exception {
        clientField.set(null, realClient);
    }
}
