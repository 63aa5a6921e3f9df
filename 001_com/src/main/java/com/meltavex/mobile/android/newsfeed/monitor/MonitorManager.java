package com.meltavex.mobile.android.newsfeed.monitor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.monitor.report.AppStatusReport;

/**
 * 新鲜事应用广告的曝光、点击、安装汇报入口, 由 AppStatusReport 排队发送。
 * eventId: 3001 新鲜事, 3002 应用中心, 3003 联运; eventType: 4001 下载完成, 4002 安装, 4003 激活, 4004 点击, 4005 曝光。
 */
public class MonitorManager {

    private static MonitorManager instance;

    private final Context context;

    private String adId;
    private String adAppId;
    private int cardPosition;

    private int eventId;
    private int eventType;
    private int clickPosition;

    private String exposeAdId;
    private String exposeUrl;
    private int exposePosition;

    private MonitorManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MonitorManager getInstance(Context context) {
        if (instance == null) {
            instance = new MonitorManager(context);
        }
        return instance;
    }

    /** 当前要汇报的广告 */
    public synchronized void setAdInfo(String adId, String adAppId, int cardPosition) {
        this.adId = adId;
        this.adAppId = adAppId;
        this.cardPosition = cardPosition;
    }

    /** 下一次 report 汇报的事件 */
    public synchronized void setClickEvent(int eventId, int eventType, int clickPosition) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.clickPosition = clickPosition;
    }

    /** 汇报 setClickEvent 设置的事件 */
    public synchronized void report() {
        AppStatusReport report = AppStatusReport.getInstance(context);
        if (eventType == 4004) {
            report.reportClick(adId, adAppId, cardPosition, clickPosition);
        } else if (eventType == 4005) {
            report.reportExpose(adId, adAppId, cardPosition);
        }
    }

    /** 记下一次曝光: 插入位id、第三方曝光地址和位置 */
    public synchronized void addExposeMonitor(String insertId, String url, int position) {
        this.exposeAdId = insertId;
        this.exposeUrl = url;
        this.exposePosition = position;
    }

    /** 发送 addExposeMonitor 记下的曝光 */
    public synchronized void triggerMonitor(int eventId, int eventType) {
        if (eventType != 4005 || exposeAdId == null) {
            return;
        }
        AppStatusReport.getInstance(context).reportExpose(exposeAdId, "", exposePosition);
        if (!TextUtils.isEmpty(exposeUrl)) {
            NewsfeedInsertUtil.sendStatistics(exposeUrl);
        }
        exposeAdId = null;
        exposeUrl = null;
    }

    /** 系统通知的应用安装等事件 */
    public void recordEvent(int eventId, int eventType, String packageName) {
        if (eventType == 4002) {
            AppStatusReport.getInstance(context).reportInstalled(eventId, packageName);
            removeInstalledApk(packageName);
        }
    }

    /** 下载完、等着安装的安装包: 包名 -> 文件路径; 装好后(recordEvent 4002)删掉安装包 */
    private final java.util.HashMap<String, String> pendingInstalls = new java.util.HashMap<String, String>();

    /** 下载完自动安装的应用: 记下它的安装包, 装好后删除 */
    public synchronized void addInstallMonitor(String apkUrl, String filePath, String packageName) {
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(filePath)) {
            pendingInstalls.put(packageName, filePath);
        }
    }

    /**
     * 下载完、由用户自己安装的应用(下载成功后调用): 从安装包读出包名后同 addInstallMonitor。
     * downloadStatus 是广告条目自己的下载状态, 这里不用。
     */
    public synchronized void addDownloadMonitor(String apkUrl, String filePath, int downloadStatus) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
        if (info != null) {
            addInstallMonitor(apkUrl, filePath, info.packageName);
        }
    }

    private synchronized void removeInstalledApk(String packageName) {
        String filePath = packageName == null ? null : pendingInstalls.remove(packageName);
        if (filePath != null) {
            new java.io.File(filePath).delete();
        }
    }

    /**
     * 汇报当前广告(setAdInfo)的一步: 4001 下载完成, 4002 安装, 4003 激活; eventId 为来源。
     */
    public synchronized void reportProcess(int eventId, int eventType, String packageName) {
        AppStatusReport report = AppStatusReport.getInstance(context);
        if (eventType == 4001) {
            report.reportNewsfeedDownload(adId, adAppId, cardPosition, packageName);
        } else if (eventType == 4002) {
            report.reportInstalled(eventId, packageName);
        } else if (eventType == 4003) {
            report.reportAppActivity(eventId);
        }
    }
}
