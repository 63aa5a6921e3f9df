// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views and landing page
// the app holds: the web view of the landing page, with what
// tells a web page from a link another app opens (audio, video, app stores, other schemes).
package com.lorletec.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

public class AdWebView extends WebView {
    private static final String[] AUDIO = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".amr"};
    private static final String[] VIDEO = {".mp4", ".3gp", ".m3u8", ".webm", ".mkv", ".flv"};

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context, boolean javaScript, boolean domStorage) {
        super(context);
        WebSettings s = getSettings();
        s.setJavaScriptEnabled(javaScript);
        s.setDomStorageEnabled(domStorage);
        s.setSupportZoom(false);
    }

    public static boolean isAudioUrl(String url) {
        return endsWithAny(url, AUDIO);
    }

    public static boolean isVideoUrl(String url) {
        return endsWithAny(url, VIDEO);
    }

    /** True for what no web page shows: audio, video and every scheme but http(s). */
    public static boolean shouldOpenExternally(String url) {
        if (url == null) {
            return false;
        }
        String u = url.toLowerCase(Locale.US);
        if (!u.startsWith("http://") && !u.startsWith("https://")) {
            return true;
        }
        return isAudioUrl(url) || isVideoUrl(url);
    }

    /** Lets go of what the page holds: its cache and history. */
    public void freeMemory() {
        clearCache(true);
        clearHistory();
    }

    private static boolean endsWithAny(String url, String[] suffixes) {
        if (url == null) {
            return false;
        }
        String path = url.toLowerCase(Locale.US);
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        for (String s : suffixes) {
            if (path.endsWith(s)) {
                return true;
            }
        }
        return false;
    }
}
