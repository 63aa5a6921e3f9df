package com.meltavex.mobile.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;

/**
 * 从系统获取代理信息（Apache HttpClient 用的 HttpHost）
 */
public final class HttpProxy {

    /**
     * The system's default proxy when the active network is not WIFI; null on WIFI, with no
     * active network, or with no proxy set.
     */
    public static HttpHost getProxy(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            int proxyPort = android.net.Proxy.getDefaultPort();
            if (proxyHost != null) {
                return new HttpHost(proxyHost, proxyPort);
            }
        }
        return null;
    }
}
