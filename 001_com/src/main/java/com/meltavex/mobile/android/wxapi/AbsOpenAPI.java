/*
 * Base for Weibo Open API wrappers: a subclass holds the user's OAuth2 token and sends requests
 * through requestAsync, which adds the token to the given parameters and hands them to the SDK's
 * AsyncWeiboRunner. Both request paths check the token, address, parameters and method first. If
 * any check fails they only log an error, so the async path never calls the listener and the sync
 * path returns an empty string.
 */
package com.meltavex.mobile.android.wxapi;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * 微博 Open API 请求的抽象父类。
 */
public abstract class AbsOpenAPI {

    private static final String TAG = AbsOpenAPI.class.getName();

    /**
     * 用户的 accessToken。
     */
    private Oauth2AccessToken accessToken = null;

    /**
     *  API基础地址。
     */
    private static String baseUrl = "https://api.weibo.com/2";

    /**
     * 请求参数名称
     */
    private static String KEY_ACCESS_TOKEN = "access_token";

    /**
     * POST 转换成String的使用标识
     */
    private static String postMethod = "POST";

    /**
     * GET 转换成String的使用标识
     */
    private static String getMethod = "GET";

    /**
     * 带上accessToken的构造函数
     * @param accessToken 用户accessToken
     */
    public AbsOpenAPI(Oauth2AccessToken accessToken){
        // May be null; every request then fails the argument check instead of throwing.
        this.accessToken = accessToken;
    }

    /**
     * 同步方式向微博平台发出请求。
     * @param uri               请求地址。
     * @param params            请求参数（详见{@link WeiboParameters} ）。
     * @param httpMethod        请求的方法
     */
    private String requestSync(String uri, WeiboParameters params, String httpMethod) {
        // The caller gets this empty string whenever an argument check fails.
        String result = "";

        // The token is written into the caller's own params object, so a reused WeiboParameters
        // keeps the access_token entry afterwards.
        if (null != accessToken && !TextUtils.isEmpty(uri)
                && params != null && !TextUtils.isEmpty(httpMethod)) {
            // 设置参数
            params.put(KEY_ACCESS_TOKEN, accessToken.getToken());
            AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(RenrenApplication.getContext());
            // Blocks until the runner returns; the method string is passed on as given.
            result = weiboRunner.request(uri, params, httpMethod);
        } else {
            LogUtil.e(TAG, "Argument error!");
        }

        return result;
    }

    /**
     * 异步方式向微博平台发出请求。
     * @param uri               请求地址。
     * @param params            请求参数（详见{@link WeiboParameters} ）。
     * @param httpMethod        请求方法。
     * @param listener          请求结果回调接口（详见 {@link RequestListener} ）。
     */
    protected final void requestAsync(String uri, WeiboParameters params,
                                      String httpMethod, RequestListener listener) {
        // The listener is required here as well, since the result arrives only through it.
        if (null != accessToken && !TextUtils.isEmpty(uri)
                && null != params && !TextUtils.isEmpty(httpMethod)
                && null != listener) {
            // 设置accessToken参数
            params.put(KEY_ACCESS_TOKEN, accessToken.getToken());
            AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(RenrenApplication.getContext());
            // 发送异步请求
            weiboRunner.requestAsync(uri, params, httpMethod, listener);
        } else {
            LogUtil.e(TAG, "Argument error!");
        }
    }
}
