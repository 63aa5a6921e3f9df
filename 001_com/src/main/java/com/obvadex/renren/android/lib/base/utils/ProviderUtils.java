package com.obvadex.renren.android.lib.base.utils;

import com.obvadex.renren.android.lib.base.providers.CommonProvider;
import com.obvadex.renren.android.lib.base.providers.ConfigProvider;

/**
 * 基础库取应用提供的服务的地方: 公共请求参数、网络配置。
 */
public class ProviderUtils {

    private static ProviderUtils instance;

    public CommonProvider commonProvider = new CommonProvider();
    public ConfigProvider mConfigProvider = new ConfigProvider();

    private ProviderUtils() {
    }

    public static synchronized ProviderUtils getInstance() {
        if (instance == null) {
            instance = new ProviderUtils();
        }
        return instance;
    }
}
