package com.meltavex.share;

import android.content.Context;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * 分享平台的注册信息: 启动时由ThirdInit设置一次, 分享和第三方登录时读取
 */
public class ShareManager {

    public static String wxAppId;
    public static String wxAppSecret;
    public static String qqAppId;
    public static String weiboAppKey;
    public static String weiboRedirectUrl;
    public static String weiboScope;

    public static void initWeChat(String appId, String appSecret) {
        wxAppId = appId;
        wxAppSecret = appSecret;
    }

    public static void initQQ(String appId) {
        qqAppId = appId;
    }

    /** 微博SDK要在第一次授权或分享前装好 */
    public static void initWeibo(Context context, String appKey, String redirectUrl, String scope) {
        weiboAppKey = appKey;
        weiboRedirectUrl = redirectUrl;
        weiboScope = scope;
        WbSdk.install(context, new AuthInfo(context, appKey, redirectUrl, scope));
    }
}
