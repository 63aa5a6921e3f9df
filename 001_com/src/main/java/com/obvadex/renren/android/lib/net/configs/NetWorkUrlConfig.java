/*
 * Picks the server root for each request address and builds the shared service roots from it.
 * getBaseUrl(boolean) chooses a root from the debug, MC and MC2 flags, then rewrites its scheme
 * from the user's HTTPS setting. The static fields below call it while the class loads, so they
 * keep the roots chosen at that moment even if the settings change later.
 */
package com.obvadex.renren.android.lib.net.configs;

import com.obvadex.renren.android.lib.base.managers.UserSettingManager;
import com.obvadex.renren.android.lib.base.utils.NetWorkUtlConfigUtils;

public class NetWorkUrlConfig {

    /**
     * These are constant strings, so they are already set when the static fields below call
     * getBaseUrl during class loading.
     */
    public static final String DEBUG_API = "https://test-api.app.example";

    public static final String DEBUG_API1 = "http://mc1.test.app.example/api";

    public static final String DEBUG_API2 = "http://mc2.test.app.example/api";
    public static final String ONLINE_API = "https://apim.app.example/api";
    public static final String ONLINE_API_NEW = "https://api.app.example";

    //上传服务baseurl
    public static final String UPLOAD = getBaseUrl() + "/upload/v1/";
    //黑名单服务baseurl
    public static final String BLACK_LIST = getBaseUrl() + "/blacklist/v1/";
    //用户基础信息服务
    public static final String USER_BASE = getBaseUrl() + "/userbase/v1/";
    //投诉服务
    public static final String COMPLAIN = getBaseUrl() + "/complain/v1/";
    //屏蔽服务
    public static final String SHIELD = getBaseUrl() + "/shield/v1/";
    //动态服务
    public static final String FEED = getBaseUrl() + "/feed/v1/";
    //UGC服务
    public static final String UGC = getBaseUrl() + "/ugc/v1/";
    //点赞服务
    public static final String LIKE = getBaseUrl() + "/like/v1/";
    //评论服务
    public static final String COMMENT = getBaseUrl() + "/comment/v1/";
    //关注服务
    public static final String FOLLOW_NEW = getBaseUrl() + "/follow/";
    //用户信息服务的baseurl
    public static final String user = getBaseUrl(true) + "/user/";
    //用户服务
    public static final String profile = getBaseUrl(true) + "/profile/";
    //好友服务
    public static final String FRIENDS = getBaseUrl(true) + "/friends/";

    //基础baseurl
    public static String getBaseUrl() {
        return getBaseUrl(false);
    }

    //isMcApi == true  获取到的是MC服务的url
    public static String getBaseUrl(boolean isMcApi) {
        String baseUrl;
        if (NetWorkUtlConfigUtils.getInstance().isDebug()) {
            if (isMcApi) {
                baseUrl = DEBUG_API1;
            } else {
                baseUrl = DEBUG_API;
            }
        } else {
            if (isMcApi) {
                if (NetWorkUtlConfigUtils.getInstance().isMc2()) {
                    baseUrl = DEBUG_API2;
                } else {
                    baseUrl = ONLINE_API;
                }
            } else {
                baseUrl = ONLINE_API_NEW;
            }
        }
        // 按用户设置切换协议，MC服务的url不升级为https
        if (UserSettingManager.INSTANCE.isUsedHttps()) {
            // Checking for https first keeps replace from turning https into httpss, and MC roots
            // are left with whatever scheme they already have.
            if (!baseUrl.contains("https")) {
                if (!isMcApi) {
                    baseUrl = baseUrl.replace("http", "https");
                }

            }
        } else {
            if (baseUrl.contains("https")) {
                baseUrl = baseUrl.replace("https", "http");
            }
        }
        return baseUrl;
    }
}
