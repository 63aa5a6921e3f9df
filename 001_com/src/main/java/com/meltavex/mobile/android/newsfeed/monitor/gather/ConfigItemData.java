package com.meltavex.mobile.android.newsfeed.monitor.gather;

public class ConfigItemData {
    //是否可用 0不可用
    public int enabled;
    //服务器公钥
    public String publicKey;
    //报告地址
    public String reportUrl;
    public int serverVersion;
    /**
     * A value of 0 or below leaves the stored key version unchanged.
     */
    public int keyVersion;
    public int interval;

    public ConfigItemData() {

    }
}
