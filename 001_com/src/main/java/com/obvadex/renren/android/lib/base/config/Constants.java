package com.obvadex.renren.android.lib.base.config;

import com.meltavex.mobile.android.base.AppConfig;

/**
 * 运行时的公共配置: 服务端下发的IM/白板 app id 与登录后的 secret key。
 */
public class Constants {

    /** IM SDK 的 app id; 启动时取已存的值, 配置接口下发新值后更新 */
    public static int TxSdkAppId = AppConfig.getTxSdkAppId();

    /** 白板 SDK 的 app id, 由直播配置接口下发 */
    public static int TxBoardSdkAppId;

    /** 登录成功后服务端给的 secret key */
    public static String m_secretKey = "";
}
