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

    /** GET; 失败时返回 null */
    public static InputStream doGet(String url) {
        try {
            return openStream(url);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 以表单形式 POST; 非 2xx 或失败时返回 null */
    public static InputStream doPost(String url, java.util.HashMap<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(java.net.URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(java.net.URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            java.io.OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                connection.disconnect();
                return null;
            }
            return connection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
