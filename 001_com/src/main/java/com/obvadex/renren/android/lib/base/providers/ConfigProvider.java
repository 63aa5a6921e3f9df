package com.obvadex.renren.android.lib.base.providers;

import com.meltavex.mobile.utils.ConstantUrls;

/**
 * 网络配置: 当前使用的 api 地址(测试服务器开关打开时为测试地址)。
 */
public class ConfigProvider {

    public String getBaseApiUrl() {
        return ConstantUrls.apiBaseUrl;
    }
}
