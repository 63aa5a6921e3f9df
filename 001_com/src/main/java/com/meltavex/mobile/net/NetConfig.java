package com.meltavex.mobile.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * 网络层的服务器地址设置。
 *
 * 地址（如 "http://127.0.0.1:8080"）取自系统属性 SERVER_ADDRESS_KEY，否则取默认
 * SharedPreferences 里的同名键（init 给出 Context 之后）。设置后，HttpProviderWrapper、
 * newnet 下载和其它走网络的地方发送的每个 URL，其协议和主机部分都换成该地址，路径和参数不变；
 * 不设置时按 URL 本身发送。
 */
public class NetConfig {

    public static final String SERVER_ADDRESS_KEY = "net.server_address";

    private static volatile String serverAddress = System.getProperty(SERVER_ADDRESS_KEY);

    private static volatile Context context;

    /**
     * Gives the application context, whose default preferences may hold the address.
     */
    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /**
     * Sets the server every request goes to; null or empty sends each request to its own URL.
     * Kept in the default preferences once init has given a context.
     */
    public static void setServerAddress(String address) {
        serverAddress = TextUtils.isEmpty(address) ? null : address;
        Context ctx = context;
        if (ctx != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
            if (serverAddress == null) {
                editor.remove(SERVER_ADDRESS_KEY);
            } else {
                editor.putString(SERVER_ADDRESS_KEY, serverAddress);
            }
            editor.apply();
        }
    }

    /**
     * The system property or the value set here, else the stored setting, else null.
     */
    public static String getServerAddress() {
        if (serverAddress != null) {
            return serverAddress;
        }
        Context ctx = context;
        if (ctx != null) {
            String stored = PreferenceManager.getDefaultSharedPreferences(ctx).getString(SERVER_ADDRESS_KEY, null);
            if (!TextUtils.isEmpty(stored)) {
                return stored;
            }
        }
        return null;
    }

    /**
     * The URL a request is really sent to: with a server address set, its scheme and host (and
     * port) are replaced by that address; the path and query stay.
     */
    public static String resolveUrl(String url) {
        String server = getServerAddress();
        if (server == null || url == null) {
            return url;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return server + (url.startsWith("/") ? url : "/" + url);
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        return server + (pathStart < 0 ? "/" : url.substring(pathStart));
    }
}
