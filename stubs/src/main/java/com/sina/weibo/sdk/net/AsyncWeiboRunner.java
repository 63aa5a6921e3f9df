// Stand-in for the Weibo SDK (com.sina.weibo.sdk.net): makes a GET or POST request with the
// encoded parameters - request() on the calling thread, returning the body; requestAsync on a
// background thread, answering the listener on the main thread with the body - and fails with a
// WeiboException for a network failure or an HTTP error.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncWeiboRunner {
    private final Context context;

    public AsyncWeiboRunner(Context context) {
        this.context = context;
    }

    public void requestAsync(final String url, final WeiboParameters params, final String method, final RequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("weibo-request") {
            @Override
            public void run() {
                try {
                    final String body = send(url, params, method);
                    main.post(new Runnable() {
                        public void run() {
                            listener.onComplete(body);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        public void run() {
                            listener.onWeiboException(new WeiboException(String.valueOf(e.getMessage()), e));
                        }
                    });
                }
            }
        }.start();
    }

    public String request(String url, WeiboParameters params, String method) {
        try {
            return send(url, params, method);
        } catch (IOException e) {
            throw new WeiboException(String.valueOf(e.getMessage()), e);
        }
    }

    static String send(String url, WeiboParameters params, String method) throws IOException {
        String query = params == null ? "" : params.encodeUrl();
        boolean post = "POST".equalsIgnoreCase(method);
        URL target = new URL(post || query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query);
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod(post ? "POST" : "GET");
        try {
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                in.close();
            }
            String body = buf.toString("UTF-8");
            if (code >= 400) {
                throw new IOException("HTTP " + code + ": " + body);
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }
}
