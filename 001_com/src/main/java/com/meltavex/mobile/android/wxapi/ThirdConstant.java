package com.meltavex.mobile.android.wxapi;

/**
 * 第三方平台的应用id与分享链接前缀; 应用id与ThirdInit注册的一致
 */
public class ThirdConstant {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String SINA_APP_ID = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    /** 分享页的域名 */
    public static final String SHARE_HOST = "http://share.liveapp.example";

    public static final String SHARE_BASE_URL = SHARE_HOST + "/share/";
    public static final String SHARE_URL_PREFIX = SHARE_HOST + "/share/";
    public static final String H5_SHARE_URL = SHARE_HOST + "/h5/share/";
    public static final String ACTIVITY_SHARE_URL = SHARE_HOST + "/activity/";
    public static final String CARD_URL_PREFIX = SHARE_HOST + "/card/";
    public static final String CARD_LINK_PREFIX = SHARE_HOST + "/card/";
    public static final String CARD_SHARE_URL_PREFIX = SHARE_HOST + "/card/";
    public static final String LIVE_URL_PREFIX = SHARE_HOST + "/live/";
    public static final String LIVE_SHARE_URL = SHARE_HOST + "/live";
    public static final String LIVE_SHARE_URL_PREFIX = SHARE_HOST + "/live/";
}
