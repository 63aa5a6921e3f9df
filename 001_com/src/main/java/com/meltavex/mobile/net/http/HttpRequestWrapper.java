/*
 * Holds one outgoing request's parameters and settings, and turns them into a request body for the
 * network layer. Callers fill it through setters for data, type, url and key. The body is built
 * from the JSON params: types 6 and 7 send the raw "message_body" string, types 2 and 8 send the
 * "data" bytes, and every other type sends a URL-encoded form whose final "sig" field is computed
 * over truncated key=value pairs. The accessors from setMode downward delegate to the earlier
 * ones, so both sets of names read and write the same fields. cancel reaches the transport only
 * after setWrapper has supplied it.
 */
package com.meltavex.mobile.net.http;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * No member is synchronized, and the setters store values as given, with no validation.
 */
public class HttpRequestWrapper implements INetRequest {
    /**
     * JSON request parameters. Null means there is no body: getErrorMessage and toString return ""
     * and serialize returns null.
     */
    private JsonObject params = null;
    private String url = null;
    private INetResponse response = null;
    private int type = 0;
    /**
     * Starts at 1. It is written by setRetryCount and setRetries and read by getPriority and
     * getRetries, so both name pairs share this one value.
     */
    private int priority = 1;
    /**
     * Key for the "sig" field. An empty key makes the body builders leave the signature out.
     */
    private String secretKey;
    /**
     * Written by setPriority and read back by getId.
     */
    private int requestId;
    private Object userData;

    /**
     * Transport-side request handed in through setWrapper. cancel does nothing while this is null.
     */
    private com.meltavex.newnet.HttpRequestWrapper netRequest;
    /**
     * Holds whatever setLength stores, and getLength returns it unchanged.
     */
    private long sendTime;
    private String tag;
    private Type responseType;
    private int mode = MODE_1;
    private long timestamp;
    private String baseUrl;

    /**
     * The process-wide key is copied once at construction, so later changes to
     * ServiceProvider.secretKey do not reach existing instances. A null there becomes "", which
     * turns signing off.
     */
    public HttpRequestWrapper() {
        if (ServiceProvider.secretKey != null) {
            secretKey = ServiceProvider.secretKey;
        } else {
            secretKey = "";
        }
    }

    @Override
    public void setPriority(int id) {
        requestId = id;
    }

    @Override
    public void setContentType(String contentType) {
        tag = contentType;
    }

    @Override
    public void setLength(long length) {
        sendTime = length;
    }

    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        if (netRequest != null) {
            netRequest.cancel(mayInterruptIfRunning);
        }
    }

    @Override
    public long getLength() {
        return sendTime;
    }

    @Override
    public String getContentType() {
        return tag;
    }

    @Override
    public String getReferer() {
        return secretKey;
    }

    @Override
    public String getErrorMessage() {
        // With no params there is nothing to encode, so the body is empty.
        if (params == null) {
            return "";
        }
        StringBuilder content = new StringBuilder();
        // Types 6 and 7 carry a ready-made body in "message_body". It is returned as-is and never
        // signed.
        if (type == 6 || type == 7) {
            return content.append(params.getString("message_body")).toString();
        }
        String keys[] = params.getKeys();
        if (keys == null || keys.length == 0) {
            return "";
        } else {
            Vector<String> data = new Vector<String>();
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                String value = params.getJsonValue(key).toString();
                // The body gets the full value, URL-encoded and followed by '&'. For example, key
                // q with value "a b" appends "q=a+b&".
                content.append(key).append('=').append(URLEncoder.encode(value)).append('&');

                // Only the signature input is truncated to MAX_VALUE_LENGTH. An 80-character value
                // goes into the body whole but is signed as its first 50 characters.
                if (value.length() > MAX_VALUE_LENGTH)
                    value = value.substring(0, MAX_VALUE_LENGTH);
                data.add(key + "=" + value);
            }
            String[] strings = new String[data.size()];
            data.copyInto(strings);
            // The signature takes the pairs in getKeys order and is appended last. With no key the
            // body keeps its trailing '&', as in "q=a+b&".
            if (secretKey != null && secretKey.length() != 0) {
                content.append("sig=").append(ServiceProvider.computeSignature(strings, secretKey));
            }
        }
        return content.toString();
    }

    @Override
    public int getId() {
        return requestId;
    }

    @Override
    public String getMethod() {
        // Reads from params without a null check. getMethodName adds that guard.
        return params.getString("method");
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }
    @Override
    public int getPriority() {
        return priority;
    }


    @Override
    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public boolean isCompressed() {
        if (params != null) {
            String gzip = params.getString("gz");
            // Compression is on only when the "gz" param is exactly "compression". A missing value
            // counts as off.
            if (gzip != null && gzip.equals("compression")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public JsonObject getData() {
        return params;
    }

    @Override
    public Type getResponseType() {
        return this.responseType;
    }

    @Override
    public final void setWrapper(com.meltavex.newnet.HttpRequestWrapper wrapper) {
        this.netRequest = wrapper;
    }

    @Override
    public void setTag(Object tag) {
        userData = tag;
    }

    @Override
    public Object getTag() {
        return userData;
    }

    @Override
    public INetResponse getResponse() {
        return response;
    }

    @Override
    public void setRetryCount(int retryCount) {
        priority = retryCount;
    }

    /**
     * Limits each value's length in the signature input only; the body text is never shortened.
     */
    private static final int MAX_VALUE_LENGTH = 50;

    @Override
    public byte[] serialize() {
        if (params == null) {
            return null;
        }
        // Types 2 and 8 send the "data" bytes unchanged, bypassing form encoding and signing.
        if (2 == getType() || 8 == getType()) {
            return params.getBytes("data");
        } else {
            byte[] bytes = null;
            try {
                // Every other type sends the signed form body as UTF-8. If that charset lookup
                // fails, the method returns null.
                String content = getErrorMessage();
                bytes = content.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return bytes;
        }
    }

    @Override
    public void setData(JsonObject data) {
        params = data;
    }

    @Override
    public void setResponse(INetResponse response) {
        this.response = response;
    }

    @Override
    public void setSecretKey(String key) {
        secretKey = key;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    // The HTTP thread's names for the members above.

    @Override
    public void setMode(int mode) {
        // Mode starts at MODE_1 and is only stored here; no other method in this class reads it
        // besides getMode.
        this.mode = mode;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void setParams(JsonObject params) {
        setData(params);
    }

    @Override
    public JsonObject getParams() {
        return getData();
    }

    @Override
    public void setRequestType(int requestType) {
        setType(requestType);
    }

    @Override
    public int getRequestType() {
        return getType();
    }

    @Override
    public void setRetries(int retries) {
        setRetryCount(retries);
    }

    @Override
    public int getRetries() {
        // Retries and priority are the same field. setPriority does not change this value, because
        // it writes the id; only setRetryCount and setRetries do.
        return getPriority();
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public void setSigKey(String sigKey) {
        setSecretKey(sigKey);
    }

    @Override
    public String getSigKey() {
        return getReferer();
    }

    @Override
    public boolean isGzipEnabled() {
        return isCompressed();
    }

    @Override
    public String encodeBody() {
        // This is the same string that serialize encodes for the non-raw types.
        return getErrorMessage();
    }

    @Override
    public String getMethodName() {
        // Unlike getMethod, returns null instead of reading from unset params.
        return params == null ? null : getMethod();
    }

    @Override
    public byte[] getBodyBytes() {
        return serialize();
    }

    @Override
    public String toString() {
        // Follows the same steps as getErrorMessage, including the signature, but appends values
        // without URL encoding. Spaces and '&' inside values therefore appear literally.
        if (params == null) {
            return "";
        }
        StringBuilder content = new StringBuilder();
        if (type == 6 || type == 7) {
            return content.append(params.getString("message_body")).toString();
        }
        String keys[] = params.getKeys();
        if (keys == null || keys.length == 0) {
            return "";
        } else {
            Vector<String> data = new Vector<String>();
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                String value = params.getJsonValue(key).toString();
                content.append(key).append('=').append(value).append('&');

                if (value.length() > MAX_VALUE_LENGTH)
                    value = value.substring(0, MAX_VALUE_LENGTH);
                data.add(key + "=" + value);
            }
            String[] strings = new String[data.size()];
            data.copyInto(strings);
            if (secretKey.length() != 0) {
                content.append("sig=").append(ServiceProvider.computeSignature(strings, secretKey));
            }
        }
        return content.toString();
    }
}
