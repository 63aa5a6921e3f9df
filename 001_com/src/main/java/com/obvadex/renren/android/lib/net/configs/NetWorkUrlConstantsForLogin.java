/*
 * Holds the addresses used by the login and account flows. The encryption key request uses a fixed
 * http address that bypasses the scheme setting. Every other address is the non-MC root from
 * NetWorkUrlConfig.getBaseUrl(false) plus an /account/v1/ path, and it is resolved once when this
 * class first loads, so later changes to the debug or HTTPS settings do not reach it.
 */
package com.obvadex.renren.android.lib.net.configs;

public class NetWorkUrlConstantsForLogin {

    //登录 - RSA公钥请求
    public static final String getLoginRSA = "http://login.app.example/ajax/getEncryptKey";

    //登录 - 手机号获取验证码
    public static final String getLoginVerifyCode = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/getVerifyCode";

    //登录 - 账号密码登录
    public static final String getLoginByPwd = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/client/login";

    //登录 - 验证码登录
    public static final String loginByVerifyCode = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/loginByVerifyCode";


    //登录 - 第三方登录第一次时请求
    public static final String getLoginInfo = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/getLoginInfo";

    //登录 - 第三方登录
    public static final String loginByThird = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/loginByThirdParty";

    //第三方绑定手机号
    public static final String bindThirdParty = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/bindThirdParty";

    //注销登录
    public static final String logout = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/logout";

    //一键登录
    public static final String quickLogin = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/quickLogin";
    //校验短信验证码
    public static final String checkVerifyCode = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/checkVerifyCode";
}
