/*
 * Follows an app download from an inserted feed entry and acts on its outcome. onStart records the
 * network type, and onFailed later uses it to pick the failure text, posts a failure notification
 * and sets the shared retry flag. onSuccess renames a finished ".tmp" file to ".apk", opens the
 * system installer on it, and for AppDownloadInfo downloads clears the wait-for-Wi-Fi entry and
 * registers an install or download monitor with a process report. The progress notification is
 * cancelled at the end of success.
 */
package com.meltavex.mobile.android.newsfeed.insert;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.downloadWithNotify.DownloadBaseInfo;
import com.meltavex.mobile.android.downloadWithNotify.onProgressDownloadListener;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.newsfeed.insert.model.AppDownloadInfo;
import com.meltavex.mobile.android.newsfeed.monitor.MonitorManager;
import com.meltavex.mobile.android.newsfeed.monitor.report.AppStatusReport;
import com.meltavex.mobile.android.notificationManager.NotificationHelper;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

public class AppDownloadListener extends onProgressDownloadListener {

    // 网络类型
    private int networkType = 0;

    private Context context;

    public AppDownloadListener(Context context, int downloadNotiId){
        super(context, downloadNotiId);
        this.context = context;
        preferences = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
    }

    @Override
    public void onStart(DownloadBaseInfo info) {
        super.onStart(info);
        // Kept from the start of the download so a later failure can be explained by the network
        // it began on.
        networkType = Methods.getNetworkType((android.app.Application) context.getApplicationContext());
    }

    @Override
    public void onFailed(DownloadBaseInfo info) {
        if(info == null) {
            return;
        }
        Methods.logInfo("robin", "AppDownloadListener onFailed...");

        // Network type 1 selects the wifi3 text and any other type the wifi2 text; the
        // notification title is the file path.
        if(networkType == 1) {
            showDownloadFailed(info.filePath, context.getResources().getString(R.string.newsfeed_insert_app_download_waiting_wifi3));
        }else {
            showDownloadFailed(info.filePath, context.getResources().getString(R.string.newsfeed_insert_app_download_waiting_wifi2));
        }

        // Set after any non-null failure, so NewsfeedInsertUtil can see that a download is waiting
        // to be retried.
        NewsfeedInsertUtil.hasPendingRetry = true;
    }

    @Override
    public void onSuccess(DownloadBaseInfo info, String mFileSavePath) {
        if(info == null) {
            return;
        }

        Log.i(LOG_TAG, "onSuccess");

        //如果成功后将文件名由tmp修改为apk
        if (mFileSavePath.endsWith(".tmp")) {
            File newFile = null;
            File oldFile = new File(mFileSavePath);
            String afterRenameFileName = mFileSavePath.substring(0, mFileSavePath.indexOf(".tmp")) + ".apk";
            newFile = new File(afterRenameFileName);
            if (newFile.exists())
                newFile.delete();
            boolean success;
            success = oldFile.renameTo(newFile);
            afterRenameFileName = newFile.getAbsolutePath();
            Methods.logInfo("robin", "Download File Rename: " + success + " & Name --> " + afterRenameFileName);
            mFileSavePath = afterRenameFileName;
        }

        Intent file_intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        file_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        file_intent.setDataAndType(Uri.fromFile(new File(mFileSavePath)), "application/vnd.android.package-archive");
        context.startActivity(file_intent);
        Methods.showToast(context.getString(R.string.newsfeed_insert_app_download_success), false);

        // The package name is read from the archive on disk; if it can't be parsed the report
        // carries an empty string. autoInstall chooses an install monitor keyed by package name,
        // otherwise a download monitor keyed by download status.
        if(info instanceof AppDownloadInfo) {
            String packageName = getApkPackageName(mFileSavePath);
            AppDownloadInfo appInfo = (AppDownloadInfo)info;
            AppStatusReport.getInstance(RenrenApplication.getContext()).deleteWaitWifiApp(appInfo.filePath);
            if(appInfo.autoInstall) {
                Methods.logInfo("robin","---AppDownload onSuccess New Good---" + appInfo.packageName);
                MonitorManager manager = MonitorManager.getInstance(context);
                manager.addInstallMonitor(appInfo.apkUrl, appInfo.filePath2, appInfo.packageName);
                manager.reportProcess(3003, 4001, packageName);
            }else {
                Methods.logInfo("robin","---AppDownload onSuccess Old ---");
                MonitorManager manager = MonitorManager.getInstance(context);
                manager.addDownloadMonitor(appInfo.apkUrl, appInfo.filePath2, appInfo.downloadStatus);
                manager.reportProcess(3001, 4001, packageName);
            }
        }


        notificationManager.cancel(notificationId);
    }

    private void showDownloadFailed(String fileName, String cause) {

        Intent intent = new Intent();

        new NotificationHelper(context).showNotification(
                notificationId,
                R.drawable.v_5_6_notify_download_3_small,
                R.drawable.v_5_6_notify_download_3_,
                fileName,
                context.getResources().getString(R.string.download_failed),
                cause,
                true,
                false,
                intent, 257);
    }


    /**
     * 通过个文件获取他的应用包名
     */
    private String getApkPackageName(String path) {
        String packageName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (pkgInfo != null) {
            packageName = pkgInfo.applicationInfo.packageName;
        }
        return packageName;
    }

    /**
     * 字符串，为了打印log查看实际运行情况
     */
    private static final String LOG_TAG = "NewsfeedAppDownloadListener";

    /**
     * 缓存持久化
     */
    private SharedPreferences preferences;
}
