/*
 * Assembles the parameter sets for API calls and hands the requests to ServiceProvider. callApi
 * starts from buildBaseParams, merges in the caller's parameters, and then takes one of two paths:
 * it either sends a single request to a method-specific URL or returns an unsent request for
 * batching. Client identity is added to a parameter set either as a uniq_key or as a JSON
 * client_info string, as chosen by buildClientInfoPair. API_KEY is read from the app resources
 * once, when the class loads.
 */
package com.meltavex.mobile.net.core;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonUtils;

import java.util.Map;

public class RequestManager {


    public static final String API_KEY;

    static {
        // Runs the first time the class is touched, so the application context must already be set
        // by then; if this line throws, class initialisation fails.
        API_KEY = RenrenApplication.getContext().getResources().getString(R.string.apikey);
    }

    /**
     * The shared instance serves only cancelAll; every other member is static.
     */
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Drops every request still waiting in the HTTP queue.
     */
    public void cancelAll() {
        HttpProviderWrapper.getInstance().cancelAll();
    }

    /**
     * 网络请求统一调用接口
     *
     * @param method   方法（如：status.getStatus）
     * @param params   参数（如：{key1=value1,key2=value2,......}）
     * @param parallel 是否批量执行（true：只创建请求并返回，不立即发送）
     * @param response 回调
     * @return 批量执行时返回创建的请求，否则返回 null
     */
    public static INetRequest callApi(String method, Map<String, Object> params, boolean parallel,
                                      INetResponse response) {
        // This base set holds session_key as it stands and no client info, unlike buildParams.
        JsonObject requestParams = buildBaseParams();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                JsonUtils.put(requestParams, entry.getKey(), value);
            }
        }

        String url;
        // A batched call names its method inside the parameters and posts to the bare base URL. A
        // single call encodes the method in the path, so "status.getStatus" becomes apiBaseUrl +
        // "/status/getStatus"; the dot is escaped because replaceAll takes a regex.
        if (parallel) { // 批量请求
            requestParams.put("method", method);
            url = ConstantUrls.apiBaseUrl;
        } else { // 单独请求
            requestParams.put("gz", "compression");
            url = ConstantUrls.apiBaseUrl + "/" + method.replaceAll("\\.", "/");
        }

        INetRequest request = ServiceProvider.createRequest(url, requestParams, response);
        // Only single calls are sent here; a batched request is returned unsent, and the caller
        // must send it.
        if (!parallel) {
            ServiceProvider.sendRequest(request);
            return null;
        }
        return request;
    }

    /**
     * 无参数请求(method 字符串)
     *
     * @param method
     * @param parallel
     * @param response
     */
    public static INetRequest callApiNoParams(String method, boolean parallel, INetResponse response) {

        return callApi(method, null, parallel, response);
    }


    public static Pair<String, String> getClientInfoPair() {

        return buildClientInfoPair(true);
    }

    public static Pair<String, String> buildClientInfoPair(boolean autoLogin) {
        String key;
        String value;

        // The full client_info string is used when autoLogin is false or no uniqKey is stored;
        // otherwise the shorter uniq_key stands in for it.
        if (autoLogin == false || TextUtils.isEmpty(Variables.uniqKey)) {
            key = "client_info";
            value = buildClientInfo();
        } else {
            key = "uniq_key";
            value = Variables.uniqKey;
        }

        return new Pair<String, String>(key, value);
    }

    public static String buildClientInfo() {
        JsonObject clientInfo = new JsonObject();
        clientInfo.put("imsi",Variables.imsi);
        clientInfo.put("imei",Variables.imei);
        clientInfo.put("os", Build.VERSION.SDK+"_"+Build.VERSION.RELEASE);
        clientInfo.put("screen",Variables.screen);
        clientInfo.put("from", AppConfig.getFrom());
        clientInfo.put("uniqid",Variables.imei);
        clientInfo.put("version", AppConfig.getVersion());
        clientInfo.put("mac",Variables.mac);
        // The value gets a trailing comma appended to whatever otherInfo holds.
        clientInfo.put("other",Variables.otherInfo+",");
        clientInfo.put("imsi",""+Variables.imsi);
        clientInfo.put("terminal_type",2L);
        clientInfo.put("os_type",11L);
        clientInfo.put("model", Build.MODEL);
        return clientInfo.toJsonString();
    }

    public static void addClientInfo(JsonObject json) {

        addClientInfo(json, true);
    }

    public static void addClientInfo(JsonObject json, boolean autoLogin) {

        if (json != null) {
            Pair<String, String> client = buildClientInfoPair(autoLogin);
            json.put(client.first, client.second);
        }
    }

    /**
     * 网络请求基本参数
     *
     * @return
     */
    public static JsonObject buildBaseParams() {

        JsonObject baseParams = new JsonObject();
        baseParams.put("api_key", API_KEY);
        // The millisecond clock is the call id, so two calls built in the same millisecond share
        // an id.
        baseParams.put("call_id", System.currentTimeMillis());
        baseParams.put("v", "1.0");
        baseParams.put("session_key", ServiceProvider.sessionKey);
        return baseParams;
    }

    /**
     * 网络请求基本参数
     */
    public static JsonObject buildParams(boolean parallel) {

        return buildParams(parallel, true);
    }

    /**
     * 网络请求基本参数
     */
    public static JsonObject buildParams(boolean parallel, boolean autoLogin) {

        JsonObject baseParams = new JsonObject();
        baseParams.put("v", "1.0");
        baseParams.put("api_key", API_KEY);
        baseParams.put("call_id", System.currentTimeMillis());
        // Batched parameter sets never carry session_key, and single ones carry it only when it is
        // non-empty.
        if (!parallel && !TextUtils.isEmpty(ServiceProvider.sessionKey)) {
            baseParams.put("session_key", ServiceProvider.sessionKey);
        }
        // Client identity goes in under either uniq_key or client_info, never both.
        addClientInfo(baseParams, autoLogin);

        return baseParams;
    }
}
