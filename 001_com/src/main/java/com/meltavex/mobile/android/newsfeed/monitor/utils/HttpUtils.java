package com.meltavex.mobile.android.newsfeed.monitor.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 汇报用的简单 GET 请求。
 */
public class HttpUtils {

    private static final int TIMEOUT = 15 * 1000;

    /** 发起 GET, 返回响应体; 非 2xx 时返回 null */
    public static InputStream openStream(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod("GET");
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            return null;
        }
        return connection.getInputStream();
    }
}
