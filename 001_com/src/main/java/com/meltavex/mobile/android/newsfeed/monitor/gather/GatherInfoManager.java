package com.meltavex.mobile.android.newsfeed.monitor.gather;

import android.content.Context;

import com.meltavex.mobile.android.newsfeed.monitor.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 采集本机已安装应用列表, 供广告安装/激活汇报比对。
 */
public class GatherInfoManager {

    private static GatherInfoManager instance;

    private final Context context;
    private List<String> appList = new ArrayList<String>();
    private long lastCollectTime;

    private GatherInfoManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GatherInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new GatherInfoManager(context);
        }
        return instance;
    }

    /** 重新采集已安装应用列表 */
    public synchronized void collectAppList() {
        appList = DeviceInfoUtils.getInstalledPackages(context);
        lastCollectTime = System.currentTimeMillis();
    }

    public synchronized List<String> getAppList() {
        return new ArrayList<String>(appList);
    }
}
