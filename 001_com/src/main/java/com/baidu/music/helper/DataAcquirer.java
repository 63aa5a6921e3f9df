/*
 * Fetches a server response for a request path and parameters into an object supplied by the
 * caller, and stores it in DataCache. The Map overloads convert their parameters to a HashMap.
 * Every overload funnels into the six-argument HashMap acquire, defaulting to a two-hour validity
 * and authentication level 1. That method rejects a null result object or an empty key;
 * aquireFromNet then checks connectivity, resets the object, runs the HTTP request, parses the
 * JSON into the same object and caches it. It then reports a -905 error to the SDK interface
 * according to the authentication level, and the filled object is returned.
 */
package com.baidu.music.helper;

import android.content.Context;

import com.baidu.cache.DataCache;
import com.baidu.music.SDKEngine;
import com.baidu.music.model.BaseObject;
import com.baidu.music.net.HttpHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.NetworkUtil;
import com.baidu.utils.MD5Util;
import com.baidu.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获得网络数据
 * 
 * @param <T>
 */
public class DataAcquirer<T extends BaseObject> {
    // Logcat tag
    private static final String TAG = "DataAcquirer";
    /** 缓存时间2小时 */
    private static final long VALID_TIME = 2l * 3600l * 1000l;

    /**
     * Concatenates the path with the encoded parameter string and hashes the result, so identical
     * requests map to the same key.
     */
    private String createCacheKey(String key, HashMap<String, String> params) {
        StringBuilder encodeParams = new StringBuilder();
        encodeParams.append(key);
        encodeParams.append(HttpHelper.buildParamsString(params));
        return MD5Util.encode(encodeParams.toString());
    }

    /**
     * 从网络获取
     * 
     * @param key
     */
    private T aquireFromNet(Context context, String key, int authentication, HashMap<String, String> params,
            T results, long validtime, String cacheKey) {
        if (results == null) {
            return results;
        }

        boolean conneted = NetworkUtil.isNetworkConnected(context);
        if (!conneted) {
            // 无网络
            results.setErrorCode(-900);
            return results;
        }
        results.resetState();
        LogUtil.d("load from net key : " + key + HttpHelper.buildParamsString(params));

        String newKey = key;

        // 返回json数据，解析成results对象
        String json = HttpHelper.execute(context, newKey, authentication, params, results);
        results.parse(json);

        // 增加缓存
        DataCache.getInstance(context).put(cacheKey, results, validtime);

        int error = results.getErrorCode();
        // -905: token 失效
        if (error == -905) {
            // Level 1 reports an ordinary token and level 2 an account token; any other level gets
            // no callback.
            if (authentication == 1) {
                LogUtil.d(TAG, "the ordinary  token is invalid");
                SDKEngine.getInstance().getInterface().onOrdinaryInvalid();
            } else if (authentication == 2) {
                LogUtil.d(TAG, "the account  token is invalid");
                SDKEngine.getInstance().getInterface().onAccountTokenInvalid();
            }
        }

        return results;
    }

    public T acquire(Context context, String key, Map<String, String> params, T results) {
        return acquire(context, key, toHashMap(params), results);
    }

    public T acquire(Context context, String key, Map<String, String> params, T results, long validtime) {
        return acquire(context, key, toHashMap(params), results, validtime);
    }

    public T acquire(Context context, String key, Map<String, String> params, T results, long validtime,
            int authentication) {
        return acquire(context, key, toHashMap(params), results, validtime, authentication);
    }

    private static HashMap<String, String> toHashMap(Map<String, String> params) {
        // An existing HashMap or null is passed through without copying; the cast cannot fail
        // because of the instanceof check.
        if (params == null || params instanceof HashMap) {
            return (HashMap<String, String>) params;
        }
        return new HashMap<String, String>(params);
    }

    public T acquire(Context context, String key, HashMap<String, String> params, T results) {
        // Supplies the default two-hour validity.
        return acquire(context, key, params, results, VALID_TIME);
    }

    public T acquire(Context context, String key, HashMap<String, String> params, T results, long validtime) {
        // Supplies the default authentication level 1.
        return acquire(context, key, params, results, validtime, 1);
    }

    /**
     * 获得数据
     * 
     * @param key
     */
    public T acquire(Context context, String key, HashMap<String, String> params, T results, long validtime,
            int authentication) {
        if (results == null) {
            return results;
        }

        // An empty key returns the object untouched, with no error code set.
        if (TextUtil.isEmpty(key)) {
            return results;
        }

        // 从网络获取
        results = aquireFromNet(context, key, authentication, params, results, validtime, null);
        return results;
    }
}
