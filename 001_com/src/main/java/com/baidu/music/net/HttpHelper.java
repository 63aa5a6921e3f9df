/*
 * Builds, signs and sends HTTP requests and turns each response into either a body string or an
 * error code on a BaseObject. The public execute builds a GET whose query carries either an access
 * token or an MD5 signature over the sorted parameters, then sends it through a new Apache
 * HttpClient with gzip, preemptive auth and proxy settings. Status codes and network failures
 * become local codes such as -900 (no network), -901 (timeout), -904, -905 and -907. On the parse
 * path, codes the server puts in the body are then translated to local ones by parseSeverError.
 */
package com.baidu.music.net;

import android.content.Context;

import com.baidu.music.Config;
import com.baidu.music.SDKEngine;
import com.baidu.music.model.BaseObject;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.util.Base64;
import com.baidu.music.util.EntityUtil;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.NetworkUtil;
import com.baidu.utils.MD5Util;
import com.baidu.utils.TextUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpHelper {

    /**
     * Header name that carries the fixed USER_AGENT value on every GET built by createHttpGet.
     */
    private static final String CLIENT_VERSION_HEADER = "User-Agent";

    /**
     * Request type that sends the implicit-grant access token as an access_token parameter instead
     * of a computed sign parameter.
     */
    public static final int HTTPS_IG_TYPE = 3;

    /**
     * Request type signed with the public client-credentials token; any type other than this one
     * and HTTPS_IG_TYPE is signed with the implicit-grant token.
     */
    public static final int HTTP_CC_TYPE = 1;

    /**
     * 请求类型：http方式，使用隐式授权码（Implicit Grant Token）认证 type
     */
    public static final int HTTP_IG_TYPE = 2;

    private static final String TAG = "HttpHelper";

    /**
     * In seconds; createHttpClient multiplies it by 1000 for both connect and read timeouts.
     */
    private static final int TIMEOUT = 30;// 超时30秒

    private static final String USER_AGENT = "1";

    /**
     * Joins entries as key=value pairs separated by '&', URL-encoding only the values; keys are
     * written as they are, in the HashMap's unspecified iteration order. A null value becomes
     * empty, so {a=null} gives "a=". A null or empty map gives "".
     */
    public static String buildParamsString(HashMap<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        Set<String> keys = map.keySet();
        String value;
        for (String key : keys) {
            value = map.get(key);
            value = value == null ? "" : value;
            try {
                // If the encoding is not supported, the exception is printed and the raw value is
                // appended unencoded.
                value = URLEncoder.encode(value, Config.ENCODING);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append("&").append(key).append("=").append(value);
        }

        // Drops the '&' written before the first pair; the map has at least one entry here, so the
        // builder is never empty.
        return sb.substring(1);
    }

    /**
     * Changes the caller's map by adding all_resource, timestamp, session_key and the sign or
     * access_token entry. The encoded query is appended straight after url with no separator
     * added, so url must already end with whatever should precede the parameters.
     */
    private static String buildUrlWithSign(Context context, String url, int type,
            HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<String, String>();
        }
        int allResource = SDKEngine.getInstance().getAllResource();
        // Added before signing, so all_resource is covered by the signature.
        if (allResource > 0) {
            map.put("all_resource", String.valueOf(allResource));
        }
        String signature;
        String signKey;
        if (type == HTTPS_IG_TYPE) {
            signature = OAuthHelper.getToken(context, "user_implicit_grant_token").getAccessToken();
            signKey = "access_token";
        } else {
            String tokenType;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
            String timestamp = dateFormat.format(new Date());// new Date()为获取当前系统时间

            // Uses the device's default time zone, and the timestamp is part of the signed
            // parameters.
            map.put("timestamp", timestamp);

            if (type == HTTP_CC_TYPE) {
                tokenType = "public_client_credentials_token";
            } else {
                tokenType = "user_implicit_grant_token";
            }

            // session_key must be in the map before getSignature runs so the signature covers it;
            // the sign entry itself is added afterwards and is not part of the signed string.
            map.put("session_key", OAuthHelper.getToken(context, tokenType).getSessionKey());

            // Uses the same token type as the session key above, so key and secret come from one
            // token.
            signature = getSignature(map, OAuthHelper.getToken(context, tokenType).getSessionSecret());
            signKey = "sign";
        }
        map.put(signKey, signature);

        StringBuilder sb = new StringBuilder(String.valueOf(url));
        sb.append(buildParamsString(map));
        url = sb.toString();

        return url;
    }

    /**
     * Defaults to a 30 second timeout and to following redirects.
     */
    public static final DefaultHttpClient createHttpClient() {
        return createHttpClient(TIMEOUT, true);
    }

    public static final DefaultHttpClient createHttpClient(int timeout, boolean isRedirecting) {
        DefaultHttpClient mHttpClient = new DefaultHttpClient();
        BasicHttpParams httpParams = new BasicHttpParams();

        // 连接是否进行检查
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        // Seconds to milliseconds, for example 30 becomes 30000 for both the connect and the
        // socket timeout.
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, timeout * 1000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        // 是否跟随重定向
        HttpClientParams.setRedirecting(httpParams, isRedirecting);
        // 激活expect: continue 握手
        HttpProtocolParams.setUseExpectContinue(httpParams, true);

        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpConnectionParams.setTcpNoDelay(httpParams, false);

        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        // Replaces the client's parameter set as a whole with the one built here.
        mHttpClient.setParams(httpParams);
        return mHttpClient;
    }

    /**
     * Signs the URL first, so the map given here ends up holding the extra signing entries.
     */
    private static HttpGet createHttpGet(Context context, String url, int type,
            HashMap<String, String> map) {
        url = buildUrlWithSign(context, url, type, map);

        HttpGet request = new HttpGet(url);
        request.addHeader(CLIENT_VERSION_HEADER, USER_AGENT);

        return request;
    }

    /**
     * The parameters go into the URL unsigned, and the file at filePath is sent as the multipart
     * part "upload" with content type audio/x-mpeg.
     */
    private static HttpPost createHttpPostMultiPart(Context context, String url,
            HashMap<String, String> params, String filePath) {
        StringBuilder sb = new StringBuilder(String.valueOf(url));
        sb.append(buildParamsString(params));

        HttpPost httpPost = new HttpPost(sb.toString());
        MultipartEntity reqEntity = new MultipartEntity();
        File file = new File(filePath);

        FileBody fileBody = new FileBody(file, "audio/x-mpeg");
        reqEntity.addPart("upload", fileBody);

        httpPost.setEntity(reqEntity);

        return httpPost;
    }

    /**
     * Returns the response body on HTTP 200; otherwise it returns "" or null and leaves an error
     * code on baseObject.
     */
    public static String execute(Context context, String url, int type,
            HashMap<String, String> map, BaseObject baseObject) {
        HttpGet httpGet = HttpHelper.createHttpGet(context, url, type, map);
        return execute(context, httpGet, baseObject);
    }

    /**
     * Checks connectivity first and returns "" with -900 when offline. An IOException whose
     * message ends with "timed out" (for example "Read timed out") gives -901; any other message,
     * including null or empty, gives -907.
     */
    private static String execute(Context context, HttpRequestBase httpRequest, BaseObject baseObject) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            baseObject.setErrorCode(-900);
            return "";
        }

        try {
            // Passes true so the request is sent with the preemptive authorizer installed.
            return getContent(baseObject,  execute(context, httpRequest, true));
        } catch (IOException e) {
            String error = e.getMessage();
            LogUtil.e(TAG, "executeAndParse IOException : " + error);
            int errorCode = (!TextUtil.isEmpty(error) && error.endsWith("timed out")) ? -901
                    : -907;
            baseObject.setErrorCode(errorCode);
        }

        return "";
    }

    /**
     * Same as the three-argument form but without preemptive authorization.
     */
    private static HttpResponse execute(Context context,
            HttpRequestBase httpRequest) throws IOException {
        return execute(context, httpRequest, false);
    }

    /**
     * Builds a new client for every request. On IOException the request is aborted to release its
     * connection, and the exception is rethrown so callers can map it to an error code.
     */
    private static HttpResponse execute(Context context,
            HttpRequestBase httpRequest, boolean isPreempt) throws IOException {
        try {
            // 只记录主机和路径，查询参数中含有令牌和签名
            LogUtil.d(TAG, "request : " + httpRequest.getURI().getHost() + httpRequest.getURI().getPath());
            // 声明使用压缩编码
            httpRequest.addHeader("Accept-Encoding", "gzip");

            DefaultHttpClient mHttpClient = createHttpClient();

            // Index 0 puts the authorizer ahead of any other request interceptors.
            if (isPreempt) {
                // 使用预认证提交
                mHttpClient.addRequestInterceptor(new PreemptiveAuthorizer(), 0);
            }

            // Fills the general proxy first; a non-null proxy from getUnicomProxy then replaces
            // DEFAULT_PROXY and adds a Basic Proxy-Authorization header.
            NetworkUtil.fillProxy(context, mHttpClient.getParams()); // fill
                                                                     // proxy
            HttpHost unicomProxy = NetworkUtil.getUnicomProxy(context);
            if (unicomProxy != null) {
                String proxyInfo = "YOUR_PROXY_USER"
                        + ":" + "YOUR_PROXY_PASSWORD";
                // The header value is "Basic " followed by the Base64 of "user:password" built
                // above.
                httpRequest.addHeader("Proxy-Authorization", "Basic " + Base64.encode(proxyInfo.getBytes()));
                mHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, unicomProxy);
            }
            return mHttpClient.execute(httpRequest);
        } catch (IOException e) {
            LogUtil.e(TAG, "execute IOException : " + e.getMessage());
            httpRequest.abort();
            throw e;
        }
    }

    /**
     * Parse variant of execute that returns baseObject itself, filled from the body on success.
     * When an IOException occurs and baseObject is null, that null is returned unchanged.
     */
    private static BaseObject executeAndParse(Context context, HttpRequestBase httpRequest,
            BaseObject baseObject) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            baseObject.setErrorCode(-900);
            return baseObject;
        }

        try {
            return parse(baseObject, execute(context, httpRequest, true)) ;
        } catch (IOException e) {
            String error = e.getMessage();
            LogUtil.e(TAG, "executeAndParse IOException : " + error);
            if (baseObject == null) {
                return baseObject;
            }
            int errorCode = (!TextUtil.isEmpty(error) && error.endsWith("timed out")) ? -901
                    : -907;
            baseObject.setErrorCode(errorCode);
        }

        return baseObject;
    }
    /**
     * Only HTTP 200 yields a body. 400 gives -904, 408 gives -901, 401 gives -905, and any other
     * status gives -907, each returning "". If reading a 200 body fails, -907 is set and null is
     * returned.
     */
    private static String getContent(BaseObject baseObject, HttpResponse response) {
        final StatusLine statusLine = response.getStatusLine();
        final int sc = statusLine.getStatusCode();
        LogUtil.d(TAG, "statusCode: " + sc);
        int errorNo;
        String content = null;
        switch (sc) {
            case HttpStatus.SC_OK:
                try {
                    content = EntityUtil.toString(response.getEntity());
                    LogUtil.d(TAG, "response: " + content);
                } catch (IOException e) {
                    if (baseObject != null) {
                        errorNo = -907;
                        baseObject.setErrorCode(errorNo);
                    }
                }
                break;
            case HttpStatus.SC_BAD_REQUEST: // 客户端请求错误
                errorNo = -904;
                baseObject.setErrorCode(errorNo);
                content = "";
                break;
            case HttpStatus.SC_REQUEST_TIMEOUT: // 网络连接超时
                errorNo = -901;
                baseObject.setErrorCode(errorNo);
                content = "";
                break;
            case HttpStatus.SC_UNAUTHORIZED: // 用户认证失败
                errorNo = -905;
                baseObject.setErrorCode(errorNo);
                content = "";
                break;
            default:
                // 网络返回错误
                errorNo = -907;
                baseObject.setErrorCode(errorNo);
                content = "";
                try {
                    // Reads the unused error body to the end so the connection is released.
                    response.getEntity().consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
        
        return content;
    }
    
    /**
     * Sorts the parameters by key in natural String order and writes key=value pairs with no
     * separators, raw and not URL-encoded, then appends the secret and takes the MD5. For example
     * {b=2, a=1} with secret s hashes "a=1b=2s".
     */
    private static String getSignature(HashMap<String, String> parameters, String sessionSecret) {
        Map<String, String> sortedParams = new TreeMap<String, String>(parameters);
        Set<String> entrys = sortedParams.keySet();

        StringBuilder basestring = new StringBuilder();
        for (String key : entrys) {
            basestring.append(key).append("=").append(sortedParams.get(key));
        }
        basestring.append(sessionSecret);

        return MD5Util.encode(basestring.toString());
    }
    
    /**
     * Maps status codes the same way as getContent, but on 200 it hands the body to
     * baseObject.parse instead of returning it.
     */
    private static BaseObject parse(BaseObject baseObject, HttpResponse response) {
        final StatusLine statusLine = response.getStatusLine();
        final int sc = statusLine.getStatusCode();
        LogUtil.d(TAG, "statusCode: " + sc);
        int errorNo;
        switch (sc) {
            case HttpStatus.SC_OK:
                try {
                    String content = EntityUtil.toString(response.getEntity());
                    LogUtil.d(TAG, "response: " + content);
                    baseObject.parse(content);
                    // Runs after parsing because the code read from the body is what gets
                    // translated.
                    parseSeverError(baseObject);
                } catch (IOException e) {
                    if (baseObject != null) {
                        errorNo = -907;
                        baseObject.setErrorCode(errorNo);
                    }
                }
                break;
            case HttpStatus.SC_BAD_REQUEST: // 客户端请求错误
                errorNo = -904;
                baseObject.setErrorCode(errorNo);
                break;
            case HttpStatus.SC_REQUEST_TIMEOUT: // 网络连接超时
                errorNo = -901;
                baseObject.setErrorCode(errorNo);
                break;
            case HttpStatus.SC_UNAUTHORIZED: // 用户认证失败
                errorNo = -905;
                baseObject.setErrorCode(errorNo);
                break;
            default:
                // 网络返回错误
                errorNo = -907;
                baseObject.setErrorCode(errorNo);
                try {
                    response.getEntity().consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
        
        return baseObject;
    }

    /**
     * 将服务端返回的错误码转换为本地错误码，未列出的错误码保持不变
     */
    public static void parseSeverError(BaseObject baseObject) {
        if (baseObject == null) {
            return;
        }
        final int errorCode = baseObject.getErrorCode();
        // Codes not listed stay as they are. For example -800 and 22000 become 50000; 100, 101,
        // 102, 104, 110, 111 and 112 become -905; 22005 becomes -904; 22900 to 22904 become -903;
        // 22905 becomes -906; and 22331 becomes 22001.
        switch (errorCode) {
            case -800:
                baseObject.setErrorCode(50000);
                break;
            case 100:
            case 101:
            case 102:
                baseObject.setErrorCode(-905);
                break;
            case 110:
                baseObject.setErrorCode(-905);
                break;
            case 111:
                baseObject.setErrorCode(-905);
                break;
            case 112:
                baseObject.setErrorCode(-905);
                break;
            case 22005:
                baseObject.setErrorCode(-904);
                break;
            case 104:
                baseObject.setErrorCode(-905);
                break;
            case 22000:
                baseObject.setErrorCode(50000);
                break;
            case 22900:
                baseObject.setErrorCode(-903);
                break;
            case 22901:
                baseObject.setErrorCode(-903);
                break;
            case 22902:
                baseObject.setErrorCode(-903);
                break;
            case 22903:
                baseObject.setErrorCode(-903);
                break;
            case 22904:
                baseObject.setErrorCode(-903);
                break;
            case 22905:
                baseObject.setErrorCode(-906);
                break;
                
            case 22331:
                baseObject.setErrorCode(22001);
                break;
            default:
                break;
        }
    }
}
