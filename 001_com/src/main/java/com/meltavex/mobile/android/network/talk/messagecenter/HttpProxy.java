/*
 * Reads the system default proxy for the active network and returns it either as a java.net.Proxy
 * for socket or URL connections or as an Apache HttpHost. Both methods use the same check: with no
 * active network, or on Wi-Fi, no proxy is looked up and null is returned.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.net.InetSocketAddress;

import org.apache.http.HttpHost;

/**
 * 从系统获取代理信息
 */

public final class HttpProxy {

    // Get proxy of active network
    public static java.net.Proxy getProxy(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        java.net.Proxy proxy = null;
        String proxyHost = null;
        int proxyPort = 0;

        //If current network is not WIFI, get its proxy
        if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            proxyHost = android.net.Proxy.getDefaultHost();
            proxyPort = android.net.Proxy.getDefaultPort();
        }
        // proxyHost stays null on Wi-Fi, with no active network, or when the system reports no
        // default host, so port 0 is never used to build an address.
        if (proxyHost != null) {
            proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
        }
        return proxy;
    }
    
    /**
     * Repeats the lookup in getProxy but returns the host and port as an HttpHost, or null in the
     * same cases.
     */
    private static HttpHost getHttpHost(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        HttpHost ret = null;
        String proxyHost = null;
        int proxyPort = 0;
        if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            proxyHost = android.net.Proxy.getDefaultHost();
            proxyPort = android.net.Proxy.getDefaultPort();
        }

        if (proxyHost != null) {
            ret = new HttpHost(proxyHost, proxyPort);
        }
        return ret;
    }
}
