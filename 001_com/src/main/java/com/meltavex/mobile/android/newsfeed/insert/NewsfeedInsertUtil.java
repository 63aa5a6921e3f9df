package com.meltavex.mobile.android.newsfeed.insert;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.insert.model.AccountData;
import com.meltavex.mobile.android.newsfeed.monitor.report.AppStatusReport;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.net.http.HttpRequestWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 新鲜事插入位(广告/推荐)的统计汇报与应用下载
 */
public class NewsfeedInsertUtil {
    private static final String TAG = "NewsfeedInsertUtil";

    /**
     * 插入位接口的密钥与渠道号: 由配置填写(同 TanxAdData 的广告位id), 不写在代码里。
     */
    public static String INSERT_FEED_KEY = "YOUR_INSERT_FEED_KEY";
    public static String ENCRYPT_KEY = "YOUR_AD_ENCRYPT_KEY";
    public static String AD_DECRYPT_KEY = "YOUR_AD_DECRYPT_KEY";
    public static String SID = "YOUR_AD_SID";

    /** 设置中关闭插入位后为 false */
    public static boolean insertEnabled = true;
    /** 本次登录是否已经插入过 */
    public static boolean inserted = false;
    /** 有下载失败、等待网络恢复后重试的应用 */
    public static boolean hasPendingRetry = false;

    // ---- 统计 ----

    /** 以 GET 发送一个统计地址, 不关心返回 */
    public static void sendStatistics(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Methods.logInfo(TAG, "sendStatistics " + url);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(url);
        request.setType(INetRequest.REQUEST_TYPE_4);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    public static void sendClickRequest(String url) {
        sendStatistics(url);
    }

    /** 第三方广告的曝光/点击监测地址, extra 为附加参数 */
    public static void sendTrackingUrl(String url, String extra, String referer, int type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        StringBuilder sb = new StringBuilder(url);
        if (!TextUtils.isEmpty(extra)) {
            sb.append(url.indexOf('?') >= 0 ? '&' : '?').append(extra);
        }
        if (!TextUtils.isEmpty(referer)) {
            sb.append(sb.indexOf("?") >= 0 ? '&' : '?').append("referer=").append(encode(referer));
        }
        sb.append(sb.indexOf("?") >= 0 ? '&' : '?').append("event=").append(type);
        sendStatistics(sb.toString());
    }

    private static String statisticsUrl(String path, String... params) {
        StringBuilder sb = new StringBuilder(ServiceProvider.apiServer).append(path).append('?');
        sb.append("uid=").append(Variables.user_id);
        for (int i = 0; i + 1 < params.length; i += 2) {
            sb.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** 联运应用的下载/安装/激活汇报, step 为汇报阶段 */
    public static void report(String reportUrl, String adId, String adAppId, int step) {
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        StringBuilder sb = new StringBuilder(reportUrl);
        sb.append(reportUrl.indexOf('?') >= 0 ? '&' : '?');
        sb.append("ad_id=").append(encode(adId));
        sb.append("&ad_app_id=").append(encode(adAppId));
        sb.append("&step=").append(step);
        sb.append("&uid=").append(Variables.user_id);
        sendStatistics(sb.toString());
    }

    /** 插入位曝光/点击汇报 */
    public static void report(int insertType, String insertId, int action) {
        sendStatistics(statisticsUrl("/insert/report", "type", String.valueOf(insertType), "id", insertId,
                "action", String.valueOf(action)));
    }

    public static void reportWithId(int insertType, String insertId, String subId, int action) {
        sendStatistics(statisticsUrl("/insert/report", "type", String.valueOf(insertType), "id", insertId,
                "sub_id", subId, "action", String.valueOf(action)));
    }

    public static void sendClickStatistics(String insertId, int insertType, int location, int action, int source) {
        sendStatistics(statisticsUrl("/insert/click", "id", insertId, "type", String.valueOf(insertType),
                "location", String.valueOf(location), "action", String.valueOf(action), "source", String.valueOf(source)));
    }

    public static void reportInsertClick(String insertId, String extra, String value, int location, int action, int source) {
        sendStatistics(statisticsUrl("/insert/click", "id", insertId, "extra", extra, "value", value,
                "location", String.valueOf(location), "action", String.valueOf(action), "source", String.valueOf(source)));
    }

    public static void logOperation(String insertId, String tag, String value, int operation, int action, int source) {
        sendStatistics(statisticsUrl("/insert/log", "id", insertId, "tag", tag, "value", value,
                "op", String.valueOf(operation), "action", String.valueOf(action), "source", String.valueOf(source)));
    }

    /** 活动/应用插入位的点击汇报, clickUrl 为服务端下发的点击统计地址 */
    public static void reportAdClick(String clickUrl, String creativeId, String itemId, int location, int action, int source) {
        if (TextUtils.isEmpty(clickUrl)) {
            sendStatistics(statisticsUrl("/ad/click", "creative_id", creativeId, "item_id", itemId,
                    "location", String.valueOf(location), "action", String.valueOf(action), "source", String.valueOf(source)));
            return;
        }
        StringBuilder sb = new StringBuilder(clickUrl);
        sb.append(clickUrl.indexOf('?') >= 0 ? '&' : '?');
        sb.append("creative_id=").append(encode(creativeId));
        sb.append("&item_id=").append(encode(itemId));
        sb.append("&location=").append(location);
        sb.append("&action=").append(action);
        sb.append("&source=").append(source);
        sendStatistics(sb.toString());
    }

    /** 原生广告的点击汇报 */
    public static void reportAdClick(int insertSource, int insertPosition, String adId, int location, int action, int source) {
        sendStatistics(statisticsUrl("/ad/click", "ad_source", String.valueOf(insertSource),
                "position", String.valueOf(insertPosition), "ad_id", adId, "location", String.valueOf(location),
                "action", String.valueOf(action), "source", String.valueOf(source)));
    }

    /** 品牌广告事件汇报 */
    public static void reportAdEvent(String adId, String groupId, String uid, int location, int action, int source) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        sendStatistics(statisticsUrl("/ad/event", "ad_id", adId, "group_id", groupId, "ad_uid", uid,
                "location", String.valueOf(location), "action", String.valueOf(action), "source", String.valueOf(source)));
    }

    public static void reportInsertAction(long feedId, long ownerId, int action, int ownType, int source) {
        sendStatistics(statisticsUrl("/insert/action", "feed_id", String.valueOf(feedId), "owner_id", String.valueOf(ownerId),
                "action", String.valueOf(action), "own_type", String.valueOf(ownType), "source", String.valueOf(source)));
    }

    /** 视频广告: 汇报到服务端下发的 reportUrl */
    public static void sendAdReport(String reportUrl, String adId, String adAppId, int location, int action, int step) {
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        StringBuilder sb = new StringBuilder(reportUrl);
        sb.append(reportUrl.indexOf('?') >= 0 ? '&' : '?');
        sb.append("ad_id=").append(encode(adId));
        sb.append("&ad_app_id=").append(encode(adAppId));
        sb.append("&location=").append(location);
        sb.append("&action=").append(action);
        sb.append("&step=").append(step);
        sb.append("&uid=").append(Variables.user_id);
        sendStatistics(sb.toString());
    }

    public static void reportAdAction(String reportUrl, String adId, String adAppId, int location, int action, int step) {
        sendAdReport(reportUrl, adId, adAppId, location, action, step);
    }

    /** 用户删除插入的推荐: 汇报给服务端, 以后不再推荐 */
    public static void removeInsertFeed(ArrayList<AccountData> accounts, String explanation, int type) {
        StringBuilder ids = new StringBuilder();
        if (accounts != null) {
            for (AccountData account : accounts) {
                if (account == null) {
                    continue;
                }
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(account.userId);
            }
        }
        sendStatistics(statisticsUrl("/insert/remove", "ids", ids.toString(), "explanation", explanation,
                "type", String.valueOf(type)));
    }

    // ---- 下载 ----

    private static long enqueueDownload(String appName, String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        Context context = RenrenApplication.getContext();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        String name = TextUtils.isEmpty(appName) ? String.valueOf(url.hashCode()) : appName;
        request.setTitle(name);
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name + ".apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return manager.enqueue(request);
    }

    /**
     * 下载联运应用; 不在 wifi 下时存起来, 等 wifi 时再下载。
     */
    public static void downloadApp(String appName, String downloadUrl, String adId, int cardPosition, String adAppId,
            String reportUrl, boolean hasReportUrl) {
        Context context = RenrenApplication.getContext();
        if (!"wifi".equals(Methods.getNetworkTypeName(context))) {
            AppStatusReport.getInstance(context).storeAppWaitWifi2Download(String.valueOf(Variables.user_id), adId, adAppId,
                    appName, downloadUrl, reportUrl, cardPosition, hasReportUrl);
            return;
        }
        downloadWifiApp(appName, downloadUrl, adId, cardPosition, adAppId, reportUrl, hasReportUrl);
    }

    /** 小游戏插入位: 按 tag 下载 */
    public static void downloadApp(String appName, String downloadUrl, String tag, int position, String adAppId) {
        downloadApp(appName, downloadUrl, tag, position, adAppId, null, false);
    }

    /** 已在 wifi 下(或用户确认)的下载 */
    public static void downloadWifiApp(String appName, String downloadUrl, String adId, int cardPosition, String adAppId,
            String reportUrl, boolean isNewApp) {
        if (enqueueDownload(appName, downloadUrl) < 0) {
            hasPendingRetry = true;
            return;
        }
        AppStatusReport report = AppStatusReport.getInstance(RenrenApplication.getContext());
        report.deleteAppWaitWifi(appName);
        if (isNewApp && !TextUtils.isEmpty(reportUrl)) {
            report.reportDownloadAfter(reportUrl, adId, adAppId, "");
        } else {
            report.reportNewsfeedDownload(adId, adAppId, cardPosition, "");
        }
    }

    public static void downloadAdApp(String appName, String url, String creativeId, int position, String appId,
            String clickUrl, boolean autoInstall) {
        if (!TextUtils.isEmpty(clickUrl)) {
            sendStatistics(clickUrl);
        }
        downloadApp(appName, url, creativeId, position, appId, null, autoInstall);
    }

    public static void downloadApk(String appName, String url, String creativeId, int position, String appId) {
        downloadWifiApp(appName, url, creativeId, position, appId, null, false);
    }

    public static void downloadApk(String appName, String url, int position, int cardPosition, String adId,
            int source, boolean autoInstall) {
        downloadWifiApp(appName, url, adId, position, String.valueOf(source), null, autoInstall);
    }

    /** 监控的应用安装完成 */
    public static void onAppInstalled(String packageName) {
        Methods.logInfo(TAG, "app installed " + packageName);
        hasPendingRetry = false;
    }

    /** 网络恢复: 重试等待 wifi 或失败的下载 */
    public static void onNetworkConnected() {
        Context context = RenrenApplication.getContext();
        if ("wifi".equals(Methods.getNetworkTypeName(context))) {
            hasPendingRetry = false;
            AppStatusReport.getInstance(context).initWifiDownloadAppList();
        }
    }
}
