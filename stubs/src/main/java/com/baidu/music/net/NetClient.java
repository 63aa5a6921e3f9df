// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.net): opens a GET on a URL and
// hands back the body's stream, checking that the answer's content type is of the kind asked for
// ("image", "audio", ...).
package com.baidu.music.net;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetClient {
    private static final int TIMEOUT_MS = 20 * 1000;

    private NetClient() {
    }

    /**
     * The body of url; null when the server answers with an error status. Throws MIMEException
     * when the content type is known and is not of the given kind.
     */
    public static InputStream getStreamFromUrl(Context context, String url, String type)
            throws IOException, MIMEException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setInstanceFollowRedirects(true);
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) {
            conn.disconnect();
            return null;
        }
        String contentType = conn.getContentType();
        if (type != null && contentType != null && !contentType.toLowerCase().startsWith(type.toLowerCase())) {
            conn.disconnect();
            throw new MIMEException("expected " + type + " but got " + contentType + " from " + url);
        }
        return conn.getInputStream();
    }
}
