package com.meltavex.mobile.android.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.core.RequestManager;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.net.http.HttpRequestWrapper;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.app.Activity;
import org.json.JSONArray;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.loginfree.LoginStatusListener;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.utils.RRCallback;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.queue.BlogRequest;
import com.meltavex.mobile.android.queue.GroupRequest;

/**
 * 客户端与服务器之间的所有 API 调用。
 *
 * 每个调用把参数放进 m_buildRequestBundle 给的公共参数里，再经 call 交给网络层：
 * batchRun 为 false 时立即发送（URL 为 api 地址加上方法路径，如 "/status/gets"），
 * 为 true 时只构建请求并返回，由调用者用 batchRun(...) 合并成一个 "batch.run" 请求发送。
 * 应答交给调用者给的 INetResponse。
 */
public class ServiceProvider {

    /** 登录后的会话 key，登出时清空。 */
    public static String sessionKey;
    public static String m_sessionKey;
    /** 请求签名用的 key（登录应答里的 srt_key）。 */
    public static String secretKey;
    public static String m_secretKey;
    public static String srtKey;
    public static String m_apiKey;
    public static String ticket;
    public static long userId;

    /** api 地址；非批量请求的 URL 是它加上方法路径。 */
    public static String apiServer = ConstantUrls.apiBaseUrl;
    public static String apiBase = ConstantUrls.apiBaseUrl;
    public static String logUploadUrl = ConstantUrls.apiBaseUrl + "/client/uploadLog";

    /** 各服务器地址，调试设置可改。 */
    private static String mcsServer = ConstantUrls.apiBaseUrl;
    private static String skinServer = ConstantUrls.apiBaseUrl;
    private static String emotionServer = ConstantUrls.apiBaseUrl;
    private static String incSyncServer = ConstantUrls.apiBaseUrl;
    private static String paymentServer = ConstantUrls.paymentUrl;
    private static String videoUploadServer = ConstantUrls.apiBaseUrl;

    private static LoginStatusListener loginStatusListener;

    private static final String BOUNDARY = "FlPm4LpSXsE";

    // ---- keys ----

    public static String getSessionKey() {
        return !TextUtils.isEmpty(sessionKey) ? sessionKey : m_sessionKey;
    }

    public static String getSecretKey() {
        if (!TextUtils.isEmpty(secretKey)) {
            return secretKey;
        }
        return !TextUtils.isEmpty(srtKey) ? srtKey : m_secretKey;
    }

    public static String getApiKey() {
        if (m_apiKey == null) {
            m_apiKey = RequestManager.API_KEY;
        }
        return m_apiKey;
    }

    // ---- the shared request path ----

    /**
     * 公共参数：v、api_key、call_id；单独发送时还有 session_key（批量时由外层 batch.run 带）和
     * gz（应答以 gzip 压缩）。
     */
    public static JsonObject m_buildRequestBundle(boolean batchRun) {
        JsonObject bundle = new JsonObject();
        bundle.put("v", "1.0");
        bundle.put("api_key", getApiKey());
        bundle.put("call_id", System.currentTimeMillis());
        if (!batchRun) {
            String session = getSessionKey();
            if (!TextUtils.isEmpty(session)) {
                bundle.put("session_key", session);
            }
            bundle.put(INetRequest.GZIP_KEY, INetRequest.GZIP_COMPRESSION);
        }
        return bundle;
    }

    public static JsonObject buildBaseParams(boolean batchRun) {
        return m_buildRequestBundle(batchRun);
    }

    public static JsonObject getBaseParams(boolean batchRun) {
        return m_buildRequestBundle(batchRun);
    }

    public static JsonObject getBaseRequestParams(boolean batchRun) {
        return m_buildRequestBundle(batchRun);
    }

    /**
     * 所有 API 调用的共同部分：写入方法名，单独请求时 URL 带方法路径并立即发送，批量请求只返回。
     */
    static INetRequest call(String method, JsonObject bundle, INetResponse response, boolean batchRun) {
        return call(method, bundle, response, batchRun, null);
    }

    /** As above; tag (what the response reads back through getExtraData) is set before sending. */
    static INetRequest call(String method, JsonObject bundle, INetResponse response, boolean batchRun, Object tag) {
        bundle.put("method", method);
        String url = batchRun ? apiServer : apiServer + "/" + method.replace('.', '/');
        INetRequest request = m_buildRequest(url, bundle, response);
        if (tag != null) {
            request.setTag(tag);
        }
        if (!batchRun) {
            m_sendRequest(request);
        }
        return request;
    }

    public static INetRequest m_buildRequest(String url, JsonObject params, INetResponse response) {
        HttpRequestWrapper request = new HttpRequestWrapper();
        request.setUrl(url);
        request.setData(params);
        request.setResponse(response);
        // before log-in there is no key: the request keeps the empty one it was made with
        if (getSecretKey() != null) {
            request.setSecretKey(getSecretKey());
        }
        return request;
    }

    public static INetRequest buildRequest(String url, JsonObject params, INetResponse response) {
        return m_buildRequest(url, params, response);
    }

    public static INetRequest createRequest(String url, JsonObject params, INetResponse response) {
        return m_buildRequest(url, params, response);
    }

    public static void m_sendRequest(INetRequest request) {
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    public static void sendRequest(INetRequest request) {
        m_sendRequest(request);
    }

    /**
     * 调用者自己给出参数、方法名和路径的请求：批量时返回，否则发到 api 地址加 path。
     */
    public static INetRequest sendJsonRequest(JSONObject param, boolean batchRun, String method, String path,
            INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        if (param != null) {
            Iterator keys = param.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                putValue(bundle, key, param.opt(key));
            }
        }
        bundle.put("method", method);
        String url = batchRun || TextUtils.isEmpty(path) ? apiServer : apiServer + (path.startsWith("/") ? path : "/" + path);
        INetRequest request = m_buildRequest(url, bundle, response);
        if (!batchRun) {
            m_sendRequest(request);
        }
        return request;
    }

    public static INetRequest sendRequest(JSONObject param, boolean batchRun, String method, String path,
            INetResponse response) {
        return sendJsonRequest(param, batchRun, method, path, response);
    }

    /**
     * 把几个批量请求合成一个 batch.run 请求发送：method_feed 是各请求参数的 JSON 数组，应答数组的
     * 第 i 项交给第 i 个请求的 INetResponse；整体出错时每个请求都收到该错误。
     */
    public static INetRequest batchRun(INetRequest... requests) {
        final INetRequest[] subs = requests == null ? new INetRequest[0] : requests;
        JsonArray feed = new JsonArray();
        for (INetRequest sub : subs) {
            if (sub != null && sub.getData() != null) {
                JsonObject data = sub.getData();
                data.remove("sig");
                data.put("sig", computeSignature(paramStrings(data), getSecretKey()));
                feed.add(data.toJsonString());
            }
        }
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("method_feed", feed.toJsonString());
        bundle.put("method", "batch.run");
        INetRequest request = m_buildRequest(apiServer + "/batch/run", bundle, new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue value, Throwable error) {
                int index = 0;
                for (INetRequest sub : subs) {
                    if (sub == null || sub.getData() == null) {
                        continue;
                    }
                    JsonValue part = value;
                    if (value instanceof JsonArray) {
                        JsonArray results = (JsonArray) value;
                        part = index < results.size() ? results.get(index) : null;
                        if (part instanceof com.meltavex.mobile.utils.json.JsonString) {
                            JsonValue parsed = JsonParser.parse(((com.meltavex.mobile.utils.json.JsonString) part).toString());
                            part = parsed != null ? parsed : part;
                        }
                    }
                    index++;
                    if (sub.getResponse() != null) {
                        sub.getResponse().response(sub, part, error);
                    }
                }
            }
        });
        m_sendRequest(request);
        return request;
    }

    public static INetRequest batchRun(Collection requests) {
        return batchRun((INetRequest[]) requests.toArray(new INetRequest[requests.size()]));
    }

    public static INetRequest batchRunRequests(INetRequest[] requests) {
        return batchRun(requests);
    }

    public static INetRequest m_batchRun(INetRequest[] requests) {
        return batchRun(requests);
    }

    public static INetRequest runBatch(INetRequest[] requests) {
        return batchRun(requests);
    }

    public static INetRequest sendBatch(INetRequest... requests) {
        return batchRun(requests);
    }

    public static INetRequest sendBatchRequest(INetRequest... requests) {
        return batchRun(requests);
    }

    // ---- signatures ----

    static String[] paramStrings(JsonObject params) {
        String[] keys = params.getKeys();
        String[] pairs = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            String value = params.getJsonValue(keys[i]).toString();
            if (value.length() > 50) {
                value = value.substring(0, 50);
            }
            pairs[i] = keys[i] + "=" + value;
        }
        return pairs;
    }

    /**
     * 签名：各 "key=value" 排序后连接，再接上 secret，取 MD5。
     */
    public static String computeSignature(String[] pairs, String secret) {
        String[] sorted = pairs == null ? new String[0] : pairs.clone();
        Arrays.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (String pair : sorted) {
            sb.append(pair);
        }
        sb.append(secret == null ? "" : secret);
        return Md5.toMD5(sb.toString());
    }

    public static String getSig(String[] pairs, String secret) {
        return computeSignature(pairs, secret);
    }

    public static String getSig(String text, String secret) {
        return Md5.toMD5((text == null ? "" : text) + (secret == null ? "" : secret));
    }

    public static String getActionLogSig(JsonObject params) {
        return computeSignature(paramStrings(params), getSecretKey());
    }

    // ---- client info ----

    public static String getClientInfo() {
        return RequestManager.buildClientInfo();
    }

    public static Pair<String, String> getClientInfoPair() {
        return RequestManager.getClientInfoPair();
    }

    // ---- parameter values ----

    /**
     * 非基本类型的参数：通讯录联系人以 toJson 的 JSON 数组(同 synchronizeContacts)，其余数组和集合以逗号连接，JSON 以其文本，其余按 JsonUtils 的规则。
     */
    static void putValue(JsonObject bundle, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof byte[]) {
            putData(bundle, key, (byte[]) value);
        } else if (value instanceof com.meltavex.mobile.android.contact.Contact[]) {
            JsonArray list = new JsonArray();
            for (com.meltavex.mobile.android.contact.Contact contact : (com.meltavex.mobile.android.contact.Contact[]) value) {
                list.add(contact.toJson());
            }
            bundle.put(key, list.toJsonString());
        } else if (value.getClass().isArray()) {
            StringBuilder sb = new StringBuilder();
            int n = Array.getLength(value);
            for (int i = 0; i < n; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(Array.get(value, i));
            }
            bundle.put(key, sb.toString());
        } else if (value instanceof Collection) {
            StringBuilder sb = new StringBuilder();
            for (Object item : (Collection) value) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(item);
            }
            bundle.put(key, sb.toString());
        } else if (value instanceof Map) {
            bundle.put(key, new JSONObject((Map) value).toString());
        } else if (value instanceof CharSequence) {
            bundle.put(key, value.toString());
        } else if (value instanceof JSONObject || value instanceof org.json.JSONArray) {
            bundle.put(key, value.toString());
        } else if (value instanceof Context) {
            return;
        } else {
            com.meltavex.mobile.utils.json.JsonUtils.put(bundle, key, value);
        }
    }

    /**
     * 文件数据：请求改为 multipart 上传，其余参数成为表单字段。
     */
    static void putData(JsonObject bundle, String key, byte[] data) {
        if (data == null) {
            return;
        }
        bundle.put("upload_field", key);
        bundle.put("upload_data", data);
    }

    static INetRequest upload(String method, JsonObject bundle, INetResponse response, boolean batchRun) {
        INetRequest request = call(method, bundle, response, true);
        if (bundle.containsKey("upload_data")) {
            String field = bundle.getString("upload_field");
            byte[] data = bundle.getBytes("upload_data");
            bundle.remove("upload_field");
            bundle.remove("upload_data");
            String[] keys = bundle.getKeys();
            String[] values = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                values[i] = bundle.getJsonValue(keys[i]).toString();
            }
            bundle.put("data", buildData(keys, values, data, field, "upload.jpg"));
            request.setType(INetRequest.REQUEST_TYPE_2);
            request.setUrl(apiServer + "/" + method.replace('.', '/'));
        }
        if (!batchRun) {
            m_sendRequest(request);
        }
        return request;
    }

    /**
     * multipart/form-data 正文，分隔符与网络层的 Content-Type 一致。
     */
    public static byte[] buildData(String[] keys, String[] values, byte[] data, String field, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (int i = 0; keys != null && i < keys.length; i++) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + keys[i]
                        + "\"\r\n\r\n" + values[i] + "\r\n").getBytes("UTF-8"));
            }
            if (data != null) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field
                        + "\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes("UTF-8"));
                out.write(data);
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static byte[] buildData(String[] keys, String[] values, byte[] data) {
        return buildData(keys, values, data, "data", "upload.jpg");
    }

    public static byte[] buildAudioData(String[] keys, String[] values, byte[] data) {
        return buildData(keys, values, data, "data", "voice.amr");
    }

    // ---- plain GET downloads ----

    /**
     * 按 URL 取图片（网络层以 GET 取回字节，放在应答的 "img" 下）。
     */
    public static INetRequest downloadImage(String url, INetResponse response, int requestType) {
        HttpRequestWrapper request = new HttpRequestWrapper();
        request.setUrl(url);
        request.setResponse(response);
        request.setType(requestType == INetRequest.REQUEST_TYPE_3 ? INetRequest.REQUEST_TYPE_3 : INetRequest.REQUEST_TYPE_1);
        m_sendRequest(request);
        return request;
    }

    public static INetRequest downloadImage(String url, INetResponse response) {
        return downloadImage(url, response, INetRequest.REQUEST_TYPE_1);
    }

    public static INetRequest downloadImg(String url, INetResponse response, int requestType) {
        return downloadImage(url, response, requestType);
    }

    public static INetRequest requestImage(String url, INetResponse response, int requestType) {
        return downloadImage(url, response, requestType);
    }

    public static INetRequest requestImage(String url, int decodeLevel, INetResponse response) {
        return downloadImage(getSizedUrl(url, decodeLevel), response, INetRequest.REQUEST_TYPE_1);
    }

    public static INetRequest loadImage(String url, INetResponse response, int requestType) {
        return downloadImage(url, response, requestType);
    }

    public static INetRequest getImage(String url, INetResponse response, int requestType) {
        return downloadImage(url, response, requestType);
    }

    /**
     * 取语音文件（字节放在应答的 "voice" 下）。
     */
    public static INetRequest downLoadVoice(String url, INetResponse response) {
        HttpRequestWrapper request = new HttpRequestWrapper();
        request.setUrl(url);
        request.setResponse(response);
        request.setType(INetRequest.REQUEST_TYPE_9);
        m_sendRequest(request);
        return request;
    }

    /**
     * 取一页网页正文（放在应答的 "html" 下）。
     */
    public static INetRequest requestUrl(INetResponse response, String url, int requestType) {
        HttpRequestWrapper request = new HttpRequestWrapper();
        request.setUrl(url);
        request.setResponse(response);
        request.setType(requestType == INetRequest.REQUEST_TYPE_4 ? INetRequest.REQUEST_TYPE_4 : INetRequest.REQUEST_TYPE_0);
        m_sendRequest(request);
        return request;
    }

    // ---- URLs ----

    /**
     * 图片尺寸级别：URL 中的尺寸前缀（head_/tiny_/main_/large_/original_）按级别替换。
     */
    public static String getSizedUrl(String url, int level) {
        if (url == null) {
            return null;
        }
        String[] sizes = {"tiny_", "head_", "main_", "large_", "original_"};
        if (level < 0 || level >= sizes.length) {
            return url;
        }
        for (String size : sizes) {
            int slash = url.lastIndexOf('/');
            if (slash >= 0 && url.startsWith(size, slash + 1)) {
                return url.substring(0, slash + 1) + sizes[level] + url.substring(slash + 1 + size.length());
            }
        }
        return url;
    }

    public static String createImageUrlByUrl(String url, int level) {
        return getSizedUrl(url, level);
    }

    public static String getImageRequestKey(String url, int decodeLevel) {
        return url + "#" + decodeLevel;
    }

    // ---- response checks ----

    public static boolean hasError(JsonObject obj) {
        return obj == null || (obj.containsKey("error_code") && obj.getNum("error_code") != 0);
    }

    public static boolean isValidResponse(JsonObject obj) {
        return !hasError(obj);
    }

    public static boolean isResponseValid(JsonObject obj) {
        return !hasError(obj);
    }

    public static boolean isResponseOk(JsonObject obj) {
        return !hasError(obj);
    }

    public static boolean isSuccess(JsonObject obj) {
        return !hasError(obj);
    }

    public static boolean isSucceed(JsonObject obj) {
        return !hasError(obj) && (!obj.containsKey("result") || obj.getNum("result") == 1);
    }

    public static boolean isValidResult(JsonObject obj) {
        return !hasError(obj);
    }

    public static boolean checkError(JsonObject obj) {
        return hasError(obj);
    }

    public static boolean checkSession(JsonObject obj) {
        return obj != null && !(obj.containsKey("error_code") && obj.getNum("error_code") == 102);
    }

    public static boolean hasErrorInfo(JsonObject obj) {
        return obj != null && obj.containsKey("error_msg");
    }

    public static boolean hasServerError(JsonObject obj) {
        return obj != null && obj.containsKey("error_code") && obj.getNum("error_code") < 0;
    }

    public static boolean isErrorResponse(JsonObject obj) {
        return hasError(obj);
    }

    public static boolean hasResultCode(JsonObject obj) {
        return obj != null && obj.containsKey("result");
    }

    public static boolean isRestricted(JsonObject obj) {
        return obj != null && obj.containsKey("error_code") && obj.getNum("error_code") == 200;
    }

    public static boolean isSpecialError(JsonObject obj) {
        return obj != null && obj.containsKey("error_code") && obj.getNum("error_code") == 20000;
    }

    public static boolean noError(JsonObject obj) {
        return !hasError(obj);
    }

    public static String getErrorMessage(JsonObject obj) {
        return obj == null ? null : obj.getString("error_msg");
    }

    // ---- server addresses (debug settings) ----

    public static String getApiServer() {
        return apiServer;
    }

    public static String getWebServer() {
        return ConstantUrls.wwwUrl;
    }

    public static String getServiceHost() {
        return apiServer;
    }

    public static String getMcsServer() {
        return mcsServer;
    }

    public static void setMcsServer(String server) {
        mcsServer = server;
    }

    public static String getSkinServer() {
        return skinServer;
    }

    public static void setSkinServer(String server) {
        skinServer = server;
    }

    public static String getSkinUrl() {
        return skinServer + "/skin/market";
    }

    public static String getEmotionServer() {
        return emotionServer;
    }

    public static void setEmotionServer(String server) {
        emotionServer = server;
    }

    public static String getEmotionUrl() {
        return emotionServer + "/emotion/market";
    }

    public static String getIncSyncServer() {
        return incSyncServer;
    }

    public static void setIncSyncServer(String server) {
        incSyncServer = server;
    }

    public static String getPaymentServer() {
        return paymentServer;
    }

    public static void setPaymentServer(String server) {
        paymentServer = server;
    }

    public static String getVideoUploadServer() {
        return videoUploadServer;
    }

    public static void setVideoUploadServer(String server) {
        videoUploadServer = server;
    }

    public static String getSessionTicket() {
        return ticket;
    }

    // ---- login state ----

    public static void setLoginStatusListener(LoginStatusListener listener) {
        loginStatusListener = listener;
    }

    public static LoginStatusListener getLoginStatusListener() {
        return loginStatusListener;
    }

    /**
     * 登出：清空会话与签名 key，丢掉还没发出的请求。
     */
    public static void onLogOut() {
        sessionKey = null;
        m_sessionKey = null;
        secretKey = null;
        m_secretKey = null;
        srtKey = null;
        ticket = null;
        HttpProviderWrapper.getInstance().cancelAll();
    }

    // ---- API calls ----

    /**
     * 语音上传正文：to（接收者）、from（发送者）、语音长度和语音字节。
     */
    public static byte[] buildAudioData(String to, String from, int length, byte[] data) {
        return buildData(new String[] {"to", "from", "length"}, new String[] {to, from, String.valueOf(length)},
                data, "voice", "voice.amr");
    }

    public static byte[] buildAudioData2(String to, String from, int length, byte[] data) {
        return buildData(new String[] {"to", "from", "length"}, new String[] {to, from, String.valueOf(length)},
                data, "voice", "voice.spx");
    }

    // ---- cancellable calls ----

    /**
     * 可取消的调用：取消后应答不再交给调用者。
     */
    static ServiceProvider$CommunicationProgress track(String method, JsonObject bundle, INetResponse response) {
        ServiceProvider$CommunicationProgress progress = new ServiceProvider$CommunicationProgress(response);
        progress.request = call(method, bundle, progress, false);
        return progress;
    }

    public static ServiceProvider$CommunicationProgress publicAccount_getAccountById(String accountId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("accountId", accountId);
        return track("publicAccount.getAccountById", bundle, response);
    }

    public static ServiceProvider$CommunicationProgress publicAccount_getIsFocused(String accountId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("accountId", accountId);
        return track("publicAccount.getIsFocused", bundle, response);
    }

    public static ServiceProvider$CommunicationProgress getPublicAccountInfo(String accountId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("accountId", accountId);
        return track("publicAccount.getAccountInfo", bundle, response);
    }

    public static ServiceProvider$CommunicationProgress getAccountFeedList(String requestType, int pageIndex, int pageSize,
            String accountId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("requestType", requestType);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("accountId", accountId);
        return track("publicAccount.getFeedList", bundle, response);
    }

    // ---- requests for the send queue (built, not sent: the queue sends them) ----

    static BaseRequest queued(BaseRequest request, String method, JsonObject bundle, INetResponse response) {
        bundle.put("method", method);
        request.setUrl(apiServer + "/" + method.replace('.', '/'));
        request.setData(bundle);
        request.setResponse(response);
        request.setSecretKey(getSecretKey());
        return request;
    }

    public static GroupRequest createGroupRequest(long requestId) {
        GroupRequest request = new GroupRequest();
        request.setRequestId(requestId);
        request.setSecretKey(getSecretKey());
        return request;
    }

    public static BaseRequest addBlog(long requestId, String title, String content, long assId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("title", title);
        bundle.put("content", content);
        bundle.put("assId", assId);
        BaseRequest request = queued(new BaseRequest(), "blog.addBlog", bundle, null);
        request.setRequestId(requestId);
        return request;
    }

    public static BaseRequest addBlogShareToCampus(long requestId, String title, String content, int share2Campus,
            int schoolId, long assId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("title", title);
        bundle.put("content", content);
        bundle.put("share2Campus", share2Campus);
        bundle.put("schoolId", schoolId);
        bundle.put("assId", assId);
        BaseRequest request = queued(new BaseRequest(), "blog.addBlog", bundle, null);
        request.setRequestId(requestId);
        return request;
    }

    public static BaseRequest createGroupActivity(long requestId, long groupId, Object beginTime, String subject,
            String summary, String location, String poiId, int remindTime, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        putValue(bundle, "beginTime", beginTime instanceof java.util.Date ? (Object) ((java.util.Date) beginTime).getTime() : beginTime);
        bundle.put("subject", subject);
        bundle.put("summary", summary);
        bundle.put("location", location);
        bundle.put("poiId", poiId);
        bundle.put("remindTime", remindTime);
        BaseRequest request = queued(new BaseRequest(), "group.createActivity", bundle, response);
        request.setRequestId(requestId);
        return request;
    }

    public static BaseRequest createGroupStatusRequest(long requestId, String statusText, long lbsGroupId,
            int needSyncToRenren, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("statusText", statusText);
        bundle.put("lbsGroupId", lbsGroupId);
        bundle.put("needSyncToRenren", needSyncToRenren);
        BaseRequest request = queued(new BaseRequest(), "group.setStatus", bundle, response);
        request.setRequestId(requestId);
        return request;
    }

    public static BaseRequest createGroupVoteRequest(long requestId, long groupId, long creatorId, String title,
            String items, int allowAdd, int maxVoteCount, long expiredTime) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("creatorId", creatorId);
        bundle.put("title", title);
        bundle.put("items", items);
        bundle.put("allowAdd", allowAdd);
        bundle.put("maxVoteCount", maxVoteCount);
        bundle.put("expiredTime", expiredTime);
        BaseRequest request = queued(new BaseRequest(), "group.createVote", bundle, null);
        request.setRequestId(requestId);
        return request;
    }

    /**
     * 群封面照片上传：multipart 正文放在 "data" 下。
     */
    public static BaseRequest createRequest(long lbsGroupId, byte[] imageBytes) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("lbsGroupId", lbsGroupId);
        bundle.put("method", "group.uploadCoverPhoto");
        BaseRequest request = queued(new BaseRequest(), "group.uploadCoverPhoto", multipart(bundle, "data", imageBytes), null);
        return request;
    }

    public static BaseRequest getGroupSinglePhotoSetRequest(Object groupId, String albumId, Object imageBytes,
            String caption, int sendType, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "groupId", groupId);
        bundle.put("albumId", albumId);
        bundle.put("caption", caption);
        bundle.put("sendType", sendType);
        bundle.put("method", "group.uploadPhoto");
        return queued(new BaseRequest(), "group.uploadPhoto",
                multipart(bundle, "data", imageBytes instanceof byte[] ? (byte[]) imageBytes : null), response);
    }

    public static BaseRequest getUploadTextRequestForBlog(long count, long ownerId, String title, Object content,
            String items, int priority) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("count", count);
        bundle.put("ownerId", ownerId);
        bundle.put("title", title);
        putValue(bundle, "content", content);
        bundle.put("items", items);
        BaseRequest request = queued(new BlogRequest(), "blog.addBlog", bundle, null);
        request.setRetryCount(priority);
        return request;
    }

    public static BlogRequest getFakeUploadPhotoRequestForBlog(long count) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("count", count);
        return (BlogRequest) queued(new BlogRequest(), "photos.uploadBlogPhoto", bundle, null);
    }

    public static BaseRequest shareLinkRequest(long requestId, String title, String description, String url, int fromId,
            String image, String comment, int flag, int appId, long assId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("title", title);
        bundle.put("description", description);
        bundle.put("url", url);
        bundle.put("fromId", fromId);
        bundle.put("image", image);
        bundle.put("comment", comment);
        bundle.put("flag", flag);
        bundle.put("appId", appId);
        bundle.put("assId", assId);
        BaseRequest request = queued(new BaseRequest(), "share.shareLink", bundle, response);
        request.setRequestId(requestId);
        return request;
    }

    public static BaseRequest shareRequest(long requestId, long feedId, long userId, long pageId, int sourceType,
            int shareType, String comment, String url, long shareOwner, long shareId, INetResponse response,
            boolean batchRun, JsonObject statistics) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("feedId", feedId);
        bundle.put("userId", userId);
        bundle.put("pageId", pageId);
        bundle.put("sourceType", sourceType);
        bundle.put("shareType", shareType);
        bundle.put("comment", comment);
        bundle.put("url", url);
        bundle.put("shareOwner", shareOwner);
        bundle.put("shareId", shareId);
        if (statistics != null) {
            bundle.put("statistics", statistics.toJsonString());
        }
        BaseRequest request = queued(new BaseRequest(), "share.publish", bundle, response);
        request.setRequestId(requestId);
        return request;
    }

    public static BaseRequest statusForwardRequest(long requestId, String statusContent, long forwardId,
            long forwardOwner, boolean isCommentOwner, boolean isCommentOrigin, INetResponse response, boolean batchRun,
            JsonObject statistics) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("status", statusContent);
        bundle.put("forwardId", forwardId);
        bundle.put("forwardOwner", forwardOwner);
        bundle.put("isCommentOwner", isCommentOwner);
        bundle.put("isCommentOrigin", isCommentOrigin);
        if (statistics != null) {
            bundle.put("statistics", statistics.toJsonString());
        }
        BaseRequest request = queued(new BaseRequest(), "status.forward", bundle, response);
        request.setRequestId(requestId);
        return request;
    }

    public static BaseRequest statusSet(long requestId, String statusText, String coolEmotion, long assId,
            INetResponse response, JsonObject placeData, boolean batchRun, String statistic, int htf, int privacy) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("status", statusText);
        bundle.put("coolEmotion", coolEmotion);
        bundle.put("assId", assId);
        if (placeData != null) {
            bundle.put("place_data", placeData.toJsonString());
        }
        bundle.put("statistic", statistic);
        bundle.put("htf", htf);
        bundle.put("privacy", privacy);
        BaseRequest request = queued(new BaseRequest(), "status.set", bundle, response);
        request.setRequestId(requestId);
        return request;
    }

    public static BaseRequest getBlogComment(Object sourceId, Object uid, Object commentPage, int pageSize,
            Object password, int sortFlag, INetResponse response, Object commentCursor, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "uid", uid);
        putValue(bundle, "page", commentPage);
        bundle.put("pageSize", pageSize);
        putValue(bundle, "password", password);
        bundle.put("sortFlag", sortFlag);
        putValue(bundle, "commentCursor", commentCursor);
        BaseRequest request = queued(new BaseRequest(), "blog.getComments", bundle, response);
        if (!batchRun) {
            m_sendRequest(request);
        }
        return request;
    }

    public static BaseRequest getCommentList(Object sourceId, Object uid, int fromType, Object pageIndex, int pageSize,
            String feedFilter, int sortFlag, INetResponse response, Object cursor, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "uid", uid);
        bundle.put("fromType", fromType);
        putValue(bundle, "pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("feedFilter", feedFilter);
        bundle.put("sortFlag", sortFlag);
        putValue(bundle, "cursor", cursor);
        BaseRequest request = queued(new BaseRequest(), "comment.getCommentList", bundle, response);
        if (!batchRun) {
            m_sendRequest(request);
        }
        return request;
    }

    // ---- upload bodies for the photo queue ----

    /**
     * 其余参数作为表单字段，文件字节放在 field 下；结果放在 "data"，网络层以 multipart 发送。
     */
    static JsonObject multipart(JsonObject bundle, String field, byte[] data) {
        String[] keys = bundle.getKeys();
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = bundle.getJsonValue(keys[i]).toString();
        }
        JsonObject body = new JsonObject();
        body.put("method", bundle.getString("method"));
        body.put("data", buildData(keys, values, data, field, "upload.jpg"));
        return body;
    }

    public static JsonObject buildShareUploadData(long requestId, long groupId, int totalCount, byte[] data,
            String albumId, int seqId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("method", "photos.uploadBin");
        bundle.put("groupId", groupId);
        bundle.put("totalCount", totalCount);
        bundle.put("albumId", albumId);
        bundle.put("seqId", seqId);
        return multipart(bundle, "data", data);
    }

    public static JsonObject buildLbsUploadData(long groupId, long lbsGroupId, byte[] data, int totalCount, int seqId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("method", "group.uploadPhotoBin");
        bundle.put("groupId", groupId);
        bundle.put("lbsGroupId", lbsGroupId);
        bundle.put("totalCount", totalCount);
        bundle.put("seqId", seqId);
        return multipart(bundle, "data", data);
    }

    public static JsonObject buildPhotoUploadData(long requestId, long groupId, int totalCount, byte[] data, int type2,
            int htf, int sourceFrom, String statistic, String albumId, String description, String place, int seqId,
            int sendSeqId, long schoolIdValue, String remark, int imageKey, String note, String extra) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("method", "photos.uploadBin");
        bundle.put("groupId", groupId);
        bundle.put("totalCount", totalCount);
        bundle.put("type2", type2);
        bundle.put("htf", htf);
        bundle.put("sourceFrom", sourceFrom);
        bundle.put("statistic", statistic);
        bundle.put("albumId", albumId);
        bundle.put("description", description);
        bundle.put("place_data", place);
        bundle.put("seqId", seqId);
        bundle.put("sendSeqId", sendSeqId);
        bundle.put("schoolId", schoolIdValue);
        bundle.put("remark", remark);
        bundle.put("imageKey", imageKey);
        bundle.put("note", note);
        bundle.put("extra", extra);
        return multipart(bundle, "data", data);
    }

    public static JsonObject buildCampusPhotoUploadData(long requestId, long groupId, int totalCount, byte[] data,
            int type2, int htf, int sourceFrom, String statistic, String albumId, String tag, String description,
            String place, int seqId, int sendSeqId, int share2CampusNew, int schoolId, long schoolIdValue, String remark,
            int imageKey, String note, String extra) {
        JsonObject bundle = buildPhotoUploadDataFields(groupId, totalCount, type2, htf, sourceFrom, statistic, albumId,
                description, place, seqId, sendSeqId, remark, imageKey, note, extra);
        bundle.put("tag", tag);
        bundle.put("share2CampusNew", share2CampusNew);
        bundle.put("schoolId", schoolId != 0 ? schoolId : schoolIdValue);
        return multipart(bundle, "data", data);
    }

    private static JsonObject buildPhotoUploadDataFields(long groupId, int totalCount, int type2, int htf,
            int sourceFrom, String statistic, String albumId, String description, String place, int seqId,
            int sendSeqId, String remark, int imageKey, String note, String extra) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("method", "photos.uploadBin");
        bundle.put("groupId", groupId);
        bundle.put("totalCount", totalCount);
        bundle.put("type2", type2);
        bundle.put("htf", htf);
        bundle.put("sourceFrom", sourceFrom);
        bundle.put("statistic", statistic);
        bundle.put("albumId", albumId);
        bundle.put("description", description);
        bundle.put("place_data", place);
        bundle.put("seqId", seqId);
        bundle.put("sendSeqId", sendSeqId);
        bundle.put("remark", remark);
        bundle.put("imageKey", imageKey);
        bundle.put("note", note);
        bundle.put("extra", extra);
        return bundle;
    }

    // ---- other calls ----

    public static INetRequest requestHeadPhoto(long uid, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("uid", uid);
        return call("user.getHeadPhoto", bundle, response, false);
    }

    public static INetRequest request(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("friends.getBirthdays", bundle, response, false);
    }

    public static INetRequest requestWithId(long id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        return call("friends.acceptRequest", bundle, response, batchRun);
    }

    public static INetRequest getErrorMessageList(INetResponse response, long updateTime, int page, int pageSize,
            boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("updateTime", updateTime);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        return call("client.getErrorMessageList", bundle, response, batchRun);
    }

    /**
     * 图片 id 对应的地址。
     */
    public static String getImageUrl(long id) {
        return apiServer + "/photos/getImage?id=" + id;
    }

    public static INetRequest requestImage(long id, INetResponse response, int requestType) {
        return downloadImage(getImageUrl(id), response, requestType);
    }

    public static String getServerInfo() {
        return "api=" + apiServer + ", web=" + getWebServer() + ", mcs=" + mcsServer + ", payment=" + paymentServer
                + ", videoUpload=" + videoUploadServer;
    }

    /**
     * 广告点击统计地址：在广告方给的点击地址后追加各参数。
     */
    public static String buildAdClickUrl(String clickUrl, String adGroupId, String userId, int position, int index,
            int type, String url) {
        StringBuilder sb = new StringBuilder(clickUrl == null ? "" : clickUrl);
        sb.append(sb.indexOf("?") >= 0 ? '&' : '?');
        sb.append("adGroupId=").append(encode(adGroupId));
        sb.append("&userId=").append(encode(userId));
        sb.append("&position=").append(position);
        sb.append("&index=").append(index);
        sb.append("&type=").append(type);
        sb.append("&url=").append(encode(url));
        return sb.toString();
    }

    public static String getNewsfeedInsertAdClickStatisticsUrl(Object adId, Object adTrackInfo, String groupId,
            int adType, int cid, int location, String actionUrl) {
        StringBuilder sb = new StringBuilder(apiServer).append("/ad/click?");
        sb.append("adId=").append(encode(String.valueOf(adId)));
        sb.append("&adTrackInfo=").append(encode(adTrackInfo == null ? "" : String.valueOf(adTrackInfo)));
        sb.append("&groupId=").append(encode(groupId));
        sb.append("&adType=").append(adType);
        sb.append("&cid=").append(cid);
        sb.append("&location=").append(location);
        sb.append("&url=").append(encode(actionUrl));
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    // ---- login ----

    /**
     * 登录应答里的会话信息存下来：session_key、secret_key、uid、ticket、用户名和头像。
     */
    public static void saveLoginInfo(JsonObject obj, Context context) {
        if (obj == null) {
            return;
        }
        sessionKey = obj.getString("session_key");
        m_sessionKey = sessionKey;
        secretKey = obj.getString("secret_key");
        m_secretKey = secretKey;
        srtKey = secretKey;
        userId = obj.getNum("uid");
        ticket = obj.getString("ticket");
        Variables.user_id = userId;
        Variables.sessionKey = sessionKey;
        Variables.ticket = ticket;
        if (obj.containsKey("user_name")) {
            Variables.user_name = obj.getString("user_name");
        }
        if (obj.containsKey("head_url")) {
            Variables.head_url = obj.getString("head_url");
        }
        if (loginStatusListener != null) {
            loginStatusListener.onLoginSuccess();
        }
    }

    /**
     * 登录类调用的应答：先整体交给 listener.onResponse；成功时存下会话再 onLoginSuccess，失败时
     * onLoginResult(error_code, error_msg, ticket)。
     */
    static INetResponse loginResponse(final LoginStatusListener listener, final Context context) {
        return new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue value, Throwable error) {
                // The listener set with setLoginStatusListener hears every login too; saveLoginInfo
                // tells it of a success.
                LoginStatusListener global = loginStatusListener != listener ? loginStatusListener : null;
                if (listener != null) {
                    listener.onResponse(req, value);
                }
                if (global != null) {
                    global.onResponse(req, value);
                }
                JsonObject obj = value instanceof JsonObject ? (JsonObject) value : null;
                if (obj != null && !hasError(obj)) {
                    boolean toldBySave = listener != null && listener == loginStatusListener;
                    saveLoginInfo(obj, context);
                    if (listener != null && !toldBySave) {
                        listener.onLoginSuccess();
                    }
                } else {
                    long code = obj == null ? -1L : obj.getNum("error_code");
                    String msg = obj == null ? (error == null ? null : error.getMessage()) : obj.getString("error_msg");
                    String loginTicket = obj == null ? null : obj.getString("ticket");
                    if (listener != null) {
                        listener.onLoginResult(code, msg, loginTicket);
                    }
                    if (global != null) {
                        global.onLoginResult(code, msg, loginTicket);
                    }
                }
            }
        };
    }

    public static INetRequest login(String account, String password, int loginType, String verifyCode,
            String rsaKeyId, Context context, LoginStatusListener listener) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("user", account);
        bundle.put("password", password);
        bundle.put("loginType", loginType);
        bundle.put("verifyCode", verifyCode);
        bundle.put("rsaKeyId", rsaKeyId);
        RequestManager.addClientInfo(bundle, false);
        return call("client.login", bundle, loginResponse(listener, context), false);
    }

    public static INetRequest login(String account, String password, int loginType, String verifyCode,
            Context context, LoginStatusListener listener) {
        return login(account, password, loginType, verifyCode, null, context, listener);
    }

    public static INetRequest m_login(String account, String password, int loginType, String verifyCode,
            Context context, LoginStatusListener listener) {
        return login(account, password, loginType, verifyCode, null, context, listener);
    }

    public static INetRequest m_RSA_login(String account, String password, int loginType, String verifyCode,
            String rsaKeyId, Context context, LoginStatusListener listener) {
        return login(account, password, loginType, verifyCode, rsaKeyId, context, listener);
    }

    /**
     * 用上次登录留下的 session 重新登录（不需要密码）。
     */
    public static INetRequest autoLogin(Context context, LoginStatusListener listener) {
        JsonObject bundle = m_buildRequestBundle(false);
        RequestManager.addClientInfo(bundle, true);
        return call("client.autoLogin", bundle, loginResponse(listener, context), false);
    }

    public static INetRequest loginWithSavedAccount(Context context, LoginStatusListener listener) {
        return autoLogin(context, listener);
    }

    public static INetRequest login(String account, String password, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user", account);
        bundle.put("password", password);
        RequestManager.addClientInfo(bundle, false);
        return call("client.login", bundle, response, batchRun);
    }

    public static INetRequest login(String account, String password, Context context, INetResponse response,
            String verifyCode) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("user", account);
        bundle.put("password", password);
        bundle.put("verifyCode", verifyCode);
        RequestManager.addClientInfo(bundle, false);
        return call("client.login", bundle, response, false);
    }

    /**
     * 日志配图上传正文：queueGroupId 与图片字节，multipart 放在 "data" 下。
     */
    public static JsonObject getUploadBlogImageBundle(long queueGroupId, byte[] image) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("method", "photos.uploadBlogPhoto");
        bundle.put("queueGroupId", queueGroupId);
        return multipart(bundle, "data", image);
    }

    /**
     * 应答回调的几种形式都转成 INetResponse：INetResponse 原样，RRCallback 收到 org.json 的
     * JSONObject（应答不是对象或解析失败时为 null；请求出错时走 onError），其余为 null（不要回调）。
     */
    static INetResponse toResponse(final Object callback) {
        if (callback instanceof INetResponse) {
            return (INetResponse) callback;
        }
        if (callback instanceof RRCallback) {
            return new INetResponse() {
                @Override
                public void response(INetRequest req, JsonValue value, Throwable error) {
                    if (error != null) {
                        ((RRCallback) callback).onError(error, false);
                        return;
                    }
                    JSONObject result = null;
                    if (value instanceof JsonObject) {
                        try {
                            result = new JSONObject(value.toJsonString());
                        } catch (org.json.JSONException e) {
                            result = null;
                        }
                    }
                    ((RRCallback) callback).onResult(result);
                }
            };
        }
        if (callback instanceof LoginStatusListener) {
            return loginResponse((LoginStatusListener) callback, null);
        }
        if (callback instanceof com.meltavex.mobile.android.queue.QueueCommend.OnResponseListener) {
            // Sent outside the queue: there is no request model, and the request is passed on
            // only when it is a queue request.
            return new INetResponse() {
                @Override
                public void response(INetRequest req, JsonValue value, Throwable error) {
                    ((com.meltavex.mobile.android.queue.QueueCommend.OnResponseListener) callback).onResponse(
                            req instanceof BaseRequest ? (BaseRequest) req : null, value, null);
                }
            };
        }
        return null;
    }

    /**
     * 群资料应答填进 groupInfo（解析见 GroupInfo.parseJson，连同群资料页读的字段名）。roomMode 只说明
     * 调用方是否已有群聊房间，解析本身不因它而变。
     */
    public static void parseCefiLbsGroupInfo(JsonObject object, GroupInfo groupInfo, int roomMode) {
        if (object != null && groupInfo != null) {
            groupInfo.parseJson(object);
        }
    }

    public static INetRequest searchSchools(String schoolQueryName, int schoolId, String schoolName, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("schoolQueryName", schoolQueryName);
        bundle.put("schoolId", schoolId);
        bundle.put("schoolName", schoolName);
        return call("school.searchSchools", bundle, response, false);
    }

    public static INetRequest getHeadUrl(long uid, long flagAll, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("flagAll", flagAll);
        return call("user.getHeadUrl", bundle, response, batchRun);
    }

    public static INetRequest incVoicePlayCount(Object arg1, long voiceId, int arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        bundle.put("voiceId", voiceId);
        bundle.put("arg3", arg3);
        return call("voice.incPlayCount", bundle, response, false);
    }

    public static INetRequest getVisitors(long uid, int currentPageIndex, long pageSize, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("currentPageIndex", currentPageIndex);
        bundle.put("pageSize", pageSize);
        return call("user.getVisitors", bundle, response, batchRun);
    }

    public static INetRequest getSystemRecommend(INetResponse response, int sourcetype, String queryJson, int pageNumber, int arg5, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourcetype", sourcetype);
        bundle.put("queryJson", queryJson);
        bundle.put("pageNumber", pageNumber);
        bundle.put("arg5", arg5);
        return call("friends.getSystemRecommend", bundle, response, batchRun);
    }

    public static INetRequest register(String phone, int schoolId, String schoolName, long latitude, long longitude, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("phone", phone);
        bundle.put("schoolId", schoolId);
        bundle.put("schoolName", schoolName);
        bundle.put("latitude", latitude);
        bundle.put("longitude", longitude);
        return call("user.register", bundle, response, false);
    }

    /** Schools near a location (registration); the reply's "schools" holds school_id and school_name. */
    public static INetRequest getSchoolsByLocation(long latitude, long longitude, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("latitude", latitude);
        bundle.put("longitude", longitude);
        return call("school.getSchoolsByLocation", bundle, response, false);
    }

    public static INetRequest getAlbums(long uid, long uid2, int currentPageIndex, int pageSize, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("uid2", uid2);
        bundle.put("currentPageIndex", currentPageIndex);
        bundle.put("pageSize", pageSize);
        return call("photos.getAlbums", bundle, response, batchRun);
    }

    public static INetRequest getFeed(String filterType, int currentPageIndex, int pageSize, long uid, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("filterType", filterType);
        bundle.put("currentPageIndex", currentPageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("uid", uid);
        return call("feed.get", bundle, response, batchRun);
    }

    public static INetRequest getFeed(String arg1, int arg2, int totalItems, long arg4, int requestCode, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("totalItems", totalItems);
        bundle.put("arg4", arg4);
        bundle.put("requestCode", requestCode);
        return call("feed.get", bundle, response, false);
    }

    public static INetRequest searchPageAccounts(String key, INetResponse response, int page, int pageSize, boolean arg5, Object type) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("key", key);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        bundle.put("arg5", arg5);
        putValue(bundle, "type", type);
        return call("page.searchAccounts", bundle, response, false);
    }

    public static INetRequest getFeed(String arg1, int currentPageIndex, int pageSize, long uid, boolean arg5, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("currentPageIndex", currentPageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("uid", uid);
        bundle.put("arg5", arg5);
        return call("feed.get", bundle, response, batchRun);
    }

    public static INetRequest getVoiceComments(Object arg1, long voiceId, Object arg3, int arg4, int arg5, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "arg1", arg1);
        bundle.put("voiceId", voiceId);
        putValue(bundle, "arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        return call("voice.getComments", bundle, response, batchRun);
    }

    public static INetRequest acceptFriendRequest(long userId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("friends.acceptFriendRequest", bundle, response, batchRun);
    }

    public static INetRequest acceptFriendRequest(long uid, INetResponse response, boolean batchRun, String arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("arg4", arg4);
        return call("friends.acceptFriendRequest", bundle, response, batchRun);
    }

    public static INetRequest acceptLinePk(boolean arg1, Object seasonNowSort, Object seasonNowType, Object countDownTime, Object startTime, Object lastUpdateTime, Object endTime, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        putValue(bundle, "seasonNowSort", seasonNowSort);
        putValue(bundle, "seasonNowType", seasonNowType);
        putValue(bundle, "countDownTime", countDownTime);
        putValue(bundle, "startTime", startTime);
        putValue(bundle, "lastUpdateTime", lastUpdateTime);
        putValue(bundle, "endTime", endTime);
        return call("livevideo.acceptLinePk", bundle, response, false);
    }

    public static INetRequest acceptWatchApply(long uid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        return call("livevideo.acceptWatchApply", bundle, response, batchRun);
    }

    public static INetRequest accountBlogAddComment(long blogId, int uid, int imageId, String content, int arg5, int arg1, String commentExtraJson, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("blogId", blogId);
        bundle.put("uid", uid);
        bundle.put("imageId", imageId);
        bundle.put("content", content);
        bundle.put("arg5", arg5);
        bundle.put("arg1", arg1);
        bundle.put("commentExtraJson", commentExtraJson);
        return call("blog.accountBlogAddComment", bundle, response, batchRun);
    }

    public static INetRequest activeClient(String imei, int arg2, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("imei", imei);
        bundle.put("arg2", arg2);
        return call("client.activeClient", bundle, response, false);
    }

    public static INetRequest addBlogComment(Object sourceId, Object ownerId, long arg3, String obj, Object arg1, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "ownerId", ownerId);
        bundle.put("arg3", arg3);
        bundle.put("obj", obj);
        putValue(bundle, "arg1", arg1);
        return call("blog.addBlogComment", bundle, response, batchRun);
    }

    public static INetRequest addComment(long commentId, int arg2, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("commentId", commentId);
        bundle.put("arg2", arg2);
        return call("comment.addComment", bundle, response, batchRun);
    }

    public static INetRequest addComment(long userId, long videoId, int arg3, String content, long replyId, INetResponse response, Object arg7, boolean arg8, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("videoId", videoId);
        bundle.put("arg3", arg3);
        bundle.put("content", content);
        bundle.put("replyId", replyId);
        putValue(bundle, "arg7", arg7);
        bundle.put("arg8", arg8);
        return call("comment.addComment", bundle, response, batchRun);
    }

    public static INetRequest addComment(String arg1, boolean arg2, int uid, long sourceId, int fromType, String content, int replyToId, String arg8, int arg9, Object arg10, boolean arg11, int arg12, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("uid", uid);
        bundle.put("sourceId", sourceId);
        bundle.put("fromType", fromType);
        bundle.put("content", content);
        bundle.put("replyToId", replyToId);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        putValue(bundle, "arg10", arg10);
        bundle.put("arg11", arg11);
        bundle.put("arg12", arg12);
        return call("comment.addComment", bundle, response, false);
    }

    public static INetRequest addCommentVoicePlayCount(long ownerId, long sourceId, long commentId, int playCount, int ugcType, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("ownerId", ownerId);
        bundle.put("sourceId", sourceId);
        bundle.put("commentId", commentId);
        bundle.put("playCount", playCount);
        bundle.put("ugcType", ugcType);
        return call("comment.addCommentVoicePlayCount", bundle, response, false);
    }

    public static INetRequest addFocusFriend(long friendId, Object response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("friendId", friendId);
        return call("friends.addFocusFriend", bundle, toResponse(response), batchRun);
    }

    public static INetRequest addFriend(Object uid, String requestMessage, INetResponse response, boolean batchRun, int arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        bundle.put("requestMessage", requestMessage);
        bundle.put("arg5", arg5);
        return call("friends.addFriend", bundle, response, batchRun);
    }

    public static INetRequest addFriendByAccount(Object account, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "account", account);
        return call("friends.addFriendByAccount", bundle, response, batchRun);
    }

    public static INetRequest addFriendByPhone(String phoneNumber, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("phoneNumber", phoneNumber);
        return call("friends.addFriendByPhone", bundle, response, batchRun);
    }

    public static INetRequest addFriendRequest(Object uid, String arg2, INetResponse response, boolean batchRun, int arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        bundle.put("arg2", arg2);
        bundle.put("arg5", arg5);
        return call("friends.addFriendRequest", bundle, response, batchRun);
    }

    public static INetRequest addFriendRequest(long uid, String message, INetResponse response, boolean batchRun, int howToFind, int fromSource, String source, String recommendType) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("message", message);
        bundle.put("howToFind", howToFind);
        bundle.put("fromSource", fromSource);
        bundle.put("source", source);
        bundle.put("recommendType", recommendType);
        return call("friends.addFriendRequest", bundle, response, batchRun);
    }

    public static INetRequest addFriendsFace2face(long arg1, long arg2, int arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("friends.addFriendsFace2face", bundle, response, false);
    }

    public static INetRequest addGroupAdmin(INetResponse response, long groupId, Object arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        putValue(bundle, "arg3", arg3);
        return call("group.addGroupAdmin", bundle, response, false);
    }

    public static INetRequest addPhotoComment(long sourceId, long arg2, long ownerId, long arg4, String obj, int arg1, INetResponse response, boolean batchRun, Object arg9) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("arg2", arg2);
        bundle.put("ownerId", ownerId);
        bundle.put("arg4", arg4);
        bundle.put("obj", obj);
        bundle.put("arg1", arg1);
        putValue(bundle, "arg9", arg9);
        return call("photos.addPhotoComment", bundle, response, batchRun);
    }

    public static INetRequest addPhotoComment(long arg1, Object sourceId, Object uid, long replyUid, String text2, int arg6, INetResponse response, boolean batchRun, Object arg9, Object arg10, Object feedType) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "uid", uid);
        bundle.put("replyUid", replyUid);
        bundle.put("text2", text2);
        bundle.put("arg6", arg6);
        putValue(bundle, "arg9", arg9);
        putValue(bundle, "arg10", arg10);
        putValue(bundle, "feedType", feedType);
        return call("photos.addPhotoComment", bundle, response, batchRun);
    }

    public static INetRequest addPoi(long latitudeGps, long longitudeGps, int needDeflect, Object arg4, String inputPoiName, String inputAddress, String poiType, INetResponse response, Context activity, boolean arg10, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("latitudeGps", latitudeGps);
        bundle.put("longitudeGps", longitudeGps);
        bundle.put("needDeflect", needDeflect);
        putValue(bundle, "arg4", arg4);
        bundle.put("inputPoiName", inputPoiName);
        bundle.put("inputAddress", inputAddress);
        bundle.put("poiType", poiType);
        bundle.put("arg10", arg10);
        return call("place.addPoi", bundle, response, batchRun);
    }

    public static INetRequest addShareComment(Object ownerId, Object ownerId2, Object sourceId, String obj, INetResponse response, Object arg6) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "ownerId", ownerId);
        putValue(bundle, "ownerId2", ownerId2);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("obj", obj);
        putValue(bundle, "arg6", arg6);
        return call("share.addShareComment", bundle, response, false);
    }

    public static INetRequest addSpecialFollow(Object userId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "userId", userId);
        return call("follow.addSpecialFollow", bundle, response, batchRun);
    }

    public static INetRequest addStatusComment(Object sourceId, Object ownerId, long arg3, String obj, INetResponse response, boolean batchRun, Object arg7) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "ownerId", ownerId);
        bundle.put("arg3", arg3);
        bundle.put("obj", obj);
        putValue(bundle, "arg7", arg7);
        return call("status.addStatusComment", bundle, response, batchRun);
    }

    public static INetRequest addToBlackList(INetResponse response, String userId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("friends.addToBlackList", bundle, response, batchRun);
    }

    public static INetRequest addToBlacklist(long userId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("friends.addToBlacklist", bundle, response, batchRun);
    }

    public static INetRequest addToBlacklist(INetResponse response, Object uid, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        return call("friends.addToBlacklist", bundle, response, batchRun);
    }

    public static INetRequest addToken(String token, int arg2, int arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("token", token);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("pay.addToken", bundle, response, false);
    }

    public static INetRequest addVoicePlayCount(long userId, long arg2, int incCount, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        bundle.put("incCount", incCount);
        return call("voice.addVoicePlayCount", bundle, response, false);
    }

    public static INetRequest addVoiceStatusComment(Object voiceId, Object ownerId, int arg3, String obj, INetResponse response, boolean batchRun, Object arg7) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "voiceId", voiceId);
        putValue(bundle, "ownerId", ownerId);
        bundle.put("arg3", arg3);
        bundle.put("obj", obj);
        putValue(bundle, "arg7", arg7);
        return call("status.addVoiceStatusComment", bundle, response, batchRun);
    }

    public static INetRequest addVoteItem(INetResponse response, long voteId, long groupId, ArrayList nonEmptyContents, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("voteId", voteId);
        bundle.put("groupId", groupId);
        putValue(bundle, "nonEmptyContents", nonEmptyContents);
        return call("vote.addVoteItem", bundle, response, batchRun);
    }

    public static INetRequest addWatcher(long friendId, INetResponse response, boolean batchRun, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("friendId", friendId);
        bundle.put("arg4", arg4);
        return call("ad.addWatcher", bundle, response, batchRun);
    }

    public static INetRequest agreeProtocal(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("client.agreeProtocal", bundle, response, batchRun);
    }

    public static INetRequest applyToJoinGroup(INetResponse response, Object groupId, Object arg3, Object type, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "arg3", arg3);
        putValue(bundle, "type", type);
        return call("group.applyToJoinGroup", bundle, response, batchRun);
    }

    public static INetRequest applyWatch(long uid, String applyReason, boolean batchRun, INetResponse response, String[] addFrom) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("applyReason", applyReason);
        putValue(bundle, "addFrom", addFrom);
        return call("livevideo.applyWatch", bundle, response, batchRun);
    }

    public static INetRequest getStatuses(long uid, int currentPageIndex, int pageSize, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("currentPageIndex", currentPageIndex);
        bundle.put("pageSize", pageSize);
        return call("status.gets", bundle, response, batchRun);
    }

    public static INetRequest addVoiceComment(long voiceId, Object arg2, long sourceId, String content, INetResponse response, boolean batchRun, Object arg7) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("voiceId", voiceId);
        putValue(bundle, "arg2", arg2);
        bundle.put("sourceId", sourceId);
        bundle.put("content", content);
        putValue(bundle, "arg7", arg7);
        return call("voice.addComment", bundle, response, batchRun);
    }

    public static INetRequest batchDeleteShortVideo(INetResponse response, String sb) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("sb", sb);
        return call("shortvideo.batchDeleteShortVideo", bundle, response, false);
    }

    public static INetRequest batchFollow(boolean arg1, String arg2, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        return call("follow.batchFollow", bundle, response, false);
    }

    public static INetRequest bindAlipay_GetSign(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("user.bindAlipay_GetSign", bundle, response, batchRun);
    }

    public static INetRequest bindAlipay_GetUserState(INetResponse response, String aliy, String sign, long time, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("aliy", aliy);
        bundle.put("sign", sign);
        bundle.put("time", time);
        return call("user.bindAlipay_GetUserState", bundle, response, batchRun);
    }

    public static INetRequest bindMobile(INetResponse response, String verifyCode, String phoneNum, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("verifyCode", verifyCode);
        bundle.put("phoneNum", phoneNum);
        return call("user.bindMobile", bundle, response, batchRun);
    }

    public static INetRequest bindPhoneNumber(INetResponse response, String num, String code, String arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("num", num);
        bundle.put("code", code);
        bundle.put("arg4", arg4);
        return call("user.bindPhoneNumber", bundle, response, false);
    }

    public static INetRequest boundThirdAccount(LoginStatusListener loginListener, boolean arg2, String openId, int loginType, String token, String account, String password, String authcode, Context activity) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        bundle.put("openId", openId);
        bundle.put("loginType", loginType);
        bundle.put("token", token);
        bundle.put("account", account);
        bundle.put("password", password);
        bundle.put("authcode", authcode);
        return call("page.boundThirdAccount", bundle, loginResponse(loginListener, null), false);
    }

    public static INetRequest buildDeviceInfoRequest(Object response, String sb, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sb", sb);
        return call("client.buildDeviceInfoRequest", bundle, toResponse(response), batchRun);
    }

    public static INetRequest buildTagRequest(int arg1, Object response, String lastLocation, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("lastLocation", lastLocation);
        return call("tag.buildTagRequest", bundle, toResponse(response), batchRun);
    }

    public static INetRequest buyLiveCar(Object user_id, Object mountId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "user_id", user_id);
        putValue(bundle, "mountId", mountId);
        return call("livevideo.buyLiveCar", bundle, response, batchRun);
    }

    public static INetRequest getGossips(long uid, int currentPageIndex, int pageSize, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("currentPageIndex", currentPageIndex);
        bundle.put("pageSize", pageSize);
        return call("gossip.gets", bundle, response, batchRun);
    }

    public static INetRequest calculatePoi(long latitudeGps, long longitudeGps, int needDeflect, String poiId, JsonObject locationInfo, INetResponse response, Context activity, boolean locationStored, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("latitudeGps", latitudeGps);
        bundle.put("longitudeGps", longitudeGps);
        bundle.put("needDeflect", needDeflect);
        bundle.put("poiId", poiId);
        bundle.put("locationInfo", locationInfo);
        bundle.put("locationStored", locationStored);
        return call("place.calculatePoi", bundle, response, batchRun);
    }

    public static INetRequest cancelDoubleWatch(long uid, INetResponse response, boolean batchRun, int[] arr) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        putValue(bundle, "arr", arr);
        return call("livevideo.cancelDoubleWatch", bundle, response, batchRun);
    }

    public static INetRequest cancelFollow(Object uid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        return call("follow.cancelFollow", bundle, response, batchRun);
    }

    public static INetRequest cancelGroupActivtiy(long groupId, int activityId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("activityId", activityId);
        return call("group.cancelGroupActivtiy", bundle, response, batchRun);
    }

    public static INetRequest cancelLike(String likeId, long ownerId, String password, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("likeId", likeId);
        bundle.put("ownerId", ownerId);
        bundle.put("password", password);
        return call("like.cancelLike", bundle, response, batchRun);
    }

    public static INetRequest cancelProfileShare(long sourceId, int isCancel, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("isCancel", isCancel);
        return call("share.cancelProfileShare", bundle, response, batchRun);
    }

    public static INetRequest canselShiledCampusFeedRequest(int uid, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        return call("feed.canselShiledCampusFeedRequest", bundle, response, batchRun);
    }

    public static INetRequest canselShiledFriendRequest(String arg1, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        return call("friends.canselShiledFriendRequest", bundle, response, batchRun);
    }

    public static INetRequest canTalk(String userId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("client.canTalk", bundle, response, batchRun);
    }

    public static INetRequest changeFollowState(Object uid, Object user_id, int type, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "uid", uid);
        putValue(bundle, "user_id", user_id);
        bundle.put("type", type);
        return call("follow.changeFollowState", bundle, response, false);
    }

    public static INetRequest changeNewUserTaskStage(INetResponse response, int stage) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("stage", stage);
        return call("task.changeNewUserTaskStage", bundle, response, false);
    }

    public static INetRequest changePassword(Object arg1, String newPassword, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        bundle.put("newPassword", newPassword);
        return call("user.changePassword", bundle, response, false);
    }

    public static INetRequest changePassword(String pwd, String pwd1, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pwd", pwd);
        bundle.put("pwd1", pwd1);
        return call("user.changePassword", bundle, response, batchRun);
    }

    public static INetRequest checkBindVerifyCode(INetResponse response, String phoneNumber, String verifyCode, Object arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("phoneNumber", phoneNumber);
        bundle.put("verifyCode", verifyCode);
        putValue(bundle, "arg4", arg4);
        return call("user.checkBindVerifyCode", bundle, response, false);
    }

    public static INetRequest checkBlackList(boolean batchRun, INetResponse response, Object uid) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        return call("friends.checkBlackList", bundle, response, batchRun);
    }

    public static INetRequest checkCanChat(Object uid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        return call("chat.checkCanChat", bundle, response, batchRun);
    }

    public static INetRequest checkCanSendGift(String toUserId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("toUserId", toUserId);
        return call("gift.checkCanSendGift", bundle, response, batchRun);
    }

    public static INetRequest checkContactSync(INetResponse response, long now_request, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("now_request", now_request);
        return call("friends.checkContactSync", bundle, response, batchRun);
    }

    public static INetRequest checkIn(Object poiId, Object latitude, Object longitude, Object locateAccuracy, Object locationInfo, Object arg6, String draft, INetResponse response, Context activity, boolean arg10, boolean arg11, int htf) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "poiId", poiId);
        putValue(bundle, "latitude", latitude);
        putValue(bundle, "longitude", longitude);
        putValue(bundle, "locateAccuracy", locateAccuracy);
        putValue(bundle, "locationInfo", locationInfo);
        putValue(bundle, "arg6", arg6);
        bundle.put("draft", draft);
        bundle.put("arg10", arg10);
        bundle.put("arg11", arg11);
        bundle.put("htf", htf);
        return call("client.checkIn", bundle, response, false);
    }

    public static INetRequest checkInPoi(Object pid, Object latGps, Object lonGps, int arg4, Object arg5, int arg6, String input, INetResponse response, Context activity, boolean arg10, boolean arg11, int sbt) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "pid", pid);
        putValue(bundle, "latGps", latGps);
        putValue(bundle, "lonGps", lonGps);
        bundle.put("arg4", arg4);
        putValue(bundle, "arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("input", input);
        bundle.put("arg10", arg10);
        bundle.put("arg11", arg11);
        bundle.put("sbt", sbt);
        return call("place.checkInPoi", bundle, response, false);
    }

    public static INetRequest checkInteractPermission(Object uid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        return call("client.checkInteractPermission", bundle, response, batchRun);
    }

    public static INetRequest checkInvalidStamps(boolean arg1, String builder, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("builder", builder);
        return call("photos.checkInvalidStamps", bundle, response, false);
    }

    public static INetRequest checkInWithPlaceId(String arg1, long arg2, long arg3, int arg4, Object arg5, int arg6, String comment, INetResponse response, Context activity, boolean arg10, boolean arg11, int countA) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        putValue(bundle, "arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("comment", comment);
        bundle.put("arg10", arg10);
        bundle.put("arg11", arg11);
        bundle.put("countA", countA);
        return call("place.checkInWithPlaceId", bundle, response, false);
    }

    public static INetRequest checkInWithPlaceName(String arg1, long arg2, long arg3, int arg4, Object arg5, int arg6, String comment, INetResponse response, Context activity, boolean arg10, boolean arg11, int countA) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        putValue(bundle, "arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("comment", comment);
        bundle.put("arg10", arg10);
        bundle.put("arg11", arg11);
        bundle.put("countA", countA);
        return call("place.checkInWithPlaceName", bundle, response, false);
    }

    public static INetRequest checkMutualWatch(Object uid, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "uid", uid);
        return call("livevideo.checkMutualWatch", bundle, response, false);
    }

    /** 设置或修改支付密码：secret 是验证旧密码后得到的凭证，首次设置时为空 */
    public static INetRequest setPaymentPassword(String secret, String encryptedPassword, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        if (secret != null) {
            bundle.put("secret", secret);
        }
        bundle.put("encryptedPassword", encryptedPassword);
        return call("user.setPaymentPassword", bundle, response, false);
    }

    public static INetRequest checkPaymentPassword(boolean arg1, String encryptedPassword, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("encryptedPassword", encryptedPassword);
        return call("user.checkPaymentPassword", bundle, response, false);
    }

    public static INetRequest checkProfileRight(long uid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        return call("profile.checkProfileRight", bundle, response, batchRun);
    }

    public static INetRequest checkRealNameVerified(INetResponse response, int arg2, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        return call("client.checkRealNameVerified", bundle, response, batchRun);
    }

    public static INetRequest checkRegisterVerifyCode(String phoneNumber, String verifyCode, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("phoneNumber", phoneNumber);
        bundle.put("verifyCode", verifyCode);
        return call("user.checkRegisterVerifyCode", bundle, response, false);
    }

    public static INetRequest checkUpdate(int arg1, INetResponse response, String arg3, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg3", arg3);
        return call("config.checkUpdate", bundle, response, batchRun);
    }

    public static INetRequest checkUserName(String userName, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userName", userName);
        return call("user.checkUserName", bundle, response, false);
    }

    public static INetRequest checkVerifyCode(boolean arg1, String arg2, String telephone, String code, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("telephone", telephone);
        bundle.put("code", code);
        return call("user.checkVerifyCode", bundle, response, false);
    }

    public static INetRequest clearAllViewed(Object sid, int type, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sid", sid);
        bundle.put("type", type);
        return call("client.clearAllViewed", bundle, response, batchRun);
    }

    public static INetRequest clearBirthdayRemindCount() {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("client.clearBirthdayRemindCount", bundle, null, false);
    }

    public static INetRequest clearFlashChatList(long userId, int arg2, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        return call("chat.clearFlashChatList", bundle, response, batchRun);
    }

    public static INetRequest clearGroupChatHistory(Object groupId, int arg2, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        bundle.put("arg2", arg2);
        return call("group.clearGroupChatHistory", bundle, response, batchRun);
    }

    public static INetRequest clearLocation(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("place.clearLocation", bundle, response, batchRun);
    }

    public static INetRequest clearRecommendFeed(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("feed.clearRecommendFeed", bundle, response, false);
    }

    public static INetRequest clickTransfer(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("client.clickTransfer", bundle, response, batchRun);
    }

    public static INetRequest closeAd(INetResponse response, long id, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        return call("ad.closeAd", bundle, response, batchRun);
    }

    public static INetRequest closeAderAd(long id, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("id", id);
        return call("ad.closeAderAd", bundle, response, false);
    }

    public static INetRequest collectResource(long albumId, long ownerId, int arg3, int arg4, int arg5, String selection, Object arg7, long arg8, long arg9, Object arg10, boolean batchRun, Object response, JsonObject arg13) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("albumId", albumId);
        bundle.put("ownerId", ownerId);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("selection", selection);
        putValue(bundle, "arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        putValue(bundle, "arg10", arg10);
        bundle.put("arg13", arg13);
        return call("client.collectResource", bundle, toResponse(response), batchRun);
    }

    public static INetRequest commentAddComment(Object userId, Object sourceId, int arg3, String msgStr, long forwardId, INetResponse response, Object arg7, boolean batchRun, boolean arg9) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "userId", userId);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("arg3", arg3);
        bundle.put("msgStr", msgStr);
        bundle.put("forwardId", forwardId);
        putValue(bundle, "arg7", arg7);
        bundle.put("arg9", arg9);
        return call("comment.commentAddComment", bundle, response, batchRun);
    }

    public static INetRequest commentPhoto(long arg1, Object arg2, Object userId, long arg4, Object content, int arg6, INetResponse response, boolean batchRun, String source, Object arg10) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        putValue(bundle, "arg2", arg2);
        putValue(bundle, "userId", userId);
        bundle.put("arg4", arg4);
        putValue(bundle, "content", content);
        bundle.put("arg6", arg6);
        bundle.put("source", source);
        putValue(bundle, "arg10", arg10);
        return call("photos.commentPhoto", bundle, response, batchRun);
    }

    public static INetRequest commentSharedPhoto(long shareUid, long shareUid2, long shareSourceId, Object content, INetResponse response, String source, Object arg7) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("shareUid", shareUid);
        bundle.put("shareUid2", shareUid2);
        bundle.put("shareSourceId", shareSourceId);
        putValue(bundle, "content", content);
        bundle.put("source", source);
        putValue(bundle, "arg7", arg7);
        return call("photos.commentSharedPhoto", bundle, response, false);
    }

    public static INetRequest contactSynchronize(Object contactMatcher, INetResponse response, boolean arg3, int arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg3", arg3);
        putValue(bundle, "contactMatcher", contactMatcher);
        bundle.put("arg4", arg4);
        return call("friends.contactSynchronize", bundle, response, false);
    }

    public static INetRequest createAlbum(String albumName, int selectedTypeId, String password, String arg4, String arg5, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("albumName", albumName);
        bundle.put("selectedTypeId", selectedTypeId);
        bundle.put("password", password);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        return call("photos.createAlbum", bundle, response, batchRun);
    }

    public static INetRequest createFlashChat(boolean batchRun, Object response, int chatType, long chatUserId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("chatType", chatType);
        bundle.put("chatUserId", chatUserId);
        return call("chat.createFlashChat", bundle, toResponse(response), batchRun);
    }

    public static INetRequest createGiftPackOrder(int id, int buyCount, int payType, String arg4, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        bundle.put("buyCount", buyCount);
        bundle.put("payType", payType);
        bundle.put("arg4", arg4);
        return call("gift.createGiftPackOrder", bundle, response, batchRun);
    }

    public static INetRequest createRechargeOrder(boolean batchRun, INetResponse response, int productId, int productCode, int payType, String arg6) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("productId", productId);
        bundle.put("productCode", productCode);
        bundle.put("payType", payType);
        bundle.put("arg6", arg6);
        return call("pay.createRechargeOrder", bundle, response, batchRun);
    }

    public static INetRequest checkName(String name, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("name", name);
        return call("user.checkName", bundle, response, false);
    }

    public static INetRequest getNearbyRooms(boolean batchRun, INetResponse response, int pageIndex, int pageSize, double latitude, double longitude) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("latitude", latitude);
        bundle.put("longitude", longitude);
        return call("livevideo.getNearbyRooms", bundle, response, batchRun);
    }

    public static INetRequest getSignGift(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("task.getSignGift", bundle, response, batchRun);
    }

    public static INetRequest deleteComment(INetResponse response, Object parameters, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "parameters", parameters);
        return call("comment.deleteComment", bundle, response, batchRun);
    }

    public static INetRequest deleteComment(long userId, long videoId, long id, int fromType, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("videoId", videoId);
        bundle.put("id", id);
        bundle.put("fromType", fromType);
        return call("comment.deleteComment", bundle, response, batchRun);
    }

    public static INetRequest deleteFeed(long id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        return call("feed.deleteFeed", bundle, response, batchRun);
    }

    public static INetRequest deleteFeed(INetResponse response, Object groupId, Object feedId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "feedId", feedId);
        return call("feed.deleteFeed", bundle, response, batchRun);
    }

    public static INetRequest deleteFlashChat(int userId, Object msgType, Object fromUid, Object groupId, Object sendTime, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        putValue(bundle, "msgType", msgType);
        putValue(bundle, "fromUid", fromUid);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "sendTime", sendTime);
        return call("chat.deleteFlashChat", bundle, response, batchRun);
    }

    public static INetRequest deleteFriend(Object uid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        return call("friends.deleteFriend", bundle, response, batchRun);
    }

    /** The signed-in user's blacklist, one page of pageSize users. */
    public static INetRequest getBlackList(INetResponse response, int requestPage, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("requestPage", requestPage);
        bundle.put("pageSize", pageSize);
        return call("friends.getBlackList", bundle, response, batchRun);
    }

    public static INetRequest deleteFromBlackList(INetResponse response, String userId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("friends.deleteFromBlackList", bundle, response, batchRun);
    }

    public static INetRequest deleteGroupCoverPhoto(INetResponse response, long id, long photoId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        bundle.put("photoId", photoId);
        return call("photos.deleteGroupCoverPhoto", bundle, response, batchRun);
    }

    public static INetRequest deleteGroupCovPhoto(INetResponse response, long id, long pid, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        bundle.put("pid", pid);
        return call("photos.deleteGroupCovPhoto", bundle, response, batchRun);
    }

    public static INetRequest deleteGroupFeed(INetResponse response, Object groupId, Object itemId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "itemId", itemId);
        return call("feed.deleteGroupFeed", bundle, response, batchRun);
    }

    public static INetRequest deleteGroupFeedComment(Object groupId, Object requestId, int requestType, long albumId, Object id, Object authorId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "requestId", requestId);
        bundle.put("requestType", requestType);
        bundle.put("albumId", albumId);
        putValue(bundle, "id", id);
        putValue(bundle, "authorId", authorId);
        return call("feed.deleteGroupFeedComment", bundle, response, batchRun);
    }

    public static INetRequest deleteGroupMember(INetResponse response, long groupId, Object arg3, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        putValue(bundle, "arg3", arg3);
        return call("group.deleteGroupMember", bundle, response, batchRun);
    }

    public static INetRequest deleteGroupPhoto(Object groupId, Object albumId, Object photoId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "albumId", albumId);
        putValue(bundle, "photoId", photoId);
        return call("photos.deleteGroupPhoto", bundle, response, false);
    }

    public static INetRequest deleteLiveRoom(Object userId, Object liveRoomId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "userId", userId);
        putValue(bundle, "liveRoomId", liveRoomId);
        return call("livevideo.deleteLiveRoom", bundle, response, batchRun);
    }

    public static INetRequest deleteMembers(INetResponse response, long groupId, String arg3, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("arg3", arg3);
        return call("group.deleteMembers", bundle, response, batchRun);
    }

    public static INetRequest deletePhoto(long pid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pid", pid);
        return call("photos.deletePhoto", bundle, response, batchRun);
    }

    public static INetRequest deletePhotoWallPhoto(long photoId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("photoId", photoId);
        return call("photos.deletePhotoWallPhoto", bundle, response, false);
    }

    public static INetRequest deletePlayedShortVideos(INetResponse response, String idBuilder) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("idBuilder", idBuilder);
        return call("shortvideo.deletePlayedShortVideos", bundle, response, false);
    }

    public static INetRequest deleteRecommendFriend(boolean arg1, String userId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("userId", userId);
        return call("friends.deleteRecommendFriend", bundle, response, false);
    }

    public static INetRequest deleteShare(Object sourceId, int type, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("type", type);
        return call("share.deleteShare", bundle, response, batchRun);
    }

    public static INetRequest deleteShareSource(long actorId, long sourceId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("actorId", actorId);
        bundle.put("sourceId", sourceId);
        return call("share.deleteShareSource", bundle, response, batchRun);
    }

    public static INetRequest deleteShortVideo(long ownerId, long sourceId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ownerId", ownerId);
        bundle.put("sourceId", sourceId);
        return call("shortvideo.deleteShortVideo", bundle, response, batchRun);
    }

    public static INetRequest deleteVisitors(String removeIDStr, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("removeIDStr", removeIDStr);
        return call("user.deleteVisitors", bundle, response, batchRun);
    }

    public static INetRequest deleteWatchHistory(int delType, String deleteIds, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("delType", delType);
        bundle.put("deleteIds", deleteIds);
        return call("livevideo.deleteWatchHistory", bundle, response, false);
    }

    public static INetRequest delFocusFriend(long friendId, Object response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("friendId", friendId);
        return call("friends.delFocusFriend", bundle, toResponse(response), batchRun);
    }

    public static INetRequest delManagers(INetResponse response, long groupId, String arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("arg3", arg3);
        return call("client.delManagers", bundle, response, false);
    }

    public static INetRequest denyFriendRequest(long userId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("friends.denyFriendRequest", bundle, response, batchRun);
    }

    public static INetRequest destroyChatSecretResource(INetResponse response, String key) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("key", key);
        return call("chat.destroyChatSecretResource", bundle, response, false);
    }

    public static INetRequest dismissGroup(INetResponse response, Object groupId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        return call("group.dismissGroup", bundle, response, batchRun);
    }

    public static INetRequest dismissLbsGroup(INetResponse response, Object groupId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        return call("group.dismissLbsGroup", bundle, response, batchRun);
    }

    public static INetRequest downloadEmoticon(String EmotionName, String urlValue, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("EmotionName", EmotionName);
        bundle.put("urlValue", urlValue);
        return call("emotion.downloadEmoticon", bundle, response, false);
    }

    public static INetRequest downloadEmotion(String name, String urlValue, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("name", name);
        bundle.put("urlValue", urlValue);
        return call("emotion.downloadEmotion", bundle, response, false);
    }

    public static INetRequest downloadFile(String gifUrl, INetResponse response, int arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("gifUrl", gifUrl);
        bundle.put("arg3", arg3);
        return call("client.downloadFile", bundle, response, false);
    }

    public static INetRequest setGameNotification(INetResponse response, int arg2, int isShield, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("isShield", isShield);
        return call("game.setGameNotification", bundle, response, batchRun);
    }

    public static INetRequest endVote(INetResponse response, long voteId, long groupId, long user_id, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("voteId", voteId);
        bundle.put("groupId", groupId);
        bundle.put("user_id", user_id);
        return call("vote.endVote", bundle, response, batchRun);
    }

    public static INetRequest evaluationAddComment(Object ownerId, Object sourceId, String mediaId, int arg4, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "ownerId", ownerId);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("mediaId", mediaId);
        bundle.put("arg4", arg4);
        return call("comment.evaluationAddComment", bundle, response, batchRun);
    }

    public static INetRequest evaluationGetComments(Object ownerId, Object sourceId, Object page, INetResponse response, boolean pendingLoad, int arg6, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "ownerId", ownerId);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "page", page);
        bundle.put("pendingLoad", pendingLoad);
        bundle.put("arg6", arg6);
        return call("comment.evaluationGetComments", bundle, response, batchRun);
    }

    public static INetRequest getInfo(long uid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        return call("profile.getInfo", bundle, response, batchRun);
    }

    public static INetRequest fansGroupFinishMission(INetResponse response, long playerId, long user_id, int missionId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("playerId", playerId);
        bundle.put("user_id", user_id);
        bundle.put("missionId", missionId);
        return call("group.fansGroupFinishMission", bundle, response, false);
    }

    public static INetRequest fansGroupGetCard(boolean batchRun, INetResponse response, long uid) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        return call("group.fansGroupGetCard", bundle, response, batchRun);
    }

    public static INetRequest fansGroupGetCurrent(boolean batchRun, INetResponse response, long groupId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        return call("group.fansGroupGetCurrent", bundle, response, batchRun);
    }

    public static INetRequest fansGroupGetMembers(INetResponse response, long groupId, int arg3, int arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("group.fansGroupGetMembers", bundle, response, false);
    }

    public static INetRequest fansGroupGetMissionStatus(INetResponse response, long playerId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("playerId", playerId);
        return call("status.fansGroupGetMissionStatus", bundle, response, false);
    }

    public static INetRequest fansGroupGetRank(boolean batchRun, INetResponse response, long groupId, int rankType) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("rankType", rankType);
        return call("group.fansGroupGetRank", bundle, response, batchRun);
    }

    public static INetRequest fansGroupJoin(INetResponse response, Object currentPlayerId, Object user_id) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "currentPlayerId", currentPlayerId);
        putValue(bundle, "user_id", user_id);
        return call("group.fansGroupJoin", bundle, response, false);
    }

    public static INetRequest fansGroupRankExplain(INetResponse response, int rankType) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("rankType", rankType);
        return call("group.fansGroupRankExplain", bundle, response, false);
    }

    public static INetRequest fetchVerifyImageUrl(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("user.fetchVerifyImageUrl", bundle, response, batchRun);
    }

    public static INetRequest finish1v1Live(long roomId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("roomId", roomId);
        return call("livevideo.finish1v1Live", bundle, response, batchRun);
    }

    public static INetRequest followAllContactFriends(INetResponse response, String arg2, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        return call("friends.followAllContactFriends", bundle, response, batchRun);
    }

    public static INetRequest followPage(Object uid, INetResponse response, boolean batchRun, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        bundle.put("arg4", arg4);
        return call("follow.followPage", bundle, response, batchRun);
    }

    public static INetRequest followPublicAccount(long accountId, INetResponse response, boolean batchRun, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("accountId", accountId);
        bundle.put("arg4", arg4);
        return call("follow.followPublicAccount", bundle, response, batchRun);
    }

    public static INetRequest followShortVideo(long user_id, long userId, long id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("userId", userId);
        bundle.put("id", id);
        return call("shortvideo.followShortVideo", bundle, response, batchRun);
    }

    public static INetRequest getSoundRecord(int arg1, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        return call("voice.getSoundRecord", bundle, response, false);
    }

    public static INetRequest getAlbums(long arg1, long user_id, int pageIndex, int pageSize, INetResponse response, boolean arg6, boolean arg7, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("user_id", user_id);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        return call("photos.getAlbums", bundle, response, batchRun);
    }

    public static INetRequest generateInviteShortLink(INetResponse response, long groupId, long user_id, int arg4, String phones, String arg6, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("user_id", user_id);
        bundle.put("arg4", arg4);
        bundle.put("phones", phones);
        bundle.put("arg6", arg6);
        return call("client.generateInviteShortLink", bundle, response, batchRun);
    }

    public static INetRequest get3GPhotoGroupFeedCommentList(Object feedOwnerId, Object feedGroupId, long business_id, int type, Object pageIndex, int arg6, boolean arg7, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "feedOwnerId", feedOwnerId);
        putValue(bundle, "feedGroupId", feedGroupId);
        bundle.put("business_id", business_id);
        bundle.put("type", type);
        putValue(bundle, "pageIndex", pageIndex);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        return call("photos.get3GPhotoGroupFeedCommentList", bundle, response, batchRun);
    }

    /** 可取消的版本: accountId 为字符串时用它 */
    public static ServiceProvider$CommunicationProgress getAccountRelation(String accountId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("accountId", accountId);
        return track("follow.getAccountRelation", bundle, response);
    }

    public static INetRequest getAccountRelation(Object accountId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "accountId", accountId);
        return call("follow.getAccountRelation", bundle, response, false);
    }

    public static INetRequest getActivityConfigList(INetResponse response, boolean batchRun, int arg3, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("config.getActivityConfigList", bundle, response, batchRun);
    }

    public static INetRequest getActivityEarningsList(boolean batchRun, INetResponse response, int arg3, int activityPage) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        bundle.put("activityPage", activityPage);
        return call("activity.getActivityEarningsList", bundle, response, batchRun);
    }

    public static INetRequest getActivityFlag(boolean batchRun, INetResponse response, int arg3) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        return call("activity.getActivityFlag", bundle, response, batchRun);
    }

    public static INetRequest getActivityTopics(INetResponse response, int arg2, int arg3, Object locationJson, Object arg5, Object latitude, Object longitude, int htf, int arg9, int page, int arg11, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        putValue(bundle, "locationJson", locationJson);
        putValue(bundle, "arg5", arg5);
        putValue(bundle, "latitude", latitude);
        putValue(bundle, "longitude", longitude);
        bundle.put("htf", htf);
        bundle.put("arg9", arg9);
        bundle.put("page", page);
        bundle.put("arg11", arg11);
        return call("activity.getActivityTopics", bundle, response, batchRun);
    }

    public static INetRequest getAdClientConfig(boolean batchRun, INetResponse response, String arg3) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        return call("config.getAdClientConfig", bundle, response, batchRun);
    }

    public static INetRequest getAddonAPKInfo(INetResponse response, boolean batchRun, int arg3, String apkName) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        bundle.put("apkName", apkName);
        return call("ad.getAddonAPKInfo", bundle, response, batchRun);
    }

    public static INetRequest getAlbumComments(long uid, long sourceId, int arg3, int pageNumber, int arg5, int arg6, String password, INetResponse response, String commentLog, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("sourceId", sourceId);
        bundle.put("arg3", arg3);
        bundle.put("pageNumber", pageNumber);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("password", password);
        bundle.put("commentLog", commentLog);
        return call("photos.getAlbumComments", bundle, response, batchRun);
    }

    public static INetRequest getAlbumInfo(Object albumId, Object uid, int arg3, int arg4, Object password, Object response, boolean batchRun, boolean arg8) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "albumId", albumId);
        putValue(bundle, "uid", uid);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        putValue(bundle, "password", password);
        bundle.put("arg8", arg8);
        return call("photos.getAlbumInfo", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getAlbumList(long arg1, long userId, int curPage, int pageSize, INetResponse response, boolean arg6, boolean arg7, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("userId", userId);
        bundle.put("curPage", curPage);
        bundle.put("pageSize", pageSize);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        // the album list reads the asked page back from the request ("requst_page", as spelled there)
        android.os.Bundle pageTag = new android.os.Bundle();
        pageTag.putInt("requst_page", curPage);
        return call("photos.getAlbumList", bundle, response, batchRun, pageTag);
    }

    public static INetRequest getAlbumPhotos(long albumId, long arg2, long userId, int arg4, int arg5, int arg6, String password, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("albumId", albumId);
        bundle.put("arg2", arg2);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("password", password);
        return call("photos.getAlbumPhotos", bundle, response, batchRun);
    }

    public static INetRequest getAlbumPhotos(Object albumId, int arg2, Object uid, int arg4, int arg5, int arg6, Object password, INetResponse response, boolean batchRun, boolean arg10) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "albumId", albumId);
        bundle.put("arg2", arg2);
        putValue(bundle, "uid", uid);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        putValue(bundle, "password", password);
        bundle.put("arg10", arg10);
        return call("photos.getAlbumPhotos", bundle, response, batchRun);
    }

    public static INetRequest getAlbumPhotos(long sourceId, int arg2, long uid, int arg4, int arg5, int arg6, String password, int arg8, INetResponse response, boolean shouldCache, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("arg2", arg2);
        bundle.put("uid", uid);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("password", password);
        bundle.put("arg8", arg8);
        bundle.put("shouldCache", shouldCache);
        return call("photos.getAlbumPhotos", bundle, response, batchRun);
    }

    public static INetRequest getAlbumPhotosByPid(Object uid, Object currentPid, Object password, int arg4, int arg5, boolean batchRun, INetResponse response, boolean arg8) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        putValue(bundle, "currentPid", currentPid);
        putValue(bundle, "password", password);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg8", arg8);
        return call("photos.getAlbumPhotosByPid", bundle, response, batchRun);
    }

    public static INetRequest getAllLikesRequest(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("like.getAllLikesRequest", bundle, response, batchRun);
    }

    public static INetRequest getAnswerRanking(INetResponse response, int offset, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("offset", offset);
        bundle.put("pageSize", pageSize);
        return call("rank.getAnswerRanking", bundle, response, batchRun);
    }

    public static INetRequest getAnswerWinnerList(INetResponse response, long roomId, int arg3, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("roomId", roomId);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("client.getAnswerWinnerList", bundle, response, batchRun);
    }

    public static INetRequest getAppConfig(boolean isPost, String fromid, String arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("isPost", isPost);
        bundle.put("fromid", fromid);
        bundle.put("arg3", arg3);
        return call("config.getAppConfig", bundle, response, false);
    }

    public static INetRequest getAtFreqFriendList(INetResponse response, int count, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("count", count);
        return call("friends.getAtFreqFriendList", bundle, response, batchRun);
    }

    public static INetRequest getAtFriendsList(long updateTime, INetResponse response, int arg3, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("updateTime", updateTime);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("friends.getAtFriendsList", bundle, response, batchRun);
    }

    public static INetRequest getBanFeedState(INetResponse response, long user, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user", user);
        return call("feed.getBanFeedState", bundle, response, batchRun);
    }

    public static INetRequest getBannerList(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("ad.getBannerList", bundle, response, batchRun);
    }

    public static INetRequest getBannerList(INetResponse response, boolean batchRun, String bannerRequestTag) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("bannerRequestTag", bannerRequestTag);
        return call("ad.getBannerList", bundle, response, batchRun);
    }

    public static INetRequest getBar(Object arg1, String arg2, String adRequestType, INetResponse response, boolean batchRun, float density, String userAgent) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("adRequestType", adRequestType);
        bundle.put("density", density);
        bundle.put("userAgent", userAgent);
        return call("client.getBar", bundle, response, batchRun);
    }

    public static INetRequest getBarcodeTemplets(INetResponse response, int arg2, int arg3, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("client.getBarcodeTemplets", bundle, response, batchRun);
    }

    public static INetRequest getBarFromAder(String imei, String userAgent, long adSpaceId, long adSpaceSubId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("imei", imei);
        bundle.put("userAgent", userAgent);
        bundle.put("adSpaceId", adSpaceId);
        bundle.put("adSpaceSubId", adSpaceSubId);
        return call("ad.getBarFromAder", bundle, response, batchRun);
    }

    public static INetRequest getBasicConfig(long user_id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        return call("config.getBasicConfig", bundle, response, batchRun);
    }

    public static INetRequest getBasicPrivacy(long user, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user", user);
        return call("privacy.getBasicPrivacy", bundle, response, batchRun);
    }

    public static INetRequest getBigEmotionList(String arg1, boolean arg2, String arg3, int arg4, int arg5, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        return call("emotion.getBigEmotionList", bundle, response, false);
    }

    public static INetRequest getBindAccountInfo(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("user.getBindAccountInfo", bundle, response, false);
    }

    public static INetRequest getBindInfo(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("user.getBindInfo", bundle, response, false);
    }

    public static INetRequest getBindMobile(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("user.getBindMobile", bundle, response, batchRun);
    }

    public static INetRequest getBindPhoneNumber(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("user.getBindPhoneNumber", bundle, response, batchRun);
    }

    public static INetRequest getBlackActivityEffect(long roomId, long ownerId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("roomId", roomId);
        bundle.put("ownerId", ownerId);
        return call("friends.getBlackActivityEffect", bundle, response, batchRun);
    }

    public static INetRequest getBlog3G(long uid, long blogId, String password, int arg4, int arg5, INetResponse response, boolean batchRun, boolean arg8) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("blogId", blogId);
        bundle.put("password", password);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg8", arg8);
        return call("blog.getBlog3G", bundle, response, batchRun);
    }

    public static INetRequest getBlogList(long userId, int pageIndex, int arg3, INetResponse response, boolean batchRun, boolean arg6) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg3", arg3);
        bundle.put("arg6", arg6);
        return call("blog.getBlogList", bundle, response, batchRun);
    }

    public static INetRequest getCanSendRedPacket(int user_id, long chatUserId, Object response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("chatUserId", chatUserId);
        return call("client.getCanSendRedPacket", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getCategoryStampGroups(boolean arg1, int arg2, int maxValue, long categoryId, int arg5, int pageSize, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("maxValue", maxValue);
        bundle.put("categoryId", categoryId);
        bundle.put("arg5", arg5);
        bundle.put("pageSize", pageSize);
        return call("group.getCategoryStampGroups", bundle, response, false);
    }

    public static INetRequest getChartBySearch(INetResponse response, String tagsName, int arg3, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("tagsName", tagsName);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("photos.getChartBySearch", bundle, response, batchRun);
    }

    public static INetRequest getChartList(boolean batchRun, int arg2, int maxValue, boolean arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg4", arg4);
        bundle.put("arg2", arg2);
        bundle.put("maxValue", maxValue);
        return call("photos.getChartList", bundle, response, batchRun);
    }

    public static INetRequest getChartListByCategory(boolean arg1, int arg2, int maxValue, long categoryId, int arg5, int arg6, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("maxValue", maxValue);
        bundle.put("categoryId", categoryId);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        return call("photos.getChartListByCategory", bundle, response, false);
    }

    public static INetRequest getChartListByGroup(INetResponse response, long groupId, boolean arg3, int arg4, int maxValue) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("maxValue", maxValue);
        return call("group.getChartListByGroup", bundle, response, false);
    }

    public static INetRequest getChartListByGroupWithoutLogin(boolean arg1, long groupId, int maxValue, int arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("groupId", groupId);
        bundle.put("maxValue", maxValue);
        bundle.put("arg4", arg4);
        return call("group.getChartListByGroupWithoutLogin", bundle, response, false);
    }

    public static INetRequest getChartListNew(boolean batchRun, int pageIndex, int maxValue, int arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pageIndex", pageIndex);
        bundle.put("maxValue", maxValue);
        bundle.put("arg4", arg4);
        return call("photos.getChartListNew", bundle, response, batchRun);
    }

    public static INetRequest getChartListWithoutLogin(boolean arg1, int arg2, int maxValue, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("maxValue", maxValue);
        return call("photos.getChartListWithoutLogin", bundle, response, false);
    }

    public static INetRequest getChatBackground(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("chat.getChatBackground", bundle, response, batchRun);
    }

    public static INetRequest getChatSecretResourceId(INetResponse response, int retryCount, String head_url, String url_large) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("retryCount", retryCount);
        bundle.put("head_url", head_url);
        bundle.put("url_large", url_large);
        return call("chat.getChatSecretResourceId", bundle, response, false);
    }

    public static INetRequest getChatSecretResourceUrl(INetResponse response, String messageKey) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("messageKey", messageKey);
        return call("chat.getChatSecretResourceUrl", bundle, response, false);
    }

    public static INetRequest getCheckInReplies(Object sourceId, Object ownerId, Object page, int arg4, INetResponse response, boolean pidMissing, int arg7, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "ownerId", ownerId);
        putValue(bundle, "page", page);
        bundle.put("arg4", arg4);
        bundle.put("pidMissing", pidMissing);
        bundle.put("arg7", arg7);
        return call("place.getCheckInReplies", bundle, response, batchRun);
    }

    public static INetRequest getChristmasGiftList(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("gift.getChristmasGiftList", bundle, response, batchRun);
    }

    public static INetRequest getClientConfig(boolean batchRun, INetResponse response, String arg3) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        return call("config.getClientConfig", bundle, response, batchRun);
    }

    public static INetRequest getClientConfig(boolean batchRun, String arg2, String arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("config.getClientConfig", bundle, response, batchRun);
    }

    public static INetRequest getCollegeActivityInfo(long userId, long userId2, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("userId2", userId2);
        return call("school.getCollegeActivityInfo", bundle, response, batchRun);
    }

    public static INetRequest getCommentList(long videoId, long userId, int arg3, int page, int pageSize, String arg6, int arg7, int arg8, INetResponse response, String arg10, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("videoId", videoId);
        bundle.put("userId", userId);
        bundle.put("arg3", arg3);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg10", arg10);
        return call("comment.getCommentList", bundle, response, batchRun);
    }

    public static INetRequest getCommonPublishers(INetResponse response, long uid, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        return call("client.getCommonPublishers", bundle, response, batchRun);
    }

    public static INetRequest getConfig(boolean batchRun, String arg2, Object arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        putValue(bundle, "arg3", arg3);
        return call("config.getConfig", bundle, response, batchRun);
    }

    public static INetRequest getConfigByKey(boolean arg1, String arg2, Object arg3, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        putValue(bundle, "arg3", arg3);
        return call("config.getConfigByKey", bundle, toResponse(response), false);
    }

    public static INetRequest getConfigInfo(boolean arg1, String arg2, String arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("config.getConfigInfo", bundle, response, false);
    }

    public static INetRequest getConnectLevel(INetResponse response, int user_id, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        return call("client.getConnectLevel", bundle, response, batchRun);
    }

    public static INetRequest getConsumeLevelInfo(long uid, long arg2, INetResponse response, boolean batchRun, int arg5, Object arg6, boolean arg7) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("arg2", arg2);
        bundle.put("arg7", arg7);
        bundle.put("arg5", arg5);
        putValue(bundle, "arg6", arg6);
        return call("client.getConsumeLevelInfo", bundle, response, batchRun);
    }

    public static INetRequest getConsumeList(boolean batchRun, INetResponse response, int arg3, int consumePage) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        bundle.put("consumePage", consumePage);
        return call("client.getConsumeList", bundle, response, batchRun);
    }

    public static INetRequest getContactFriendList(Object contacts, int pageIndex, int pageSize, int friendListType, String keyword, int arg6, INetResponse response, boolean batchRun, int arg9, int arg10) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "contacts", contacts);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("friendListType", friendListType);
        bundle.put("keyword", keyword);
        bundle.put("arg6", arg6);
        bundle.put("arg9", arg9);
        bundle.put("arg10", arg10);
        return call("friends.getContactFriendList", bundle, response, batchRun);
    }

    public static INetRequest getContactFriends(Object contacts, int page, int pageSize, int sourceType, String sourceId, int arg6, INetResponse response, boolean batchRun, int arg9, int statusFilter) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "contacts", contacts);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        bundle.put("sourceType", sourceType);
        bundle.put("sourceId", sourceId);
        bundle.put("arg6", arg6);
        bundle.put("arg9", arg9);
        bundle.put("statusFilter", statusFilter);
        return call("friends.getContactFriends", bundle, response, batchRun);
    }

    public static INetRequest getContentPrivacyLevel(INetResponse response, int arg2, long contentId, long userId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("contentId", contentId);
        bundle.put("userId", userId);
        return call("privacy.getContentPrivacyLevel", bundle, response, batchRun);
    }

    public static INetRequest getCoverInfo(long user, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user", user);
        return call("client.getCoverInfo", bundle, response, batchRun);
    }

    public static INetRequest getDeflectLocation(JsonObject locationInfo, long longitudeGps, long latitudeGps, int needDeflect, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("locationInfo", locationInfo);
        bundle.put("longitudeGps", longitudeGps);
        bundle.put("latitudeGps", latitudeGps);
        bundle.put("needDeflect", needDeflect);
        return call("place.getDeflectLocation", bundle, response, batchRun);
    }

    public static INetRequest getDetailPrivacy(boolean arg1, long targetUserId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("targetUserId", targetUserId);
        return call("privacy.getDetailPrivacy", bundle, response, false);
    }

    public static INetRequest getDiscoverBanner(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("ad.getDiscoverBanner", bundle, response, batchRun);
    }

    public static INetRequest getDiscoverContent(int pageSize, int offset, long user_id, INetResponse response, boolean batchRun, int categoryId, long longitude, long latitude) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pageSize", pageSize);
        bundle.put("offset", offset);
        bundle.put("user_id", user_id);
        bundle.put("categoryId", categoryId);
        bundle.put("longitude", longitude);
        bundle.put("latitude", latitude);
        return call("discover.getDiscoverContent", bundle, response, batchRun);
    }

    public static INetRequest getDiscoverContent(int pageSize, int arg2, long user_id, INetResponse response, boolean batchRun, int arg6, int arg7, int arg8, boolean arg9) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pageSize", pageSize);
        bundle.put("arg2", arg2);
        bundle.put("user_id", user_id);
        bundle.put("arg9", arg9);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        bundle.put("arg8", arg8);
        return call("discover.getDiscoverContent", bundle, response, batchRun);
    }

    public static INetRequest getDiscoverGetCategory(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("discover.getDiscoverGetCategory", bundle, response, false);
    }

    public static INetRequest getDiscoverGetTag(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("tag.getDiscoverGetTag", bundle, response, false);
    }

    public static INetRequest getDiscoverOnlinestars(INetResponse response, boolean batchRun, int duration, int pageIndex, int arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("duration", duration);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg5", arg5);
        return call("discover.getDiscoverOnlinestars", bundle, response, batchRun);
    }

    public static INetRequest getDiscoveryPageList(INetResponse response, int pageIndex, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        return call("page.getDiscoveryPageList", bundle, response, batchRun);
    }

    public static INetRequest getDiscoveryPageList(INetResponse response, int pageIndex, int arg3, boolean arg4, int searchMode) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("searchMode", searchMode);
        return call("page.getDiscoveryPageList", bundle, response, false);
    }

    public static INetRequest getDIYResultUrl(INetResponse response, long ownerId, int visitorId, int barCodeType, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ownerId", ownerId);
        bundle.put("visitorId", visitorId);
        bundle.put("barCodeType", barCodeType);
        return call("client.getDIYResultUrl", bundle, response, batchRun);
    }

    public static INetRequest getDiyTagLiveList(int tagId, int arg2, int pageSize, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("tagId", tagId);
        bundle.put("arg2", arg2);
        bundle.put("pageSize", pageSize);
        return call("livevideo.getDiyTagLiveList", bundle, response, batchRun);
    }

    public static INetRequest getDynamicBarCodeUrl(INetResponse response, long id, int productType, int requestType, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        bundle.put("productType", productType);
        bundle.put("requestType", requestType);
        return call("client.getDynamicBarCodeUrl", bundle, response, batchRun);
    }

    public static INetRequest getEarningCount(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("client.getEarningCount", bundle, response, batchRun);
    }

    public static INetRequest getEmoticonList(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("emotion.getEmoticonList", bundle, response, false);
    }

    public static INetRequest getEmoticonList(INetResponse response, Context contextValue) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("emotion.getEmoticonList", bundle, response, false);
    }

    public static INetRequest getEmotionAd(INetResponse response, boolean arg2, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        return call("emotion.getEmotionAd", bundle, response, batchRun);
    }

    public static INetRequest getEmotionDetail(INetResponse response, int emotionId, String emotionCode, int needLoadFromNet) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("emotionId", emotionId);
        bundle.put("emotionCode", emotionCode);
        bundle.put("needLoadFromNet", needLoadFromNet);
        return call("emotion.getEmotionDetail", bundle, response, false);
    }

    public static INetRequest getEmotionInfo(INetResponse response, long uid, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        return call("emotion.getEmotionInfo", bundle, response, batchRun);
    }

    public static INetRequest getEmotionSwitch(INetResponse response, long user, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user", user);
        return call("emotion.getEmotionSwitch", bundle, response, batchRun);
    }

    public static INetRequest getFansList(INetResponse response, long userId, int fansOffset, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("fansOffset", fansOffset);
        bundle.put("arg4", arg4);
        return call("fans.getFansList", bundle, response, batchRun);
    }

    public static INetRequest getFeedList(Object currentRequest, Object page, int arg3, long arg4, INetResponse response, boolean forceRefresh, boolean batchRun, boolean arg8, boolean arg9, JsonObject paramsValue, boolean arg11) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "currentRequest", currentRequest);
        putValue(bundle, "page", page);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("forceRefresh", forceRefresh);
        bundle.put("arg11", arg11);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        bundle.put("paramsValue", paramsValue);
        return call("feed.getFeedList", bundle, response, batchRun);
    }

    public static INetRequest getFeedList(String type, int pageNo, int pageSize, long userId, boolean arg5, INetResponse response, boolean arg7, boolean batchRun, boolean arg9, boolean arg10, Object arg11, int arg12, boolean arg13) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("type", type);
        bundle.put("pageNo", pageNo);
        bundle.put("pageSize", pageSize);
        bundle.put("userId", userId);
        bundle.put("arg5", arg5);
        bundle.put("arg7", arg7);
        bundle.put("arg9", arg9);
        bundle.put("arg10", arg10);
        putValue(bundle, "arg11", arg11);
        bundle.put("arg12", arg12);
        bundle.put("arg13", arg13);
        return call("feed.getFeedList", bundle, response, batchRun);
    }

    public static INetRequest getFeedListByTag(INetResponse response, String buttonTag, long feedId, boolean arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("buttonTag", buttonTag);
        bundle.put("feedId", feedId);
        bundle.put("arg4", arg4);
        return call("feed.getFeedListByTag", bundle, response, batchRun);
    }

    public static INetRequest getFeedListForWithoutLogin(Object response, int pageIndex, int arg3, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg3", arg3);
        return call("feed.getFeedListForWithoutLogin", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getFeedPhotos(long userId, int pageNo, INetResponse response, int arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("pageNo", pageNo);
        bundle.put("arg4", arg4);
        return call("photos.getFeedPhotos", bundle, response, false);
    }

    public static INetRequest getFestivalActivityRemindData(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("activity.getFestivalActivityRemindData", bundle, response, batchRun);
    }

    public static INetRequest getFirstRechargeState(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("pay.getFirstRechargeState", bundle, response, batchRun);
    }

    public static INetRequest getFlashChatList(int msgType, long toId, long localMaxMsgId, int size, INetResponse response, int arg6, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("msgType", msgType);
        bundle.put("toId", toId);
        bundle.put("localMaxMsgId", localMaxMsgId);
        bundle.put("size", size);
        bundle.put("arg6", arg6);
        return call("chat.getFlashChatList", bundle, response, batchRun);
    }

    /** 闪聊会话列表及各会话的未读数 */
    public static INetRequest getFlashChatSessionList(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("chat.getFlashChatSessionList", bundle, response, batchRun);
    }

    public static INetRequest getFollowedLiveList(int arg1, int pageSize, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("pageSize", pageSize);
        return call("livevideo.getFollowedLiveList", bundle, response, batchRun);
    }

    public static INetRequest getFollowedPublicAccounts(INetResponse response, int arg2, int arg3, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("follow.getFollowedPublicAccounts", bundle, response, batchRun);
    }

    public static INetRequest getFollowList(INetResponse response, long userId, int followOffset, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("followOffset", followOffset);
        bundle.put("arg4", arg4);
        return call("follow.getFollowList", bundle, response, batchRun);
    }

    public static INetRequest getFollowLiveList(int arg1, int arg2, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        return call("livevideo.getFollowLiveList", bundle, response, batchRun);
    }

    public static INetRequest getForbiddenLineState(INetResponse response, int user_id, long roomId, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("roomId", roomId);
        bundle.put("arg4", arg4);
        return call("client.getForbiddenLineState", bundle, response, batchRun);
    }

    public static INetRequest getFriendAnchorList(long user_id, int romId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("romId", romId);
        return call("friends.getFriendAnchorList", bundle, response, batchRun);
    }

    public static INetRequest getFriendInfo(INetResponse response, Object user_id, Object ownerId) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "user_id", user_id);
        putValue(bundle, "ownerId", ownerId);
        return call("friends.getFriendInfo", bundle, response, false);
    }

    public static INetRequest getFriendList(INetResponse response, int requestPage, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("requestPage", requestPage);
        bundle.put("pageSize", pageSize);
        return call("friends.getFriendList", bundle, response, batchRun);
    }

    public static INetRequest getFriendList(long userId, INetResponse response, int arg3, int timeout, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg3", arg3);
        bundle.put("timeout", timeout);
        return call("friends.getFriendList", bundle, response, batchRun);
    }

    public static INetRequest getFriendsList(long updateTime, INetResponse response, int arg3, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("updateTime", updateTime);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("friends.getFriendsList", bundle, response, batchRun);
    }

    public static INetRequest getFriendStatus(boolean arg1, long uid, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("uid", uid);
        return call("friends.getFriendStatus", bundle, response, false);
    }

    public static INetRequest getGameCenterBanners(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("ad.getGameCenterBanners", bundle, response, batchRun);
    }

    public static INetRequest getGameCenterList(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("client.getGameCenterList", bundle, response, batchRun);
    }

    public static INetRequest getGameCenterMoreUrl(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("client.getGameCenterMoreUrl", bundle, response, batchRun);
    }

    public static INetRequest getGameDownloadInfo(INetResponse response, Object appId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "appId", appId);
        return call("client.getGameDownloadInfo", bundle, response, batchRun);
    }

    /** 游戏详情: 名称、图标、大小、截图、好友在玩等 */
    public static INetRequest getGameDetail(INetResponse response, long appId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("appId", appId);
        return call("client.getGameDetail", bundle, response, batchRun);
    }

    public static INetRequest getGameGiftList(long gameAppId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("gameAppId", gameAppId);
        return call("gift.getGameGiftList", bundle, response, false);
    }

    public static INetRequest getGameLikeList(long sourceId, int feedType, int arg3, int arg4, int arg5, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("feedType", feedType);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        return call("like.getGameLikeList", bundle, response, batchRun);
    }

    public static INetRequest getGameList(int requestType, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("requestType", requestType);
        return call("client.getGameList", bundle, response, batchRun);
    }

    public static INetRequest getGameMessageDetail(INetResponse response, long messageId, JsonObject logInfo, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("messageId", messageId);
        bundle.put("logInfo", logInfo);
        return call("client.getGameMessageDetail", bundle, response, batchRun);
    }

    public static INetRequest getGameMessageList(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("client.getGameMessageList", bundle, response, batchRun);
    }

    public static INetRequest getGameMessageList(INetResponse response, int pageIndex, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pageIndex", pageIndex);
        return call("client.getGameMessageList", bundle, response, batchRun);
    }

    public static INetRequest getGameNewsDetail(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("news.getGameNewsDetail", bundle, response, batchRun);
    }

    public static INetRequest getGameScoreList(long sourceId, int sourceType, int arg3, int page, int pageSize, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("sourceType", sourceType);
        bundle.put("arg3", arg3);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        return call("client.getGameScoreList", bundle, response, batchRun);
    }

    public static INetRequest getGenerateRoomId(String netType, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("netType", netType);
        return call("livevideo.getGenerateRoomId", bundle, response, batchRun);
    }

    public static INetRequest getGifEmotion(INetResponse response, int arg2, String key, int arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        bundle.put("key", key);
        bundle.put("arg4", arg4);
        return call("emotion.getGifEmotion", bundle, response, false);
    }

    public static INetRequest getGiftCategoryList(long targetUserId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("targetUserId", targetUserId);
        return call("gift.getGiftCategoryList", bundle, response, batchRun);
    }

    public static INetRequest getGiftCode(Object packageId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "packageId", packageId);
        return call("gift.getGiftCode", bundle, response, false);
    }

    public static INetRequest getGiftList(String arg1, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        return call("gift.getGiftList", bundle, response, batchRun);
    }

    public static INetRequest getGiftList(String arg1, long pushId, int arg3, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("pushId", pushId);
        bundle.put("arg3", arg3);
        return call("gift.getGiftList", bundle, response, batchRun);
    }

    public static INetRequest getGiftPackInfo(INetResponse response, boolean batchRun, long user_id) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        return call("gift.getGiftPackInfo", bundle, response, batchRun);
    }

    public static INetRequest getGiftPackOrderInfo(long giftPackOrderId, String ticket, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("giftPackOrderId", giftPackOrderId);
        bundle.put("ticket", ticket);
        return call("gift.getGiftPackOrderInfo", bundle, response, batchRun);
    }

    public static INetRequest getGiftRank(boolean batchRun, long playerId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("playerId", playerId);
        return call("gift.getGiftRank", bundle, response, batchRun);
    }

    public static INetRequest getGiftRanking(INetResponse response, long resourceId, int resourceType, int pageIndex, int pageSize, boolean arg6, int arg7) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("resourceId", resourceId);
        bundle.put("resourceType", resourceType);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        return call("gift.getGiftRanking", bundle, response, false);
    }

    public static INetRequest getGiftRecords(boolean batchRun, INetResponse response, long pushId, int arg4, int arg5, String arg6, long maxGiftRecordId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pushId", pushId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("maxGiftRecordId", maxGiftRecordId);
        return call("gift.getGiftRecords", bundle, response, batchRun);
    }

    public static INetRequest getGiftRecordsByTime(boolean batchRun, INetResponse response, long pushId, int arg4, int arg5, String arg6, long tempStartTime, long tempEndTime) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pushId", pushId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("tempStartTime", tempStartTime);
        bundle.put("tempEndTime", tempEndTime);
        return call("gift.getGiftRecordsByTime", bundle, response, batchRun);
    }

    public static INetRequest getGiftStarDetailList(INetResponse response, boolean batchRun, long giftId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("giftId", giftId);
        return call("gift.getGiftStarDetailList", bundle, response, batchRun);
    }

    public static INetRequest getGiftStarRankList(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("gift.getGiftStarRankList", bundle, response, batchRun);
    }

    public static INetRequest getGiftWeekStarRankList(String giftId, boolean isWeekStar, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("giftId", giftId);
        bundle.put("isWeekStar", isWeekStar);
        return call("gift.getGiftWeekStarRankList", bundle, response, batchRun);
    }

    public static INetRequest getGossipList(long userId, int pageIndex, int arg3, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg3", arg3);
        return call("gossip.getGossipList", bundle, response, batchRun);
    }

    public static INetRequest getGroupActivityByUserId(long groupId, int offset, int count, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("offset", offset);
        bundle.put("count", count);
        return call("group.getGroupActivityByUserId", bundle, response, false);
    }

    public static INetRequest getGroupActivityCount(long groupId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        return call("group.getGroupActivityCount", bundle, response, false);
    }

    public static INetRequest getGroupActivityDetail(long groupId, int activityId, int pageSize, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("activityId", activityId);
        bundle.put("pageSize", pageSize);
        return call("group.getGroupActivityDetail", bundle, response, false);
    }

    public static INetRequest getGroupActivityList(long groupId, int offset, int count, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("offset", offset);
        bundle.put("count", count);
        return call("group.getGroupActivityList", bundle, response, batchRun);
    }

    public static INetRequest getGroupActivityMembers(long groupId, int activityId, int offset, int arg4, int pageSize, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("activityId", activityId);
        bundle.put("offset", offset);
        bundle.put("arg4", arg4);
        bundle.put("pageSize", pageSize);
        return call("group.getGroupActivityMembers", bundle, response, false);
    }

    public static INetRequest getGroupFeedComments(Object groupId, long albumId, Object requestId, int requestType, Object commentOwnerId, int arg6, boolean arg7, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        bundle.put("albumId", albumId);
        putValue(bundle, "requestId", requestId);
        bundle.put("requestType", requestType);
        putValue(bundle, "commentOwnerId", commentOwnerId);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        return call("feed.getGroupFeedComments", bundle, response, batchRun);
    }

    public static INetRequest getGroupFeedDetail(Object groupId, long albumId, Object sourceId, int requestType, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        bundle.put("albumId", albumId);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("requestType", requestType);
        return call("feed.getGroupFeedDetail", bundle, response, batchRun);
    }

    public static INetRequest getGroupInfo(INetResponse response, long groupId, long requestValue, long source, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("requestValue", requestValue);
        bundle.put("source", source);
        return call("group.getGroupInfo", bundle, response, batchRun);
    }

    public static INetRequest getGroupInfo(INetResponse response, long id, int arg3, int arg4, int arg5, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        return call("group.getGroupInfo", bundle, response, batchRun);
    }

    public static INetRequest getGroupList(INetResponse response, long userId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("group.getGroupList", bundle, response, batchRun);
    }

    public static INetRequest getGroupMembers(INetResponse response, long groupId, int offset, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("offset", offset);
        bundle.put("pageSize", pageSize);
        return call("group.getGroupMembers", bundle, response, batchRun);
    }

    public static INetRequest getGroupOfUsers(INetResponse response, long user_id, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        return call("group.getGroupOfUsers", bundle, response, batchRun);
    }

    public static INetRequest getGroupProfile(INetResponse response, long id, long arg3, long arg4, int type, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("type", type);
        return call("group.getGroupProfile", bundle, response, batchRun);
    }

    public static INetRequest getGroupsForUser(INetResponse response, int userId, long arg3, long arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("group.getGroupsForUser", bundle, response, batchRun);
    }

    public static INetRequest getGroupStamps(INetResponse response, long groupId, boolean arg3, int arg4, int pageSize) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("pageSize", pageSize);
        return call("group.getGroupStamps", bundle, response, false);
    }

    public static INetRequest getGuardHouseStatus(INetResponse response, long user_id) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("user_id", user_id);
        return call("guard.getGuardHouseStatus", bundle, response, false);
    }

    public static INetRequest getGuardianList(long userId, boolean batchRun, INetResponse response, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        return call("guard.getGuardianList", bundle, response, batchRun);
    }

    public static INetRequest getGuardList(long userId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("guard.getGuardList", bundle, response, batchRun);
    }

    public static INetRequest getGuardList(long uid, boolean batchRun, INetResponse response, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("arg4", arg4);
        return call("guard.getGuardList", bundle, response, batchRun);
    }

    public static INetRequest getGuardUrlList(long userId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("guard.getGuardUrlList", bundle, response, batchRun);
    }

    public static INetRequest getHalloweenGiftInfo(boolean batchRun, INetResponse response, int roomId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("roomId", roomId);
        return call("gift.getHalloweenGiftInfo", bundle, response, batchRun);
    }

    public static INetRequest getHasRight(long uid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        return call("client.getHasRight", bundle, response, batchRun);
    }

    public static INetRequest getHeadUrlbyUid(long uid, int arg2, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("uid", uid);
        bundle.put("arg2", arg2);
        return call("photos.getHeadUrlbyUid", bundle, response, false);
    }

    public static INetRequest getHistoryActivities(Object response, Object user_id, String arg3, Object latitude, Object longitude, int htf, int arg7, int arg8, int pageIndex, int arg10, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "user_id", user_id);
        bundle.put("arg3", arg3);
        putValue(bundle, "latitude", latitude);
        putValue(bundle, "longitude", longitude);
        bundle.put("htf", htf);
        bundle.put("arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg10", arg10);
        return call("activity.getHistoryActivities", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getHistoryHotRankInfoList(INetResponse response, boolean batchRun, int statType) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("statType", statType);
        return call("rank.getHistoryHotRankInfoList", bundle, response, batchRun);
    }

    public static INetRequest getHistoryHotRankItemList(INetResponse response, boolean batchRun, int statType) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("statType", statType);
        return call("rank.getHistoryHotRankItemList", bundle, response, batchRun);
    }

    public static INetRequest getHistoryHotRankStarItemList(INetResponse response, boolean batchRun, int statType) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("statType", statType);
        return call("rank.getHistoryHotRankStarItemList", bundle, response, batchRun);
    }

    public static INetRequest getHongBaoRewardDetail(boolean batchRun, INetResponse response, Object rewardId, Object user_id) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "rewardId", rewardId);
        putValue(bundle, "user_id", user_id);
        return call("reward.getHongBaoRewardDetail", bundle, response, batchRun);
    }

    public static INetRequest getHonorMedalList(long userId, INetResponse response, boolean batchRun, int offset, int requestCount) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("offset", offset);
        bundle.put("requestCount", requestCount);
        return call("medal.getHonorMedalList", bundle, response, batchRun);
    }

    public static INetRequest getHonorMedals(long userId, INetResponse response, boolean batchRun, int arg4, int arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        return call("medal.getHonorMedals", bundle, response, batchRun);
    }

    public static INetRequest getHostSelfShortVideo(long user_id, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        return call("shortvideo.getHostSelfShortVideo", bundle, response, batchRun);
    }

    public static INetRequest getHotLiveRoomList(int pageIndex, int pageSize, int arg3, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("arg3", arg3);
        return call("livevideo.getHotLiveRoomList", bundle, response, batchRun);
    }

    public static INetRequest getHotPeople(INetResponse response, int arg2) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        return call("client.getHotPeople", bundle, response, false);
    }

    public static INetRequest getHotPeopleByTag(INetResponse response, String anchorTag, int pageSize) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("anchorTag", anchorTag);
        bundle.put("pageSize", pageSize);
        return call("tag.getHotPeopleByTag", bundle, response, false);
    }

    public static INetRequest getHotShareList(int currentType, int currentPage, int pageSize, int arg4, int arg5, String arg6, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("currentType", currentType);
        bundle.put("currentPage", currentPage);
        bundle.put("pageSize", pageSize);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        return call("share.getHotShareList", bundle, response, false);
    }

    public static INetRequest getHotShareTopic(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("share.getHotShareTopic", bundle, response, batchRun);
    }

    public static INetRequest getHotSpotFeeds(int type, int requestTime, int pageSize, int arg4, int arg5, String arg6, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("type", type);
        bundle.put("requestTime", requestTime);
        bundle.put("pageSize", pageSize);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        // The hot-spot page reads the tab and page it asked for back from the request.
        android.os.Bundle pageTag = new android.os.Bundle();
        pageTag.putInt("current_type", type);
        pageTag.putInt("current_page", requestTime);
        return call("feed.getHotSpotFeeds", bundle, response, false, pageTag);
    }

    public static INetRequest getHotSpotPhotoFeeds(long requestTime, int requestMode, int arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("requestTime", requestTime);
        bundle.put("requestMode", requestMode);
        bundle.put("arg3", arg3);
        // The hot-spot page's "all" tab (5); arg3 is 1 for its first page, 2 for the next ones.
        android.os.Bundle pageTag = new android.os.Bundle();
        pageTag.putInt("current_type", 5);
        pageTag.putInt("current_page", arg3);
        return call("photos.getHotSpotPhotoFeeds", bundle, response, false, pageTag);
    }

    public static INetRequest getHotStampOrTagGatherList(INetResponse response, int arg2, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        return call("photos.getHotStampOrTagGatherList", bundle, response, batchRun);
    }

    public static INetRequest getHotTopicList(INetResponse response, int page, int pageSize, boolean batchRun, String arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        bundle.put("arg5", arg5);
        return call("client.getHotTopicList", bundle, response, batchRun);
    }

    public static INetRequest getIconLevelInfo(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("client.getIconLevelInfo", bundle, response, batchRun);
    }

    public static INetRequest getInviteCode(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("client.getInviteCode", bundle, response, batchRun);
    }

    public static INetRequest getIsInBlockList(boolean batchRun, Object response, long chatUserId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("chatUserId", chatUserId);
        return call("client.getIsInBlockList", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getJoinedGroups(INetResponse response, long user, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user", user);
        return call("group.getJoinedGroups", bundle, response, batchRun);
    }

    public static INetRequest getJoinGroupPermissionNotify(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("group.getJoinGroupPermissionNotify", bundle, response, batchRun);
    }

    public static INetRequest getKnightList(long userId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("guard.getKnightList", bundle, response, batchRun);
    }

    public static INetRequest getKnightList(long userId, boolean batchRun, INetResponse response, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        return call("guard.getKnightList", bundle, response, batchRun);
    }

    public static INetRequest getKvConfig(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("config.getKvConfig", bundle, response, batchRun);
    }

    public static INetRequest getKvList(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("client.getKvList", bundle, response, batchRun);
    }

    public static INetRequest getLatestLivePreview(INetResponse response, boolean arg2, int arg3, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("livevideo.getLatestLivePreview", bundle, response, batchRun);
    }

    public static INetRequest getLatestOnLives(int arg1, int arg2, int arg3, boolean batchRun, Object response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("livevideo.getLatestOnLives", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getLbsGroupFeeds(INetResponse response, String arg2, long groupId, int page, int arg5, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("groupId", groupId);
        bundle.put("page", page);
        bundle.put("arg5", arg5);
        return call("feed.getLbsGroupFeeds", bundle, response, batchRun);
    }

    public static INetRequest getLbsGroupInfo(INetResponse response, Object groupId, long latitude, long longitude, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        bundle.put("latitude", latitude);
        bundle.put("longitude", longitude);
        return call("group.getLbsGroupInfo", bundle, response, batchRun);
    }

    public static INetRequest getLbsGroupInfo(INetResponse response, Object groupId, long arg3, long arg4, Object type, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        putValue(bundle, "type", type);
        return call("group.getLbsGroupInfo", bundle, response, batchRun);
    }

    public static INetRequest getLbsGroupList(INetResponse response, int userId, int arg3, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("group.getLbsGroupList", bundle, response, batchRun);
    }

    public static INetRequest getLbsInfo(long lbsId, INetResponse response, boolean batchRun, int htfType, String statistic) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("lbsId", lbsId);
        bundle.put("htfType", htfType);
        bundle.put("statistic", statistic);
        return call("place.getLbsInfo", bundle, response, batchRun);
    }

    public static INetRequest getLikeActivity(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("like.getLikeActivity", bundle, response, batchRun);
    }

    public static INetRequest getLikeEarningsList(boolean batchRun, INetResponse response, int arg3, int likePage) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        bundle.put("likePage", likePage);
        return call("like.getLikeEarningsList", bundle, response, batchRun);
    }

    public static INetRequest getLikeList(String gidStr, int page, int pageSize, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("gidStr", gidStr);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        return call("like.getLikeList", bundle, response, batchRun);
    }

    public static INetRequest getLikeListData(String text, int pageIndex, int pageSize, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("text", text);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        return call("like.getLikeListData", bundle, response, batchRun);
    }

    public static INetRequest getLikePkgList(boolean arg1, int arg2, int maxValue, String arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("maxValue", maxValue);
        bundle.put("arg4", arg4);
        return call("livevideo.getLikePkgList", bundle, response, false);
    }

    public static INetRequest getLikePkgRequest(boolean batchRun, int requestPkgId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("requestPkgId", requestPkgId);
        return call("livevideo.getLikePkgRequest", bundle, response, batchRun);
    }

    public static INetRequest getLikeRanking(INetResponse response, int scope, int arg3, int arg4, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("scope", scope);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("pageSize", pageSize);
        return call("like.getLikeRanking", bundle, response, batchRun);
    }

    public static INetRequest getLikeUsersByGid(String likeGid, int arg2, int arg3, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("likeGid", likeGid);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("like.getLikeUsersByGid", bundle, response, batchRun);
    }

    public static INetRequest getLineLiveInfoList(INetResponse response, int roomId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("roomId", roomId);
        return call("livevideo.getLineLiveInfoList", bundle, response, batchRun);
    }

    public static INetRequest getLinePkSeasonInfo(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("livevideo.getLinePkSeasonInfo", bundle, response, batchRun);
    }

    public static INetRequest getLinkStatus(int ownerId, long ownerRoomId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ownerId", ownerId);
        bundle.put("ownerRoomId", ownerRoomId);
        return call("status.getLinkStatus", bundle, response, batchRun);
    }

    public static INetRequest getLiveCarDetail(long user_id, long liveCarId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("liveCarId", liveCarId);
        return call("livevideo.getLiveCarDetail", bundle, response, batchRun);
    }

    public static INetRequest getLiveCommentColorList(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("livevideo.getLiveCommentColorList", bundle, response, batchRun);
    }

    public static INetRequest getLiveGiftList(int arg1, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        return call("livevideo.getLiveGiftList", bundle, response, batchRun);
    }

    public static INetRequest getLiveGiftList(String arg1, int currentCount, long targetUserId, int clientType, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("currentCount", currentCount);
        bundle.put("targetUserId", targetUserId);
        bundle.put("clientType", clientType);
        return call("livevideo.getLiveGiftList", bundle, response, batchRun);
    }

    public static INetRequest getLiveGiftList(boolean batchRun, INetResponse response, Object ownerId, int arg4, String arg5, Object lastGiftRecordId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "ownerId", ownerId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        putValue(bundle, "lastGiftRecordId", lastGiftRecordId);
        return call("livevideo.getLiveGiftList", bundle, response, batchRun);
    }

    public static INetRequest getLiveGiftListByRange(boolean batchRun, INetResponse response, Object ownerId, int arg4, int arg5, String arg6, long startGiftId, long endGiftId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "ownerId", ownerId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("startGiftId", startGiftId);
        bundle.put("endGiftId", endGiftId);
        return call("livevideo.getLiveGiftListByRange", bundle, response, batchRun);
    }

    public static INetRequest getLiveNotice(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("livevideo.getLiveNotice", bundle, response, batchRun);
    }

    public static INetRequest getLivePkResult(int currentPkId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("currentPkId", currentPkId);
        return call("livevideo.getLivePkResult", bundle, response, batchRun);
    }

    public static INetRequest getLivePkStatus(int currentPkId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("currentPkId", currentPkId);
        return call("livevideo.getLivePkStatus", bundle, response, batchRun);
    }

    public static INetRequest getLivePreview(boolean batchRun, INetResponse response, int user_id, int uid) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("uid", uid);
        return call("livevideo.getLivePreview", bundle, response, batchRun);
    }

    public static INetRequest getLivePreviewInfo(boolean batchRun, INetResponse response, int userId, int userId4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("userId4", userId4);
        return call("livevideo.getLivePreviewInfo", bundle, response, batchRun);
    }

    public static INetRequest getLivePreviewList(boolean batchRun, INetResponse response, int user_id, int userId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("userId", userId);
        return call("livevideo.getLivePreviewList", bundle, response, batchRun);
    }

    public static INetRequest getLiveRecordList(Object userId, int arg2, int arg3, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "userId", userId);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("livevideo.getLiveRecordList", bundle, response, batchRun);
    }

    public static INetRequest getLiveRoom(long sourceId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        return call("livevideo.getLiveRoom", bundle, response, batchRun);
    }

    public static INetRequest getLiveRoomData(INetResponse response, boolean batchRun, long pushId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pushId", pushId);
        return call("livevideo.getLiveRoomData", bundle, response, batchRun);
    }

    public static INetRequest getLiveRoomInfo(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("livevideo.getLiveRoomInfo", bundle, response, batchRun);
    }

    public static INetRequest getLiveRoomList(int arg1, int arg2, int arg3, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("livevideo.getLiveRoomList", bundle, response, batchRun);
    }

    public static INetRequest getLiveRooms(long userId, int pageNo, int arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("pageNo", pageNo);
        bundle.put("arg3", arg3);
        return call("livevideo.getLiveRooms", bundle, response, false);
    }

    public static INetRequest getLiveRoomsByTag(int tagId, int page, int arg3, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("tagId", tagId);
        bundle.put("page", page);
        bundle.put("arg3", arg3);
        return call("livevideo.getLiveRoomsByTag", bundle, response, batchRun);
    }

    public static INetRequest getLiveStarData(boolean batchRun, INetResponse response, long pushId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pushId", pushId);
        return call("livevideo.getLiveStarData", bundle, response, batchRun);
    }

    public static INetRequest getLiveStarList(INetResponse response, boolean batchRun, long user_id, int offset, int pageSize) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("offset", offset);
        bundle.put("pageSize", pageSize);
        return call("livevideo.getLiveStarList", bundle, response, batchRun);
    }

    public static INetRequest getLiveTagRoomList(int tagId, int currentPage, int pageSize, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("tagId", tagId);
        bundle.put("currentPage", currentPage);
        bundle.put("pageSize", pageSize);
        return call("livevideo.getLiveTagRoomList", bundle, response, batchRun);
    }

    public static INetRequest getLiveTagSubscribeState(int tagId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("tagId", tagId);
        return call("livevideo.getLiveTagSubscribeState", bundle, response, batchRun);
    }

    public static INetRequest getLiveTrailerDetail(int bannerId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("bannerId", bannerId);
        return call("livevideo.getLiveTrailerDetail", bundle, response, batchRun);
    }

    public static INetRequest getLiveTrailerList(INetResponse response, boolean arg2, int pageCount, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("pageCount", pageCount);
        bundle.put("pageSize", pageSize);
        return call("livevideo.getLiveTrailerList", bundle, response, batchRun);
    }

    public static INetRequest getLiveUserInfo(long userId, long playerId, long arg3, INetResponse response, boolean single, int arg6, Object arg7, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("playerId", playerId);
        bundle.put("arg3", arg3);
        bundle.put("single", single);
        bundle.put("arg6", arg6);
        putValue(bundle, "arg7", arg7);
        return call("livevideo.getLiveUserInfo", bundle, response, batchRun);
    }

    public static INetRequest getLiveVideoList(long userId, int pageIndex, int arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg3", arg3);
        return call("livevideo.getLiveVideoList", bundle, response, false);
    }

    public static INetRequest getLiveVideoServe(JSONObject jSONObject, boolean arg2, String arg3, String arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "jSONObject", jSONObject);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("livevideo.getLiveVideoServe", bundle, response, false);
    }

    public static INetRequest getLiveVipProductList(int arg1, int arg2, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        return call("livevideo.getLiveVipProductList", bundle, response, batchRun);
    }

    public static INetRequest createLiveVipOrder(int productId, int productCount, int payType, int fromType, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("productId", productId);
        bundle.put("productCount", productCount);
        bundle.put("payType", payType);
        bundle.put("fromType", fromType);
        return call("livevideo.createLiveVipOrder", bundle, response, batchRun);
    }

    public static INetRequest getLiveVipOrderInfo(long liveVipOrderId, String ticket, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("liveVipOrderId", liveVipOrderId);
        bundle.put("ticket", ticket);
        return call("livevideo.getLiveVipOrderInfo", bundle, response, batchRun);
    }

    public static INetRequest getLiveVipState(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("livevideo.getLiveVipState", bundle, response, batchRun);
    }

    public static INetRequest getLiveWelcomeNotice(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("livevideo.getLiveWelcomeNotice", bundle, response, batchRun);
    }

    public static INetRequest getLivingUsers(int user_id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        return call("user.getLivingUsers", bundle, response, batchRun);
    }

    public static INetRequest getLocalFeeds(String poiId, int localPage, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("poiId", poiId);
        bundle.put("localPage", localPage);
        return call("feed.getLocalFeeds", bundle, response, batchRun);
    }

    public static INetRequest getLoginInfo(Context activity, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("user.getLoginInfo", bundle, response, false);
    }

    public static INetRequest getMedalList(long ownerId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ownerId", ownerId);
        return call("medal.getMedalList", bundle, response, batchRun);
    }

    public static INetRequest getMembers(INetResponse response, long groupId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        return call("group.getMembers", bundle, response, batchRun);
    }

    public static INetRequest getMembersByPage(INetResponse response, long groupId, int page, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        return call("group.getMembersByPage", bundle, response, batchRun);
    }

    public static INetRequest getMessageState(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("client.getMessageState", bundle, response, batchRun);
    }

    public static INetRequest getMultiList(Object response, Object arg2, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "arg2", arg2);
        return call("client.getMultiList", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getMyPrivateRoomCanAccept(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("livevideo.getMyPrivateRoomCanAccept", bundle, response, batchRun);
    }

    public static INetRequest getMyStampList(boolean batchRun, int arg2, int maxValue, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("maxValue", maxValue);
        return call("photos.getMyStampList", bundle, response, batchRun);
    }

    public static INetRequest getMyVisitors(long ownerId, int pageIndex, int pageSize, int arg4, INetResponse response, boolean batchRun, String source) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ownerId", ownerId);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("arg4", arg4);
        bundle.put("source", source);
        return call("user.getMyVisitors", bundle, response, batchRun);
    }

    public static INetRequest getNearbyActivities(JsonObject locationInfo, long longitudeGps, long latitudeGps, int needDeflect, int arg5, int arg6, int arg7, int arg8, int arg9, INetResponse response, Context activity, boolean locationStored, int arg13, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("locationInfo", locationInfo);
        bundle.put("longitudeGps", longitudeGps);
        bundle.put("latitudeGps", latitudeGps);
        bundle.put("needDeflect", needDeflect);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        bundle.put("locationStored", locationStored);
        bundle.put("arg13", arg13);
        return call("place.getNearbyActivities", bundle, response, batchRun);
    }

    public static INetRequest getNearbyEvents(JsonObject locationInfo, long longitudeGps, long latitudeGps, int needDeflect, int pageNum, int arg6, int realType, int typeSecondAlias, int arg9, INetResponse response, Context activity, boolean locationStored, int entryFlag, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("locationInfo", locationInfo);
        bundle.put("longitudeGps", longitudeGps);
        bundle.put("latitudeGps", latitudeGps);
        bundle.put("needDeflect", needDeflect);
        bundle.put("pageNum", pageNum);
        bundle.put("arg6", arg6);
        bundle.put("realType", realType);
        bundle.put("typeSecondAlias", typeSecondAlias);
        bundle.put("arg9", arg9);
        bundle.put("locationStored", locationStored);
        bundle.put("entryFlag", entryFlag);
        return call("place.getNearbyEvents", bundle, response, batchRun);
    }

    public static INetRequest getNearbyFeeds(String ppid, long lat, long lon, int distance, Object arg5, int otherFeedPage, INetResponse response, Context activity, boolean arg9, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ppid", ppid);
        bundle.put("lat", lat);
        bundle.put("lon", lon);
        bundle.put("distance", distance);
        putValue(bundle, "arg5", arg5);
        bundle.put("otherFeedPage", otherFeedPage);
        bundle.put("arg9", arg9);
        return call("feed.getNearbyFeeds", bundle, response, batchRun);
    }

    public static INetRequest getNearbyFriends(JsonObject locationInfo, long longitudeGps, long latitudeGps, int needDeflect, int pageIndex, int arg6, int arg7, String arg8, String arg9, INetResponse response, Context activity, boolean arg12, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("locationInfo", locationInfo);
        bundle.put("longitudeGps", longitudeGps);
        bundle.put("latitudeGps", latitudeGps);
        bundle.put("needDeflect", needDeflect);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        bundle.put("arg12", arg12);
        return call("friends.getNearbyFriends", bundle, response, batchRun);
    }

    public static INetRequest getNearbyUniversities(INetResponse response, long lat, long lon) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("lat", lat);
        bundle.put("lon", lon);
        return call("place.getNearbyUniversities", bundle, response, false);
    }

    public static INetRequest getNearbyUsers(long longitude, long latitude, int tab, int page, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("longitude", longitude);
        bundle.put("latitude", latitude);
        bundle.put("tab", tab);
        bundle.put("page", page);
        return call("place.getNearbyUsers", bundle, response, batchRun);
    }

    public static INetRequest getNewPlayerListByUser(INetResponse response, boolean batchRun, long user_id) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        return call("user.getNewPlayerListByUser", bundle, response, batchRun);
    }

    public static INetRequest getNewsList(INetResponse response, Object arg2, int arg3, long startId, long lbsGroupSysMsgLastTime, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("startId", startId);
        bundle.put("lbsGroupSysMsgLastTime", lbsGroupSysMsgLastTime);
        return call("news.getNewsList", bundle, response, batchRun);
    }

    public static INetRequest getNewsList(INetResponse response, String newsType, int arg3, long oldGreetTime, String newsListParam, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("newsType", newsType);
        bundle.put("arg3", arg3);
        bundle.put("oldGreetTime", oldGreetTime);
        bundle.put("newsListParam", newsListParam);
        return call("news.getNewsList", bundle, response, batchRun);
    }

    public static INetRequest getNewsList(INetResponse response, String type, long starId, boolean isLoadMore, int pageCount, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("type", type);
        bundle.put("starId", starId);
        bundle.put("isLoadMore", isLoadMore);
        bundle.put("pageCount", pageCount);
        return call("news.getNewsList", bundle, response, batchRun);
    }

    public static INetRequest getNewsList2(INetResponse response, String arg2, String newsListParam, boolean arg4, int arg5, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("newsListParam", newsListParam);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        return call("news.getNewsList2", bundle, response, batchRun);
    }

    public static INetRequest getNewsList2(INetResponse response, String typeIds, long oldUpdateTime, boolean pageFlag, int count, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("typeIds", typeIds);
        bundle.put("oldUpdateTime", oldUpdateTime);
        bundle.put("pageFlag", pageFlag);
        bundle.put("count", count);
        return call("news.getNewsList2", bundle, response, batchRun);
    }

    public static INetRequest getNewsPush(INetResponse response, Object appInBackground) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "appInBackground", appInBackground);
        return call("news.getNewsPush", bundle, response, false);
    }

    public static INetRequest getNewStarPkUserList(boolean arg1, int user_id, long roomId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("user_id", user_id);
        bundle.put("roomId", roomId);
        return call("livevideo.getNewStarPkUserList", bundle, response, false);
    }

    public static INetRequest getNewTaskAward(INetResponse response, int stage) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("stage", stage);
        return call("task.getNewTaskAward", bundle, response, false);
    }

    public static INetRequest getNewUserTaskStatus(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("status.getNewUserTaskStatus", bundle, response, false);
    }

    public static INetRequest getNightModeSetting(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("config.getNightModeSetting", bundle, response, false);
    }

    public static INetRequest getNotifyCount(String arg1, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        return call("notify.getNotifyCount", bundle, response, batchRun);
    }

    public static INetRequest getOngoingActivities(Object response, Object user_id, String arg3, Object latitude, Object longitude, int htf, int arg7, int arg8, int pageIndex, int arg10, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "user_id", user_id);
        bundle.put("arg3", arg3);
        putValue(bundle, "latitude", latitude);
        putValue(bundle, "longitude", longitude);
        bundle.put("htf", htf);
        bundle.put("arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg10", arg10);
        return call("activity.getOngoingActivities", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getOnLineChatFriendStatus(String str, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("str", str);
        return call("friends.getOnLineChatFriendStatus", bundle, response, batchRun);
    }

    public static INetRequest getOnlineStarContributeList(INetResponse response, boolean batchRun, int rankDuration, int pageSize, int pageSize5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("rankDuration", rankDuration);
        bundle.put("pageSize", pageSize);
        bundle.put("pageSize5", pageSize5);
        return call("rank.getOnlineStarContributeList", bundle, response, batchRun);
    }

    public static INetRequest getOnlineStarRankList(INetResponse response, boolean batchRun, int arg3, int arg4, int pageSize) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("pageSize", pageSize);
        return call("rank.getOnlineStarRankList", bundle, response, batchRun);
    }

    public static INetRequest getOnlineStateByUids(String uids, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uids", uids);
        return call("client.getOnlineStateByUids", bundle, response, batchRun);
    }

    public static INetRequest getOtherVisitors(long ownerId, int pageIndex, int pageSize, int arg4, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ownerId", ownerId);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("arg4", arg4);
        return call("user.getOtherVisitors", bundle, response, batchRun);
    }

    public static INetRequest getPageGroupChat(INetResponse response, long user, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user", user);
        return call("group.getPageGroupChat", bundle, response, batchRun);
    }

    public static INetRequest getPageInfo(long user, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user", user);
        return call("page.getPageInfo", bundle, response, batchRun);
    }

    public static INetRequest getPageInfoList(long user_id, int arg2, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("arg2", arg2);
        return call("page.getPageInfoList", bundle, response, batchRun);
    }

    public static INetRequest getPageList(long userId, INetResponse response, int page, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        return call("page.getPageList", bundle, response, batchRun);
    }

    public static INetRequest getPageList(INetResponse response, int arg2, int arg3, int page, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        return call("page.getPageList", bundle, response, batchRun);
    }

    public static INetRequest getPasswordByVerifyCode(boolean arg1, String teleNum, String code, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("teleNum", teleNum);
        bundle.put("code", code);
        return call("user.getPasswordByVerifyCode", bundle, response, false);
    }

    public static INetRequest getPaymentNonce(boolean arg1, int modifyCode, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("modifyCode", modifyCode);
        return call("pay.getPaymentNonce", bundle, response, false);
    }

    public static INetRequest getPgcTVBannerList(int lastId, int arg2, long lastStartTime, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("lastId", lastId);
        bundle.put("arg2", arg2);
        bundle.put("lastStartTime", lastStartTime);
        return call("ad.getPgcTVBannerList", bundle, response, batchRun);
    }

    public static INetRequest getPhoto(long ownerId, long id, int arg3, int arg4, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ownerId", ownerId);
        bundle.put("id", id);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("photos.getPhoto", bundle, response, batchRun);
    }

    public static INetRequest getPhotoChartInfo(long ownerId, long sourceId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ownerId", ownerId);
        bundle.put("sourceId", sourceId);
        return call("photos.getPhotoChartInfo", bundle, response, batchRun);
    }

    public static INetRequest getPhotoChartList(INetResponse response, int normalId, int stampType, int pageSize, int requestOffset, boolean isGetHot, boolean isControlDefaultShow, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("normalId", normalId);
        bundle.put("stampType", stampType);
        bundle.put("pageSize", pageSize);
        bundle.put("requestOffset", requestOffset);
        bundle.put("isGetHot", isGetHot);
        bundle.put("isControlDefaultShow", isControlDefaultShow);
        return call("photos.getPhotoChartList", bundle, response, batchRun);
    }

    public static INetRequest getPhotoComments(long uid, long arg2, long sourceId, int pageNumber, int arg5, int arg6, String password, INetResponse response, String commentLog, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("arg2", arg2);
        bundle.put("sourceId", sourceId);
        bundle.put("pageNumber", pageNumber);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("password", password);
        bundle.put("commentLog", commentLog);
        return call("photos.getPhotoComments", bundle, response, batchRun);
    }

    public static INetRequest getPhotoDetail(long arg1, long ownerId, long id, int arg4, int arg5, int arg6, String type, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("ownerId", ownerId);
        bundle.put("id", id);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("type", type);
        return call("photos.getPhotoDetail", bundle, response, batchRun);
    }

    public static INetRequest getPhotoEditStampList(boolean batchRun, int arg2, int maxValue, int arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("maxValue", maxValue);
        bundle.put("arg4", arg4);
        return call("photos.getPhotoEditStampList", bundle, response, batchRun);
    }

    public static INetRequest getPhotoFeedList(long userId, int pageIndex, INetResponse response, int arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg4", arg4);
        return call("photos.getPhotoFeedList", bundle, response, false);
    }

    public static INetRequest getPhotoFeeds(long userId, int loadPageIndex, INetResponse response, int arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("loadPageIndex", loadPageIndex);
        bundle.put("arg4", arg4);
        // the photo page reads the asked page back from the request ("requst_page")
        android.os.Bundle pageTag = new android.os.Bundle();
        pageTag.putInt("requst_page", loadPageIndex);
        return call("photos.getPhotoFeeds", bundle, response, false, pageTag);
    }

    public static INetRequest getPhotographerList(int arg1, int arg2, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        return call("photos.getPhotographerList", bundle, response, batchRun);
    }

    public static INetRequest getPhotoInfo(long userid, long sourceId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userid", userid);
        bundle.put("sourceId", sourceId);
        return call("photos.getPhotoInfo", bundle, response, batchRun);
    }

    public static INetRequest getPhotoInfo(long arg1, long sourceId, long uid, int arg4, int arg5, int arg6, String password, int arg8, INetResponse response, boolean shouldDispatch, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("sourceId", sourceId);
        bundle.put("uid", uid);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("password", password);
        bundle.put("arg8", arg8);
        bundle.put("shouldDispatch", shouldDispatch);
        return call("photos.getPhotoInfo", bundle, response, batchRun);
    }

    public static INetRequest getPhotoList(long albumIdValue, long photoIdValue, long userId, int arg4, int arg5, int arg6, String password, INetResponse response, boolean batchRun, boolean arg10) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("albumIdValue", albumIdValue);
        bundle.put("photoIdValue", photoIdValue);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("password", password);
        bundle.put("arg10", arg10);
        return call("photos.getPhotoList", bundle, response, batchRun);
    }

    public static INetRequest getPhotoListByPid(long userId, long photoIdValue, String password, int arg4, int arg5, boolean batchRun, INetResponse response, boolean arg8) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("photoIdValue", photoIdValue);
        bundle.put("password", password);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg8", arg8);
        return call("photos.getPhotoListByPid", bundle, response, batchRun);
    }

    public static INetRequest getPhotoPrivacyLevel(INetResponse response, long contentId, long userId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("contentId", contentId);
        bundle.put("userId", userId);
        return call("photos.getPhotoPrivacyLevel", bundle, response, batchRun);
    }

    public static INetRequest getPhotoRankList(INetResponse response, int normalId, int stampType) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("normalId", normalId);
        bundle.put("stampType", stampType);
        return call("photos.getPhotoRankList", bundle, response, false);
    }

    public static INetRequest getPhotos(long albumId, long photoId, long userId, int arg4, int arg5, int arg6, String password, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("albumId", albumId);
        bundle.put("photoId", photoId);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("password", password);
        return call("photos.getPhotos", bundle, response, batchRun);
    }

    public static INetRequest getPhotoTagList(long ownerId, long sourceId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ownerId", ownerId);
        bundle.put("sourceId", sourceId);
        return call("photos.getPhotoTagList", bundle, response, batchRun);
    }

    public static INetRequest getPhotoTags(long userid, long sourceId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userid", userid);
        bundle.put("sourceId", sourceId);
        return call("photos.getPhotoTags", bundle, response, batchRun);
    }

    public static INetRequest getPhotoWallPhotos(long userId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        return call("photos.getPhotoWallPhotos", bundle, response, false);
    }

    public static INetRequest getPhotoWithType(long ownerId, long id, int arg3, int arg4, String type, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ownerId", ownerId);
        bundle.put("id", id);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("type", type);
        return call("photos.getPhotoWithType", bundle, response, batchRun);
    }

    public static INetRequest getPkAnchorRankList(boolean arg1, int pageNo, int pageSize, Object seasonNowSort, int user_id, int arg6, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("pageNo", pageNo);
        bundle.put("pageSize", pageSize);
        putValue(bundle, "seasonNowSort", seasonNowSort);
        bundle.put("user_id", user_id);
        bundle.put("arg6", arg6);
        return call("livevideo.getPkAnchorRankList", bundle, response, false);
    }

    public static INetRequest getPkConditionExt(boolean arg1, int recordId, int user_id, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("recordId", recordId);
        bundle.put("user_id", user_id);
        return call("livevideo.getPkConditionExt", bundle, response, false);
    }

    public static INetRequest getPkContributeRankList(boolean arg1, int pageNo, int pageSize, Object seasonNowSort, int user_id, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("pageNo", pageNo);
        bundle.put("pageSize", pageSize);
        putValue(bundle, "seasonNowSort", seasonNowSort);
        bundle.put("user_id", user_id);
        return call("livevideo.getPkContributeRankList", bundle, response, false);
    }

    public static INetRequest getPkRecord(boolean arg1, int playerId, int roomId, int visitorId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("playerId", playerId);
        bundle.put("roomId", roomId);
        bundle.put("visitorId", visitorId);
        return call("livevideo.getPkRecord", bundle, response, false);
    }

    public static INetRequest getPkResultExt(boolean arg1, int recordId, int user_id, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("recordId", recordId);
        bundle.put("user_id", user_id);
        return call("livevideo.getPkResultExt", bundle, response, false);
    }

    public static INetRequest getPlaceEvents(String placeId, int pageNum, int arg3, int realType, int typeSecondAlias, int arg6, INetResponse response, int entryFlag, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("placeId", placeId);
        bundle.put("pageNum", pageNum);
        bundle.put("arg3", arg3);
        bundle.put("realType", realType);
        bundle.put("typeSecondAlias", typeSecondAlias);
        bundle.put("arg6", arg6);
        bundle.put("entryFlag", entryFlag);
        return call("place.getPlaceEvents", bundle, response, batchRun);
    }

    public static INetRequest getPlayedShortVideoList(long userId, int pageIndex, int pageSize, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        return call("shortvideo.getPlayedShortVideoList", bundle, response, batchRun);
    }

    public static INetRequest getPlayerHostHistoryDataList(long user_id, int page, int pageSize, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        return call("client.getPlayerHostHistoryDataList", bundle, response, batchRun);
    }

    public static INetRequest getPlayerHostThisMonthDataList(long user_id, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        return call("client.getPlayerHostThisMonthDataList", bundle, response, batchRun);
    }

    public static INetRequest getPlayerHotRank(INetResponse response, boolean batchRun, int arg3, long pushId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        bundle.put("pushId", pushId);
        return call("rank.getPlayerHotRank", bundle, response, batchRun);
    }

    public static INetRequest getPlayerShortVideoList(long userId, int page, int pageSize, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        return call("shortvideo.getPlayerShortVideoList", bundle, response, batchRun);
    }

    public static INetRequest getPlayShortVideoInfo(boolean batchRun, INetResponse response, long id) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        return call("shortvideo.getPlayShortVideoInfo", bundle, response, batchRun);
    }

    public static INetRequest getPoiCategoryList(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("place.getPoiCategoryList", bundle, response, batchRun);
    }

    public static INetRequest getPoiCategoryList(INetResponse response, int categoryType, int radius, Object locationJson, String poi_id, Object longitude, Object latitude, Object locationType, int arg9, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("categoryType", categoryType);
        bundle.put("radius", radius);
        putValue(bundle, "locationJson", locationJson);
        bundle.put("poi_id", poi_id);
        putValue(bundle, "longitude", longitude);
        putValue(bundle, "latitude", latitude);
        putValue(bundle, "locationType", locationType);
        bundle.put("arg9", arg9);
        return call("place.getPoiCategoryList", bundle, response, batchRun);
    }

    public static INetRequest getPoiDetail(INetResponse response, String poiId, JsonObject footPrint, long longitude, long latitude, int needDeflect, int htfFlag, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("poiId", poiId);
        bundle.put("footPrint", footPrint);
        bundle.put("longitude", longitude);
        bundle.put("latitude", latitude);
        bundle.put("needDeflect", needDeflect);
        bundle.put("htfFlag", htfFlag);
        return call("place.getPoiDetail", bundle, response, batchRun);
    }

    public static INetRequest getPoiFeeds(String poiId, int feedPage, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("poiId", poiId);
        bundle.put("feedPage", feedPage);
        return call("feed.getPoiFeeds", bundle, response, batchRun);
    }

    public static INetRequest getPoiInfo(String poiId, INetResponse response, boolean batchRun, int htfType, String statistic) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("poiId", poiId);
        bundle.put("htfType", htfType);
        bundle.put("statistic", statistic);
        return call("place.getPoiInfo", bundle, response, batchRun);
    }

    public static INetRequest getPoiList(long searchPageNo, long latGps, long lonGps, int need2deflect, JsonObject locationJson, String keyword, INetResponse response, Context activity, boolean useCache, boolean arg10, int htf) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("searchPageNo", searchPageNo);
        bundle.put("latGps", latGps);
        bundle.put("lonGps", lonGps);
        bundle.put("need2deflect", need2deflect);
        bundle.put("locationJson", locationJson);
        bundle.put("keyword", keyword);
        bundle.put("useCache", useCache);
        bundle.put("arg10", arg10);
        bundle.put("htf", htf);
        return call("place.getPoiList", bundle, response, false);
    }

    public static INetRequest getPoiList(long arg1, long latitude, long longitude, int deflectFlag, JsonObject locateInfo, Object arg6, INetResponse response, Context activity, boolean useCache, boolean arg10, int arg11, int arg12) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("latitude", latitude);
        bundle.put("longitude", longitude);
        bundle.put("deflectFlag", deflectFlag);
        bundle.put("locateInfo", locateInfo);
        putValue(bundle, "arg6", arg6);
        bundle.put("useCache", useCache);
        bundle.put("arg10", arg10);
        bundle.put("arg11", arg11);
        bundle.put("arg12", arg12);
        return call("place.getPoiList", bundle, response, false);
    }

    public static INetRequest getPoiListByType(long pageIndex, long latGps, long lonGps, int need2deflect, JsonObject locationJson, Object arg6, INetResponse response, Context activity, boolean useCache, boolean arg10, int htf, int poiType) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("pageIndex", pageIndex);
        bundle.put("latGps", latGps);
        bundle.put("lonGps", lonGps);
        bundle.put("need2deflect", need2deflect);
        bundle.put("locationJson", locationJson);
        putValue(bundle, "arg6", arg6);
        bundle.put("useCache", useCache);
        bundle.put("arg10", arg10);
        bundle.put("htf", htf);
        bundle.put("poiType", poiType);
        return call("place.getPoiListByType", bundle, response, false);
    }

    public static INetRequest getPoiPhotos(INetResponse response, String poiId, int arg3, int htfFlag, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("poiId", poiId);
        bundle.put("arg3", arg3);
        bundle.put("htfFlag", htfFlag);
        return call("photos.getPoiPhotos", bundle, response, batchRun);
    }

    public static INetRequest getPoiTopicList(INetResponse response, long topicId, JsonObject location, long lat, long lon, int count, int arg7, int pn, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("topicId", topicId);
        bundle.put("location", location);
        bundle.put("lat", lat);
        bundle.put("lon", lon);
        bundle.put("count", count);
        bundle.put("arg7", arg7);
        bundle.put("pn", pn);
        bundle.put("pageSize", pageSize);
        return call("place.getPoiTopicList", bundle, response, batchRun);
    }

    public static INetRequest getPoiTopicList(Object response, int categoryType, int arg3, Object locationJson, String poi_id, Object longitude, Object latitude, Object locationType, int arg9, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("categoryType", categoryType);
        bundle.put("arg3", arg3);
        putValue(bundle, "locationJson", locationJson);
        bundle.put("poi_id", poi_id);
        putValue(bundle, "longitude", longitude);
        putValue(bundle, "latitude", latitude);
        putValue(bundle, "locationType", locationType);
        bundle.put("arg9", arg9);
        return call("place.getPoiTopicList", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getPoiTradeList(Object response, int type, int radius, Object locationJson, String poi_id, Object longitude, Object latitude, Object locationType, int arg9, int pageNumber, int arg11, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("type", type);
        bundle.put("radius", radius);
        putValue(bundle, "locationJson", locationJson);
        bundle.put("poi_id", poi_id);
        putValue(bundle, "longitude", longitude);
        putValue(bundle, "latitude", latitude);
        putValue(bundle, "locationType", locationType);
        bundle.put("arg9", arg9);
        bundle.put("pageNumber", pageNumber);
        bundle.put("arg11", arg11);
        return call("place.getPoiTradeList", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getPoiVisitors(INetResponse response, String poiId, int htfFlag, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("poiId", poiId);
        bundle.put("htfFlag", htfFlag);
        return call("place.getPoiVisitors", bundle, response, batchRun);
    }

    public static INetRequest getPopularityRankList(INetResponse response, boolean batchRun, int rankDuration, int page, int pageSize) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("rankDuration", rankDuration);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        return call("rank.getPopularityRankList", bundle, response, batchRun);
    }

    public static INetRequest getPriceSection(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("client.getPriceSection", bundle, response, batchRun);
    }

    /** 设置视频私聊的接单价格, 价格须在 getPriceSection 给出的区间内 */
    public static INetRequest setPriceSection(int price, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("price", price);
        return call("client.setPriceSection", bundle, response, batchRun);
    }

    public static INetRequest getPrivacy(INetResponse response, long contentId, long userId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("contentId", contentId);
        bundle.put("userId", userId);
        return call("privacy.getPrivacy", bundle, response, batchRun);
    }

    public static INetRequest getPrivacyByType(INetResponse response, int arg2, long contentId, long userId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("contentId", contentId);
        bundle.put("userId", userId);
        return call("privacy.getPrivacyByType", bundle, response, batchRun);
    }

    public static INetRequest getPrivacyLevel(INetResponse response, long atTime, long userId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("atTime", atTime);
        bundle.put("userId", userId);
        return call("privacy.getPrivacyLevel", bundle, response, batchRun);
    }

    public static INetRequest getPrivacyLevelByType(INetResponse response, int arg2, long atTime, long userId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("atTime", atTime);
        bundle.put("userId", userId);
        return call("privacy.getPrivacyLevelByType", bundle, response, batchRun);
    }

    public static INetRequest getPrivateChatOneBtnInviteData(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("chat.getPrivateChatOneBtnInviteData", bundle, response, batchRun);
    }

    /** 一键邀请: 把选中的邀请语发给选中的用户, userIds 以逗号分隔 */
    public static INetRequest sendPrivateChatOneBtnInvite(String userIds, String content, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userIds", userIds);
        bundle.put("content", content);
        return call("chat.sendPrivateChatOneBtnInvite", bundle, response, batchRun);
    }

    public static INetRequest getPrivateGiftByRecordIdAndUser(String recordId, String fromId, String toId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("recordId", recordId);
        bundle.put("fromId", fromId);
        bundle.put("toId", toId);
        return call("gift.getPrivateGiftByRecordIdAndUser", bundle, response, batchRun);
    }

    public static INetRequest getPrivateGiftList(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("gift.getPrivateGiftList", bundle, response, batchRun);
    }

    public static INetRequest getPrivateGiftList(INetResponse response, boolean batchRun, int user_id, Object giftId, int pageSize, int requestOffset) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        putValue(bundle, "giftId", giftId);
        bundle.put("pageSize", pageSize);
        bundle.put("requestOffset", requestOffset);
        return call("gift.getPrivateGiftList", bundle, response, batchRun);
    }

    public static INetRequest getPrivateStarValue(INetResponse response, boolean batchRun, int uid) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        return call("rank.getPrivateStarValue", bundle, response, batchRun);
    }

    public static INetRequest getProfileAds(Object arg1, Object latitude, Object longitude, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        putValue(bundle, "latitude", latitude);
        putValue(bundle, "longitude", longitude);
        return call("ad.getProfileAds", bundle, response, false);
    }

    public static INetRequest getProfileCompleteNextStage(INetResponse response, int stage) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("stage", stage);
        return call("profile.getProfileCompleteNextStage", bundle, response, false);
    }

    public static INetRequest getProfileInfo(INetResponse response, long userId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("profile.getProfileInfo", bundle, response, batchRun);
    }

    public static INetRequest getProfileInfo(long userId, int profileRequestType, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("profileRequestType", profileRequestType);
        return call("profile.getProfileInfo", bundle, response, batchRun);
    }

    public static INetRequest getProfileInfo(long user, long MinePagePrivacy, INetResponse response, boolean batchRun, int arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user", user);
        bundle.put("MinePagePrivacy", MinePagePrivacy);
        bundle.put("arg5", arg5);
        return call("profile.getProfileInfo", bundle, response, batchRun);
    }

    public static INetRequest getProfileInfo(long uid, long tid, INetResponse response, boolean batchRun, int fetchType, JsonObject statisticsJson) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("tid", tid);
        bundle.put("fetchType", fetchType);
        bundle.put("statisticsJson", statisticsJson);
        return call("profile.getProfileInfo", bundle, response, batchRun);
    }

    public static INetRequest getProfileInfo(long uid, long arg2, INetResponse response, boolean batchRun, int arg5, Object arg6, boolean arg7) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("arg2", arg2);
        bundle.put("arg7", arg7);
        bundle.put("arg5", arg5);
        putValue(bundle, "arg6", arg6);
        return call("profile.getProfileInfo", bundle, response, batchRun);
    }

    public static INetRequest getProfileInfo(long userId, long playerId, long arg3, INetResponse response, boolean arg5, int arg6, Object arg7, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("playerId", playerId);
        bundle.put("arg3", arg3);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        putValue(bundle, "arg7", arg7);
        return call("profile.getProfileInfo", bundle, response, batchRun);
    }

    public static INetRequest getProfileInfoWithStatistics(long user, long MinePagePrivacy, INetResponse response, boolean batchRun, int arg5, JsonObject queryWeekStarWithMedal) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user", user);
        bundle.put("MinePagePrivacy", MinePagePrivacy);
        bundle.put("arg5", arg5);
        bundle.put("queryWeekStarWithMedal", queryWeekStarWithMedal);
        return call("profile.getProfileInfoWithStatistics", bundle, response, batchRun);
    }

    public static INetRequest getProfileLiveList(long uid, int pageIndex, int arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("uid", uid);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg3", arg3);
        return call("livevideo.getProfileLiveList", bundle, response, false);
    }

    public static INetRequest getProfilePermission(long uid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        return call("profile.getProfilePermission", bundle, response, batchRun);
    }

    public static INetRequest getProfileRight(Object uid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        return call("profile.getProfileRight", bundle, response, batchRun);
    }

    public static INetRequest getProfileTitleList(Object uid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        return call("profile.getProfileTitleList", bundle, response, batchRun);
    }

    public static INetRequest getPublicAccount(INetResponse response, String uid) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("uid", uid);
        return call("page.getPublicAccount", bundle, response, false);
    }

    public static INetRequest getPublicAccountList(INetResponse response, Object user_id, int arg3, int arg4, int arg5, Object worldEnterCount) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "user_id", user_id);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        putValue(bundle, "worldEnterCount", worldEnterCount);
        return call("page.getPublicAccountList", bundle, response, false);
    }

    public static INetRequest getPublicAccountQrCode(Object id, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "id", id);
        return call("page.getPublicAccountQrCode", bundle, response, false);
    }

    public static INetRequest getPublicAccountQrcode(Object uid, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "uid", uid);
        return call("page.getPublicAccountQrcode", bundle, response, false);
    }

    /** 同上，返回可取消的请求：取消后回调不再到达 */
    public static ServiceProvider$CommunicationProgress getPublicAccountQrcode(String uid, INetResponse response) {
        ServiceProvider$CommunicationProgress progress = new ServiceProvider$CommunicationProgress(response);
        progress.request = getPublicAccountQrcode((Object) uid, progress);
        return progress;
    }

    /** 同 getPublicAccountQrCode(Object, INetResponse)，返回可取消的请求 */
    public static ServiceProvider$CommunicationProgress getPublicAccountQrCode(String id, INetResponse response) {
        ServiceProvider$CommunicationProgress progress = new ServiceProvider$CommunicationProgress(response);
        progress.request = getPublicAccountQrCode((Object) id, progress);
        return progress;
    }

    public static INetRequest getPublicAccounts(INetResponse response, int arg2, int arg3, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("page.getPublicAccounts", bundle, response, batchRun);
    }

    public static INetRequest getPush(boolean batchRun, int arg2, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        return call("push.getPush", bundle, response, batchRun);
    }

    public static INetRequest getQuizShowRoom(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("livevideo.getQuizShowRoom", bundle, response, batchRun);
    }

    public static INetRequest getRankList(INetResponse response, boolean batchRun, int arg3, int page, int arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        bundle.put("page", page);
        bundle.put("arg5", arg5);
        return call("rank.getRankList", bundle, response, batchRun);
    }

    public static INetRequest getRecallRewardDetail(boolean batchRun, INetResponse response, Object rewardId, Object user_id) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "rewardId", rewardId);
        putValue(bundle, "user_id", user_id);
        return call("reward.getRecallRewardDetail", bundle, response, batchRun);
    }

    public static INetRequest getReceivedPrivateGiftList(INetResponse response, boolean batchRun, int uid) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        return call("gift.getReceivedPrivateGiftList", bundle, response, batchRun);
    }

    public static INetRequest getRecentlyPhotos(long userId, int arg2, int offset, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        bundle.put("offset", offset);
        return call("photos.getRecentlyPhotos", bundle, response, batchRun);
    }

    public static INetRequest getRechargeOrderInfo(boolean batchRun, INetResponse response, long rechargeOrderId, String ticket) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("rechargeOrderId", rechargeOrderId);
        bundle.put("ticket", ticket);
        return call("pay.getRechargeOrderInfo", bundle, response, batchRun);
    }

    public static INetRequest getRecommendedTagList(INetResponse response, int arg2, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        return call("tag.getRecommendedTagList", bundle, response, batchRun);
    }

    public static INetRequest getRecommendedUniversities(INetResponse response, long lat, long lon) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("lat", lat);
        bundle.put("lon", lon);
        return call("client.getRecommendedUniversities", bundle, response, false);
    }

    public static INetRequest getRecommendFriendList(INetResponse response, int arg2, int arg3, int pageIndex, int arg5, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg5", arg5);
        return call("friends.getRecommendFriendList", bundle, response, batchRun);
    }

    public static INetRequest getRecommendFriends(int pageIndex, int pageSize, int startPage, int arg4, INetResponse response, boolean batchRun, int arg7) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("startPage", startPage);
        bundle.put("arg4", arg4);
        bundle.put("arg7", arg7);
        return call("friends.getRecommendFriends", bundle, response, batchRun);
    }

    public static INetRequest getRecommendFriends(Object arg1, int pageIndex, int pageSize, int requestType, String account, int sourceType, INetResponse response, int arg8) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("requestType", requestType);
        bundle.put("account", account);
        bundle.put("sourceType", sourceType);
        bundle.put("arg8", arg8);
        return call("friends.getRecommendFriends", bundle, response, false);
    }

    public static INetRequest getRecommendFriendsByTag(INetResponse response, int arg2, int arg3, int arg4, int page, int arg6, String tagName, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("page", page);
        bundle.put("arg6", arg6);
        bundle.put("tagName", tagName);
        return call("friends.getRecommendFriendsByTag", bundle, response, batchRun);
    }

    public static INetRequest getRecommendGroupAndFriends(long arg1, long arg2, String arg3, long arg4, String arg5, int arg6, int pageSize, String recommendType, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("pageSize", pageSize);
        bundle.put("recommendType", recommendType);
        return call("friends.getRecommendGroupAndFriends", bundle, response, false);
    }

    public static INetRequest getRecommendGroups(INetResponse response, int arg2, String arg3, String arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("group.getRecommendGroups", bundle, response, batchRun);
    }

    public static INetRequest getRecommendHotPeopleLabel(INetResponse response, int arg2) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        return call("client.getRecommendHotPeopleLabel", bundle, response, false);
    }

    public static INetRequest getRecommendLivingFriends(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("friends.getRecommendLivingFriends", bundle, response, batchRun);
    }

    public static INetRequest getRecommendShortVideos(long userId, long videoId, long user_id, int recommendOffset, int recommendPageSize, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("videoId", videoId);
        bundle.put("user_id", user_id);
        bundle.put("recommendOffset", recommendOffset);
        bundle.put("recommendPageSize", recommendPageSize);
        return call("shortvideo.getRecommendShortVideos", bundle, response, batchRun);
    }

    public static INetRequest getRedStarTags(INetResponse response, int pageSize, String findPeopleTag, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pageSize", pageSize);
        bundle.put("findPeopleTag", findPeopleTag);
        return call("tag.getRedStarTags", bundle, response, batchRun);
    }

    public static INetRequest getRefreshRP(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("client.getRefreshRP", bundle, response, batchRun);
    }

    public static INetRequest getRegContactFriends(Object contacts, int pageIndex, int pageSize, int requestType, String account, int sourceType, INetResponse response, int arg8) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "contacts", contacts);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("requestType", requestType);
        bundle.put("account", account);
        bundle.put("sourceType", sourceType);
        bundle.put("arg8", arg8);
        return call("friends.getRegContactFriends", bundle, response, false);
    }

    public static INetRequest getRegRecommendFriends(Object contacts, INetResponse response, Object phoneNumber, int maxCount, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "contacts", contacts);
        putValue(bundle, "phoneNumber", phoneNumber);
        bundle.put("maxCount", maxCount);
        return call("friends.getRegRecommendFriends", bundle, response, batchRun);
    }

    public static INetRequest getRelation(boolean arg1, long uid, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("uid", uid);
        return call("follow.getRelation", bundle, response, false);
    }

    public static INetRequest getRelationWithUser(boolean arg1, int roomPlayerId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("roomPlayerId", roomPlayerId);
        return call("follow.getRelationWithUser", bundle, response, false);
    }

    public static INetRequest getRestStatus(long user_id, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        return call("status.getRestStatus", bundle, response, batchRun);
    }

    public static INetRequest getRewardAccount(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("reward.getRewardAccount", bundle, response, batchRun);
    }

    public static INetRequest getRewardHistoryList(boolean arg1, int page, int pageSize, int arg4, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        bundle.put("arg4", arg4);
        return call("reward.getRewardHistoryList", bundle, response, batchRun);
    }

    public static INetRequest getRewardInfo(boolean arg1, String tradeOrder, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("tradeOrder", tradeOrder);
        return call("reward.getRewardInfo", bundle, response, false);
    }

    public static INetRequest getRewardLikeList(boolean arg1, long uid, int offset, int pageSize, int currentTab, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("uid", uid);
        bundle.put("offset", offset);
        bundle.put("pageSize", pageSize);
        bundle.put("currentTab", currentTab);
        return call("reward.getRewardLikeList", bundle, response, false);
    }

    public static INetRequest getRewardNonce(boolean arg1, int orderType, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("orderType", orderType);
        return call("reward.getRewardNonce", bundle, response, false);
    }

    public static INetRequest getRoomListByDiyTag(int tagId, int arg2, int pageSize, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("tagId", tagId);
        bundle.put("arg2", arg2);
        bundle.put("pageSize", pageSize);
        return call("tag.getRoomListByDiyTag", bundle, response, batchRun);
    }

    public static INetRequest getSchoolmates(int searchType, int pageIndex, int pageSize, int arg4, int arg5, int arg6, INetResponse response, boolean batchRun, String selectedSchool) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("searchType", searchType);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("selectedSchool", selectedSchool);
        return call("school.getSchoolmates", bundle, response, batchRun);
    }

    public static INetRequest getSelfProfileInfo(Object uid, long arg2, INetResponse response, boolean batchRun, int arg5, Object arg6) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        bundle.put("arg2", arg2);
        bundle.put("arg5", arg5);
        putValue(bundle, "arg6", arg6);
        return call("profile.getSelfProfileInfo", bundle, response, batchRun);
    }

    public static INetRequest getSendPrivateGiftList(INetResponse response, boolean batchRun, int user_id, int toUserId, int pageSize, int offset) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("toUserId", toUserId);
        bundle.put("pageSize", pageSize);
        bundle.put("offset", offset);
        return call("gift.getSendPrivateGiftList", bundle, response, batchRun);
    }

    public static INetRequest getShareCommentList(INetResponse response, long sourceId, long uid, int pageNumber, int arg5, int arg6, String commentLog, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("uid", uid);
        bundle.put("pageNumber", pageNumber);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("commentLog", commentLog);
        return call("share.getShareCommentList", bundle, response, batchRun);
    }

    public static INetRequest getShareDetail(long sourceId, long uid, int shareType, int arg4, int arg5, int arg6, int arg7, INetResponse response, boolean batchRun, boolean arg10) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("uid", uid);
        bundle.put("shareType", shareType);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        bundle.put("arg10", arg10);
        return call("share.getShareDetail", bundle, response, batchRun);
    }

    public static INetRequest getSharedFriends(long updateTime, int arg2, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("updateTime", updateTime);
        bundle.put("arg2", arg2);
        return call("friends.getSharedFriends", bundle, response, batchRun);
    }

    public static INetRequest getSharedFriends(long userId, int arg2, int arg3, INetResponse response, boolean batchRun, int arg6) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg6", arg6);
        return call("friends.getSharedFriends", bundle, response, batchRun);
    }

    public static INetRequest getSharedFriendsList(long updateTime, int pageSize, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("updateTime", updateTime);
        bundle.put("pageSize", pageSize);
        return call("friends.getSharedFriendsList", bundle, response, batchRun);
    }

    public static INetRequest getShareInfo(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("share.getShareInfo", bundle, response, batchRun);
    }

    public static INetRequest getShareList(long userId, int arg2, int pageIndex, int arg4, INetResponse response, boolean batchRun, boolean arg7) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg4", arg4);
        bundle.put("arg7", arg7);
        return call("share.getShareList", bundle, response, batchRun);
    }

    public static INetRequest getShareLiveRankList(INetResponse response, boolean batchRun, int page, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("page", page);
        bundle.put("arg4", arg4);
        return call("livevideo.getShareLiveRankList", bundle, response, batchRun);
    }

    public static INetRequest getShortVideoInfo(boolean batchRun, INetResponse response, long videoId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("videoId", videoId);
        return call("shortvideo.getShortVideoInfo", bundle, response, batchRun);
    }

    public static INetRequest getShortVideoList(long userId, INetResponse response, int pageIndex, int pageSize) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        return call("shortvideo.getShortVideoList", bundle, response, false);
    }

    public static INetRequest getShortVideoList(boolean batchRun, INetResponse response, int page, int pageSize, String arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        bundle.put("arg5", arg5);
        return call("shortvideo.getShortVideoList", bundle, response, batchRun);
    }

    public static INetRequest getShortVideoMusicList(int category, int page, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("category", category);
        bundle.put("page", page);
        return call("shortvideo.getShortVideoMusicList", bundle, response, batchRun);
    }

    public static INetRequest getShortVideoMusicTypeList(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("shortvideo.getShortVideoMusicTypeList", bundle, response, batchRun);
    }

    public static INetRequest getShortVideoPath(long sourceId, long userId, int arg3, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("userId", userId);
        bundle.put("arg3", arg3);
        return call("shortvideo.getShortVideoPath", bundle, response, batchRun);
    }

    public static INetRequest getShortVideos(long userId, INetResponse response, int pageNo, int arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("pageNo", pageNo);
        bundle.put("arg4", arg4);
        return call("shortvideo.getShortVideos", bundle, response, false);
    }

    public static INetRequest getShortVideoShareCount(boolean batchRun, INetResponse response, long videoId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("videoId", videoId);
        return call("shortvideo.getShortVideoShareCount", bundle, response, batchRun);
    }

    public static INetRequest getShortVideoStickerList(int arg1, int arg2, int arg3, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("shortvideo.getShortVideoStickerList", bundle, response, batchRun);
    }

    public static INetRequest getShortVideoSubTitleList(int arg1, int arg2, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        return call("shortvideo.getShortVideoSubTitleList", bundle, response, batchRun);
    }

    public static INetRequest getShortVideoTagList(boolean batchRun, INetResponse response, int arg3, int pageSize, int tagId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        bundle.put("pageSize", pageSize);
        bundle.put("tagId", tagId);
        return call("shortvideo.getShortVideoTagList", bundle, response, batchRun);
    }

    public static INetRequest getShortVideoToken(long currentTimeMillis, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("currentTimeMillis", currentTimeMillis);
        return call("shortvideo.getShortVideoToken", bundle, response, false);
    }

    public static INetRequest getSignInfo(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("task.getSignInfo", bundle, response, batchRun);
    }

    public static INetRequest getSkinDetail(String arg1, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        return call("skin.getSkinDetail", bundle, response, false);
    }

    public static INetRequest getSkinList(int arg1, int arg2, int arg3, int arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("skin.getSkinList", bundle, response, false);
    }

    public static INetRequest getSpecialAttentionSwitch(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("config.getSpecialAttentionSwitch", bundle, response, false);
    }

    public static INetRequest getSpecialPushSettingState(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("push.getSpecialPushSettingState", bundle, response, false);
    }

    public static INetRequest getStampCategoryList(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("photos.getStampCategoryList", bundle, response, batchRun);
    }

    public static INetRequest getStampGroupList(INetResponse response, int arg2, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        return call("group.getStampGroupList", bundle, response, batchRun);
    }

    public static INetRequest getStampInfo(INetResponse response, int id, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        return call("photos.getStampInfo", bundle, response, batchRun);
    }

    public static INetRequest getStampLibraryBanner(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("photos.getStampLibraryBanner", bundle, response, batchRun);
    }

    public static INetRequest getStampList(boolean arg1, int arg2, int maxValue, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("maxValue", maxValue);
        return call("photos.getStampList", bundle, response, false);
    }

    public static INetRequest getStampThemeList(boolean arg1, int arg2, int arg3, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("photos.getStampThemeList", bundle, response, batchRun);
    }

    public static INetRequest getStampThemes(boolean batchRun, int page, int pageSize, boolean arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg4", arg4);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        return call("photos.getStampThemes", bundle, response, batchRun);
    }

    public static INetRequest getStarDust(boolean batchRun, INetResponse response, int type, String verifyCode) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("type", type);
        bundle.put("verifyCode", verifyCode);
        return call("rank.getStarDust", bundle, response, batchRun);
    }

    public static INetRequest getStarPkMatchResult(INetResponse response, int roomId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("roomId", roomId);
        return call("livevideo.getStarPkMatchResult", bundle, response, batchRun);
    }

    public static INetRequest getStarPkMyStandings(INetResponse response, boolean batchRun, int user_id, int offset, int pageSize) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("offset", offset);
        bundle.put("pageSize", pageSize);
        return call("livevideo.getStarPkMyStandings", bundle, response, batchRun);
    }

    public static INetRequest getStarRankList(INetResponse response, boolean batchRun, int arg3, int pageIndex, int pageSize) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        return call("rank.getStarRankList", bundle, response, batchRun);
    }

    public static INetRequest getStarTicketCount(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("rank.getStarTicketCount", bundle, response, batchRun);
    }

    public static INetRequest getStarTicketRight(Object user_id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "user_id", user_id);
        return call("rank.getStarTicketRight", bundle, response, batchRun);
    }

    public static INetRequest getStatusList(long userId, int pageIndex, int arg3, INetResponse response, boolean batchRun, boolean arg6) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg3", arg3);
        bundle.put("arg6", arg6);
        return call("status.getStatusList", bundle, response, batchRun);
    }

    public static INetRequest getStickerList(boolean batchRun, Object response, long user_id, int arg4, int arg5, int arg6) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        return call("shortvideo.getStickerList", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getSubscribeAccountList(long subCateid, long catedateId, long uid, Object pageIndex, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("subCateid", subCateid);
        bundle.put("catedateId", catedateId);
        bundle.put("uid", uid);
        putValue(bundle, "pageIndex", pageIndex);
        return call("page.getSubscribeAccountList", bundle, response, false);
    }

    public static INetRequest getSubscriberList(long userId, int pageOffset, int pageSize, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("pageOffset", pageOffset);
        bundle.put("pageSize", pageSize);
        return call("client.getSubscriberList", bundle, response, false);
    }

    public static INetRequest getSubscribeTabList(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("client.getSubscribeTabList", bundle, response, false);
    }

    public static INetRequest getSwitchConfig(boolean arg1, String arg2, String arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("config.getSwitchConfig", bundle, response, false);
    }

    public static INetRequest getSwitchInfo(boolean arg1, String arg2, String arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("config.getSwitchInfo", bundle, response, false);
    }

    public static INetRequest getTagBannerByTagId(int tagId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("tagId", tagId);
        return call("tag.getTagBannerByTagId", bundle, response, batchRun);
    }

    public static INetRequest getTagListWithoutLogin(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("tag.getTagListWithoutLogin", bundle, response, batchRun);
    }

    public static INetRequest getTaskInfo(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("task.getTaskInfo", bundle, response, batchRun);
    }

    public static INetRequest getTaskStatus(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("status.getTaskStatus", bundle, response, batchRun);
    }

    public static INetRequest getTicketCount(Object uid, int arg2, int arg3, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("client.getTicketCount", bundle, response, batchRun);
    }

    public static INetRequest getTitleList(long userId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("client.getTitleList", bundle, response, batchRun);
    }

    public static INetRequest getTokenChangeListNew(boolean arg1, String arg2, int offset, int pageSize, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("offset", offset);
        bundle.put("pageSize", pageSize);
        return call("pay.getTokenChangeListNew", bundle, response, false);
    }

    public static INetRequest getTokensAccount(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("pay.getTokensAccount", bundle, response, batchRun);
    }

    public static INetRequest getTokensHasRecharge(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("pay.getTokensHasRecharge", bundle, response, batchRun);
    }

    public static INetRequest getTokensProduct(boolean batchRun, INetResponse response, int arg3) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        return call("pay.getTokensProduct", bundle, response, batchRun);
    }

    public static INetRequest getTokensProductList(boolean batchRun, INetResponse response, int arg3) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg3", arg3);
        return call("pay.getTokensProductList", bundle, response, batchRun);
    }

    public static INetRequest getTokensStarRewardDetail(boolean batchRun, INetResponse response, Object rewardId, Object user_id) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "rewardId", rewardId);
        putValue(bundle, "user_id", user_id);
        return call("pay.getTokensStarRewardDetail", bundle, response, batchRun);
    }

    public static INetRequest getTopicBySuffix(Object topicTag, String source, int sourceType, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "topicTag", topicTag);
        bundle.put("source", source);
        bundle.put("sourceType", sourceType);
        return call("client.getTopicBySuffix", bundle, response, batchRun);
    }

    public static INetRequest getTopicFeeds(Object topicTag, int arg2, int page, int offset, Object user_id, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "topicTag", topicTag);
        bundle.put("arg2", arg2);
        bundle.put("page", page);
        bundle.put("offset", offset);
        putValue(bundle, "user_id", user_id);
        // The topic page reads the asked page back from the request ("requst_page", as spelled there).
        android.os.Bundle pageTag = new android.os.Bundle();
        pageTag.putInt("requst_page", page);
        return call("feed.getTopicFeeds", bundle, response, batchRun, pageTag);
    }

    public static INetRequest getTradeTopicList(INetResponse response, long topicId, JsonObject location, long lat, long lon, int count, int arg7, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("topicId", topicId);
        bundle.put("location", location);
        bundle.put("lat", lat);
        bundle.put("lon", lon);
        bundle.put("count", count);
        bundle.put("arg7", arg7);
        return call("client.getTradeTopicList", bundle, response, batchRun);
    }

    public static INetRequest getUGCGiftSendList(long anchorType, String text, int arg3, int pageSize, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("anchorType", anchorType);
        bundle.put("text", text);
        bundle.put("arg3", arg3);
        bundle.put("pageSize", pageSize);
        return call("gift.getUGCGiftSendList", bundle, response, batchRun);
    }

    public static INetRequest getUGCRewardList(boolean batchRun, INetResponse response, int pageSize, int offset, long blogId, int resourceType) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pageSize", pageSize);
        bundle.put("offset", offset);
        bundle.put("blogId", blogId);
        bundle.put("resourceType", resourceType);
        return call("reward.getUGCRewardList", bundle, response, batchRun);
    }

    public static INetRequest getUnloginNews(INetResponse response, String arg2) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        return call("news.getUnloginNews", bundle, response, false);
    }

    public static INetRequest getUpdateInfo(INetResponse response, String arg2) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        return call("config.getUpdateInfo", bundle, response, false);
    }

    public static INetRequest getUserFeedList(String arg1, int pageIndex, int arg3, long userId, boolean arg5, INetResponse response, boolean arg7, boolean batchRun, boolean arg9, boolean arg10, Object arg11, int arg12, boolean arg13) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("pageIndex", pageIndex);
        bundle.put("arg3", arg3);
        bundle.put("userId", userId);
        bundle.put("arg5", arg5);
        bundle.put("arg7", arg7);
        bundle.put("arg13", arg13);
        bundle.put("arg9", arg9);
        bundle.put("arg10", arg10);
        putValue(bundle, "arg11", arg11);
        bundle.put("arg12", arg12);
        return call("feed.getUserFeedList", bundle, response, batchRun);
    }

    public static INetRequest getUserGifHeadUrl(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("photos.getUserGifHeadUrl", bundle, response, batchRun);
    }

    public static INetRequest getUserGiftPack(INetResponse response, boolean batchRun, long user_id) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        return call("gift.getUserGiftPack", bundle, response, batchRun);
    }

    public static INetRequest getUserGroupActivityIdList(long userId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        return call("group.getUserGroupActivityIdList", bundle, response, false);
    }

    public static INetRequest getUserHead(long playerId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("playerId", playerId);
        return call("photos.getUserHead", bundle, response, batchRun);
    }

    public static INetRequest getUserHeadUrls(long userId, int arg2, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        return call("photos.getUserHeadUrls", bundle, response, false);
    }

    public static INetRequest getUserInfo(INetResponse response, long uid, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        return call("user.getUserInfo", bundle, response, batchRun);
    }

    public static INetRequest getUserInfo(boolean batchRun, INetResponse response, Object ownerId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "ownerId", ownerId);
        return call("user.getUserInfo", bundle, response, batchRun);
    }

    public static INetRequest getUserInfo(long opponentUserId, int netFlags, INetResponse response, boolean batchRun, int arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("opponentUserId", opponentUserId);
        bundle.put("netFlags", netFlags);
        bundle.put("arg5", arg5);
        return call("user.getUserInfo", bundle, response, batchRun);
    }

    public static INetRequest getUserInfo(long user_id, long arg2, INetResponse response, boolean arg4, int arg5, Object arg6, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("arg2", arg2);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        putValue(bundle, "arg6", arg6);
        return call("user.getUserInfo", bundle, response, batchRun);
    }

    public static INetRequest getUserInfoByTypes(String cid, long pushId, int arg3, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("cid", cid);
        bundle.put("pushId", pushId);
        bundle.put("arg3", arg3);
        return call("user.getUserInfoByTypes", bundle, response, batchRun);
    }

    public static INetRequest getUserKey(boolean ispost, int user_id, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("ispost", ispost);
        bundle.put("user_id", user_id);
        return call("user.getUserKey", bundle, response, false);
    }

    public static INetRequest getUserLikeShortVideoList(long userId, int pageSize, int pageSize3, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("pageSize", pageSize);
        bundle.put("pageSize3", pageSize3);
        return call("shortvideo.getUserLikeShortVideoList", bundle, response, batchRun);
    }

    public static INetRequest getUserProfile(long playerId, long arg2, INetResponse response, boolean batchRun, int arg5, Object arg6) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("playerId", playerId);
        bundle.put("arg2", arg2);
        bundle.put("arg5", arg5);
        putValue(bundle, "arg6", arg6);
        return call("profile.getUserProfile", bundle, response, batchRun);
    }

    public static INetRequest getUserProfileInfo(long user_id, long arg2, INetResponse response, boolean batchRun, int arg5, JsonObject jo) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("arg2", arg2);
        bundle.put("arg5", arg5);
        bundle.put("jo", jo);
        return call("profile.getUserProfileInfo", bundle, response, batchRun);
    }

    public static INetRequest getUserProfileInfo(Object uid, long arg2, INetResponse response, boolean arg4, int arg5, Object arg6, boolean arg7, String feedTypeCodes) {
        JsonObject bundle = m_buildRequestBundle(arg4);
        putValue(bundle, "uid", uid);
        bundle.put("arg2", arg2);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        putValue(bundle, "arg6", arg6);
        bundle.put("arg7", arg7);
        bundle.put("feedTypeCodes", feedTypeCodes);
        return call("profile.getUserProfileInfo", bundle, response, arg4);
    }

    public static INetRequest getUserShortVideos(long userId, int userPageIndex, int userPageSize, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("userPageIndex", userPageIndex);
        bundle.put("userPageSize", userPageSize);
        return call("shortvideo.getUserShortVideos", bundle, response, batchRun);
    }

    public static INetRequest getUserTagList(INetResponse response, int arg2, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        return call("tag.getUserTagList", bundle, response, batchRun);
    }

    public static INetRequest getUserVipInfo(boolean batchRun, long userId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("vip.getUserVipInfo", bundle, response, batchRun);
    }

    public static INetRequest getVerifyCode(String phoneNum, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("phoneNum", phoneNum);
        return call("user.getVerifyCode", bundle, response, batchRun);
    }

    public static INetRequest getVerifyCode(boolean arg1, String arg2, int arg3, int arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("user.getVerifyCode", bundle, response, false);
    }

    public static INetRequest getVideoInfo(INetResponse response, String videoUrl, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("videoUrl", videoUrl);
        return call("video.getVideoInfo", bundle, response, batchRun);
    }

    public static INetRequest getVideoTags(INetResponse response, boolean batchRun, int tagPageSize) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("tagPageSize", tagPageSize);
        return call("tag.getVideoTags", bundle, response, batchRun);
    }

    public static INetRequest getVideoUrl(long ugcSourceId, long uid, int arg3, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ugcSourceId", ugcSourceId);
        bundle.put("uid", uid);
        bundle.put("arg3", arg3);
        return call("video.getVideoUrl", bundle, response, batchRun);
    }

    public static INetRequest getVideoUrl(INetResponse response, String urlTemp, boolean batchRun, String titleMiddle, String imgUrl) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("urlTemp", urlTemp);
        bundle.put("titleMiddle", titleMiddle);
        bundle.put("imgUrl", imgUrl);
        return call("video.getVideoUrl", bundle, response, batchRun);
    }

    public static INetRequest getVipInfo(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("vip.getVipInfo", bundle, response, batchRun);
    }

    public static INetRequest getVisitorCount(long user_id, long arg2, long arg3, int arg4, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("user.getVisitorCount", bundle, response, batchRun);
    }

    public static INetRequest getVisitorList(long userId, int arg2, int arg3, int arg4, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("user.getVisitorList", bundle, response, batchRun);
    }

    public static INetRequest getVisitors(Object uid, int arg2, int arg3, int arg4, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("user.getVisitors", bundle, response, batchRun);
    }

    public static INetRequest getVitality(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("task.getVitality", bundle, response, batchRun);
    }

    public static INetRequest getVoteInfo(INetResponse response, long voteId, long groupId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("voteId", voteId);
        bundle.put("groupId", groupId);
        return call("vote.getVoteInfo", bundle, response, batchRun);
    }

    public static INetRequest getWardNameList(long userId, boolean batchRun, INetResponse response, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        return call("client.getWardNameList", bundle, response, batchRun);
    }

    public static INetRequest getWatchHistory(INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("livevideo.getWatchHistory", bundle, response, false);
    }

    public static INetRequest getWeather(INetResponse response, long latitude2, long longitude2, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("latitude2", latitude2);
        bundle.put("longitude2", longitude2);
        return call("config.getWeather", bundle, response, batchRun);
    }

    public static INetRequest getWeatherInfo(Object response, long lon, long lat, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("lon", lon);
        bundle.put("lat", lat);
        return call("config.getWeatherInfo", bundle, toResponse(response), batchRun);
    }

    /** 上周周星弹框信息(isPop 为 1 时弹出) */
    public static INetRequest getWeekStarDialogInfo(long userId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("rank.getWeekStarDialogInfo", bundle, response, batchRun);
    }

    public static INetRequest getWeekStarRankDetail(long pushId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pushId", pushId);
        return call("rank.getWeekStarRankDetail", bundle, response, batchRun);
    }

    public static INetRequest getWeixinAuthStatus(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("status.getWeixinAuthStatus", bundle, response, batchRun);
    }

    /** 申请把打赏余额提现到支付宝账号; amount 为元 */
    public static INetRequest applyWithdraw(String amount, String alipayAccount, String alipayName, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("amount", amount);
        bundle.put("alipayAccount", alipayAccount);
        bundle.put("alipayName", alipayName);
        return call("reward.applyWithdraw", bundle, response, false);
    }

    public static INetRequest getWithdrawHistoryList(boolean arg1, int page, int pageSize, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        return call("client.getWithdrawHistoryList", bundle, response, false);
    }

    public static INetRequest getWorldAlbumComments(long sourceId, long uid, int arg3, int pageNumber, int arg5, String fromJson, int arg7, INetResponse response, String commentLog, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("uid", uid);
        bundle.put("arg3", arg3);
        bundle.put("pageNumber", pageNumber);
        bundle.put("arg5", arg5);
        bundle.put("fromJson", fromJson);
        bundle.put("arg7", arg7);
        bundle.put("commentLog", commentLog);
        return call("photos.getWorldAlbumComments", bundle, response, batchRun);
    }

    public static INetRequest getWorldPhotoComments(long sourceId, long uid, int arg3, int pageNumber, int arg5, String requestParams, int arg7, INetResponse response, String commentLog, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("uid", uid);
        bundle.put("arg3", arg3);
        bundle.put("pageNumber", pageNumber);
        bundle.put("arg5", arg5);
        bundle.put("requestParams", requestParams);
        bundle.put("arg7", arg7);
        bundle.put("commentLog", commentLog);
        return call("photos.getWorldPhotoComments", bundle, response, batchRun);
    }

    public static INetRequest giveStarDustToNewUser(boolean arg1, long roomId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("roomId", roomId);
        return call("rank.giveStarDustToNewUser", bundle, response, false);
    }

    public static INetRequest grabCommonGift(int packetId, long roomId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("packetId", packetId);
        bundle.put("roomId", roomId);
        return call("gift.grabCommonGift", bundle, response, batchRun);
    }

    public static INetRequest grabFlashChatRedPacket(int userId, long packetId, long packetKey, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("packetId", packetId);
        bundle.put("packetKey", packetKey);
        return call("chat.grabFlashChatRedPacket", bundle, response, batchRun);
    }

    public static INetRequest grabredpacket(int packetId, long roomId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("packetId", packetId);
        bundle.put("roomId", roomId);
        return call("client.grabredpacket", bundle, response, batchRun);
    }

    public static INetRequest handleJoinGroupRequest(INetResponse response, long groupId, long userId, int arg4, long msgID, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        bundle.put("msgID", msgID);
        return call("group.handleJoinGroupRequest", bundle, response, batchRun);
    }

    /** 向 userId 打招呼，content 为招呼语 */
    public static INetRequest sendGreet(long userId, String content, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("content", content);
        return call("client.greet", bundle, response, batchRun);
    }

    public static INetRequest hasGreeted(String userId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("client.hasGreeted", bundle, response, batchRun);
    }

    public static INetRequest hasUsersSatisfy(boolean batchRun, long roomId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("roomId", roomId);
        return call("user.hasUsersSatisfy", bundle, response, batchRun);
    }

    public static INetRequest hideFeed(long id, int showBan, INetResponse response, int isMinifeed, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        bundle.put("showBan", showBan);
        bundle.put("isMinifeed", isMinifeed);
        return call("feed.hideFeed", bundle, response, batchRun);
    }

    public static INetRequest ignoreFriendRequest(long userId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("friends.ignoreFriendRequest", bundle, response, batchRun);
    }

    public static INetRequest increaseShortVideoShareCount(boolean batchRun, INetResponse response, long videoId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("videoId", videoId);
        return call("shortvideo.increaseShortVideoShareCount", bundle, response, batchRun);
    }

    public static INetRequest increaseVoicePlayCount(long userId, long arg2, int arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("voice.increaseVoicePlayCount", bundle, response, false);
    }

    public static INetRequest inviteMembers(INetResponse response, long groupId, String selectedUserIdsStr, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("selectedUserIdsStr", selectedUserIdsStr);
        return call("group.inviteMembers", bundle, response, batchRun);
    }

    public static INetRequest inviteMembers(INetResponse response, long groupId, Object arg3, Object arg4, Object addrStr, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        putValue(bundle, "arg3", arg3);
        putValue(bundle, "arg4", arg4);
        putValue(bundle, "addrStr", addrStr);
        return call("group.inviteMembers", bundle, response, batchRun);
    }

    public static INetRequest isBindMobile(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("user.isBindMobile", bundle, response, batchRun);
    }

    public static INetRequest isFriend(INetResponse response, long user_id, long userId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("user_id", user_id);
        bundle.put("userId", userId);
        return call("friends.isFriend", bundle, response, false);
    }

    public static INetRequest isFriend(long user_id, long userId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("userId", userId);
        return call("friends.isFriend", bundle, response, batchRun);
    }

    public static INetRequest createLbsGroup(INetResponse response, String groupName, String description, int groupType, String imgTiny, String imgHead, String imgMain, String imgLarge, String poiId, long latitude, long longitude, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("group_name", groupName);
        bundle.put("group_description", description);
        bundle.put("group_type", groupType);
        putValue(bundle, "img_tiny", imgTiny);
        putValue(bundle, "img_head", imgHead);
        putValue(bundle, "img_main", imgMain);
        putValue(bundle, "img_large", imgLarge);
        putValue(bundle, "poi_id", poiId);
        bundle.put("latitude", latitude);
        bundle.put("longitude", longitude);
        return call("group.createLbsGroup", bundle, response, batchRun);
    }

    public static INetRequest getNearbyLbsGroups(INetResponse response, long latitude, long longitude, int page, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("latitude", latitude);
        bundle.put("longitude", longitude);
        bundle.put("page", page);
        bundle.put("page_size", pageSize);
        return call("group.getNearbyLbsGroups", bundle, response, batchRun);
    }

    public static INetRequest isQualifiedToCreateGroup(INetResponse response, long user_id, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        return call("group.isQualifiedToCreateGroup", bundle, response, batchRun);
    }

    public static INetRequest getContactMatch(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("friends.getContactMatch", bundle, response, batchRun);
    }

    public static INetRequest queryLiveRoomForPlayer(long userId, long liveRoomId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("liveRoomId", liveRoomId);
        return call("livevideo.queryLiveRoomForPlayer", bundle, response, batchRun);
    }

    public static INetRequest joinFansGroup(INetResponse response, long userId, long user_id) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("user_id", user_id);
        return call("group.joinFansGroup", bundle, response, false);
    }

    public static INetRequest joinGroup(INetResponse response, Object groupId, String arg3, Object type, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        bundle.put("arg3", arg3);
        putValue(bundle, "type", type);
        return call("group.joinGroup", bundle, response, batchRun);
    }

    public static INetRequest joinGroupActivity(long groupId, int activityId, INetResponse response, String arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("activityId", activityId);
        bundle.put("arg4", arg4);
        return call("group.joinGroupActivity", bundle, response, false);
    }

    public static INetRequest joinGroupByInvite(INetResponse response, long groupId, long operatorId, int type, long linkId, String phone) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("operatorId", operatorId);
        bundle.put("type", type);
        bundle.put("linkId", linkId);
        bundle.put("phone", phone);
        return call("group.joinGroupByInvite", bundle, response, false);
    }

    public static INetRequest uploadWatermarkImage(byte[] imgData, int type, String watermarkInfo, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "imgData", imgData);
        bundle.put("type", type);
        bundle.put("watermarkInfo", watermarkInfo);
        return upload("livevideo.uploadWatermarkImage", bundle, response, false);
    }

    public static INetRequest getCarInfo(boolean batchRun, long userId, int carId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("carId", carId);
        return call("livevideo.getCarInfo", bundle, response, batchRun);
    }

    public static INetRequest getVideoInfo(long sourceId, long userId, int arg3, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("userId", userId);
        bundle.put("arg3", arg3);
        return call("video.getInfo", bundle, response, batchRun);
    }

    public static INetRequest leaveGroup(INetResponse response, Object groupId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        return call("group.leaveGroup", bundle, response, batchRun);
    }

    public static INetRequest leaveNewStarPK(boolean arg1, int recordId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("recordId", recordId);
        return call("rank.leaveNewStarPK", bundle, response, false);
    }

    public static INetRequest liveGetGiftList(String arg1, long playerId, int arg3, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("playerId", playerId);
        bundle.put("arg3", arg3);
        return call("livevideo.liveGetGiftList", bundle, response, batchRun);
    }

    public static INetRequest liveVideoRemove(Object userId, Object id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "userId", userId);
        putValue(bundle, "id", id);
        return call("livevideo.liveVideoRemove", bundle, response, batchRun);
    }

    public static INetRequest livevideoVerifyUser(INetResponse response, int arg2, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        return call("livevideo.livevideoVerifyUser", bundle, response, batchRun);
    }

    public static INetRequest loadInsertFeedList(String insertFeedZone, String insertFeedChannel, int count, int requestPage, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("insertFeedZone", insertFeedZone);
        bundle.put("insertFeedChannel", insertFeedChannel);
        bundle.put("count", count);
        bundle.put("requestPage", requestPage);
        return call("feed.loadInsertFeedList", bundle, response, false);
    }

    public static INetRequest loadShortVideoComments(Object sourceId, Object arg2, Object commentCursor, int arg4, int arg5, INetResponse response, Object anchorId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "arg2", arg2);
        putValue(bundle, "commentCursor", commentCursor);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        putValue(bundle, "anchorId", anchorId);
        return call("shortvideo.loadShortVideoComments", bundle, response, batchRun);
    }

    public static INetRequest location(String toJsonString, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("toJsonString", toJsonString);
        return call("place.location", bundle, response, false);
    }

    public static INetRequest loginByVerifyCode(boolean arg1, String teleNum, String code, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("teleNum", teleNum);
        bundle.put("code", code);
        return call("user.loginByVerifyCode", bundle, response, false);
    }

    public static INetRequest getSignInInfo(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("task.getSignInInfo", bundle, response, batchRun);
    }

    public static INetRequest m_accountQuitFans(long arg1, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        return call("account.quitFans", bundle, response, batchRun);
    }

    public static INetRequest m_addCheckInComment(Object sourceId, Object actorId, long actionID, String obj, INetResponse response, boolean batchRun, Object arg7) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "actorId", actorId);
        bundle.put("actionID", actionID);
        bundle.put("obj", obj);
        putValue(bundle, "arg7", arg7);
        return call("add.checkInComment", bundle, response, batchRun);
    }

    public static INetRequest m_addEvaluationComment(Object actorId, Object sourceId, String obj, long actionID, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "actorId", actorId);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("obj", obj);
        bundle.put("actionID", actionID);
        return call("add.evaluationComment", bundle, response, batchRun);
    }

    public static INetRequest m_banFriend(String uids, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uids", uids);
        return call("ban.friend", bundle, response, batchRun);
    }

    public static INetRequest m_blogAddComment(long blogId, long uid, long replyToUserId, String obj, int arg1, INetResponse response, boolean batchRun, JsonObject arg8) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("blogId", blogId);
        bundle.put("uid", uid);
        bundle.put("replyToUserId", replyToUserId);
        bundle.put("obj", obj);
        bundle.put("arg1", arg1);
        bundle.put("arg8", arg8);
        return call("blog.addComment", bundle, response, batchRun);
    }

    public static INetRequest m_blogDelete(Object sourceId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        return call("blog.delete", bundle, response, batchRun);
    }

    public static INetRequest m_blogGets(long userId, int pageNo, int arg3, INetResponse response, boolean batchRun, boolean arg6) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("pageNo", pageNo);
        bundle.put("arg3", arg3);
        bundle.put("arg6", arg6);
        return call("blog.gets", bundle, response, batchRun);
    }

    public static INetRequest m_friendsGetSharedFriends(long userId, int page, int pageSize, INetResponse response, boolean batchRun, int arg6) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("page", page);
        bundle.put("pageSize", pageSize);
        bundle.put("arg6", arg6);
        return call("friends.getSharedFriends", bundle, response, batchRun);
    }

    public static INetRequest m_getPoiList(long dataCount, long poiRadiusMin, long conditionFlag, int startIndex, String latitude, String longitude, INetResponse response, Context activity, boolean wgs84, boolean cacheFirst, int cacheIndex) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("dataCount", dataCount);
        bundle.put("poiRadiusMin", poiRadiusMin);
        bundle.put("conditionFlag", conditionFlag);
        bundle.put("startIndex", startIndex);
        bundle.put("latitude", latitude);
        bundle.put("longitude", longitude);
        bundle.put("wgs84", wgs84);
        bundle.put("cacheFirst", cacheFirst);
        bundle.put("cacheIndex", cacheIndex);
        return call("get.poiList", bundle, response, false);
    }

    public static INetRequest m_getPoiList(long arg1, long latGps, long lonGps, int needDeflect, JsonObject poiInfo, Object arg6, INetResponse response, Context activity, boolean coordDeflected, boolean arg10, int arg11, int arg12) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("latGps", latGps);
        bundle.put("lonGps", lonGps);
        bundle.put("needDeflect", needDeflect);
        bundle.put("poiInfo", poiInfo);
        putValue(bundle, "arg6", arg6);
        bundle.put("coordDeflected", coordDeflected);
        bundle.put("arg10", arg10);
        bundle.put("arg11", arg11);
        bundle.put("arg12", arg12);
        return call("get.poiList", bundle, response, false);
    }

    public static INetRequest m_gossipGets(long userId, int pageNo, int arg3, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("pageNo", pageNo);
        bundle.put("arg3", arg3);
        return call("gossip.gets", bundle, response, batchRun);
    }

    public static INetRequest m_makeAccountFan(long arg1, INetResponse response, boolean batchRun, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg4", arg4);
        return call("make.accountFan", bundle, response, batchRun);
    }

    public static INetRequest m_photosAddComment_album(Object id, Object actorId, long ownerId, String obj, Object arg1, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "id", id);
        putValue(bundle, "actorId", actorId);
        bundle.put("ownerId", ownerId);
        bundle.put("obj", obj);
        putValue(bundle, "arg1", arg1);
        return call("photos.addComment_album", bundle, response, batchRun);
    }

    public static INetRequest m_photosAddComment_photo(long sourceId, long arg2, Object fromUserId, long commentId, String obj, Object arg1, INetResponse response, boolean batchRun, Object arg9, Object arg10) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("arg2", arg2);
        putValue(bundle, "fromUserId", fromUserId);
        bundle.put("commentId", commentId);
        bundle.put("obj", obj);
        putValue(bundle, "arg1", arg1);
        putValue(bundle, "arg9", arg9);
        putValue(bundle, "arg10", arg10);
        return call("photos.addComment_photo", bundle, response, batchRun);
    }

    public static INetRequest m_photosGetAlbums(int arg1, long user_id, int page, int arg4, INetResponse response, boolean arg6, boolean arg7, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("user_id", user_id);
        bundle.put("page", page);
        bundle.put("arg4", arg4);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        return call("photos.getAlbums", bundle, response, batchRun);
    }

    public static INetRequest m_quasiFriendRequest(String emailMasked, Object response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("emailMasked", emailMasked);
        return call("quasi.friendRequest", bundle, toResponse(response), batchRun);
    }

    public static INetRequest m_shareDelete(long sourceId, int feedType_weboperation, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("feedType_weboperation", feedType_weboperation);
        return call("share.delete", bundle, response, batchRun);
    }

    public static INetRequest m_shareGets(long userId, int arg2, int pageNo, int arg4, INetResponse response, boolean batchRun, boolean arg7) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        bundle.put("pageNo", pageNo);
        bundle.put("arg4", arg4);
        bundle.put("arg7", arg7);
        return call("share.gets", bundle, response, batchRun);
    }

    public static INetRequest m_shortVideoAddComment(Object sourceId, String obj, Object sourceId3, long ownerId, INetResponse response, boolean batchRun, int arg1, Object arg8, Object arg9) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("obj", obj);
        putValue(bundle, "sourceId3", sourceId3);
        bundle.put("ownerId", ownerId);
        bundle.put("arg1", arg1);
        putValue(bundle, "arg8", arg8);
        putValue(bundle, "arg9", arg9);
        return call("short.videoAddComment", bundle, response, batchRun);
    }

    public static INetRequest m_statusAddComment(Object sourceId, Object actorId, long replyname, String obj, INetResponse response, boolean batchRun, Object arg7, Object arg8) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "actorId", actorId);
        bundle.put("replyname", replyname);
        bundle.put("obj", obj);
        putValue(bundle, "arg7", arg7);
        putValue(bundle, "arg8", arg8);
        return call("status.addComment", bundle, response, batchRun);
    }

    public static INetRequest m_statusGets(long userId, int pageNo, int arg3, INetResponse response, boolean batchRun, boolean arg6) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("pageNo", pageNo);
        bundle.put("arg3", arg3);
        bundle.put("arg6", arg6);
        return call("status.gets", bundle, response, batchRun);
    }

    public static INetRequest m_statusRemove(Object id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "id", id);
        return call("status.remove", bundle, response, batchRun);
    }

    public static INetRequest markNewsReadById(INetResponse response, long newsId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("newsId", newsId);
        return call("news.markNewsReadById", bundle, response, false);
    }

    public static INetRequest markNewsReadByIds(INetResponse response, String ids) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("ids", ids);
        return call("news.markNewsReadByIds", bundle, response, false);
    }

    public static INetRequest markNewsReadBySourceId(INetResponse response, long sourceId, int origin) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("sourceId", sourceId);
        bundle.put("origin", origin);
        return call("news.markNewsReadBySourceId", bundle, response, false);
    }

    public static INetRequest matchContacts(Object allPhoneContacts, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "allPhoneContacts", allPhoneContacts);
        return call("friends.matchContacts", bundle, response, false);
    }

    public static INetRequest matchPkPlayer(boolean arg1, int user_id, long roomId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("user_id", user_id);
        bundle.put("roomId", roomId);
        return call("livevideo.matchPkPlayer", bundle, response, false);
    }

    public static INetRequest modifyRelation(long userId, int arg2, INetResponse response, boolean batchRun, String[] arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        putValue(bundle, "arg5", arg5);
        return call("follow.modifyRelation", bundle, response, batchRun);
    }

    public static INetRequest modifyRelationBatch(boolean arg1, String substring, INetResponse response, String arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("substring", substring);
        bundle.put("arg4", arg4);
        return call("follow.modifyRelationBatch", bundle, response, false);
    }

    public static INetRequest getVersionInfo(int arg1, INetResponse response, String arg3, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg3", arg3);
        return call("config.getVersionInfo", bundle, response, batchRun);
    }

    public static INetRequest newVerifyMobileBind(INetResponse response, String phone, String arg3, Object arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("phone", phone);
        bundle.put("arg3", arg3);
        putValue(bundle, "arg4", arg4);
        return call("user.newVerifyMobileBind", bundle, response, false);
    }

    public static INetRequest notifyFlashChatViewed(int userId, Object msgType, Object fromUid, Object groupId, Object sendTime, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        putValue(bundle, "msgType", msgType);
        putValue(bundle, "fromUid", fromUid);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "sendTime", sendTime);
        return call("chat.notifyFlashChatViewed", bundle, response, batchRun);
    }

    public static INetRequest getHeaderPhotos(Object arg1, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        return call("profile.getHeaderPhotos", bundle, response, false);
    }

    public static INetRequest openCollegeTaskSkill(long pushId, long roomId, long user_id, int taskId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pushId", pushId);
        bundle.put("roomId", roomId);
        bundle.put("user_id", user_id);
        bundle.put("taskId", taskId);
        return call("task.openCollegeTaskSkill", bundle, response, batchRun);
    }

    public static INetRequest openPrivateGift(String arg1, String arg2, String arg3, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("gift.openPrivateGift", bundle, response, batchRun);
    }

    public static INetRequest phoneRegister(String phoneNumber, String verifyCode, String password, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("phoneNumber", phoneNumber);
        bundle.put("verifyCode", verifyCode);
        bundle.put("password", password);
        return call("user.phoneRegister", bundle, response, batchRun);
    }

    public static INetRequest photoIncPlayCount(long pid, long voiceId, int arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("pid", pid);
        bundle.put("voiceId", voiceId);
        bundle.put("arg3", arg3);
        return call("photos.photoIncPlayCount", bundle, response, false);
    }

    public static INetRequest place_getNearbyUsers(long longitude, long latitude, int gender, int pageIndex2, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("longitude", longitude);
        bundle.put("latitude", latitude);
        bundle.put("gender", gender);
        bundle.put("pageIndex2", pageIndex2);
        return call("place.getNearbyUsers", bundle, response, batchRun);
    }

    public static INetRequest place_getNearbyUsers(int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        return call("place.getNearbyUsers", bundle, response, batchRun);
    }

    public static INetRequest place_removeLocateInfo(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("place.removeLocateInfo", bundle, response, batchRun);
    }

    public static INetRequest postAlbumComment(Object albumId, int arg2, Object uid, int arg4, String result, int arg6, INetResponse response, boolean batchRun, Object arg9, Object arg10) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "albumId", albumId);
        bundle.put("arg2", arg2);
        putValue(bundle, "uid", uid);
        bundle.put("arg4", arg4);
        bundle.put("result", result);
        bundle.put("arg6", arg6);
        putValue(bundle, "arg9", arg9);
        putValue(bundle, "arg10", arg10);
        return call("photos.postAlbumComment", bundle, response, batchRun);
    }

    public static INetRequest postComment(Object poiId, long lat, long lon, Object arg4, Object locationInfo, String draft, int arg7, INetResponse response, Context activity, boolean arg10, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "poiId", poiId);
        bundle.put("lat", lat);
        bundle.put("lon", lon);
        putValue(bundle, "arg4", arg4);
        putValue(bundle, "locationInfo", locationInfo);
        bundle.put("draft", draft);
        bundle.put("arg7", arg7);
        bundle.put("arg10", arg10);
        return call("comment.postComment", bundle, response, batchRun);
    }

    public static INetRequest postGossip3G(Object pid, Object actorId, String arg3, Object arg1, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "pid", pid);
        putValue(bundle, "actorId", actorId);
        bundle.put("arg3", arg3);
        putValue(bundle, "arg1", arg1);
        return call("gossip.postGossip3G", bundle, response, false);
    }

    public static INetRequest postGroupPhotoComment(Object groupId, Object albumId, Object photoId, int arg4, Object ownerId, Object content, long arg7, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "albumId", albumId);
        putValue(bundle, "photoId", photoId);
        bundle.put("arg4", arg4);
        putValue(bundle, "ownerId", ownerId);
        putValue(bundle, "content", content);
        bundle.put("arg7", arg7);
        return call("photos.postGroupPhotoComment", bundle, response, batchRun);
    }

    public static INetRequest profileGetInfo(long chatUserId, long arg2, Object response, boolean batchRun, int arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("chatUserId", chatUserId);
        bundle.put("arg2", arg2);
        bundle.put("arg5", arg5);
        return call("profile.profileGetInfo", bundle, toResponse(response), batchRun);
    }

    public static INetRequest profileGetInfo(long targetUserId, long arg2, INetResponse response, boolean batchRun, int arg5, Object arg6, boolean arg7) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("targetUserId", targetUserId);
        bundle.put("arg2", arg2);
        bundle.put("arg7", arg7);
        bundle.put("arg5", arg5);
        putValue(bundle, "arg6", arg6);
        return call("profile.profileGetInfo", bundle, response, batchRun);
    }

    public static INetRequest publishComment(long arg1, long commentUserId, long commentToId, long arg4, String text, Object arg16, INetResponse response, boolean batchRun, Object arg9) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("commentUserId", commentUserId);
        bundle.put("commentToId", commentToId);
        bundle.put("arg4", arg4);
        bundle.put("text", text);
        putValue(bundle, "arg16", arg16);
        putValue(bundle, "arg9", arg9);
        return call("comment.publishComment", bundle, response, batchRun);
    }

    public static INetRequest publishCommentTags(Object ownerId, long commentID, Object toJsonString, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "ownerId", ownerId);
        bundle.put("commentID", commentID);
        putValue(bundle, "toJsonString", toJsonString);
        return call("comment.publishCommentTags", bundle, response, false);
    }

    public static INetRequest publishLivePlacard(INetResponse response, long roomId, String message, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("roomId", roomId);
        bundle.put("message", message);
        return call("livevideo.publishLivePlacard", bundle, response, batchRun);
    }

    public static INetRequest publishLiveSubscribe(boolean batchRun, INetResponse response, Object imageUrl, Object title, int user_id, Object dayIndex, Object timeValue, int isNotifyFan) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "imageUrl", imageUrl);
        putValue(bundle, "title", title);
        bundle.put("user_id", user_id);
        putValue(bundle, "dayIndex", dayIndex);
        putValue(bundle, "timeValue", timeValue);
        bundle.put("isNotifyFan", isNotifyFan);
        return call("livevideo.publishLiveSubscribe", bundle, response, batchRun);
    }

    public static INetRequest publishShare(String xiangJson, long sourceId, long uid, int arg4, int isPub, String strr, Object arg7, int arg8, int arg9, int publicType, Object arg11, boolean batchRun, Object response, JsonObject arg14) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("xiangJson", xiangJson);
        bundle.put("sourceId", sourceId);
        bundle.put("uid", uid);
        bundle.put("arg4", arg4);
        bundle.put("isPub", isPub);
        bundle.put("strr", strr);
        putValue(bundle, "arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        bundle.put("publicType", publicType);
        putValue(bundle, "arg11", arg11);
        bundle.put("arg14", arg14);
        return call("share.publishShare", bundle, toResponse(response), batchRun);
    }

    public static INetRequest publishStatus(String text, long albumId2, int arg3, INetResponse response, boolean batchRun, Object queueResponseListener) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("text", text);
        bundle.put("albumId2", albumId2);
        bundle.put("arg3", arg3);
        return call("status.publishStatus", bundle, response, batchRun);
    }

    public static INetRequest publishStatus(String comment, Object bigEmotionSelected, long groupId, String groupName, String groupTitle, int groupType, Object arg7, JsonObject lastLocateObj, boolean arg9, String businessData, int countA, int photoLimit, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("comment", comment);
        putValue(bundle, "bigEmotionSelected", bigEmotionSelected);
        bundle.put("groupId", groupId);
        bundle.put("groupName", groupName);
        bundle.put("groupTitle", groupTitle);
        bundle.put("groupType", groupType);
        putValue(bundle, "arg7", arg7);
        bundle.put("lastLocateObj", lastLocateObj);
        bundle.put("arg9", arg9);
        bundle.put("businessData", businessData);
        bundle.put("countA", countA);
        bundle.put("photoLimit", photoLimit);
        return call("status.publishStatus", bundle, toResponse(response), false);
    }

    public static INetRequest publishStatus(Object arg1, Object roomId, Object pushId, int arg4, int arg5, String content, Object shareUrl, int arg8, long arg9, Object arg10, boolean arg11, Object arg12, int arg13, Object response, Object buildExtras) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        putValue(bundle, "roomId", roomId);
        putValue(bundle, "pushId", pushId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("content", content);
        putValue(bundle, "shareUrl", shareUrl);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        putValue(bundle, "arg10", arg10);
        bundle.put("arg11", arg11);
        putValue(bundle, "arg12", arg12);
        bundle.put("arg13", arg13);
        putValue(bundle, "buildExtras", buildExtras);
        return call("status.publishStatus", bundle, toResponse(response), false);
    }

    public static INetRequest publishWithText(long commentUserId, long commentToId, int arg3, int arg4, String text, Object arg6, long arg7, long arg8, INetResponse response, boolean batchRun, Object arg11) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("commentUserId", commentUserId);
        bundle.put("commentToId", commentToId);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("text", text);
        putValue(bundle, "arg6", arg6);
        bundle.put("arg7", arg7);
        bundle.put("arg8", arg8);
        putValue(bundle, "arg11", arg11);
        return call("client.publishWithText", bundle, response, batchRun);
    }

    public static INetRequest queryGreetStatus(String id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        return call("status.queryGreetStatus", bundle, response, batchRun);
    }

    public static INetRequest queryPhotoPopState(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("photos.queryPhotoPopState", bundle, response, batchRun);
    }

    public static INetRequest querySchoolData(INetResponse response, int serviceType, String json, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("serviceType", serviceType);
        bundle.put("json", json);
        bundle.put("arg4", arg4);
        return call("school.querySchoolData", bundle, response, batchRun);
    }

    public static INetRequest querySchoolInfo(INetResponse response, int arg2, String toJsonString, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("toJsonString", toJsonString);
        bundle.put("arg4", arg4);
        return call("school.querySchoolInfo", bundle, response, batchRun);
    }

    public static INetRequest queryWatchStatus(Object uid, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "uid", uid);
        return call("status.queryWatchStatus", bundle, response, false);
    }

    public static INetRequest quitLbsGroup(INetResponse response, Object groupId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        return call("group.quitLbsGroup", bundle, response, batchRun);
    }

    public static INetRequest getWeekStar(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("rank.getWeekStar", bundle, response, batchRun);
    }

    public static INetRequest randomMatchNewStarPk(boolean arg1, int user_id, long roomId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("user_id", user_id);
        bundle.put("roomId", roomId);
        return call("livevideo.randomMatchNewStarPk", bundle, response, false);
    }

    public static INetRequest readNewsByIds(INetResponse response, String ids) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("ids", ids);
        return call("news.readNewsByIds", bundle, response, false);
    }

    public static INetRequest receiveBindMobileReward(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("user.receiveBindMobileReward", bundle, response, batchRun);
    }

    public static INetRequest receiveFirstRechargeReward(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("pay.receiveFirstRechargeReward", bundle, response, batchRun);
    }

    public static INetRequest receiveWatchLiveReward(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("livevideo.receiveWatchLiveReward", bundle, response, batchRun);
    }

    public static INetRequest rechargeOrderCheck(boolean batchRun, INetResponse response, long rechargeOrderId, String ticket) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("rechargeOrderId", rechargeOrderId);
        bundle.put("ticket", ticket);
        return call("pay.rechargeOrderCheck", bundle, response, batchRun);
    }

    public static INetRequest refreshGiftRecord(long pushId, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pushId", pushId);
        return call("gift.refreshGiftRecord", bundle, response, batchRun);
    }

    public static INetRequest refreshTaskStatus(boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("status.refreshTaskStatus", bundle, response, batchRun);
    }

    public static INetRequest register(String phoneNumber, String verifyCode, String password, INetResponse response, String rsaKeyId, boolean arg6, int fromVisitor) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("phoneNumber", phoneNumber);
        bundle.put("verifyCode", verifyCode);
        bundle.put("password", password);
        bundle.put("rsaKeyId", rsaKeyId);
        bundle.put("arg6", arg6);
        bundle.put("fromVisitor", fromVisitor);
        return call("user.register", bundle, response, false);
    }

    public static INetRequest rejectGroupActivity(long groupId, int activityId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("activityId", activityId);
        return call("group.rejectGroupActivity", bundle, response, false);
    }

    public static INetRequest removeComment(INetResponse response, Object pa, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "pa", pa);
        return call("comment.removeComment", bundle, response, batchRun);
    }

    public static INetRequest removeComment(long commentId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("commentId", commentId);
        return call("comment.removeComment", bundle, response, batchRun);
    }

    public static INetRequest removeGroupAdmin(INetResponse response, long groupId, Object arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        putValue(bundle, "arg3", arg3);
        return call("group.removeGroupAdmin", bundle, response, false);
    }

    public static INetRequest removeNews(INetResponse response, long newsId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("newsId", newsId);
        return call("news.removeNews", bundle, response, false);
    }

    public static INetRequest removeNewsById(INetResponse response, long id) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("id", id);
        return call("news.removeNewsById", bundle, response, false);
    }

    public static INetRequest removeNewsByIds(INetResponse response, String ids) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("ids", ids);
        return call("news.removeNewsByIds", bundle, response, false);
    }

    public static INetRequest removeNewsByNewsId(INetResponse response, long newsId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("newsId", newsId);
        return call("news.removeNewsByNewsId", bundle, response, false);
    }

    public static INetRequest removeSpecialFollow(Object userId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "userId", userId);
        return call("follow.removeSpecialFollow", bundle, response, batchRun);
    }

    public static INetRequest replyAlbumComment(long sourceId, int arg2, long uid, long replyUid, String replyContent, int arg6, INetResponse response, boolean batchRun, Object arg9, JsonObject arg10) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("arg2", arg2);
        bundle.put("uid", uid);
        bundle.put("replyUid", replyUid);
        bundle.put("replyContent", replyContent);
        bundle.put("arg6", arg6);
        putValue(bundle, "arg9", arg9);
        bundle.put("arg10", arg10);
        return call("photos.replyAlbumComment", bundle, response, batchRun);
    }

    public static INetRequest replyCheckIn(Object sourceId, Object ownerId, int arg3, String content, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "ownerId", ownerId);
        bundle.put("arg3", arg3);
        bundle.put("content", content);
        return call("place.replyCheckIn", bundle, response, batchRun);
    }

    public static INetRequest replyFeed(Object actorId, long senderId, Object arg3, String obj, INetResponse response, Object arg6, Object arg7) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "actorId", actorId);
        bundle.put("senderId", senderId);
        putValue(bundle, "arg3", arg3);
        bundle.put("obj", obj);
        putValue(bundle, "arg6", arg6);
        putValue(bundle, "arg7", arg7);
        return call("feed.replyFeed", bundle, response, false);
    }

    public static INetRequest replyShare(Object actorId, long selectUid, Object sourceId, String obj, INetResponse response, Object arg6, Object arg7) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "actorId", actorId);
        bundle.put("selectUid", selectUid);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("obj", obj);
        putValue(bundle, "arg6", arg6);
        putValue(bundle, "arg7", arg7);
        return call("share.replyShare", bundle, response, false);
    }

    public static INetRequest reportForLive(INetResponse response, int userId, int reportType, int reportReason, String arg5, int user_id, String user_name, String largeUrl, String name, String arg10, int userId11, String name12) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("reportType", reportType);
        bundle.put("reportReason", reportReason);
        bundle.put("arg5", arg5);
        bundle.put("user_id", user_id);
        bundle.put("user_name", user_name);
        bundle.put("largeUrl", largeUrl);
        bundle.put("name", name);
        bundle.put("arg10", arg10);
        bundle.put("userId11", userId11);
        bundle.put("name12", name12);
        return call("livevideo.reportForLive", bundle, response, false);
    }

    public static INetRequest reportGroup(INetResponse response, long groupId, short index, String content, int arg5, long arg6, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("index", index);
        bundle.put("content", content);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        return call("group.reportGroup", bundle, response, batchRun);
    }

    public static INetRequest reportInstall(JsonObject installInfo, INetResponse response, boolean batchRun, String uploadUrl) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("installInfo", installInfo);
        bundle.put("uploadUrl", uploadUrl);
        return call("report.reportInstall", bundle, response, batchRun);
    }

    public static INetRequest reportLike(int arg1, Object sourceId, Object ownerId, Object type, int likeCount, long endTs, long startTs, String arg8, INetResponse response, boolean batchRun, Object arg11, int arg12) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "ownerId", ownerId);
        putValue(bundle, "type", type);
        bundle.put("likeCount", likeCount);
        bundle.put("endTs", endTs);
        bundle.put("startTs", startTs);
        bundle.put("arg8", arg8);
        putValue(bundle, "arg11", arg11);
        bundle.put("arg12", arg12);
        return call("like.reportLike", bundle, response, batchRun);
    }

    public static INetRequest reportLiveShare(boolean batchRun, INetResponse response, long roomId, long playerId, int shareType) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("roomId", roomId);
        bundle.put("playerId", playerId);
        bundle.put("shareType", shareType);
        return call("livevideo.reportLiveShare", bundle, response, batchRun);
    }

    public static INetRequest reportPushToken(INetResponse response, String token) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("token", token);
        return call("pay.reportPushToken", bundle, response, false);
    }

    public static INetRequest reportVersion(String channelId, int arg2, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("channelId", channelId);
        bundle.put("arg2", arg2);
        return call("report.reportVersion", bundle, response, false);
    }

    public static INetRequest reportVoicePlay(long ownerUserId, long voiceId, int incCount, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("ownerUserId", ownerUserId);
        bundle.put("voiceId", voiceId);
        bundle.put("incCount", incCount);
        return call("voice.reportVoicePlay", bundle, response, false);
    }

    public static INetRequest reportVoicePlayCount(Object ownerIds, Object audioDuration, int incCount, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "ownerIds", ownerIds);
        putValue(bundle, "audioDuration", audioDuration);
        bundle.put("incCount", incCount);
        return call("voice.reportVoicePlayCount", bundle, response, false);
    }

    public static INetRequest reportWatchLiveTime(boolean arg1, int liveMinutes, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("liveMinutes", liveMinutes);
        return call("livevideo.reportWatchLiveTime", bundle, response, false);
    }

    public static INetRequest requestAddFriend(long tmpFriendId, String reason, INetResponse response, boolean batchRun, int arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("tmpFriendId", tmpFriendId);
        bundle.put("reason", reason);
        bundle.put("arg5", arg5);
        return call("friends.requestAddFriend", bundle, response, batchRun);
    }

    public static INetRequest requestAtFreqFriends(Object response, int maxFriendCount) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("maxFriendCount", maxFriendCount);
        return call("friends.requestAtFreqFriends", bundle, toResponse(response), false);
    }

    public static INetRequest requestBusiness(INetResponse response, int arg2, String arg3, String jsonStr) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("jsonStr", jsonStr);
        return call("client.requestBusiness", bundle, response, false);
    }

    public static INetRequest requestComments(Object groupId, Object feedId, int arg3, Object targetId, Object cursor, int arg6, boolean arg7, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "feedId", feedId);
        bundle.put("arg3", arg3);
        putValue(bundle, "targetId", targetId);
        putValue(bundle, "cursor", cursor);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        return call("comment.requestComments", bundle, response, batchRun);
    }

    public static INetRequest requestDeleteComment(Object groupId, Object feedId, int arg3, Object targetId, Object id, Object authorId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "feedId", feedId);
        bundle.put("arg3", arg3);
        putValue(bundle, "targetId", targetId);
        putValue(bundle, "id", id);
        putValue(bundle, "authorId", authorId);
        return call("comment.requestDeleteComment", bundle, response, batchRun);
    }

    public static INetRequest requestDeleteGroupFeed(Object groupId, long albumId, Object sourceId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        bundle.put("albumId", albumId);
        putValue(bundle, "sourceId", sourceId);
        return call("feed.requestDeleteGroupFeed", bundle, response, batchRun);
    }

    public static INetRequest requestFeedDetail(Object groupId, Object feedId, Object targetId, Object cursor, int arg5, boolean arg6, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "feedId", feedId);
        putValue(bundle, "targetId", targetId);
        putValue(bundle, "cursor", cursor);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        return call("feed.requestFeedDetail", bundle, response, batchRun);
    }

    public static INetRequest requestFeedList(String arg1, int arg2, int feedCount, long arg4, int requestCode, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("feedCount", feedCount);
        bundle.put("arg4", arg4);
        bundle.put("requestCode", requestCode);
        return call("feed.requestFeedList", bundle, response, false);
    }

    public static INetRequest requestFriend(long uid, String string, INetResponse response, boolean batchRun, int source, int arg6) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("string", string);
        bundle.put("source", source);
        bundle.put("arg6", arg6);
        return call("friends.requestFriend", bundle, response, batchRun);
    }

    public static INetRequest requestGiftRankInfo(int arg1, int arg2, boolean type, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("type", type);
        return call("gift.requestGiftRankInfo", bundle, response, batchRun);
    }

    public static INetRequest requestGroupFeed(Object groupId, Object itemId, int arg3, Object userId, String obj, long userId6, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "itemId", itemId);
        bundle.put("arg3", arg3);
        putValue(bundle, "userId", userId);
        bundle.put("obj", obj);
        bundle.put("userId6", userId6);
        return call("feed.requestGroupFeed", bundle, response, batchRun);
    }

    public static INetRequest requestGroupInfo(INetResponse response, long groupId, long arg3, long arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("group.requestGroupInfo", bundle, response, batchRun);
    }

    public static INetRequest requestGroupPhotos(INetResponse response, boolean batchRun, int pageOffset, long groupId, int albumId, int pageSize, int arg7) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("pageOffset", pageOffset);
        bundle.put("groupId", groupId);
        bundle.put("albumId", albumId);
        bundle.put("pageSize", pageSize);
        bundle.put("arg7", arg7);
        return call("photos.requestGroupPhotos", bundle, response, batchRun);
    }

    public static INetRequest requestGroupPhotosByPhoto(INetResponse response, boolean batchRun, long groupId, int albumId, int pageSize, int photoId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("albumId", albumId);
        bundle.put("pageSize", pageSize);
        bundle.put("photoId", photoId);
        return call("photos.requestGroupPhotosByPhoto", bundle, response, batchRun);
    }

    public static INetRequest requestIgnore(long id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        return call("client.requestIgnore", bundle, response, batchRun);
    }

    public static INetRequest requestLink(int arg1, long ownerId, long ownerRoomId, int guesterId, long guesterRoomId, int arg6, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("ownerId", ownerId);
        bundle.put("ownerRoomId", ownerRoomId);
        bundle.put("guesterId", guesterId);
        bundle.put("guesterRoomId", guesterRoomId);
        bundle.put("arg6", arg6);
        return call("client.requestLink", bundle, response, batchRun);
    }

    public static INetRequest requestLocateResult(String toJsonString, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("toJsonString", toJsonString);
        return call("client.requestLocateResult", bundle, response, false);
    }

    public static INetRequest requestNews(INetResponse response, long id, int newsType) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("id", id);
        bundle.put("newsType", newsType);
        return call("news.requestNews", bundle, response, false);
    }

    public static INetRequest requestPayReward(boolean arg1, String identifier, int userId, long resourceId, int resourceType, String amount, int payWay, String sign, String message, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("identifier", identifier);
        bundle.put("userId", userId);
        bundle.put("resourceId", resourceId);
        bundle.put("resourceType", resourceType);
        bundle.put("amount", amount);
        bundle.put("payWay", payWay);
        bundle.put("sign", sign);
        bundle.put("message", message);
        return call("pay.requestPayReward", bundle, response, false);
    }

    public static INetRequest requestPlayTogether(int arg1, int user_id, int smallerRoomId, int otherUserId, int otherRoomId, int arg6, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("user_id", user_id);
        bundle.put("smallerRoomId", smallerRoomId);
        bundle.put("otherUserId", otherUserId);
        bundle.put("otherRoomId", otherRoomId);
        bundle.put("arg6", arg6);
        return call("client.requestPlayTogether", bundle, response, batchRun);
    }

    public static INetRequest requestPoiList(long arg1, long latGps, long lonGps, int deflectType, JsonObject poiInfo, Object arg6, INetResponse response, Context activity, boolean needDeflect, boolean arg10, int arg11, int arg12) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("latGps", latGps);
        bundle.put("lonGps", lonGps);
        bundle.put("deflectType", deflectType);
        bundle.put("poiInfo", poiInfo);
        putValue(bundle, "arg6", arg6);
        bundle.put("needDeflect", needDeflect);
        bundle.put("arg10", arg10);
        bundle.put("arg11", arg11);
        bundle.put("arg12", arg12);
        return call("place.requestPoiList", bundle, response, false);
    }

    public static INetRequest requestProfileInfo(INetResponse response, int arg2, int arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("profile.requestProfileInfo", bundle, response, false);
    }

    public static INetRequest requestReply(Object groupId, Object feedId, int arg3, Object targetId, String text, long timelineId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        putValue(bundle, "feedId", feedId);
        bundle.put("arg3", arg3);
        putValue(bundle, "targetId", targetId);
        bundle.put("text", text);
        bundle.put("timelineId", timelineId);
        return call("client.requestReply", bundle, response, batchRun);
    }

    public static INetRequest requestToJoinGroup(INetResponse response, long groupId, Object reason, Object clickType, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        putValue(bundle, "reason", reason);
        putValue(bundle, "clickType", clickType);
        return call("group.requestToJoinGroup", bundle, response, batchRun);
    }

    public static INetRequest requestVerifyCode(String phoneNumber, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("phoneNumber", phoneNumber);
        return call("user.requestVerifyCode", bundle, response, batchRun);
    }

    public static INetRequest resetIncSync(Object baseActivity, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("client.resetIncSync", bundle, response, false);
    }

    public static INetRequest resetPassword(String verifyCode, String pm, int arg3, int arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("verifyCode", verifyCode);
        bundle.put("pm", pm);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("user.resetPassword", bundle, response, false);
    }

    public static INetRequest getCarList(boolean batchRun, long userId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("livevideo.getCarList", bundle, response, batchRun);
    }

    public static INetRequest saveDynamicBarCode(INetResponse response, long id, String urlValue, int requestType, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        bundle.put("urlValue", urlValue);
        bundle.put("requestType", requestType);
        return call("client.saveDynamicBarCode", bundle, response, batchRun);
    }

    public static INetRequest savePlayRecord(long user_id, long userId, long id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("userId", userId);
        bundle.put("id", id);
        return call("client.savePlayRecord", bundle, response, batchRun);
    }

    public static INetRequest saveProfileInfo(int workType, HashMap paramsValue, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("workType", workType);
        putValue(bundle, "paramsValue", paramsValue);
        return call("profile.saveProfileInfo", bundle, response, false);
    }

    public static INetRequest saveSchoolInfo(int action_code, HashMap paramsValue, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("action_code", action_code);
        putValue(bundle, "paramsValue", paramsValue);
        return call("school.saveSchoolInfo", bundle, response, false);
    }

    public static INetRequest saveUniversityInfo(int arg1, HashMap schoolParams, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        putValue(bundle, "schoolParams", schoolParams);
        return call("school.saveUniversityInfo", bundle, response, false);
    }

    public static INetRequest searchAccount(String searchKey, INetResponse response, int pageIndex, int pageSize, boolean arg5, String arg6) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("searchKey", searchKey);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        return call("page.searchAccount", bundle, response, false);
    }

    public static INetRequest searchAccounts(String keyWord, INetResponse response, int page, int smallPageSize, boolean isLocated, String arg6) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("keyWord", keyWord);
        bundle.put("page", page);
        bundle.put("smallPageSize", smallPageSize);
        bundle.put("isLocated", isLocated);
        bundle.put("arg6", arg6);
        return call("page.searchAccounts", bundle, response, false);
    }

    public static INetRequest searchFocusMe(String keyWord, INetResponse response, long user_id, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("keyWord", keyWord);
        bundle.put("user_id", user_id);
        return call("search.searchFocusMe", bundle, response, batchRun);
    }

    public static INetRequest searchFocusPersonal(String keyWord, INetResponse response, long user_id, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("keyWord", keyWord);
        bundle.put("user_id", user_id);
        return call("search.searchFocusPersonal", bundle, response, batchRun);
    }

    public static INetRequest searchFriends(String keyWord, INetResponse response, int pageIndex, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("keyWord", keyWord);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        return call("friends.searchFriends", bundle, response, batchRun);
    }

    public static INetRequest searchFriends(Object contacts, int pageNumber, int pageSize, int startPage, String keyword, int arg6, INetResponse response, int arg8) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "contacts", contacts);
        bundle.put("pageNumber", pageNumber);
        bundle.put("pageSize", pageSize);
        bundle.put("startPage", startPage);
        bundle.put("keyword", keyword);
        bundle.put("arg6", arg6);
        bundle.put("arg8", arg8);
        return call("friends.searchFriends", bundle, response, false);
    }

    public static INetRequest searchLbsGroup(INetResponse response, String searchKey, String latitude, String longitude, int pageIndex, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("searchKey", searchKey);
        bundle.put("latitude", latitude);
        bundle.put("longitude", longitude);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        return call("group.searchLbsGroup", bundle, response, batchRun);
    }

    public static INetRequest searchLbsGroups(INetResponse response, String keyWord, String latitude, String longitude, int page, int smallPageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("keyWord", keyWord);
        bundle.put("latitude", latitude);
        bundle.put("longitude", longitude);
        bundle.put("page", page);
        bundle.put("smallPageSize", smallPageSize);
        return call("group.searchLbsGroups", bundle, response, batchRun);
    }

    public static INetRequest searchPage(String searchKey, INetResponse response, int pageIndex, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("searchKey", searchKey);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        return call("page.searchPage", bundle, response, batchRun);
    }

    public static INetRequest searchPages(String keyWord, INetResponse response, int pageIndex, int pageSize, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("keyWord", keyWord);
        bundle.put("pageIndex", pageIndex);
        bundle.put("pageSize", pageSize);
        return call("page.searchPages", bundle, response, batchRun);
    }

    public static INetRequest searchProfileInfo(INetResponse response, int searchTypeSchool, String searchParams, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("searchTypeSchool", searchTypeSchool);
        bundle.put("searchParams", searchParams);
        bundle.put("arg4", arg4);
        return call("search.searchProfileInfo", bundle, response, batchRun);
    }

    public static INetRequest searchSchools(INetResponse response, int arg2, String arg3, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("school.searchSchools", bundle, response, batchRun);
    }

    public static INetRequest searchSpecificId(String keyWord, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("keyWord", keyWord);
        return call("search.searchSpecificId", bundle, response, batchRun);
    }

    public static INetRequest searchStamps(INetResponse response, String key, int arg3, int arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("key", key);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("photos.searchStamps", bundle, response, batchRun);
    }

    public static INetRequest searchWorkInfo(INetResponse response, int arg2, String name, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("name", name);
        return call("search.searchWorkInfo", bundle, response, batchRun);
    }

    public static INetRequest selectPhotographerPhoto(long arg1, long arg2, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        return call("photos.selectPhotographerPhoto", bundle, response, batchRun);
    }

    public static INetRequest sendBindMobileVerifyCode(String phoneNumber, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("phoneNumber", phoneNumber);
        return call("user.sendBindMobileVerifyCode", bundle, response, batchRun);
    }

    public static INetRequest sendBindPhoneCode(INetResponse response, String phoneNumber, String arg3, String arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("phoneNumber", phoneNumber);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("user.sendBindPhoneCode", bundle, response, false);
    }

    public static INetRequest sendBindVerifyCode(INetResponse response, String phone, String arg3, Object arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("phone", phone);
        bundle.put("arg3", arg3);
        putValue(bundle, "arg4", arg4);
        return call("user.sendBindVerifyCode", bundle, response, false);
    }

    public static INetRequest sendCampusInform(Object paramsValue, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "paramsValue", paramsValue);
        return call("report.sendCampusInform", bundle, response, batchRun);
    }

    public static INetRequest sendChatXml(INetResponse response, String xml, int arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("xml", xml);
        bundle.put("arg3", arg3);
        return call("chat.sendChatXml", bundle, response, false);
    }

    public static INetRequest sendEvaluationComment(Object sourceId, Object evaluationId, String obj, Object arg1, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "evaluationId", evaluationId);
        bundle.put("obj", obj);
        putValue(bundle, "arg1", arg1);
        return call("comment.sendEvaluationComment", bundle, response, batchRun);
    }

    public static INetRequest sendFriendRequest(long userId, INetResponse response, boolean batchRun, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        return call("friends.sendFriendRequest", bundle, response, batchRun);
    }

    public static INetRequest sendFriendRequest(long friendId, Object arg2, Object response, boolean batchRun, int arg5) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("friendId", friendId);
        putValue(bundle, "arg2", arg2);
        bundle.put("arg5", arg5);
        return call("friends.sendFriendRequest", bundle, toResponse(response), batchRun);
    }

    public static INetRequest sendGiftToUser(boolean batchRun, INetResponse response, int giftId, int combo, long userId, String refer, int numCount, int combo2, int isVipGift, int isGuard, long pi_userId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("giftId", giftId);
        bundle.put("combo", combo);
        bundle.put("userId", userId);
        bundle.put("refer", refer);
        bundle.put("numCount", numCount);
        bundle.put("combo2", combo2);
        bundle.put("isVipGift", isVipGift);
        bundle.put("isGuard", isGuard);
        bundle.put("pi_userId", pi_userId);
        return call("gift.sendGiftToUser", bundle, response, batchRun);
    }

    public static INetRequest sendGossip(long userId, long arg2, String content, int arg1, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        bundle.put("content", content);
        bundle.put("arg1", arg1);
        return call("gossip.sendGossip", bundle, response, false);
    }

    public static INetRequest sendGroupFeedComment(Object groupId, long albumId, Object requestId, int requestType, Object ownerId, String content, long requestId7, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        bundle.put("albumId", albumId);
        putValue(bundle, "requestId", requestId);
        bundle.put("requestType", requestType);
        putValue(bundle, "ownerId", ownerId);
        bundle.put("content", content);
        bundle.put("requestId7", requestId7);
        return call("feed.sendGroupFeedComment", bundle, response, batchRun);
    }

    public static INetRequest sendHalloweenBoxGift(boolean batchRun, INetResponse response, int giftId, int combo, long userId, String refer, int numCount, int combo2, int isVipGift) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("giftId", giftId);
        bundle.put("combo", combo);
        bundle.put("userId", userId);
        bundle.put("refer", refer);
        bundle.put("numCount", numCount);
        bundle.put("combo2", combo2);
        bundle.put("isVipGift", isVipGift);
        return call("gift.sendHalloweenBoxGift", bundle, response, batchRun);
    }

    public static INetRequest sendInform(Object paramsValue, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "paramsValue", paramsValue);
        return call("report.sendInform", bundle, response, batchRun);
    }

    public static INetRequest sendLike(String likeId, long ownerId, INetResponse response, boolean batchRun, Object arg5, long groupId) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("likeId", likeId);
        bundle.put("ownerId", ownerId);
        putValue(bundle, "arg5", arg5);
        bundle.put("groupId", groupId);
        return call("like.sendLike", bundle, response, batchRun);
    }

    public static INetRequest sendLike(int ratio, String likeId, long ownerId, int type, int count, long clickTime, long currentTimeMillis, String password, INetResponse response, boolean batchRun, JsonObject arg11, int arg12) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("ratio", ratio);
        bundle.put("likeId", likeId);
        bundle.put("ownerId", ownerId);
        bundle.put("type", type);
        bundle.put("count", count);
        bundle.put("clickTime", clickTime);
        bundle.put("currentTimeMillis", currentTimeMillis);
        bundle.put("password", password);
        bundle.put("arg11", arg11);
        bundle.put("arg12", arg12);
        return call("like.sendLike", bundle, response, batchRun);
    }

    public static INetRequest sendLiveComment(long userId, long roomId, int arg3, String msg, long arg5, INetResponse response, JsonObject buildCommentExtras, boolean batchRun, boolean arg9) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("roomId", roomId);
        bundle.put("arg3", arg3);
        bundle.put("msg", msg);
        bundle.put("arg5", arg5);
        bundle.put("buildCommentExtras", buildCommentExtras);
        bundle.put("arg9", arg9);
        return call("livevideo.sendLiveComment", bundle, response, batchRun);
    }

    public static INetRequest sendLiveGift(boolean batchRun, INetResponse response, int giftId, int combo, long userId, String liveId, int numCount, int combo2, int isVipGift, int guardGiftInt, int nobleGiftInt) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("giftId", giftId);
        bundle.put("combo", combo);
        bundle.put("userId", userId);
        bundle.put("liveId", liveId);
        bundle.put("numCount", numCount);
        bundle.put("combo2", combo2);
        bundle.put("isVipGift", isVipGift);
        bundle.put("guardGiftInt", guardGiftInt);
        bundle.put("nobleGiftInt", nobleGiftInt);
        return call("livevideo.sendLiveGift", bundle, response, batchRun);
    }

    public static INetRequest sendLuckyGift(boolean batchRun, INetResponse response, int giftId, int combo, long userId, String refer, int numCount, int combo2, int isVipGift) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("giftId", giftId);
        bundle.put("combo", combo);
        bundle.put("userId", userId);
        bundle.put("refer", refer);
        bundle.put("numCount", numCount);
        bundle.put("combo2", combo2);
        bundle.put("isVipGift", isVipGift);
        return call("gift.sendLuckyGift", bundle, response, batchRun);
    }

    public static INetRequest sendNewLuckyGift(boolean batchRun, INetResponse response, int giftId, int comboCount, long userId, String refer, long pi_userId, int combo2) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("giftId", giftId);
        bundle.put("comboCount", comboCount);
        bundle.put("userId", userId);
        bundle.put("refer", refer);
        bundle.put("pi_userId", pi_userId);
        bundle.put("combo2", combo2);
        return call("gift.sendNewLuckyGift", bundle, response, batchRun);
    }

    public static INetRequest sendOpLog(String data, String signature) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("data", data);
        bundle.put("signature", signature);
        return call("log.sendOpLog", bundle, null, false);
    }

    public static INetRequest sendPendingToken(INetResponse response, String token) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("token", token);
        return call("pay.sendPendingToken", bundle, response, false);
    }

    public static INetRequest sendPhoneVerifyCode(String phoneNumber, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("phoneNumber", phoneNumber);
        return call("user.sendPhoneVerifyCode", bundle, response, batchRun);
    }

    public static INetRequest sendPkAction(int arg1, int user_id, long roomId, int playerId, long linkedRoomId, int arg6, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("user_id", user_id);
        bundle.put("roomId", roomId);
        bundle.put("playerId", playerId);
        bundle.put("linkedRoomId", linkedRoomId);
        bundle.put("arg6", arg6);
        return call("livevideo.sendPkAction", bundle, response, batchRun);
    }

    public static INetRequest sendPrivateGift(long toUserId, int id, int arg3, Object arg4, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("toUserId", toUserId);
        bundle.put("id", id);
        bundle.put("arg3", arg3);
        putValue(bundle, "arg4", arg4);
        return call("gift.sendPrivateGift", bundle, response, batchRun);
    }

    /** 不走推送通道，以普通接口请求发送一条推送会话消息(message 为消息体) */
    public static INetRequest sendRequest(INetResponse response, String message) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("message", message);
        return call("push.sendMessage", bundle, response, false);
    }

    public static INetRequest sendPushRequest(INetResponse response, String cmm, int pushRequestType) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("cmm", cmm);
        bundle.put("pushRequestType", pushRequestType);
        return call("push.sendPushRequest", bundle, response, false);
    }

    public static INetRequest sendRegisterVerifyCode(String trim, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("trim", trim);
        return call("user.sendRegisterVerifyCode", bundle, response, batchRun);
    }

    public static INetRequest sendReport(INetResponse response, int sourceId, int arg3, int arg4, Object displayTitle, int user_id, Object user_name, Object videoUrl, Object displayTitle9, String arg10, int actorId, Object actorName) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("sourceId", sourceId);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        putValue(bundle, "displayTitle", displayTitle);
        bundle.put("user_id", user_id);
        putValue(bundle, "user_name", user_name);
        putValue(bundle, "videoUrl", videoUrl);
        putValue(bundle, "displayTitle9", displayTitle9);
        bundle.put("arg10", arg10);
        bundle.put("actorId", actorId);
        putValue(bundle, "actorName", actorName);
        return call("report.sendReport", bundle, response, false);
    }

    public static INetRequest sendReward(int packetId, long roomId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("packetId", packetId);
        bundle.put("roomId", roomId);
        return call("reward.sendReward", bundle, response, batchRun);
    }

    public static INetRequest sendShareComment(Object sourceId, Object sourceId2, Object actorId, String obj, INetResponse response, Object arg6) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "sourceId2", sourceId2);
        putValue(bundle, "actorId", actorId);
        bundle.put("obj", obj);
        putValue(bundle, "arg6", arg6);
        return call("share.sendShareComment", bundle, response, false);
    }

    public static INetRequest sendShareComment(long uid, long userId3, long sourceId, String commentContent, INetResponse response, int transferCommentContentType, JsonObject arg7) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("uid", uid);
        bundle.put("userId3", userId3);
        bundle.put("sourceId", sourceId);
        bundle.put("commentContent", commentContent);
        bundle.put("transferCommentContentType", transferCommentContentType);
        bundle.put("arg7", arg7);
        return call("share.sendShareComment", bundle, response, false);
    }

    public static INetRequest sendShareComment(String xiangJson, long sourceId, long uid, int arg4, int arg5, String comment, Object arg7, long arg8, long arg9, int clickFlag, Object arg11, boolean batchRun, Object response, JsonObject arg14) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("xiangJson", xiangJson);
        bundle.put("sourceId", sourceId);
        bundle.put("uid", uid);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("comment", comment);
        putValue(bundle, "arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        bundle.put("clickFlag", clickFlag);
        putValue(bundle, "arg11", arg11);
        bundle.put("arg14", arg14);
        return call("share.sendShareComment", bundle, toResponse(response), batchRun);
    }

    public static INetRequest sendShortVideoFollow(long user_id, long userId, long id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("userId", userId);
        bundle.put("id", id);
        return call("shortvideo.sendShortVideoFollow", bundle, response, batchRun);
    }

    public static INetRequest sendShortVideoUnfollow(long user_id, long userId, long id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("userId", userId);
        bundle.put("id", id);
        return call("shortvideo.sendShortVideoUnfollow", bundle, response, batchRun);
    }

    public static INetRequest sendSuperLuckyGift(boolean batchRun, INetResponse response, int giftId, int comboCount, long userId, String refer, long arg7, int combo2, String urlValue, int luckyGiftType) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("giftId", giftId);
        bundle.put("comboCount", comboCount);
        bundle.put("userId", userId);
        bundle.put("refer", refer);
        bundle.put("arg7", arg7);
        bundle.put("combo2", combo2);
        bundle.put("urlValue", urlValue);
        bundle.put("luckyGiftType", luckyGiftType);
        return call("gift.sendSuperLuckyGift", bundle, response, batchRun);
    }

    public static INetRequest sendVerifyCode(boolean arg1, String phone, int arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("phone", phone);
        bundle.put("arg3", arg3);
        return call("user.sendVerifyCode", bundle, response, false);
    }

    public static INetRequest sendVerifyCode(boolean arg1, String telephone, int arg3, int arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("telephone", telephone);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("user.sendVerifyCode", bundle, response, false);
    }

    public static INetRequest sendVerifyCodeToBind(String phoneNumber, String verifyCode, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("phoneNumber", phoneNumber);
        bundle.put("verifyCode", verifyCode);
        return call("user.sendVerifyCodeToBind", bundle, response, batchRun);
    }

    public static INetRequest setConnectLevel(INetResponse response, int user_id, int levelData, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("levelData", levelData);
        return call("client.setConnectLevel", bundle, response, batchRun);
    }

    public static INetRequest setDIYEmotionInfo(INetResponse response, int diyEmotionEnabled) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("diyEmotionEnabled", diyEmotionEnabled);
        return call("emotion.setDIYEmotionInfo", bundle, response, false);
    }

    public static INetRequest setForbiddenLineState(INetResponse response, int user_id, long roomId, boolean forbiddenLine, int arg5, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("roomId", roomId);
        bundle.put("forbiddenLine", forbiddenLine);
        bundle.put("arg5", arg5);
        return call("client.setForbiddenLineState", bundle, response, batchRun);
    }

    public static INetRequest setGameMessageState(INetResponse response, int statu, int messageHandle, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("statu", statu);
        bundle.put("messageHandle", messageHandle);
        return call("client.setGameMessageState", bundle, response, batchRun);
    }

    public static INetRequest setGroupMessageNotify(INetResponse response, Object groupId, int notifyType, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        bundle.put("notifyType", notifyType);
        return call("group.setGroupMessageNotify", bundle, response, batchRun);
    }

    public static INetRequest setGuardHouseStatus(INetResponse response, long user_id, int isShowHouse) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("user_id", user_id);
        bundle.put("isShowHouse", isShowHouse);
        return call("guard.setGuardHouseStatus", bundle, response, false);
    }

    public static INetRequest setHostAnswer(long targetUserId, long user_id, int arg3, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("targetUserId", targetUserId);
        bundle.put("user_id", user_id);
        bundle.put("arg3", arg3);
        return call("client.setHostAnswer", bundle, response, batchRun);
    }

    public static INetRequest setIndividualityId(String id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        return call("client.setIndividualityId", bundle, response, batchRun);
    }

    public static INetRequest setLbsGroupNotifyType(INetResponse response, Object groupId, int notifyType, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        bundle.put("notifyType", notifyType);
        return call("group.setLbsGroupNotifyType", bundle, response, batchRun);
    }

    public static INetRequest setLbsGroupVisibleType(INetResponse response, Object groupId, short type, String statusStr, int arg5, long arg6, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "groupId", groupId);
        bundle.put("type", type);
        bundle.put("statusStr", statusStr);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        return call("group.setLbsGroupVisibleType", bundle, response, batchRun);
    }

    public static INetRequest setLiveCommentColor(boolean batchRun, INetResponse response, String selectedColor) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("selectedColor", selectedColor);
        return call("livevideo.setLiveCommentColor", bundle, response, batchRun);
    }

    public static INetRequest setLiveSubscribeTime(boolean batchRun, INetResponse response, int dayTime, int totalMinutes) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("dayTime", dayTime);
        bundle.put("totalMinutes", totalMinutes);
        return call("livevideo.setLiveSubscribeTime", bundle, response, batchRun);
    }

    public static INetRequest setMainPrivacy(boolean open, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("open", open);
        return call("privacy.setMainPrivacy", bundle, response, batchRun);
    }

    public static INetRequest setManagers(INetResponse response, long groupId, String arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("arg3", arg3);
        return call("client.setManagers", bundle, response, false);
    }

    public static INetRequest setPassword(INetResponse response, String password, int arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("password", password);
        bundle.put("arg3", arg3);
        return call("user.setPassword", bundle, response, false);
    }

    public static INetRequest setPush(boolean arg1, int open, int arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("open", open);
        bundle.put("arg3", arg3);
        return call("push.setPush", bundle, response, false);
    }

    public static INetRequest setSpecialAttentionSwitch(INetResponse response, int on) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("on", on);
        return call("config.setSpecialAttentionSwitch", bundle, response, false);
    }

    public static INetRequest setSpecialPushSettingState(INetResponse response, int open) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("open", open);
        return call("push.setSpecialPushSettingState", bundle, response, false);
    }

    public static INetRequest setStatusSelf(long user_id, int checkState, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("checkState", checkState);
        return call("status.setStatusSelf", bundle, response, batchRun);
    }

    public static INetRequest share(long sourceId, long ownerId, int shareType, int arg4, String arg5, String extra, long arg7, long arg8, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("sourceId", sourceId);
        bundle.put("ownerId", ownerId);
        bundle.put("shareType", shareType);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("extra", extra);
        bundle.put("arg7", arg7);
        bundle.put("arg8", arg8);
        return call("share.share", bundle, response, batchRun);
    }

    public static INetRequest share(String xiangJson, long sourceId, long uid, int arg4, int publish_feed, String shareReason, Object videoUrl, long arg8, long arg9, int shareType, Object arg11, boolean batchRun, Object response, JsonObject arg14) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("xiangJson", xiangJson);
        bundle.put("sourceId", sourceId);
        bundle.put("uid", uid);
        bundle.put("arg4", arg4);
        bundle.put("publish_feed", publish_feed);
        bundle.put("shareReason", shareReason);
        putValue(bundle, "videoUrl", videoUrl);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        bundle.put("shareType", shareType);
        putValue(bundle, "arg11", arg11);
        bundle.put("arg14", arg14);
        return call("share.share", bundle, toResponse(response), batchRun);
    }

    public static INetRequest share(Object arg1, int arg2, long sourceId, int arg4, int arg5, String title, Object arg7, int arg8, int arg9, INetResponse response, boolean batchRun, Object arg12, int pageId, Object responseListener, Object arg15) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("sourceId", sourceId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("title", title);
        putValue(bundle, "arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        putValue(bundle, "arg12", arg12);
        bundle.put("pageId", pageId);
        putValue(bundle, "arg15", arg15);
        return call("share.share", bundle, response, batchRun);
    }

    public static INetRequest shareAccountPhoto(String albumName, String title, String upYunImageUrl, int arg4, String arg5, Object description, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("albumName", albumName);
        bundle.put("title", title);
        bundle.put("upYunImageUrl", upYunImageUrl);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        putValue(bundle, "description", description);
        return call("photos.shareAccountPhoto", bundle, response, false);
    }

    public static INetRequest shareAddComment(Object actorId, long feedId, Object sourceId, String obj, INetResponse response, int type, Object arg7) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "actorId", actorId);
        bundle.put("feedId", feedId);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("obj", obj);
        bundle.put("type", type);
        putValue(bundle, "arg7", arg7);
        return call("share.shareAddComment", bundle, response, false);
    }

    /** 新鲜事里评论分享: misc 为来源信息 (Methods 的统计信息) */
    public static INetRequest shareAddComment(Object actorId, long feedId, Object sourceId, String obj, INetResponse response, JsonObject misc, Object arg7) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "actorId", actorId);
        bundle.put("feedId", feedId);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("obj", obj);
        putValue(bundle, "misc", misc);
        putValue(bundle, "arg7", arg7);
        return call("share.shareAddComment", bundle, response, false);
    }

    public static INetRequest shareFeed(Object shareSourceType, Object sourceId, Object uid, int arg4, Object isRepost, String msg_str, Object arg7, int arg8, int arg9, int arg2, Object arg11, boolean batchRun, Object response, Object arg14) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "shareSourceType", shareSourceType);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "uid", uid);
        bundle.put("arg4", arg4);
        putValue(bundle, "isRepost", isRepost);
        bundle.put("msg_str", msg_str);
        putValue(bundle, "arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        bundle.put("arg2", arg2);
        putValue(bundle, "arg11", arg11);
        putValue(bundle, "arg14", arg14);
        return call("share.shareFeed", bundle, toResponse(response), batchRun);
    }

    public static INetRequest shareFeed(String arg1, long sourceId, long fromUserId, int sourceType, int source, String commentText, String sourceUrl, long arg8, long arg9, INetResponse response, boolean batchRun, Object arg12, int getPageId, Object listener, Object arg15) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("sourceId", sourceId);
        bundle.put("fromUserId", fromUserId);
        bundle.put("sourceType", sourceType);
        bundle.put("source", source);
        bundle.put("commentText", commentText);
        bundle.put("sourceUrl", sourceUrl);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        putValue(bundle, "arg12", arg12);
        bundle.put("getPageId", getPageId);
        putValue(bundle, "arg15", arg15);
        return call("share.shareFeed", bundle, response, batchRun);
    }

    public static INetRequest shareFlashChatList(long fromUserId, int chatType, long chatId, boolean arg4, String messages, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("fromUserId", fromUserId);
        bundle.put("chatType", chatType);
        bundle.put("chatId", chatId);
        bundle.put("arg4", arg4);
        bundle.put("messages", messages);
        return call("share.shareFlashChatList", bundle, response, false);
    }

    public static INetRequest shareLink(String feedTitle, String feedDescription, String feedUrl, int arg4, String feedImageUrl, Object str, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("feedTitle", feedTitle);
        bundle.put("feedDescription", feedDescription);
        bundle.put("feedUrl", feedUrl);
        bundle.put("arg4", arg4);
        bundle.put("feedImageUrl", feedImageUrl);
        putValue(bundle, "str", str);
        return call("share.shareLink", bundle, response, false);
    }

    public static INetRequest shareLinkToFeed(String xiangStr, String title, String desc, String urlValue, int arg5, String thumbUrl, String feedComment, int showType, int commonUserId, String target, String sourceName, String sourceUrl, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("xiangStr", xiangStr);
        bundle.put("title", title);
        bundle.put("desc", desc);
        bundle.put("urlValue", urlValue);
        bundle.put("arg5", arg5);
        bundle.put("thumbUrl", thumbUrl);
        bundle.put("feedComment", feedComment);
        bundle.put("showType", showType);
        bundle.put("commonUserId", commonUserId);
        bundle.put("target", target);
        bundle.put("sourceName", sourceName);
        bundle.put("sourceUrl", sourceUrl);
        return call("share.shareLinkToFeed", bundle, response, false);
    }

    public static INetRequest shareLinkToGroup(String xiangStr, String title, String desc, String urlValue, int arg5, String thumbUrl, String feedComment, int showType, int commonUserId, String target, String sourceName, String sourceUrl, long groupId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("xiangStr", xiangStr);
        bundle.put("title", title);
        bundle.put("desc", desc);
        bundle.put("urlValue", urlValue);
        bundle.put("arg5", arg5);
        bundle.put("thumbUrl", thumbUrl);
        bundle.put("feedComment", feedComment);
        bundle.put("showType", showType);
        bundle.put("commonUserId", commonUserId);
        bundle.put("target", target);
        bundle.put("sourceName", sourceName);
        bundle.put("sourceUrl", sourceUrl);
        bundle.put("groupId", groupId);
        return call("share.shareLinkToGroup", bundle, response, false);
    }

    public static INetRequest shareLiveroom(boolean batchRun, INetResponse response, long liveRoomId, long user_id, int shareRange) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("liveRoomId", liveRoomId);
        bundle.put("user_id", user_id);
        bundle.put("shareRange", shareRange);
        return call("livevideo.shareLiveroom", bundle, response, batchRun);
    }

    public static INetRequest shareLiveVideo(Object arg1, Object roomId, Object playerId, int arg4, int arg5, String content, Object roomName, long arg8, long arg9, Object arg10, boolean arg11, Object arg12, int arg13, Object response, Object buildSourceExtra) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        putValue(bundle, "roomId", roomId);
        putValue(bundle, "playerId", playerId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("content", content);
        putValue(bundle, "roomName", roomName);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        putValue(bundle, "arg10", arg10);
        bundle.put("arg11", arg11);
        putValue(bundle, "arg12", arg12);
        bundle.put("arg13", arg13);
        putValue(bundle, "buildSourceExtra", buildSourceExtra);
        return call("livevideo.shareLiveVideo", bundle, toResponse(response), false);
    }

    public static INetRequest sharePhoto(long pid, long uid, int arg3, int arg4, String comment, Object arg6, long arg7, long arg8, Object arg9, boolean arg10, Object arg11, int arg12, Object response, Object arg14) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("pid", pid);
        bundle.put("uid", uid);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("comment", comment);
        putValue(bundle, "arg6", arg6);
        bundle.put("arg7", arg7);
        bundle.put("arg8", arg8);
        putValue(bundle, "arg9", arg9);
        bundle.put("arg10", arg10);
        putValue(bundle, "arg11", arg11);
        bundle.put("arg12", arg12);
        putValue(bundle, "arg14", arg14);
        return call("photos.sharePhoto", bundle, toResponse(response), false);
    }

    public static INetRequest sharePhotoToFeed(String feedArgs_xiang, long sharePid, long shareUid, int arg4, int arg5, String content, Object arg7, long arg8, long arg9, Object arg10, boolean arg11, Object arg12, int share_id, Object response, Object arg15) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("feedArgs_xiang", feedArgs_xiang);
        bundle.put("sharePid", sharePid);
        bundle.put("shareUid", shareUid);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("content", content);
        putValue(bundle, "arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        putValue(bundle, "arg10", arg10);
        bundle.put("arg11", arg11);
        putValue(bundle, "arg12", arg12);
        bundle.put("share_id", share_id);
        putValue(bundle, "arg15", arg15);
        return call("photos.sharePhotoToFeed", bundle, toResponse(response), false);
    }

    public static INetRequest sharePublish(String shareSource, Object sourceId, Object uid, int arg4, int share_type, String content, Object coverUrl, long arg8, long arg9, int forwardCount, Object arg11, boolean batchRun, INetResponse response, Object buildSourceJson) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("shareSource", shareSource);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "uid", uid);
        bundle.put("arg4", arg4);
        bundle.put("share_type", share_type);
        bundle.put("content", content);
        putValue(bundle, "coverUrl", coverUrl);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        bundle.put("forwardCount", forwardCount);
        putValue(bundle, "arg11", arg11);
        putValue(bundle, "buildSourceJson", buildSourceJson);
        return call("share.sharePublish", bundle, response, batchRun);
    }

    /** sharePublish for callers that take the answer as a queue listener. */
    public static INetRequest sharePublish(String shareSource, Object sourceId, Object uid, int arg4, int share_type, String content, Object coverUrl, long arg8, long arg9, int forwardCount, Object arg11, boolean batchRun, final com.meltavex.mobile.android.queue.QueueCommend.OnResponseListener listener, Object buildSourceJson) {
        return sharePublish(shareSource, sourceId, uid, arg4, share_type, content, coverUrl, arg8, arg9, forwardCount, arg11, batchRun, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                if (listener != null) {
                    listener.onResponse(request instanceof BaseRequest ? (BaseRequest) request : null, value, null);
                }
            }
        }, buildSourceJson);
    }

    public static INetRequest sharePublishLink(String title, String content, String urlValue, int arg4, String headUrl, Object comment, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("title", title);
        bundle.put("content", content);
        bundle.put("urlValue", urlValue);
        bundle.put("arg4", arg4);
        bundle.put("headUrl", headUrl);
        putValue(bundle, "comment", comment);
        return call("share.sharePublishLink", bundle, response, false);
    }

    public static INetRequest sharePublishWithMisc(Object feedId, Object sourceId, Object uid, int arg4, int from, String content, Object arg7, int arg8, int arg9, Object arg10, boolean arg11, String arg12, int shareScope, Object response, Object statisticsTag) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "feedId", feedId);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "uid", uid);
        bundle.put("arg4", arg4);
        bundle.put("from", from);
        bundle.put("content", content);
        putValue(bundle, "arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        putValue(bundle, "arg10", arg10);
        bundle.put("arg11", arg11);
        bundle.put("arg12", arg12);
        bundle.put("shareScope", shareScope);
        putValue(bundle, "statisticsTag", statisticsTag);
        return call("share.sharePublishWithMisc", bundle, toResponse(response), false);
    }

    public static INetRequest shareResource(String albumTitle, long aid, long uid, int arg4, int isForward, String selection, Object arg7, int arg8, int arg9, int what, Object arg11, boolean batchRun, Object response, JsonObject arg14) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("albumTitle", albumTitle);
        bundle.put("aid", aid);
        bundle.put("uid", uid);
        bundle.put("arg4", arg4);
        bundle.put("isForward", isForward);
        bundle.put("selection", selection);
        putValue(bundle, "arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        bundle.put("what", what);
        putValue(bundle, "arg11", arg11);
        bundle.put("arg14", arg14);
        return call("share.shareResource", bundle, toResponse(response), batchRun);
    }

    public static INetRequest shareResource(Object xiangJson, Object sourceId, Object uid, int arg4, int share_type, Object shareContent, Object commondId, long arg8, long arg9, Object response, boolean batchRun, Object arg12, int length, Object listener, Object arg15) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "xiangJson", xiangJson);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "uid", uid);
        bundle.put("arg4", arg4);
        bundle.put("share_type", share_type);
        putValue(bundle, "shareContent", shareContent);
        putValue(bundle, "commondId", commondId);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        putValue(bundle, "arg12", arg12);
        bundle.put("length", length);
        putValue(bundle, "arg15", arg15);
        return call("share.shareResource", bundle, toResponse(response), batchRun);
    }

    public static INetRequest shareThirdAppContent(String shareJsonDJ, String title, String description, String urlValue, int arg5, String imageUrl, Object arg7, int flag, int appId, String messageKey, String appName, String appUrl, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("shareJsonDJ", shareJsonDJ);
        bundle.put("title", title);
        bundle.put("description", description);
        bundle.put("urlValue", urlValue);
        bundle.put("arg5", arg5);
        bundle.put("imageUrl", imageUrl);
        putValue(bundle, "arg7", arg7);
        bundle.put("flag", flag);
        bundle.put("appId", appId);
        bundle.put("messageKey", messageKey);
        bundle.put("appName", appName);
        bundle.put("appUrl", appUrl);
        return call("share.shareThirdAppContent", bundle, response, false);
    }

    public static INetRequest shareToFeed(Object arg1, long arg2, Object userId, int arg4, int arg5, String images, Object arg7, long arg8, long arg9, INetResponse response, boolean batchRun, Object arg12, int pageid, Object listener, Object arg15) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "arg1", arg1);
        bundle.put("arg2", arg2);
        putValue(bundle, "userId", userId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("images", images);
        putValue(bundle, "arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        putValue(bundle, "arg12", arg12);
        bundle.put("pageid", pageid);
        putValue(bundle, "arg15", arg15);
        return call("share.shareToFeed", bundle, response, batchRun);
    }

    public static INetRequest shareToSeeWorld(String albumName, Object arg2, String reqUrl, int arg4, String imageLargeUrl, Object content, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("albumName", albumName);
        putValue(bundle, "arg2", arg2);
        bundle.put("reqUrl", reqUrl);
        bundle.put("arg4", arg4);
        bundle.put("imageLargeUrl", imageLargeUrl);
        putValue(bundle, "content", content);
        return call("share.shareToSeeWorld", bundle, response, false);
    }

    public static INetRequest shareWithComment(Object sourceId, Object sourceId2, Object sourceOwnerId, String obj, INetResponse response, Object arg6) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "sourceId2", sourceId2);
        putValue(bundle, "sourceOwnerId", sourceOwnerId);
        bundle.put("obj", obj);
        putValue(bundle, "arg6", arg6);
        return call("share.shareWithComment", bundle, response, false);
    }

    public static INetRequest shareWorldAlbum(String title, String desc, String shareurl, int arg4, String logo, Object remark, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("title", title);
        bundle.put("desc", desc);
        bundle.put("shareurl", shareurl);
        bundle.put("arg4", arg4);
        bundle.put("logo", logo);
        putValue(bundle, "remark", remark);
        return call("photos.shareWorldAlbum", bundle, response, false);
    }

    public static INetRequest shortVideoCallback(String resource_id, String key, String desc) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("resource_id", resource_id);
        bundle.put("key", key);
        bundle.put("desc", desc);
        return call("video.shortVideoCallback", bundle, null, false);
    }

    public static INetRequest signIn(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("task.signIn", bundle, response, batchRun);
    }

    public static INetRequest startFriendSync(Context activity, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("friends.startFriendSync", bundle, response, false);
    }

    public static INetRequest startLiveConnect(INetResponse response, int user_id, int roomId, int userId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("roomId", roomId);
        bundle.put("userId", userId);
        return call("livevideo.startLiveConnect", bundle, response, batchRun);
    }

    public static INetRequest startLivePk(int playerId, long roomId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("playerId", playerId);
        bundle.put("roomId", roomId);
        return call("livevideo.startLivePk", bundle, response, batchRun);
    }

    public static INetRequest statusForward(String arg1, String str, Object sourceId, Object actorId, boolean flag, boolean arg6, INetResponse response, boolean batchRun, Object forwardMode, Object arg10) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("str", str);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "actorId", actorId);
        bundle.put("flag", flag);
        bundle.put("arg6", arg6);
        putValue(bundle, "forwardMode", forwardMode);
        putValue(bundle, "arg10", arg10);
        return call("status.statusForward", bundle, response, batchRun);
    }

    public static INetRequest stopCollegeTask(long user_id, int recordId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("user_id", user_id);
        bundle.put("recordId", recordId);
        return call("task.stopCollegeTask", bundle, response, batchRun);
    }

    public static INetRequest stopFlashChat(boolean batchRun, Object response, int chatType, long chatUserId, long user_id, long msgId, int recordedSeconds) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("chatType", chatType);
        bundle.put("chatUserId", chatUserId);
        bundle.put("user_id", user_id);
        bundle.put("msgId", msgId);
        bundle.put("recordedSeconds", recordedSeconds);
        return call("chat.stopFlashChat", bundle, toResponse(response), batchRun);
    }

    public static INetRequest submitAuthInfo(String arg1, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        return call("client.submitAuthInfo", bundle, response, false);
    }

    public static INetRequest submitH5Sound(INetResponse response, long user_id, String h5Key, String imageUrl, String voiceUrl, String textContent, int soundTime) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("user_id", user_id);
        bundle.put("h5Key", h5Key);
        bundle.put("imageUrl", imageUrl);
        bundle.put("voiceUrl", voiceUrl);
        bundle.put("textContent", textContent);
        bundle.put("soundTime", soundTime);
        return call("client.submitH5Sound", bundle, response, false);
    }

    public static INetRequest submitVerifyCode(String arg1, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        return call("user.submitVerifyCode", bundle, response, batchRun);
    }

    public static INetRequest subscribeAccount(long userId, INetResponse response, boolean batchRun, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        return call("page.subscribeAccount", bundle, response, batchRun);
    }

    public static INetRequest subscribeDiyTag(int tagId, int arg2, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("tagId", tagId);
        bundle.put("arg2", arg2);
        return call("tag.subscribeDiyTag", bundle, response, batchRun);
    }

    public static INetRequest subscribeLiveTag(int tagId, int arg2, boolean batchRun, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("tagId", tagId);
        bundle.put("arg2", arg2);
        return call("livevideo.subscribeLiveTag", bundle, response, batchRun);
    }

    public static INetRequest subscribeOrNotLbsGroup(INetResponse response, Object groupId, boolean subscribe) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "groupId", groupId);
        bundle.put("subscribe", subscribe ? 1 : 0);
        return call("group.subscribeOrNotLbsGroup", bundle, response, false);
    }

    public static INetRequest switchStarPkMatch(INetResponse response, int roomId, int type, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("roomId", roomId);
        bundle.put("type", type);
        return call("livevideo.switchStarPkMatch", bundle, response, batchRun);
    }

    /** 通讯录读出的数组；null 当作空 */
    public static INetRequest synchronizeContacts(Object[] contacts, INetResponse response, boolean arg3, int htf) {
        ArrayList list = new ArrayList();
        if (contacts != null) {
            java.util.Collections.addAll(list, contacts);
        }
        return synchronizeContacts(list, response, arg3, htf);
    }

    public static INetRequest synchronizeContacts(ArrayList contacts, INetResponse response, boolean arg3, int htf) {
        // ContactManager, the one caller, sends this itself: the flag is no batch flag
        JsonObject bundle = m_buildRequestBundle(false);
        JsonArray list = new JsonArray();
        for (Object contact : contacts) {
            list.add(((com.meltavex.mobile.android.contact.Contact) contact).toJson());
        }
        bundle.put("contacts", list.toJsonString());
        bundle.put("arg3", arg3);
        bundle.put("htf", htf);
        return call("friends.synchronizeContacts", bundle, response, false);
    }

    public static INetRequest getCarListSimple(boolean batchRun, long userId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("livevideo.getCarListSimple", bundle, response, batchRun);
    }

    public static INetRequest thirdPartyLogin(LoginStatusListener arg1, boolean arg2, String thirdOpenId, int thirdLoginType, String thirdToken, INetResponse response, Object arg7, Object arg8) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        bundle.put("thirdOpenId", thirdOpenId);
        bundle.put("thirdLoginType", thirdLoginType);
        bundle.put("thirdToken", thirdToken);
        putValue(bundle, "arg7", arg7);
        putValue(bundle, "arg8", arg8);
        return call("user.thirdPartyLogin", bundle, response, false);
    }

    public static INetRequest thirdPartyLogin(LoginStatusListener arg1, boolean arg2, String openId, int loginType, String thirdToken, INetResponse response, Object arg7, Object arg8, Context activity) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        bundle.put("openId", openId);
        bundle.put("loginType", loginType);
        bundle.put("thirdToken", thirdToken);
        putValue(bundle, "arg7", arg7);
        putValue(bundle, "arg8", arg8);
        return call("user.thirdPartyLogin", bundle, response, false);
    }

    public static INetRequest tieTuWordsCheck(String content, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("content", content);
        return call("client.tieTuWordsCheck", bundle, response, batchRun);
    }

    public static INetRequest transferGroup(INetResponse response, long groupId, long currentUserId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("currentUserId", currentUserId);
        return call("group.transferGroup", bundle, response, batchRun);
    }

    public static INetRequest transferGroupOwner(INetResponse response, long groupId, long selectedUserId, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("groupId", groupId);
        bundle.put("selectedUserId", selectedUserId);
        return call("group.transferGroupOwner", bundle, response, batchRun);
    }

    public static INetRequest getKvConfig(boolean batchRun, String arg2, String arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("config.getKvConfig", bundle, response, batchRun);
    }

    public static INetRequest unbindThirdAccount(INetResponse response, String openId, int loginType, String token) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("openId", openId);
        bundle.put("loginType", loginType);
        bundle.put("token", token);
        return call("page.unbindThirdAccount", bundle, response, false);
    }

    public static INetRequest unfollowPage(Object uid, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "uid", uid);
        return call("page.unfollowPage", bundle, response, batchRun);
    }

    public static INetRequest unfollowPage(Object actorId, INetResponse response, boolean batchRun, int arg4) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "actorId", actorId);
        bundle.put("arg4", arg4);
        return call("page.unfollowPage", bundle, response, batchRun);
    }

    public static INetRequest unfollowPublicAccount(long account_id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("account_id", account_id);
        return call("page.unfollowPublicAccount", bundle, response, batchRun);
    }

    public static INetRequest unsubscribeAccount(long accountId, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("accountId", accountId);
        return call("page.unsubscribeAccount", bundle, response, batchRun);
    }

    public static INetRequest updateAlbumPrivacy(Object albumId, Object uid, boolean arg3, boolean arg4, int privacy, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "albumId", albumId);
        putValue(bundle, "uid", uid);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("privacy", privacy);
        return call("photos.updateAlbumPrivacy", bundle, response, false);
    }

    public static INetRequest updateEducationAndWork(INetResponse response, int flag, String universityJson, String highSchoolJson, String technicalSchoolJson, String juniorMiddleJson, String elementaryJson, String companyJson, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("flag", flag);
        bundle.put("universityJson", universityJson);
        bundle.put("highSchoolJson", highSchoolJson);
        bundle.put("technicalSchoolJson", technicalSchoolJson);
        bundle.put("juniorMiddleJson", juniorMiddleJson);
        bundle.put("elementaryJson", elementaryJson);
        bundle.put("companyJson", companyJson);
        return call("config.updateEducationAndWork", bundle, response, batchRun);
    }

    public static INetRequest updateEmotion(INetResponse response, Object userId, int selectedEmotion, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "userId", userId);
        bundle.put("selectedEmotion", selectedEmotion);
        return call("emotion.updateEmotion", bundle, response, batchRun);
    }

    public static INetRequest updateFace2FaceLocation(long lon, long lat, Object action, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("lon", lon);
        bundle.put("lat", lat);
        putValue(bundle, "action", action);
        return call("place.updateFace2FaceLocation", bundle, response, false);
    }

    public static INetRequest updateGroupBarcode(INetResponse response, long groupId, String barcodeUrl) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("groupId", groupId);
        bundle.put("barcodeUrl", barcodeUrl);
        return call("group.updateGroupBarcode", bundle, response, false);
    }

    public static INetRequest updateGroupHeadPhoto(INetResponse response, long id, byte[] img, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        putData(bundle, "img", img);
        return upload("photos.updateGroupHeadPhoto", bundle, response, batchRun);
    }

    public static INetRequest updateGroupInfo(INetResponse response, long id, String arg3, String arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("group.updateGroupInfo", bundle, response, batchRun);
    }

    public static INetRequest updateGroupProfile(INetResponse response, long id, String arg3, String arg4, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("id", id);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("group.updateGroupProfile", bundle, response, batchRun);
    }

    public static INetRequest updateInfo(int requestValue, HashMap args, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("requestValue", requestValue);
        putValue(bundle, "args", args);
        return call("config.updateInfo", bundle, response, false);
    }

    public static INetRequest updateLikeGameScore(INetResponse response, long feedId, int score, int goldCount, int specialType, long userId, long time, int isSpecial, String token, int extraOne, int extraTwo, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("feedId", feedId);
        bundle.put("score", score);
        bundle.put("goldCount", goldCount);
        bundle.put("specialType", specialType);
        bundle.put("userId", userId);
        bundle.put("time", time);
        bundle.put("isSpecial", isSpecial);
        bundle.put("token", token);
        bundle.put("extraOne", extraOne);
        bundle.put("extraTwo", extraTwo);
        return call("like.updateLikeGameScore", bundle, response, batchRun);
    }

    public static INetRequest updateLinkMicState(int arg1, int user_id, Object roomId, int linkPlayerId, Object linkRoomId, int arg6, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg1", arg1);
        bundle.put("user_id", user_id);
        putValue(bundle, "roomId", roomId);
        bundle.put("linkPlayerId", linkPlayerId);
        putValue(bundle, "linkRoomId", linkRoomId);
        bundle.put("arg6", arg6);
        return call("config.updateLinkMicState", bundle, response, batchRun);
    }

    public static INetRequest updateLoveState(INetResponse response, long uid, int emotionCode, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("uid", uid);
        bundle.put("emotionCode", emotionCode);
        return call("config.updateLoveState", bundle, response, batchRun);
    }

    public static INetRequest updatePhotoPrivacy(long arg1, long userId, int privacy, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("userId", userId);
        bundle.put("privacy", privacy);
        return call("photos.updatePhotoPrivacy", bundle, response, false);
    }

    public static INetRequest updatePhotoWallOrder(String arg1, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        return call("photos.updatePhotoWallOrder", bundle, response, false);
    }

    public static INetRequest updateProfile(INetResponse response, String userName, String gender, int arg4, int arg5, int arg6, int arg7, boolean arg8, int arg9) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userName", userName);
        bundle.put("gender", gender);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        return call("profile.updateProfile", bundle, response, false);
    }

    public static INetRequest updateProfileInfo(int type, HashMap paramsValue, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("type", type);
        putValue(bundle, "paramsValue", paramsValue);
        return call("profile.updateProfileInfo", bundle, response, false);
    }

    public static INetRequest updateProfileInfo(int updateFlags, HashMap map, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("updateFlags", updateFlags);
        putValue(bundle, "map", map);
        return call("profile.updateProfileInfo", bundle, response, batchRun);
    }

    public static INetRequest updateProfileTitleState(int currentUse, int id, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("currentUse", currentUse);
        bundle.put("id", id);
        return call("profile.updateProfileTitleState", bundle, response, batchRun);
    }

    public static INetRequest updateThirdAuthorize(boolean batchRun, INetResponse response, String openId, String thirdToken, int loginType, String arg6) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("openId", openId);
        bundle.put("thirdToken", thirdToken);
        bundle.put("loginType", loginType);
        bundle.put("arg6", arg6);
        return call("config.updateThirdAuthorize", bundle, response, batchRun);
    }

    public static INetRequest updateVoicePlayCount(Object ownerId, Object voiceId, int inCount, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "ownerId", ownerId);
        putValue(bundle, "voiceId", voiceId);
        bundle.put("inCount", inCount);
        return call("voice.updateVoicePlayCount", bundle, response, false);
    }

    public static INetRequest uploadChatImage(Object response, Object bigPic, Object arg3, boolean arg4, Object arg5) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "bigPic", bigPic);
        putValue(bundle, "arg3", arg3);
        bundle.put("arg4", arg4);
        putValue(bundle, "arg5", arg5);
        return call("chat.uploadChatImage", bundle, toResponse(response), false);
    }

    public static INetRequest uploadChatVideo(INetResponse response, Object arg2, Object arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg2", arg2);
        putValue(bundle, "arg3", arg3);
        return call("video.uploadChatVideo", bundle, response, false);
    }

    public static INetRequest uploadCover(Object data, Object cropX, Object cropY, Object cropWidth, Object cropHeight, Object cropScale, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "data", data);
        putValue(bundle, "cropX", cropX);
        putValue(bundle, "cropY", cropY);
        putValue(bundle, "cropWidth", cropWidth);
        putValue(bundle, "cropHeight", cropHeight);
        putValue(bundle, "cropScale", cropScale);
        return upload("client.uploadCover", bundle, response, false);
    }

    public static INetRequest upLoadCoverImage4LiveRoom(byte[] bytes, int arg2, String arg3, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "bytes", bytes);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return upload("livevideo.upLoadCoverImage4LiveRoom", bundle, response, false);
    }

    public static INetRequest uploadEventLog(Object logs, INetResponse response, Object m_sessionKey) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "logs", logs);
        putValue(bundle, "m_sessionKey", m_sessionKey);
        return call("activity.uploadEventLog", bundle, response, false);
    }

    public static INetRequest uploadGroupHeadImage(INetResponse response, long id, Object buffer) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("id", id);
        putValue(bundle, "buffer", buffer);
        return upload("photos.uploadGroupHeadImage", bundle, response, false);
    }

    public static INetRequest uploadHead(byte[] photoBytes, int headType, String arg3, Object arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "photoBytes", photoBytes);
        bundle.put("headType", headType);
        bundle.put("arg3", arg3);
        putValue(bundle, "arg4", arg4);
        return upload("photos.uploadHead", bundle, response, false);
    }

    public static INetRequest uploadHeadImage(byte[] portraitBytes, int arg2, String arg3, String arg4, INetResponse response, int arg6) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "portraitBytes", portraitBytes);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("arg6", arg6);
        return upload("photos.uploadHeadImage", bundle, response, false);
    }

    public static INetRequest uploadHeadImage(String uploadStr, int token, String arg3, String param, INetResponse response, int arg6) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("uploadStr", uploadStr);
        bundle.put("token", token);
        bundle.put("arg3", arg3);
        bundle.put("param", param);
        bundle.put("arg6", arg6);
        return call("photos.uploadHeadImage", bundle, response, false);
    }

    public static INetRequest uploadHeadInfo(byte[] arg1, int inviteCode, int arg3, int arg4, String arg5, String arg6, String stamp, String arg8, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "arg1", arg1);
        bundle.put("inviteCode", inviteCode);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("stamp", stamp);
        bundle.put("arg8", arg8);
        return upload("photos.uploadHeadInfo", bundle, response, false);
    }

    public static INetRequest uploadHeadPhoto(Object imageBytes, int arg2, String arg3, String arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "imageBytes", imageBytes);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return upload("photos.uploadHeadPhoto", bundle, response, false);
    }

    public static INetRequest uploadHeadPhoto(byte[] bitmap, int arg2, String arg3, String arg4, INetResponse response, int arg6) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "bitmap", bitmap);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("arg6", arg6);
        return upload("photos.uploadHeadPhoto", bundle, response, false);
    }

    public static INetRequest uploadIdCard(Object response, Object photoBytes, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "photoBytes", photoBytes);
        return upload("client.uploadIdCard", bundle, toResponse(response), batchRun);
    }

    public static INetRequest uploadLocation(long longitude2, long latitude2, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("longitude2", longitude2);
        bundle.put("latitude2", latitude2);
        return call("place.uploadLocation", bundle, null, batchRun);
    }

    public static INetRequest uploadLogs(Object logInfo, INetResponse response, String uploadUrl) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "logInfo", logInfo);
        bundle.put("uploadUrl", uploadUrl);
        return call("log.uploadLogs", bundle, response, false);
    }

    public static INetRequest uploadPhone(INetResponse response, String phone) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("phone", phone);
        return call("user.uploadPhone", bundle, response, false);
    }

    public static INetRequest uploadPhoto(byte[] coverData, int arg2, Object arg3, boolean arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg4", arg4);
        putData(bundle, "coverData", coverData);
        bundle.put("arg2", arg2);
        putValue(bundle, "arg3", arg3);
        return upload("photos.uploadPhoto", bundle, response, false);
    }

    public static INetRequest uploadPhoto(byte[] headImageBytes, int arg2, String arg3, String arg4, INetResponse response, int arg6) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "headImageBytes", headImageBytes);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        bundle.put("arg6", arg6);
        return upload("photos.uploadPhoto", bundle, response, false);
    }

    public static INetRequest uploadPhoto4Chat(INetResponse response, byte[] largeImageBytes, String data3, boolean isSecret, Object secretPassword) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "largeImageBytes", largeImageBytes);
        bundle.put("data3", data3);
        bundle.put("isSecret", isSecret);
        putValue(bundle, "secretPassword", secretPassword);
        return upload("photos.uploadPhoto4Chat", bundle, response, false);
    }

    public static INetRequest uploadPhoto4Chat(INetResponse response, String data, Object arg3, boolean arg4, Object arg5) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("data", data);
        putValue(bundle, "arg3", arg3);
        bundle.put("arg4", arg4);
        putValue(bundle, "arg5", arg5);
        return call("photos.uploadPhoto4Chat", bundle, response, false);
    }

    public static INetRequest uploadPhotoWallPhoto(byte[] arg1, INetResponse response, long userId, long photoId, int cropType) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "arg1", arg1);
        bundle.put("userId", userId);
        bundle.put("photoId", photoId);
        bundle.put("cropType", cropType);
        return upload("photos.uploadPhotoWallPhoto", bundle, response, false);
    }

    public static INetRequest uploadSpeedTestData(byte[] postBody, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "postBody", postBody);
        return upload("client.uploadSpeedTestData", bundle, response, false);
    }

    public static INetRequest uploadStatisticsLog(String record, INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("record", record);
        return call("log.uploadStatisticsLog", bundle, response, batchRun);
    }

    public static INetRequest uploadThirdAppShareThumb(INetResponse response, byte[] tempThumbData, Object arg3, boolean arg4, Object arg5) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "tempThumbData", tempThumbData);
        putValue(bundle, "arg3", arg3);
        bundle.put("arg4", arg4);
        putValue(bundle, "arg5", arg5);
        return upload("share.uploadThirdAppShareThumb", bundle, response, false);
    }

    public static INetRequest uploadVoice(Object uploadItem, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "uploadItem", uploadItem);
        return call("voice.uploadVoice", bundle, response, false);
    }

    /** 语音文件：文件数据和它的会话、分段、时长字段，multipart 上传 */
    public static INetRequest uploadVoiceFile(com.meltavex.mobile.android.chat.UploadVoiceModel voice, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "voice", voice.fileData);
        bundle.put("fromId", voice.fromId);
        bundle.put("toId", voice.toId);
        putValue(bundle, "sequence", voice.sequence);
        bundle.put("partCount", voice.partCount);
        bundle.put("duration", voice.duration);
        putValue(bundle, "mode", voice.mode);
        return upload("voice.uploadVoiceFile", bundle, response, false);
    }

    public static INetRequest useVitality(INetResponse response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        return call("task.useVitality", bundle, response, batchRun);
    }

    public static INetRequest validateLogin(String account, String password, int arg3, Object arg4, Context activity, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("account", account);
        bundle.put("password", password);
        bundle.put("arg3", arg3);
        putValue(bundle, "arg4", arg4);
        return call("user.validateLogin", bundle, response, false);
    }

    public static INetRequest verifyLiveVideoUser(INetResponse response, int arg2, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("arg2", arg2);
        return call("livevideo.verifyLiveVideoUser", bundle, response, batchRun);
    }

    public static INetRequest voteLBSGroup(INetResponse response, long voteId, long groupId, long arg4, ArrayList selectedItems, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("voteId", voteId);
        bundle.put("groupId", groupId);
        bundle.put("arg4", arg4);
        putValue(bundle, "selectedItems", selectedItems);
        return call("group.voteLBSGroup", bundle, response, batchRun);
    }

    public static INetRequest getCarInfoById(boolean batchRun, int carId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("carId", carId);
        return call("livevideo.getCarInfoById", bundle, response, batchRun);
    }

    public static INetRequest getLiveKey(boolean batchRun, int userId, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        bundle.put("userId", userId);
        return call("livevideo.getLiveKey", bundle, response, batchRun);
    }
}
