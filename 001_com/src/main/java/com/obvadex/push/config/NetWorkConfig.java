package com.obvadex.push.config;

/**
 * 推送服务的地址; 主域名请求失败时换备用域名重试
 */
public class NetWorkConfig {

    private static NetWorkConfig mNetWorkConfig;

    private String baseUrl = "http://push.liveapp.example/";
    private String otherBaseUrl = "http://push-backup.liveapp.example/";
    public String PUSH = baseUrl + "push/";

    private NetWorkConfig() {
    }

    public static NetWorkConfig getInstance() {
        if (mNetWorkConfig == null) {
            synchronized (NetWorkConfig.class) {
                if (mNetWorkConfig == null) {
                    mNetWorkConfig = new NetWorkConfig();
                }
            }
        }
        return mNetWorkConfig;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getOtherBaseUrl() {
        return otherBaseUrl;
    }
}
