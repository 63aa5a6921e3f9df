// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.util): the network state
// ("0" none, "1" wifi, "2" mobile), whether the SIM is China Unicom's (operator 46001/46006/46009),
// and the WAP proxy that HTTP clients use on Unicom's WAP network: the system setting
// "unicom.wap.proxy" ("host:port"); without it no proxy is used.
package com.baidu.music.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.params.HttpParams;

public class NetworkUtil {
    private NetworkUtil() {
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static String getNetworkState(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return "0";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "2";
    }

    public static boolean isUsingMobileNetwork(Context context) {
        return "2".equals(getNetworkState(context));
    }

    public static boolean isUniomSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return "46001".equals(op) || "46006".equals(op) || "46009".equals(op);
    }

    /** The Unicom WAP proxy when the phone is on Unicom's WAP access point, else null. */
    public static HttpHost getUnicomProxy(Context context) {
        NetworkInfo info = active(context);
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || !isUniomSim(context)) {
            return null;
        }
        String apn = info.getExtraInfo();
        String setting = System.getProperty("unicom.wap.proxy");
        if (apn == null || !apn.toLowerCase().contains("wap") || setting == null || setting.indexOf(':') < 1) {
            return null;
        }
        int colon = setting.lastIndexOf(':');
        return new HttpHost(setting.substring(0, colon), Integer.parseInt(setting.substring(colon + 1)));
    }

    /** Sets the Unicom WAP proxy on the client's parameters when it applies. */
    public static void fillProxy(Context context, HttpParams params) {
        HttpHost proxy = getUnicomProxy(context);
        if (proxy != null) {
            ConnRouteParams.setDefaultProxy(params, proxy);
        }
    }
}
