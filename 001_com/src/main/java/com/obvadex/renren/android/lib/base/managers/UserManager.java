package com.obvadex.renren.android.lib.base.managers;

import com.obvadex.renren.android.lib.base.utils.SPUtil;
import com.obvadex.renren.android.lib.net.beans.LoginCommonBean;

/**
 * 当前登录用户: 登录后的信息存在 SharedPreferences 里, 进程重启后从那里读回。uid 为 0 表示未登录。
 */
public class UserManager {

    public static final UserManager INSTANCE = new UserManager();

    private static final String KEY_UID = "user_manager_uid";
    private static final String KEY_SESSION_KEY = "user_manager_session_key";
    private static final String KEY_TICKET = "user_manager_ticket";
    private static final String KEY_SECRET_KEY = "user_manager_secret_key";
    private static final String KEY_USER_NAME = "user_manager_user_name";
    private static final String KEY_HEAD_URL = "user_manager_head_url";
    private static final String KEY_WEB_TICKET = "user_manager_web_ticket";
    private static final String KEY_UNIQ_KEY = "user_manager_uniq_key";
    private static final String KEY_REGISTER_TIME = "user_manager_register_time";
    private static final String KEY_REGISTER_TIME_AWAY_NOW = "user_manager_register_time_away_now";

    private static final String[] KEYS = {KEY_UID, KEY_SESSION_KEY, KEY_TICKET, KEY_SECRET_KEY,
            KEY_USER_NAME, KEY_HEAD_URL, KEY_WEB_TICKET, KEY_UNIQ_KEY, KEY_REGISTER_TIME,
            KEY_REGISTER_TIME_AWAY_NOW};

    /** 当前用户; 未登录时是 uid 为 0 的空信息 */
    public static LoginCommonBean userInfo = load();

    /** 当前用户是否为认证主播, 个人中心每次加载资料时更新 */
    public static boolean isPlayer;

    private UserManager() {
    }

    private static LoginCommonBean load() {
        LoginCommonBean bean = new LoginCommonBean();
        bean.uid = SPUtil.getLong(KEY_UID, 0);
        bean.session_key = SPUtil.getString(KEY_SESSION_KEY, "");
        bean.ticket = SPUtil.getString(KEY_TICKET, "");
        bean.secret_key = SPUtil.getString(KEY_SECRET_KEY, "");
        bean.user_name = SPUtil.getString(KEY_USER_NAME, "");
        bean.head_url = SPUtil.getString(KEY_HEAD_URL, "");
        bean.web_ticket = SPUtil.getString(KEY_WEB_TICKET, "");
        bean.uniq_key = SPUtil.getString(KEY_UNIQ_KEY, "");
        bean.register_time = SPUtil.getLong(KEY_REGISTER_TIME, 0);
        bean.register_time_away_now = SPUtil.getString(KEY_REGISTER_TIME_AWAY_NOW, "");
        return bean;
    }

    public static LoginCommonBean getUserInfo() {
        return userInfo;
    }

    /** 保存登录后的用户信息 */
    public static synchronized void putUserManager(LoginCommonBean bean) {
        SPUtil.putlong(KEY_UID, bean.uid);
        SPUtil.putString(KEY_SESSION_KEY, bean.session_key);
        SPUtil.putString(KEY_TICKET, bean.ticket);
        SPUtil.putString(KEY_SECRET_KEY, bean.secret_key);
        SPUtil.putString(KEY_USER_NAME, bean.user_name);
        SPUtil.putString(KEY_HEAD_URL, bean.head_url);
        SPUtil.putString(KEY_WEB_TICKET, bean.web_ticket);
        SPUtil.putString(KEY_UNIQ_KEY, bean.uniq_key);
        SPUtil.putlong(KEY_REGISTER_TIME, bean.register_time);
        SPUtil.putString(KEY_REGISTER_TIME_AWAY_NOW, bean.register_time_away_now);
        userInfo = bean;
    }

    /** 是否有已登录的用户 */
    public static boolean isPlayer() {
        return isPlayer;
    }

    public static boolean isLogin() {
        return userInfo.uid != 0L;
    }

    /** 退出登录: 清掉存下的用户信息 */
    public static synchronized void clearUserInfo() {
        for (String key : KEYS) {
            SPUtil.remove(key);
        }
        userInfo = new LoginCommonBean();
    }
}
