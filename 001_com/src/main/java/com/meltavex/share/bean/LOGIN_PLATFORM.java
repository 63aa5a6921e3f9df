package com.meltavex.share.bean;

/**
 * 第三方登录平台
 */
public enum LOGIN_PLATFORM {
    QQ,
    WEIXIN,
    SINA
}
