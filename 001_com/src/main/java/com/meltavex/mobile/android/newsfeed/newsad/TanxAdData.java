/*
 * Builds an ad request describing one ad slot, this device and this app, and queues it with the
 * shared HTTP provider. The request body is JSON-like text with unquoted keys. It is encrypted
 * with NewsfeedInsertUtil.ENCRYPT_KEY, turned into a string, URL-encoded and sent as the data
 * query parameter. The three build*Json helpers supply the body's sections, and getLocalIpAddress
 * supplies the device IP. The reply is trimmed, its "data" field is decrypted with the same key
 * and parsed, and the result goes to a NewsFeedAdListener.
 */
package com.meltavex.mobile.android.newsfeed.newsad;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.monitor.utils.SecureKit;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.net.http.HttpRequestWrapper;
import com.meltavex.mobile.utils.PermissionUtil;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class TanxAdData {
    /**
     * The slot id includes literal double quotes, so it can be concatenated straight into the body
     * as a quoted string value.
     */
    private static final String adSlotId = "\"" + "YOUR_TANX_PID" + "\"";//广告位id

    /**
     * Always requests type "feed". The listener receives either a decrypted ad object through
     * parseResponse or an error() call.
     */
    public static void loadAds(NewsFeedAdListener listener) {
        INetRequest iNetRequest = null;
        // The standard request bundle is attached as the request's data, separately from the
        // encrypted body in the URL.
        JsonObject jsonObject = ServiceProvider.m_buildRequestBundle(false);
        String requestData = "";

        // The result has the form {version: 1,imp:[...],device:{...},app:{...}}. The helpers must
        // each return a bare key:value fragment so that the commas here join them correctly.
        requestData = requestData + "{" + "version: 1," + buildImpJson() + "," + buildDeviceJson() + "," + buildAppJson() + "}";
        try {
            //加密后转成字符串并做URL编码
            requestData = URLEncoder.encode(SecureKit.bytesToString(
                    SecureKit.encrypt(requestData.getBytes(), NewsfeedInsertUtil.ENCRYPT_KEY.getBytes())));
        } catch (Exception e) {
            // If encryption or encoding throws, the exception is only printed, and requestData
            // still holds the unencrypted, unencoded text that gets appended to the URL.
            e.printStackTrace();
        }
        StringBuilder urlBuilder = new StringBuilder("");
        urlBuilder.append("http://mob.ads.example/feed/newGet?");
        urlBuilder.append("type=");
        urlBuilder.append("feed");
        urlBuilder.append("&sid=");
        urlBuilder.append(NewsfeedInsertUtil.SID);
        urlBuilder.append("&data=");
        // The data parameter comes last and is URL-encoded, so characters in the encrypted string
        // cannot split the query.
        urlBuilder.append(requestData);
        String url = urlBuilder.toString();
        iNetRequest = new HttpRequestWrapper();
        iNetRequest.setUrl(url);
        iNetRequest.setData(jsonObject);
        iNetRequest.setResponse(new INetResponse() {
            @Override
            public final void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                // The throwable argument is never read, so only a null value counts as failure. A
                // non-null value is cast to JsonObject, so any other JsonValue type would throw a
                // ClassCastException here.
                if (jsonValue != null) {
                    String string = ((JsonObject) jsonValue).toString();
                    parseResponse(string, listener);
                } else {
                    listener.error();
                }
            }
        });
        // Type 4 and the secret key are set identically in loadAds, requestAds and sendRequest.
        // Change all three together.
        iNetRequest.setType(4);
        iNetRequest.setSecretKey(ServiceProvider.m_secretKey);
        // The request is only queued, so loadAds returns before the listener is called.
        HttpProviderWrapper.getInstance().addRequest(iNetRequest);

    }

    private static void parseResponse(String response, NewsFeedAdListener listener) {
        // Drops the first six characters and the last one before parsing. For example, a
        // 20-character reply keeps indices 6 to 18. Replies shorter than 7 characters make
        // substring throw.
        JsonObject jsonObject = (JsonObject) JsonParser.parse(response.substring(6, response.length() - 1));
        if (jsonObject != null && jsonObject.containsKey("data")) {
            String jsonData = jsonObject.getString("data");
            //转换二进制
            byte[] bytes = SecureKit.stringToBytes(jsonData);

            //解密
            byte[] decrypted = SecureKit.decrypt(bytes, NewsfeedInsertUtil.ENCRYPT_KEY.getBytes());
            // Both this decoding and getBytes() on the request side use the platform default
            // charset.
            String adJson = new String(decrypted);
            JsonObject adJsonObject = (JsonObject) JsonParser.parse(adJson);
            listener.onSuccess(adJsonObject);
        } else {
            listener.error();
        }
    }

    public interface NewsFeedAdListener {
        void onSuccess(JsonObject jsonObject);

        void error();
    }

    /**
     * Does the same work as loadAds, except that the caller picks the type parameter and receives
     * the raw response instead of a parsed ad.
     */
    private static void requestAds(String type, INetResponse response) {
        INetRequest iNetRequest = null;
        JsonObject jsonObject = ServiceProvider.m_buildRequestBundle(false);
        String requestData = "";

        requestData = requestData + "{" + "version: 1," + buildImpJson() + "," + buildDeviceJson() + "," + buildAppJson() + "}";
        try {
            //加密后转成字符串并做URL编码
            requestData = URLEncoder.encode(SecureKit.bytesToString(
                    SecureKit.encrypt(requestData.getBytes(), NewsfeedInsertUtil.ENCRYPT_KEY.getBytes())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder urlBuilder = new StringBuilder("");
        urlBuilder.append("http://mob.ads.example/feed/newGet?");
        urlBuilder.append("type=");
        urlBuilder.append(type);
        urlBuilder.append("&sid=");
        urlBuilder.append(NewsfeedInsertUtil.SID);
        urlBuilder.append("&data=");
        urlBuilder.append(requestData);
        String url = urlBuilder.toString();
        iNetRequest = new HttpRequestWrapper();
        iNetRequest.setUrl(url);
        iNetRequest.setData(jsonObject);
        iNetRequest.setResponse(response);
        iNetRequest.setType(4);
        iNetRequest.setSecretKey(ServiceProvider.m_secretKey);
        HttpProviderWrapper.getInstance().addRequest(iNetRequest);
    }


    private static void sendRequest(String url, JsonObject requestData, int type,
                                    INetResponse response) {
        // Sends the URL and data as given, with no body building or encryption.
        INetRequest iNetRequest = new HttpRequestWrapper();
        iNetRequest.setUrl(url);
        iNetRequest.setData(requestData);
        iNetRequest.setResponse(response);
        iNetRequest.setType(4);
        iNetRequest.setSecretKey(ServiceProvider.m_secretKey);
        HttpProviderWrapper.getInstance().addRequest(iNetRequest);
    }

    // 组装请求参数
    private static String buildRequestBody() {
        String requestData = "";
        // Produces the same plain, unencrypted text that loadAds and requestAds build inline
        // before encryption.
        requestData = requestData + "{" + "version: 1," + buildImpJson() + "," + buildDeviceJson() + "," + buildAppJson() + "}";
        return requestData;
    }

    // 与广告位相关的参数
    private static String buildImpJson() {
        String imp = "";
        // With the slot id inserted, this yields imp:[{id: 0,pid: "<slot id>"}], a single
        // impression with index 0.
        imp = imp + "imp:[{id: " + 0 + "," +
                "pid: " + adSlotId + "}" +
                "]";
        return imp;
    }

    // 设备数据相关参数
    @TargetApi(17)
    private static String buildDeviceJson() {
        // getDefaultUserAgent needs API 17, which is why the method is marked @TargetApi(17).
        String device = "";
        Context context = RenrenApplication.getContext();
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE the device id stays an empty string, and the request still goes
        // out.
        if (PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            imei = telephonyManager.getDeviceId();
        }
        // Network, operator, device_type and timezone_offset are fixed numbers. Screen size and
        // density come from Variables, and values are inserted without any escaping.
        device = device + "device:{ip: \"" + getLocalIpAddress() + "\"," +
                "user_agent: \"" + WebSettings.getDefaultUserAgent(context) + "\"," +
                "imei: \"" + imei + "\",device_type: 0," +
                "brand: \"" + Build.MANUFACTURER + "\"," +
                "model: \"" + Build.MODEL + "\"," +
                "os: \"Android\"," +
                "osv: \"" + Build.VERSION.RELEASE + "\"," +
                "network: 1," +
                "operator: 1," +
                "timezone_offset: 480," +
                "width: " + String.valueOf(Variables.screenWidthForPortrait) + "," +
                "height: " + String.valueOf(Variables.screenHeightForPortrait) + "," +
                "pixel_ratio: " + String.valueOf(Variables.density) + "}";
        return device;
    }

    // app媒体相关参数
    private static String buildAppJson() {
        String app = "";
        // The package name and category are fixed literals. Only the app name is read at runtime,
        // from a string resource.
        app = app + "app:{package_name: \"com.meltavex.mobile.android.ui\"," +
                "app_name: \"" + RenrenApplication.getContext().getResources().getString(2131755381) + "\"," +
                "category: \"101701\"}";
        return app;
    }

    // 获取本机非回环的IPv4地址
    private static String getLocalIpAddress() {
        String localIpAddr = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface
                    .getNetworkInterfaces();
            // Interfaces and their addresses are scanned in enumeration order, and the first match
            // ends the search. So on a device with several IPv4 interfaces, whichever the system
            // lists first wins.
            while (interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();
                Enumeration<InetAddress> intfAddrEnum = nif.getInetAddresses();
                while (intfAddrEnum.hasMoreElements()) {
                    InetAddress inetAddress = intfAddrEnum.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        // Skips an address whose text form is the literal "null", and the result
                        // is trimmed before it is returned.
                        if (!inetAddress.getHostAddress().toString().equals("null")) {
                            if (inetAddress.getHostAddress() != null) {
                                localIpAddr = inetAddress.getHostAddress()
                                        .toString().trim();
                                return localIpAddr;
                            }
                        }
                    }
                }
            }

        } catch (SocketException e) {
            // A SocketException is swallowed, so the caller gets an empty string, the same as when
            // no address matches.
            e.toString();
        }
        return localIpAddr;
    }

}
