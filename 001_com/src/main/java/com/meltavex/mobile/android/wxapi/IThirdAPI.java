/*
 * Contract for a third-party SDK wrapper: SDK version and support checks, client install and app
 * registration queries, and a Weibo authorization that reports back through WeiboInfoInterface.
 */
package com.meltavex.mobile.android.wxapi;

import android.app.Activity;
import android.content.Context;

public interface IThirdAPI {
    //是否有高版本SDK
    boolean isSupported();

    //获得SDK版本号
    int getApiVersion();

    boolean isAvailable();

    //判断对应的客户端应用是否安装
    boolean isClientInstalled(Context context);

    void registerApp(Context context);

    boolean isAppRegistered(Context context);

    void authorizeWeibo(Activity act, WeiboInfoInterface weiboInfoInterface);

    //微博Sdk回调
    interface WeiboInfoInterface {
        void onAuthResult(String result);

        void onAuthFinished();
    }
}
