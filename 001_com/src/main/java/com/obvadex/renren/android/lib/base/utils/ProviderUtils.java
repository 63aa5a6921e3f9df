package com.obvadex.renren.android.lib.base.utils;

import android.util.Log;

import com.obvadex.renren.android.lib.base.providers.CommonProvider;
import com.obvadex.renren.android.lib.base.providers.ConfigProvider;
import com.obvadex.renren.android.lib.base.providers.JumpActivityProvider;
import com.obvadex.renren.android.lib.base.providers.UserProvider;

/**
 * 基础库取应用提供的服务的地方: 公共请求参数、网络配置。
 */
public class ProviderUtils {

    private static ProviderUtils instance;

    public CommonProvider commonProvider = new CommonProvider();
    public ConfigProvider mConfigProvider = new ConfigProvider();
    public UserProvider userProvider = new UserProvider();
    /** 应用在路由"/jump/jumpactivity"上提供的跳转服务；应用里没有时为null */
    public JumpActivityProvider mJumpActivityProvider;

    /** 路由"/jump/jumpactivity"对应的实现类 */
    private static final String JUMP_ACTIVITY_PROVIDER = "com.meltavex.mobile.android.utils.JumpActivityProviderImp";

    private ProviderUtils() {
        try {
            mJumpActivityProvider = (JumpActivityProvider) Class.forName(JUMP_ACTIVITY_PROVIDER).newInstance();
        } catch (Exception e) {
            Log.w("ProviderUtils", "no provider for /jump/jumpactivity", e);
        }
    }

    public static synchronized ProviderUtils getInstance() {
        if (instance == null) {
            instance = new ProviderUtils();
        }
        return instance;
    }
}
