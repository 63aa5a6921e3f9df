/*
 * Queues and sends advertising reports (download, install, activation, click and exposure) for
 * apps promoted from the news feed, from the app center and through the "after" flow kept in
 * NewsfeedAfterAppStatus, and keeps their state in SQLite through AppStatusDaoHelper. Each queued
 * report method builds a signed query string, stores it in ReportList with pending status 2002 and
 * puts a SendQueueInfo on a shared blocking queue. One long-running task on the shared executor
 * takes entries in send() and then marks, deletes or re-queues them according to the server
 * response. Per-source tables move a package from 1001 (downloaded) to 1002 (installed) and delete
 * its row on activation, while monitoredPackages and packageLocations mirror the
 * installed-but-not-activated set in memory. Most database work is submitted to the executor, so
 * callers return before rows are written; a separate table holds apps waiting for Wi-Fi before
 * download.
 */
package com.meltavex.mobile.android.newsfeed.monitor.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.monitor.dao.AppStatusDaoHelper;
import com.meltavex.mobile.android.newsfeed.monitor.gather.GatherInfoManager;
import com.meltavex.mobile.android.newsfeed.monitor.utils.AppInfo;
import com.meltavex.mobile.android.newsfeed.monitor.utils.DataProcessUtils;
import com.meltavex.mobile.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.mobile.android.newsfeed.monitor.utils.HttpUtils;
import com.meltavex.mobile.android.newsfeed.monitor.utils.MCUtils;
import com.meltavex.mobile.android.newsfeed.monitor.utils.SecureKit;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 广告相关数据的汇报管理
 * 1. 安装汇报，激活汇报，下载汇报
 * 2. 点击和曝光汇报（Newsfeed）
 */
public class AppStatusReport {
    private static final String TAG = "AppStatusReport";

    /**
     * Endpoints are kept in encoded form and are only turned into text by SecureKit.decode inside
     * buildReportUrl. The APP_CENTER_* constants serve location 3002 and the NEWSFEED_* constants
     * serve location 3001, chosen by report type 4001 to 4005.
     */
    private static final String APP_CENTER_DOWNLOAD_URL = "aHR0cDovL3dhbGwuYWRiYy5yZW5yZW4uY29tL2F3L3JlcG9ydC9kb3dubG9hZA==";
    private static final String APP_CENTER_ACTIVATE_URL = "aHR0cDovL3dhbGwuYWRiYy5yZW5yZW4uY29tL2F3L3JlcG9ydC9hY3RpdmF0ZQ==";
    private static final String APP_CENTER_SETUP_URL = "aHR0cDovL3dhbGwuYWRiYy5yZW5yZW4uY29tL2F3L3JlcG9ydC9zZXR1cA==";
    private static final String NEWSFEED_DOWNLOAD_URL = "aHR0cDovL21vYi5qZWJlLnJlbnJlbi5jb20vZmVlZGFkL2Rvd25sb2Fk";
    private static final String NEWSFEED_SETUP_URL = "aHR0cDovL21vYi5qZWJlLnJlbnJlbi5jb20vZmVlZGFkL3NldHVw";
    private static final String NEWSFEED_ACTIVATE_URL = "aHR0cDovL21vYi5qZWJlLnJlbnJlbi5jb20vZmVlZGFkL2FjdGl2YXRl";
    private static final String NEWSFEED_CLICK_URL = "aHR0cDovL21vYi5qZWJlLnJlbnJlbi5jb20vZmVlZGFkL2NsaWNrZWQ=";
    private static final String NEWSFEED_EXPOSE_URL = "aHR0cDovL21vYi5qZWJlLnJlbnJlbi5jb20vZmVlZGFkL2V4cG9zZWQ=";


    /**
     * send() increments retryCount after each failed attempt and re-queues while it is still at
     * most 30. The first failure gives 1 and is retried; the 31st failure gives 31 and drops the
     * entry, so one entry gets at most 31 attempts in this process.
     */
    public static final int MAX_RETRY_COUNT = 30;

    /**
     * Set once by getInstance; the Context passed on that first call is the one every later caller
     * shares.
     */
    private static AppStatusReport instance;

    /**
     * Static and unbounded (LinkedBlockingQueue), so put() does not wait for space; producers are
     * the report methods and restoreSendQueue, and the single consumer is send().
     */
    private static BlockingQueue<SendQueueInfo> sendQueue;
    /**
     * A cached pool, so each submitted Runnable gets an idle or new thread; sendRunnable occupies
     * one thread permanently and all database and reporting tasks run on the others.
     */
    private static ExecutorService executor;

    /**
     * Wrapped with Collections.synchronizedList; single calls are atomic, but iteration must hold
     * the list's lock, as getNeedActivityAppList does when logging it.
     */
    private List<String> monitoredPackages; // 存放需要监控的包名列表
    // packageName <-> location, 安装激活使用，区分安装激活是来自新闻还是应用中心
    private HashMap<String, Integer> packageLocations;
    // packageName <-> location after download，应用下载后安装使用
    private HashMap<String, Integer> afterPackageLocations;

    /**
     * Created on the "report_info" database in the constructor; every table read and write in this
     * class goes through it.
     */
    private AppStatusDaoHelper daoHelper = null; // 数据库操作相关


    /**
     * One pending HTTP report. url is the full request and also the key used to update or delete
     * its ReportList row; retryCount lives only in memory and starts again at 0 when restored from
     * the database.
     */
    private class SendQueueInfo {
        public String url;

        public String packageName;

        public int reportType;

        public int retryCount;
    }

    /**
     * One row of AppDownloadWaitWifiList, filled by get2DownloadList; isNewApp is true when the
     * stored integer column is greater than 0.
     */
    private class AppWaitWifi {

        public String userId; // user_id
        public String adId; // ad_id
        public String adAppId; // ad_app_id
        public String appName; // appname
        public String downloadUrl; // appdownloadurl
        public String reportUrl; // reporturl
        public int cardPosition; // cardposition
        public boolean isNewApp; // isnewapp
    }



    /**
     * Order matters: the static queue and pool are created first, the consumer task is submitted
     * before anything is enqueued, and restoreSendQueue clears the queue before reloading pending
     * rows from the database.
     */
    private AppStatusReport(Context context) {
        this.context = context;
        if (null == sendQueue) {
            sendQueue = new LinkedBlockingQueue<SendQueueInfo>();
        }
        if (null == executor) {
            executor = Executors.newCachedThreadPool();
        }
        // sendRunnable blocks in sendQueue.take() until the first entry arrives, so submitting it
        // before any producer is harmless.
        executor.submit(sendRunnable); // send the report

        daoHelper = new AppStatusDaoHelper(this.context, "report_info");

        // 恢复发送队列
        restoreSendQueue();

        // 初始化需要监听的应用包名, 读取数据库中的包名列表
        initNeedActivityAppList();

        // 处理等待wifi下载的应用
        initWifiDownloadAppList();


    }

    /**
     * Double-checked creation under the class lock; a Context passed on any later call is ignored.
     */
    public static AppStatusReport getInstance(Context context) {
        if (null == instance) {
            synchronized (AppStatusReport.class) {
                if (null == instance) {
                    instance = new AppStatusReport(context);
                }
            }
        }
        return instance;
    }

    /**
     * Used for the database helper, for listing installed packages and for GatherInfoManager.
     */
    private Context context;

    /**
     * 处理所有等待wifi下载的应用
     */
    public void initAllDownloadAppList() {
        Methods.logInfo("jdoe", "initAllDownloadAppList() called...");
        // 扫描等待wifi下进行下载的apps
        Runnable wifiDowanloadAppsRunnable = new Runnable() {
            @Override
            public void run() {
                // Reads the current user's waiting apps and then starts or discards each one,
                // without the Wi-Fi check that initWifiDownloadAppList makes.
                add2DownloadList(get2DownloadList());
            }
        };
        executor.submit(wifiDowanloadAppsRunnable);
    }


    /**
     * 处理所有等待wifi下载的应用, 只有Wifi连接时才启动线程
     */
    public void initWifiDownloadAppList() {
        // The Wi-Fi state is checked once here in the calling thread; if Wi-Fi is off nothing is
        // scheduled, and a later call is needed to process the list.
        Methods.logInfo("jdoe", "initWifiDownloadAppList() called...");
        // 只有当Wifi连接时，才需要处理下面的内容
        if (!Methods.isWifiConnected(RenrenApplication.getContext())) {
            return;
        }

        // 扫描等待wifi下进行下载的apps
        Runnable wifiDowanloadAppsRunnable = new Runnable() {
            @Override
            public void run() {
                add2DownloadList(get2DownloadList());
            }
        };
        executor.submit(wifiDowanloadAppsRunnable);
    }

    /**
     * 记录当前需要检测的remote apks的数据, 防止每次都去请求数据库进行判断
     */
    private void initNeedActivityAppList() {
        // Rebuilds the in-memory monitoring state from rows with appstatus 1002 (installed, not
        // yet activated), so activation reporting after a restart does not need to query per
        // package. The maps are replaced synchronously, but they are filled on the executor, so
        // they can be empty briefly after construction.
        Methods.logInfo("jdoe", " initNeedActivityAppList called...");
        // 初始化需要监听的应用包名列表
        monitoredPackages = Collections.synchronizedList(new ArrayList<String>());
        // packageName <-> location
        packageLocations = new HashMap<>();
        afterPackageLocations = new HashMap<>();

        Runnable lisAppTableRunnable = new Runnable() {

            @Override
            public void run() {
                // Three passes: AppCenterStatus rows become location 3002 and NewsfeedAppStatus
                // rows become 3001 in packageLocations, and NewsfeedAfterAppStatus rows become
                // 3003 in afterPackageLocations. Every package from all three is added to
                // monitoredPackages.
                SQLiteDatabase db = daoHelper.getReadableDatabase();
                Cursor cursor = null;
                try {
                    //从应用中心安装应用
                    cursor = db.query("AppCenterStatus",
                            new String[]{"packagename"},
                            "appstatus=?",
                            new String[]{String.valueOf(1002)}, null, null, null);
                    Methods.logInfo("jdoe", " ~ APP_CENTER count: " + cursor.getCount());
                    while (cursor.moveToNext()) {
                        String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
                        synchronized (packageLocations) {
                            packageLocations.put(packageName, 3002);
                        }
                        monitoredPackages.add(packageName);
                    }
                    cursor.close();
                    //从feed流安装
                    cursor = db.query("NewsfeedAppStatus",
                            new String[]{"packagename"},
                            "appstatus=?",
                            new String[]{String.valueOf(1002)}, null, null, null);
                    Methods.logInfo("jdoe", " ~ NEWSFEED count: " + cursor.getCount());
                    while (cursor.moveToNext()) {
                        String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
                        synchronized (packageLocations) {
                            // The newsfeed query runs after the app center query, so a package
                            // present in both tables ends up with 3001 here.
                            packageLocations.put(packageName, 3001);
                        }
                        monitoredPackages.add(packageName);
                    }
                    cursor.close();
                    //联运下载的
                    cursor = db.query("NewsfeedAfterAppStatus",
                            new String[]{"packagename"},
                            "appstatus=?",
                            new String[]{String.valueOf(1002)}, null, null, null);
                    Methods.logInfo("jdoe", " ~ NEWSFEED_AFTER count: " + cursor.getCount());
                    while (cursor.moveToNext()) {
                        String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
                        synchronized (afterPackageLocations) {
                            // The "after" packages are kept apart from packageLocations, so
                            // getDownloadAppInfo, which only reads packageLocations, does not pick
                            // them up.
                            afterPackageLocations.put(packageName, 3003);
                        }
                        monitoredPackages.add(packageName);
                    }
                } catch (Exception e) {
                    Methods.logInfo("jdoe", "initNeedActivityAppList Cursor Exception... " + e.toString());
                } finally {
                    // The first two cursors are closed inline; this closes the last one, or
                    // whichever was open when a query threw.
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
        };

        executor.submit(lisAppTableRunnable); // 需要开一个线程防止阻塞主线程
    }

    // 新闻下载汇报, 把新闻中已下载的APK存入到新闻表中
    public void reportNewsfeedDownload(final String ad_id, final String ad_app_id, final int cardPosition, final String packageName) {
        Log.i(TAG, "newsfeed download report " + packageName);
        // Uses the current Variables.user_id and a fresh timestamp, so the signed parameters
        // reflect the moment of download.
        final HashMap<String, String> arg = buildNewsfeedParams(ad_id, ad_app_id, cardPosition, String.valueOf(Variables.user_id));
        // 立即插入数据库并入队列
        storeNewsfeedAppStatus(ad_id, ad_app_id, cardPosition, packageName);
        // Location 3001 with type 4001 is a pair handled in buildReportUrl, so url is not null
        // here; the check matters for other pairs.
        final String url = buildReportUrl(3001, 4001, toQueryString(arg));
        if (null == url) {
            return;
        }
        SendQueueInfo info = new SendQueueInfo();
        info.reportType = 4001;
        info.url = url;
        info.packageName = packageName;
        info.retryCount = 0;
        try {
            // The ReportList row is written by a separate task, so a crash before it runs leaves
            // this report only in memory.
            storeQueue(info, 4001);
            sendQueue.put(info);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // 联运下载汇报补充
    public void reportDownloadAfter(final String reportUrl, final String ad_id, final String ad_app_id, final String packageName) {
        Methods.logInfo("jdoe", "---AppStatusReport reportDownload After--- " + packageName);
        // Reported at once through NewsfeedInsertUtil with code 4 and never placed on sendQueue or
        // in ReportList, so send() handles neither its success nor its retries.
        NewsfeedInsertUtil.report(reportUrl, ad_id, ad_app_id, 4);
        // store into db
        storeAppInfoAfter(reportUrl, ad_id, ad_app_id, packageName);
    }

    // 应用中心下载汇报
    public void reportAppCenterDownload(final String ad_id, final String ad_app_id, final String dev_mode, final String ssn_id, final String packageName) {
        Log.i(TAG, "app center report download " + packageName);
        // App center parameters carry mid, ssn_id and dev_mode instead of the newsfeed uid and
        // card_pos.
        final HashMap<String, String> arg = buildAppCenterParams(ad_id, ad_app_id, dev_mode, ssn_id);
        // 更新数据库
        storeAppCenterStatus(ad_id, ad_app_id, dev_mode, ssn_id, packageName);

        // 3002 with 4001 maps to APP_CENTER_DOWNLOAD_URL in buildReportUrl.
        final String url = buildReportUrl(3002, 4001,
                toQueryString(arg));
        if (null == url) {
            return;
        }
        SendQueueInfo info = new SendQueueInfo();
        info.reportType = 4001;
        info.url = url;
        info.packageName = packageName;
        info.retryCount = 0;
        try {
            storeQueue(info, 4001);
            sendQueue.put(info);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    // 安装汇报, 并记录当前需要检测的包名
    public void reportInstalled(final int location, final String packageName) {
        Methods.logInfo("jdoe", "AppStatusReport Report Installed... " + packageName);
        // The package is registered synchronously, before the background work below, so a
        // reportAppActivity call made right after install already sees it in monitoredPackages.
        monitoredPackages.add(packageName);
        synchronized (packageLocations) {
            packageLocations.put(packageName, Integer.valueOf(location));
        }
        // 联运应用的安装汇报
        reportInstalledAfter(packageName);
        // Builds one install report per stored row for this package: getDownloadAppInfo returns
        // one query string per matching row in the source table chosen by packageLocations. Each
        // row also moves the table status to 1002.
        Runnable installedRunnable = new Runnable() {

            @Override
            public void run() {
                Log.i(TAG, "report install");

                final ArrayList<String> queryStrings = getDownloadAppInfo(packageName);

                // null means the package has no location, its location has no parameter source, or
                // the source table has no row for it; then no install report is sent.
                if (null == queryStrings) {
                    return;
                }

                for (String queryString : queryStrings) {
                    String url = buildReportUrl(location, 4002, queryString);
                    if (null == url) {
                        return;
                    }
                    SendQueueInfo info = new SendQueueInfo();
                    info.reportType = 4002;
                    info.packageName = packageName;
                    info.url = url;
                    info.retryCount = 0;
                    // Issued once per query string; every call sets all rows for the package to
                    // 1002, so repeats have no further effect.
                    updateAppStatus(location, 4002, packageName);
                    try {
                        sendQueue.put(info);
                        storeQueue(info, 4002);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        executor.submit(installedRunnable);
    }

    // 联运应用安装状态汇报，其数据格式不同
    private void reportInstalledAfter(final String packageName) {
        Methods.logInfo("jdoe", "InsertApp Report Installed After... " + packageName);
        // 加入联运广告汇报数据的处理
        synchronized (afterPackageLocations) {
            // Every installed package is registered as 3003 here, whether or not it has rows in
            // NewsfeedAfterAppStatus; the task below reports only when rows exist.
            afterPackageLocations.put(packageName, 3003);
        }
        Runnable installedAfterRunnable = new Runnable() {
            @Override
            public void run() {
                ArrayList<HashMap<String, String>> appInfos = getNewsfeedAfterDownloadAppInfo(packageName);
                // getNewsfeedAfterDownloadAppInfo gives null for no rows and an empty list after a
                // query exception; both stop here.
                if (null == appInfos || appInfos.size() == 0) {
                    return;
                }
                for (HashMap<String, String> appInfo : appInfos) {
                    Methods.logInfo("jdoe", "---Report Installed ad_id: " + appInfo.get("ad_id"));
                    // Code 5 is the install event in NewsfeedInsertUtil.report; download uses 4
                    // and activation uses 6 in this class.
                    NewsfeedInsertUtil.report(appInfo.get("reporturl"), appInfo.get("ad_id"),
                            appInfo.get("adappid"), 5);
                }
                // Runs once after all rows are reported, setting every NewsfeedAfterAppStatus row
                // for the package to 1002.
                updateAppStatus(3003, 4002, packageName);
                NewsfeedInsertUtil.onAppInstalled(packageName);
            }
        };
        executor.submit(installedAfterRunnable); // 新开线程，防止阻塞
    }

    // 激活汇报, 对已安装且在监控列表中的应用进行汇报并更新数据库状态
    public void reportAppActivity(final int location) {
        // The "after" activation task and the activation task below are submitted separately and
        // run on different pool threads, each computing its own list of installed monitored
        // packages.
        reportAppAfterActivity(); // 联运应用激活汇报
        Runnable activateRunnable = new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "reportAppActivity");
                // Only packages that are both monitored and currently installed are candidates.
                List<String> packageNameList = getNeedActivityAppList();
                if (packageNameList.size() == 0) {
                    return;
                }

                for (String packageName : packageNameList) {
                    // 获取对应包名信息, 生成相应汇报信息, 并更新数据库

                    final ArrayList<String> queryStrings = getDownloadAppInfo(packageName);
                    // Packages whose source has no stored parameters are skipped here before their
                    // location is checked.
                    if (null == queryStrings) {
                        continue;
                    }
                    // Packages without an entry in packageLocations are skipped.
                    // Location 3000 asks for activation of all sources. Any
                    // other value only matches packages stored with that same location.
                    Integer loc;
                    synchronized (packageLocations) {
                        loc = packageLocations.get(packageName);
                    }
                    if (null == loc) {
                        continue;
                    }
                    // Example: with packageLocations holding a=3001 and b=3002,
                    // reportAppActivity(3001) queues activation only for a, while
                    // reportAppActivity(3000) queues both, each under its own stored location.
                    if (3000 == location || loc == location) {
                        for (String queryString : queryStrings) {
                            String url = buildReportUrl(loc, 4003, queryString);
                            if (null == url) {
                                return;
                            }
                            SendQueueInfo info = new SendQueueInfo();
                            info.reportType = 4003;
                            info.url = url;
                            info.packageName = packageName;
                            info.retryCount = 0;

                            // 更新数据库
                            updateAppStatus(loc, 4003, packageName);

                            // Before this point updateAppStatus with 4003 deletes the package's
                            // rows from its source table; the in-memory entries are only removed
                            // later, when send() sees a successful 4003 response.
                            try {
                                sendQueue.put(info);
                                storeQueue(info, 4003);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
        };
        executor.submit(activateRunnable);
    }

    // 联运应用的激活汇报, 更新数据库
    private void reportAppAfterActivity() {
        // For each installed monitored package with NewsfeedAfterAppStatus rows, it sends an
        // activation event (code 6) per row and removes the package from both in-memory
        // structures. It then deletes its rows through updateAppStatus(3003, 4003).
        Runnable reportAppAfterRunnable = new Runnable() {
            @Override
            public void run() {
                Methods.logInfo("jdoe", " XXX reportAppAfterActivity After called...");
                List<String> packageNameList = getNeedActivityAppList();
                Methods.logInfo("jdoe", " XXX packageNameList size: " + packageNameList.size());
                if (packageNameList.size() == 0) {
                    return;
                }

                for (String packageName : packageNameList) {
                    ArrayList<HashMap<String, String>> appInfos = getNewsfeedAfterDownloadAppInfo(packageName);
                    // Only null is skipped; an empty list from a query exception falls through to
                    // updateAppStatus, which deletes the package's rows.
                    if (null == appInfos) {
                        continue;
                    }
                    for (HashMap<String, String> appInfo : appInfos) {
                        NewsfeedInsertUtil.report(appInfo.get("reporturl"), appInfo.get("ad_id"), appInfo.get("adappid"), 6);
                        // Removal happens inside the row loop, so it repeats for each row; the
                        // second and later removals find nothing.
                        monitoredPackages.remove(packageName);
                        // 移除联运应用安装激活汇报数据
                        synchronized (afterPackageLocations) {
                            afterPackageLocations.remove(packageName);
                        }
                    }
                    // Deletion also runs for packages that had rows but whose
                    // NewsfeedInsertUtil.report calls produced no confirmation here; no result is
                    // checked.
                    updateAppStatus(3003, 4003, packageName);
                }


            }
        };
        executor.submit(reportAppAfterRunnable);
    }

    // 点击汇报
    public void reportClick(final String ad_id, final String ad_app_id, final int cardPosition, final int clickPosition) {
        // Same signed newsfeed parameters as a download, plus the click position; location 3001
        // with type 4004 maps to NEWSFEED_CLICK_URL.
        HashMap<String, String> arg = buildNewsfeedParams(ad_id, ad_app_id, cardPosition, String.valueOf(Variables.user_id));
        arg.put("click_pos", String.valueOf(clickPosition));
        final String url = buildReportUrl(3001, 4004, toQueryString(arg));
        if (null == url) {
            return;
        }
        Log.d("report click", url);
        SendQueueInfo info = new SendQueueInfo();
        info.reportType = 4004;
        info.url = url;
        // Click and exposure reports are not tied to a package; the empty name means that a
        // successful response changes no monitoring state in send().
        info.packageName = "";
        info.retryCount = 0;
        try {
            storeQueue(info, 4004);
            sendQueue.put(info);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // 采集应用列表
    public void gatherAppList() {
        Runnable gatherRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "getAppList");
                // Runs on the pool because collecting the installed-app list can take time; the
                // result is handled entirely by GatherInfoManager.
                GatherInfoManager.getInstance(context).collectAppList();
            }
        };
        executor.submit(gatherRunnable);
    }

    // 曝光汇报
    public void reportExpose(String ad_id, String ad_app_id, int cardPosition) {
        // Identical to reportClick except that there is no click_pos; location 3001 with type 4005
        // maps to NEWSFEED_EXPOSE_URL.
        HashMap<String, String> arg = buildNewsfeedParams(ad_id, ad_app_id, cardPosition, String.valueOf(Variables.user_id));
        final String url = buildReportUrl(3001, 4005, toQueryString(arg));
        if (null == url) {
            return;
        }
        SendQueueInfo info = new SendQueueInfo();
        info.reportType = 4005;
        info.url = url;
        // Empty package name, as for clicks; send() only acts on package names for type 4003.
        info.packageName = "";
        info.retryCount = 0;
        try {
            storeQueue(info, 4005);
            sendQueue.put(info);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks an endpoint by location and report type and returns null when the type has no endpoint
     * for location 3001 or 3002. Example: (3002, 4004) returns null, because the app center has no
     * click endpoint.
     */
    private String buildReportUrl(int loc, int type, String info) {
        String url;
        if (loc == 3002) {
            switch (type) {
                case 4001:
                    url = APP_CENTER_DOWNLOAD_URL;
                    break;
                case 4002:
                    url = APP_CENTER_SETUP_URL;
                    break;
                case 4003:
                    url = APP_CENTER_ACTIVATE_URL;
                    break;
                default:
                    return null;
            }
        } else if (loc == 3001) {
            switch (type) {
                case 4001:
                    url = NEWSFEED_DOWNLOAD_URL;
                    break;
                case 4002:
                    url = NEWSFEED_SETUP_URL;
                    break;
                case 4003:
                    url = NEWSFEED_ACTIVATE_URL;
                    break;
                case 4004:
                    url = NEWSFEED_CLICK_URL;
                    break;
                case 4005:
                    url = NEWSFEED_EXPOSE_URL;
                    break;
                default:
                    return null;
            }
        } else {
            // Any location other than 3001 and 3002 picks no endpoint constant and still produces
            // a URL string instead of null.
            url = "";
        }
        byte[] url_array = SecureKit.decode(url);
        // Result is decoded endpoint + "?" + AppInfo's query string for this location + the
        // caller's query string, joined with no separator added between the last two parts.
        return new String(url_array) + "?" + AppInfo.getInstance().getQueryString(loc) + info;
    }

    // 用户点击应用第一次打开的时候触发
    public List<String> getNeedActivityAppList() {
        // Returns the installed packages that are also monitored, by listing installed packages
        // and keeping those contained in monitoredPackages; order follows the installed-package
        // list.
        Methods.logInfo("jdoe", "--- needActivityAppList ---\n");
        if (Methods.debugEnabled) {
            // The lock is required because iterating a synchronizedList is not atomic on its own.
            synchronized (monitoredPackages) {
                for (int i = 0; i < monitoredPackages.size(); i++) {
                    Methods.logInfo("jdoe", " ->" + monitoredPackages.get(i));
                }
            }
        }
        List<String> needActivityAppList = DeviceInfoUtils.getInstalledPackages(context);
        // Mutates the list returned by DeviceInfoUtils, so each call depends on it returning a
        // fresh list.
        needActivityAppList.retainAll(monitoredPackages);
        return needActivityAppList;
    }


    // 以下为离线数据的处理


    // 批处理所有等待wifi下载的app
    private void add2DownloadList(ArrayList<AppWaitWifi> appInfos) {
        // A null or empty list does nothing, which covers get2DownloadList returning null for an
        // unopenable database or no rows.
        if (null != appInfos && appInfos.size() > 0) {
            Methods.logInfo("jdoe", "---------------------->add2DownloadList size: " + appInfos.size());
            for (AppWaitWifi appInfo : appInfos) {
                // 是否已安装, 已安装则从表中删除, 没安装走下载逻辑
                if (isAppInstalled(appInfo.appName)) {
                    // An already installed app is only removed from the waiting table; no download
                    // report is made for it.
                    deleteAppWaitWifi(appInfo.appName);
                } else {
                    NewsfeedInsertUtil.downloadWifiApp(appInfo.appName, appInfo.downloadUrl, appInfo.adId, appInfo.cardPosition, appInfo.adAppId, appInfo.reportUrl, appInfo.isNewApp);
                }
            }
        }
    }

    // 读取当前用户等待wifi下载的应用
    private ArrayList<AppWaitWifi> get2DownloadList() {
        // Only rows for the current Variables.user_id are read, so apps queued under another
        // account stay in the table.
        ArrayList<AppWaitWifi> result = new ArrayList<>();
        SQLiteDatabase db = daoHelper.getReadableDatabase();
        if (null == db) {
            return null;
        }
        String selection = "user_id=?";
        String[] selectionArgs = new String[]{String.valueOf(Variables.user_id)};
        Cursor cursor = null;
        try {
            cursor = db.query("AppDownloadWaitWifiList",
                    null, selection, selectionArgs, null, null, null);
            Methods.logInfo("jdoe", "-----get download cursor count ----- " + cursor.getCount());
            // No rows gives null rather than an empty list; add2DownloadList treats both the same.
            if (cursor.getCount() == 0) {
                return null;
            }
            while (cursor.moveToNext()) {
                AppWaitWifi appInfo = new AppWaitWifi();
                String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                String ad_id = cursor.getString(cursor.getColumnIndex("ad_id"));
                String ad_app_id = cursor.getString(cursor.getColumnIndex("ad_app_id"));
                String appname = cursor.getString(cursor.getColumnIndex("appname"));
                String appdownloadurl = cursor.getString(cursor.getColumnIndex("appdownloadurl"));
                int cardposition = cursor.getInt(cursor.getColumnIndex("cardposition"));
                int isnewapp = cursor.getInt(cursor.getColumnIndex("isnewapp"));
                String reportUrl = cursor.getString(cursor.getColumnIndex("reporturl"));
                appInfo.userId = user_id;
                appInfo.adId = ad_id;
                appInfo.adAppId = ad_app_id;
                appInfo.appName = appname;
                appInfo.downloadUrl = appdownloadurl;
                appInfo.cardPosition = cardposition;
                // The column holds an integer flag, and any positive value counts as a new app.
                appInfo.isNewApp = isnewapp > 0;
                appInfo.reportUrl = reportUrl;

                result.add(appInfo);
            }
        } catch (Exception e) {
            // An exception while reading returns whatever rows were collected before it.
            Methods.logInfo("jdoe", "get2DownloadList Cursor Exception... " + e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    // 判断应用是否已经安装
    private boolean isAppInstalled(final String appName) {
        Context context = Methods.getAppContext();
        // The stored appname is trimmed and mapped to a package name by DeviceInfoUtils before the
        // installed check.
        return Methods.isAppInstalled(context, DeviceInfoUtils.getPackageName(appName.trim()));
    }


    /**
     * 删除wifi下应用下载表中的数据
     *
     * @param appname
     */
    /** Same as deleteAppWaitWifi. */
    public void deleteWaitWifiApp(String appname) {
        deleteAppWaitWifi(appname);
    }

    /**
     * Deletes by appname alone, so it removes matching rows for every user_id; the delete runs
     * later on the pool.
     */
    public void deleteAppWaitWifi(final String appname) {
        Runnable deleteAppWaitWifiRunnable = new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = daoHelper.getWritableDatabase();
                String sql = String.format("delete from %s where appname=?", "AppDownloadWaitWifiList");
                db.execSQL(sql, new Object[]{appname});
            }
        };
        executor.submit(deleteAppWaitWifiRunnable);
    }

    /**
     * 保存等待wifi时下载的应用
     */
    public void storeAppWaitWifi2Download(final String userId, final String ad_id, final String ad_app_id, final String appname, final String appdownloadurl
            , final String reportUrl, final int cardPosition, final boolean newApp) {
        // Adds one waiting app for the given user; the wait-Wi-Fi flows read it back through
        // get2DownloadList.
        Runnable storeAppList2DownloadListRunnable = new Runnable() {

            @Override
            public void run() {
                Methods.logInfo("jdoe", "--- storeAppWaitWifi2Download ---> " + appname);
                ContentValues cv = new ContentValues();
                SQLiteDatabase db = daoHelper.getWritableDatabase();
                cv.put("user_id", userId);
                cv.put("ad_id", ad_id);
                cv.put("ad_app_id", ad_app_id);
                cv.put("appname", appname);
                cv.put("appdownloadurl", appdownloadurl);
                cv.put("isnewapp", newApp == true ? 1 : 0);
                cv.put("cardposition", cardPosition);
                cv.put("reporturl", reportUrl);
                // CONFLICT_IGNORE skips a row rejected by a table constraint without throwing, and
                // then result is -1.
                long result = db.insertWithOnConflict("AppDownloadWaitWifiList", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                Methods.logInfo("jdoe", "---store result--- " + result);
            }
        };
        executor.submit(storeAppList2DownloadListRunnable);
    }

    // 恢复未汇报成功的数据到发送队列
    public void restoreSendQueue() {
        // The clear runs in the calling thread and the reload runs later on the pool, so entries
        // queued between the two are lost from memory but still kept in ReportList.
        sendQueue.clear(); // 先清空内存
        Runnable restoreRunnable = new Runnable() {

            @Override
            public void run() {
                SQLiteDatabase db = daoHelper.getReadableDatabase();
                String selection = "isreport=?";
                // 2002 is the status storeQueue writes; send() changes it to 2001 on success or
                // deletes the row on a non-zero code, so only unconfirmed reports are reloaded.
                String[] selectionArgs = new String[]{String.valueOf(2002)};
                Cursor cursor = db.query("ReportList",
                        new String[]{"packagename", "reporturl", "reporttype"},
                        selection, selectionArgs, null, null, null);

                while (cursor.moveToNext()) {
                    SendQueueInfo info = new SendQueueInfo();
                    info.packageName = cursor.getString(cursor.getColumnIndex("packagename"));
                    info.url = cursor.getString(cursor.getColumnIndex("reporturl"));
                    // Retry counting starts again after a reload, so an entry can get up to 31
                    // attempts in each process run.
                    info.retryCount = 0;
                    info.reportType = cursor.getInt(cursor.getColumnIndex("reporttype"));
                    try {
                        sendQueue.put(info);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
        };
        executor.submit(restoreRunnable);
    }

    /**
     * 保存应用中心下载的应用, 以便之后通过数据库获取激活汇报数据
     *
     * @param ad_id
     * @param ad_app_id
     * @param dev_mode
     * @param ssn_id
     */
    private void storeAppCenterStatus(final String ad_id, final String ad_app_id, final String dev_mode, final String ssn_id, final String packageName) {
        Runnable storeRunnable = new Runnable() {
            @Override
            public void run() {
                ContentValues cv = new ContentValues();
                SQLiteDatabase db = daoHelper.getWritableDatabase();
                cv.put("ad_id", ad_id);
                cv.put("app_id", ad_app_id);
                cv.put("ssn_id", ssn_id);
                cv.put("dev_mode", dev_mode);
                // 1001 marks a downloaded app; updateAppStatus later sets 1002 on install and
                // deletes the row on activation.
                cv.put("appstatus", 1001);
                cv.put("packagename", packageName);
                db.insertWithOnConflict("AppCenterStatus", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            }
        };
        executor.submit(storeRunnable);
    }

    // 联运汇报需要补充的信息
    private void storeAppInfoAfter(final String reportUrl, final String ad_id, final String ad_app_id, final String packageName) {

        Runnable storeRunnable = new Runnable() {
            @Override
            public void run() {
                ContentValues cv = new ContentValues();
                SQLiteDatabase db = daoHelper.getWritableDatabase();
                cv.put("ad_id", ad_id);
                cv.put("ad_app_id", ad_app_id);
                cv.put("reporturl", reportUrl);
                cv.put("appstatus", 1001);
                cv.put("packagename", packageName);
                // result is -1 when CONFLICT_IGNORE skips the row.
                long result = db.insertWithOnConflict("NewsfeedAfterAppStatus", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                Methods.logInfo("jdoe", "---AppStatusReport storeAppInfo After| result---" + result);
            }
        };
        executor.submit(storeRunnable);
    }


    // 从新闻中下载应用时触发
    private void storeNewsfeedAppStatus(final String ad_id, final String ad_app_id, final int card_pos, final String packageName) {
        Runnable storeRunnable = new Runnable() {
            @Override
            public void run() {
                ContentValues cv = new ContentValues();
                SQLiteDatabase db = daoHelper.getWritableDatabase();
                cv.put("ad_id", ad_id);
                cv.put("ad_app_id", ad_app_id);
                cv.put("card_pos", card_pos);
                cv.put("appstatus", 1001);
                cv.put("packagename", packageName);
                // Rows keyed by packagename feed getNewsfeedDownloadAppInfo when the install and
                // activation reports are built.
                db.insertWithOnConflict("NewsfeedAppStatus", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            }
        };
        executor.submit(storeRunnable);
    }

    /**
     * Persists a queued report so that restoreSendQueue can resend it in a later run; type is
     * stored in reporttype and read back there.
     */
    private void storeQueue(final SendQueueInfo info, final int type) {
        Runnable storeRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "store queue");
                SQLiteDatabase db = daoHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("packagename", info.packageName);
                cv.put("reporturl", info.url);
                cv.put("reporttype", type);
                // Plain insert with no conflict handling, so each call adds a new row even for an
                // identical URL.
                cv.put("isreport", 2002);
                db.insert("ReportList", null, cv);
                Log.d(TAG, "store queue end");
            }
        };
        executor.submit(storeRunnable);
    }

    /**
     * Location picks the table: 3001 NewsfeedAppStatus, 3002 AppCenterStatus, 3003
     * NewsfeedAfterAppStatus.
     */
    private void updateAppStatus(final int location, final int type, final String packageName) {
        Runnable updateStatusRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d("jdoe", "updateAppStatus()-->" + " locationType:" + location + " reportType:" + type + " packageName:" + packageName);
                SQLiteDatabase db = daoHelper.getWritableDatabase();

                String tableName = "";
                if (location == 3001) {
                    tableName = "NewsfeedAppStatus";
                } else if (location == 3002) {
                    tableName = "AppCenterStatus";
                } else if (location == 3003) {
                    tableName = "NewsfeedAfterAppStatus";
                }
                String sql = "";
                // 4002 (install) sets every row for the package to 1002; 4003 (activation) deletes
                // them.
                if (type == 4002) {
                    sql = String.format("update %s set appstatus=%d where packagename=?", tableName, 1002);
                } else if (type == 4003) {
                    sql = String.format("delete from %s where packagename=?", tableName);
                }
                // Other report types, such as 4001, build no statement and return without touching
                // the database.
                if (TextUtils.isEmpty(sql)) {
                    return;
                }
                db.execSQL(sql, new Object[]{packageName});
            }
        };
        executor.submit(updateStatusRunnable);
    }

    private void updateReportStatus(final String reportUrl) {
        Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "updateReportstatus1");
                SQLiteDatabase db = daoHelper.getWritableDatabase();
                try {
                    // Every ReportList row with this exact URL becomes 2001, so restoreSendQueue
                    // will no longer reload it.
                    String sql = String.format("update %s set isreport=%d where reporturl=?",
                            "ReportList", 2001);
                    db.execSQL(sql, new Object[]{reportUrl});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "updateReportstatus2");
            }
        };
        executor.submit(updateRunnable);
    }

    /**
     * Used when the server answers with a non-zero code: the report is dropped from the database
     * and from future restores.
     */
    private void deleteReport(final String reportUrl) {
        Runnable deleteRunnable = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "delete Report1");
                SQLiteDatabase db = daoHelper.getWritableDatabase();
                String sql = String.format("delete from %s where reporturl=?", "ReportList");
                db.execSQL(sql, new Object[]{reportUrl});
                Log.i(TAG, "delete Report2");
            }
        };
        executor.submit(deleteRunnable);
    }


    /**
     * sdk_ts is seconds since the epoch; example: 5,999 ms gives 5. mid combines the ids, device
     * id, ssn_id and that timestamp, and mc signs the timestamp.
     */
    private HashMap<String, String> buildAppCenterParams(final String ad_id, final String ad_app_id, final String dev_mode, final String ssn_id) {
        HashMap<String, String> result = new HashMap<String, String>();
        long sdk_ts = System.currentTimeMillis() / 1000;
        String mid = SecureKit.generateMid(ad_id, ad_app_id, DeviceInfoUtils.getDeviceId(), ssn_id, sdk_ts);
        String mc = MCUtils.sign(sdk_ts);
        result.put("ad_id", URLEncoder.encode(ad_id));
        result.put("app_id", URLEncoder.encode(ad_app_id));
        result.put("sdk_ts", URLEncoder.encode(String.valueOf(sdk_ts)));
        result.put("mc", URLEncoder.encode(mc));
        result.put("ssn_id", URLEncoder.encode(ssn_id));
        // dev_mode is the only value put in without URL encoding; the one-argument
        // URLEncoder.encode used for the rest follows the platform default encoding.
        result.put("dev_mode", dev_mode);
        result.put("mid", URLEncoder.encode(mid));
        return result;
    }

    private HashMap<String, String> buildNewsfeedParams(String ad_id, String ad_app_id, int card_pos, String uid) {
        HashMap<String, String> result = new HashMap<String, String>();
        long sdk_ts = System.currentTimeMillis() / 1000;
        String mc = MCUtils.sign(sdk_ts);
        result.put("ad_id", URLEncoder.encode(ad_id));
        result.put("adappid", URLEncoder.encode(ad_app_id));
        result.put("app_id", URLEncoder.encode(String.valueOf(Variables.appid)));
        result.put("card_pos", String.valueOf(card_pos));
        result.put("uid", URLEncoder.encode(uid));
        // sdk_ts is all digits, so it is stored without encoding; the nested String.valueOf gives
        // the same text.
        result.put("sdk_ts", String.valueOf(String.valueOf(sdk_ts)));
        result.put("mc", URLEncoder.encode(mc));
        return result;
    }


    /**
     * Returns one query string per AppCenterStatus row for the package, or null when the database
     * is null or no row matches.
     */
    private ArrayList<String> getAppCenterDownloadAppInfo(String packageName) {
        ArrayList<String> result = new ArrayList<String>();
        SQLiteDatabase db = daoHelper.getReadableDatabase();
        String selection = "packagename=?";
        String[] selectionArgs = new String[]{packageName};
        if (null == db) {
            return null;
        }
        Cursor cursor = db.query("AppCenterStatus",
                new String[]{"ad_id", "app_id", "ssn_id", "dev_mode"},
                selection, selectionArgs, null, null, null);
        // The cursor is closed before the early return; otherwise it is closed after the loop.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        while (cursor.moveToNext()) {
            HashMap<String, String> arg = new HashMap<String, String>();
            String ad_id = cursor.getString(cursor.getColumnIndex("ad_id"));
            String ad_app_id = cursor.getString(cursor.getColumnIndex("app_id"));
            String ssn_id = cursor.getString(cursor.getColumnIndex("ssn_id"));
            String dev_mode = cursor.getString(cursor.getColumnIndex("dev_mode"));

            // Timestamp, mid and mc are computed when the report is built, not taken from the time
            // of download.
            long sdk_ts = System.currentTimeMillis() / 1000;
            String mid = SecureKit.generateMid(ad_id, ad_app_id, DeviceInfoUtils.getDeviceId(), ssn_id, sdk_ts);
            String mc = MCUtils.sign(sdk_ts);
            arg.put("ad_id", URLEncoder.encode(ad_id));
            arg.put("app_id", URLEncoder.encode(ad_app_id));
            arg.put("ssn_id", URLEncoder.encode(ssn_id));
            arg.put("sdk_ts", URLEncoder.encode(String.valueOf(sdk_ts)));
            arg.put("mid", URLEncoder.encode(mid));
            arg.put("mc", URLEncoder.encode(mc));
            arg.put("dev_mode", dev_mode);
            result.add(toQueryString(arg));
        }
        cursor.close();
        return result;
    }


    // 按应用来源获取汇报参数
    private ArrayList<String> getDownloadAppInfo(final String packageName) {
        // A package missing from packageLocations gives null. Only 3002 (app center) and 3001
        // (newsfeed) have parameter sources.
        // Other locations, and a source table with no rows, give null.
        Integer loc;
        synchronized (packageLocations) {
            loc = packageLocations.get(packageName);
        }
        if (null == loc) {
            return null;
        }
        if (loc == 3002) {
            return getAppCenterDownloadAppInfo(packageName);
        } else if (loc == 3001) {
            return getNewsfeedDownloadAppInfo(packageName);
        } else {
            return null;
        }
    }


    // 联运应用激活汇报的处理, 可能存在多条记录
    private ArrayList<HashMap<String, String>> getNewsfeedAfterDownloadAppInfo(final String packageName) {
        // Unlike the other getters, returns parameter maps with the raw reporturl, because callers
        // pass fields one by one to NewsfeedInsertUtil.report.
        Methods.logInfo("jdoe", "-----get download APP Info After----- " + packageName);
        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        SQLiteDatabase db = daoHelper.getReadableDatabase();
        String selection = "packagename=?";
        String[] selectionArgs = new String[]{packageName};
        if (null == db) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("NewsfeedAfterAppStatus",
                    new String[]{"ad_id",
                            "ad_app_id",
                            "appstatus",
                            "reporturl"},
                    selection, selectionArgs, null, null, null);
            Methods.logInfo("jdoe", "Cursor count: " + cursor.getCount());
            // No rows gives null, and the finally block still closes the cursor.
            if (cursor.getCount() == 0) {
                return null;
            }
            while (cursor.moveToNext()) {
                HashMap<String, String> appInfo = new HashMap<String, String>();
                String ad_id = cursor.getString(cursor.getColumnIndex("ad_id"));
                String adappid = cursor.getString(cursor.getColumnIndex("ad_app_id"));
                appInfo.put("ad_id", URLEncoder.encode(ad_id));
                appInfo.put("adappid", URLEncoder.encode(adappid));
                appInfo.put("app_id", URLEncoder.encode(String.valueOf(Variables.appid)));
                appInfo.put("uid", URLEncoder.encode(String.valueOf(Variables.user_id)));
                // reporturl is stored as read, without encoding, since NewsfeedInsertUtil.report
                // receives it as a URL.
                appInfo.put("reporturl", cursor.getString(cursor.getColumnIndex("reporturl")));
                result.add(appInfo);
            }
            Methods.logInfo("jdoe", "return appInfos size: " + result.size());
        } catch (Exception e) {
            // On an exception the rows already built are returned, possibly an empty list, rather
            // than null.
            Methods.logInfo("jdoe", "getNewsfeedAfterDownloadAppInfo Cursor Exception... " + e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return result;
    }


    // 从新闻中下载的应用的汇报参数
    private ArrayList<String> getNewsfeedDownloadAppInfo(String packageName) {
        // Returns one signed query string per NewsfeedAppStatus row for the package, or null when
        // the database is null or no row matches.
        Log.i(TAG, "get newsfeed Download app info");
        ArrayList<String> result = new ArrayList<String>();
        SQLiteDatabase db = daoHelper.getReadableDatabase();
        String selection = "packagename=?";
        String[] selectionArgs = new String[]{packageName};
        if (null == db) {
            return null;
        }
        Cursor cursor = db.query("NewsfeedAppStatus",
                new String[]{"ad_id",
                        "ad_app_id",
                        "card_pos"},
                selection, selectionArgs, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        while (cursor.moveToNext()) {
            HashMap<String, String> arg = new HashMap<String, String>();
            String ad_id = cursor.getString(cursor.getColumnIndex("ad_id"));
            String ad_app_id = cursor.getString(cursor.getColumnIndex("ad_app_id"));
            // card_pos is read as text so it can be URL-encoded directly, even though
            // storeNewsfeedAppStatus wrote it as an int.
            String card_pos = cursor.getString(cursor.getColumnIndex("card_pos"));
            long sdk_ts = System.currentTimeMillis() / 1000;
            String mc = MCUtils.sign(sdk_ts);
            arg.put("ad_id", URLEncoder.encode(ad_id));
            arg.put("adappid", URLEncoder.encode(ad_app_id));
            arg.put("app_id", URLEncoder.encode(String.valueOf(Variables.appid)));
            arg.put("card_pos", URLEncoder.encode(card_pos));
            arg.put("uid", URLEncoder.encode(String.valueOf(Variables.user_id)));
            arg.put("sdk_ts", URLEncoder.encode(String.valueOf(sdk_ts)));
            arg.put("mc", URLEncoder.encode(mc));
            result.add(toQueryString(arg));
        }
        cursor.close();
        return result;
    }

    private String toQueryString(Map<String, String> data) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // Each pair is written as key=value& and the last character is cut off afterward.
            // Example: {a=1, b=2} gives "a=1&b=2" in HashMap iteration order, and an empty map
            // throws StringIndexOutOfBoundsException from substring(0, -1).
            sb.append(String.format("%s=%s&", entry.getKey(), entry.getValue()));
        }
        // 去除最后一个&符号
        return sb.toString().substring(0, sb.length() - 1);
    }

    /**
     * The consumer task: the inner loop sends one entry and sleeps one second. The outer loop
     * catches InterruptedException and resumes, so the task does not stop on interruption.
     */
    private Runnable sendRunnable = new Runnable() {

        @Override
        public void run() {
            // 被中断后继续发送
            while (true) {
                try {
                    while (true) {
                        send();
                        // The one-second pause caps sending at about one report per second, plus
                        // network time.
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Takes one entry, waiting while the queue is empty. A zero response code marks it reported, a
     * non-zero code deletes its row, and any exception re-queues it at the tail until
     * MAX_RETRY_COUNT is passed.
     */
    public void send() throws InterruptedException {
        Log.d(TAG, "send");
        SendQueueInfo info = sendQueue.take();
        try {
            InputStream is = HttpUtils.openStream(info.url);
            // A null stream ends the attempt without a database change or a re-queue, so the
            // ReportList row stays 2002 and is resent only after restoreSendQueue.
            if (null != is) {
                int code = DataProcessUtils.parseCode(is);
                Log.d(TAG, String.format("%s response code:%d", info.url, code));
                // parseCode reads the server's status from the response body; 0 is the only code
                // treated as success.
                if (code == 0) {
                    // 更新队列数据的汇报状态
                    updateReportStatus(info.url);
                    switch (info.reportType) {
                        case 4001:
                            Log.d(TAG, "下载汇报成功");
                            break;
                        case 4002:
                            Log.d(TAG, "安装汇报成功");
                            break;
                        case 4003:
                            Log.d(TAG, "激活汇报成功");
                            // A confirmed activation ends monitoring for the package, so later
                            // reportAppActivity calls skip it; its source-table rows were already
                            // deleted when the report was queued.
                            monitoredPackages.remove(info.packageName);

                            // 清理内存中的数据
                            synchronized (packageLocations) {
                                packageLocations.remove(info.packageName);
                            }
                            break;
                        case 4004:
                            Log.d(TAG, "点击汇报成功");
                            break;
                        case 4005:
                            Log.d(TAG, "曝光汇报成功");
                            break;
                    }
                } else {
                    // The in-memory entry is already off the queue, so a non-zero answer drops the
                    // report.
                    deleteReport(info.url); // 返回失败则删除数据
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "发送失败");
            // Re-queued entries go to the tail behind newer reports; the exception may come from
            // the request or from parsing the response.
            info.retryCount++;
            if (info.retryCount <= MAX_RETRY_COUNT) {
                // 放到尾部继续发
                sendQueue.put(info);
            }
            e.printStackTrace();
        }
    }

}
