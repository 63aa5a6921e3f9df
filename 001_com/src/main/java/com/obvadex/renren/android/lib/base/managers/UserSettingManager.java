package com.obvadex.renren.android.lib.base.managers;

import com.obvadex.renren.android.lib.base.utils.SPUtil;

/**
 * 用户级的开关设置(存在 SharedPreferences 里): 是否走测试服务器、接口是否用 https;
 * 以及登录页要提示的错误信息(只在内存里)。
 */
public class UserSettingManager {

    public static final UserSettingManager INSTANCE = new UserSettingManager();

    public static final String KEY_USED_DEBUG = "user_setting_used_debug";
    public static final String KEY_USED_HTTPS = "user_setting_used_https";

    /** 登录页打开时要提示的错误信息，提示后清空 */
    public static String loginActivityErrorTipMsg = "";

    private UserSettingManager() {
    }

    /** 是否使用测试服务器，默认否 */
    public static boolean isUsedDebug() {
        return SPUtil.getBoolean(KEY_USED_DEBUG, false);
    }

    /** 接口是否使用 https，默认是 */
    public static boolean isUsedHttps() {
        return SPUtil.getBoolean(KEY_USED_HTTPS, true);
    }
}
