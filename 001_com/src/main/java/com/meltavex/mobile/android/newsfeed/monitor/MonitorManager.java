package com.meltavex.mobile.android.newsfeed.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.monitor.report.AppStatusReport;

/**
 * 新鲜事应用广告的曝光、点击、安装汇报入口, 由 AppStatusReport 排队发送。
 * eventId: 3001 新鲜事, 3002 应用中心; eventType: 4002 安装, 4004 点击, 4005 曝光。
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
        }
    }
}
