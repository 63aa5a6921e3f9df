package com.meltavex.mobile.android.downloadWithNotify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.meltavex.mobile.android.R;

/**
 * 带通知栏进度的下载监听: 下载开始时显示通知, 进度更新通知, 完成/出错时交给 onSuccess/onFailed。
 * 子类在 onSuccess 里处理下载好的文件(如安装 apk)。
 */
public class onProgressDownloadListener implements OnFileDownloadListener {

    private static final String CHANNEL_ID = "notification_download";

    protected Context mContext;
    protected NotificationManager notificationManager;
    protected int notificationId;

    public onProgressDownloadListener(Context context, int notificationId) {
        this.mContext = context;
        this.notificationId = notificationId;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && notificationManager != null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** 通知栏里的下载进度; total<=0 时显示不确定进度 */
    private void showProgress(DownloadBaseInfo info, int downloaded, int total) {
        if (notificationManager == null) {
            return;
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(mContext, CHANNEL_ID) : new Notification.Builder(mContext);
        builder.setSmallIcon(R.drawable.v_5_6_notify_download_3_small)
                .setContentTitle(info == null ? "" : info.fileName)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(Math.max(total, 0), Math.max(downloaded, 0), total <= 0);
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public void onDownloadStart(DownloadBaseInfo info) {
        onStart(info);
    }

    @Override
    public void onDownloadPause(DownloadBaseInfo info) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    @Override
    public void onDownloadComplete(DownloadBaseInfo info) {
        onDownloadComplete(info, info == null ? null : info.filePath);
    }

    /** 下载完成, filePath 是存好的文件 */
    public void onDownloadComplete(DownloadBaseInfo info, String filePath) {
        onSuccess(info, filePath);
        notifyDownloadSuccess(info, filePath);
    }

    @Override
    public void onDownloadProgress(DownloadBaseInfo info, int downloadedSize, int totalSize) {
        showProgress(info, downloadedSize, totalSize);
    }

    @Override
    public void onDownloadError(DownloadBaseInfo info, String error) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
        onFailed(info);
        onDownloadFailed(info);
    }

    /** 下载开始: 显示通知 */
    public void onStart(DownloadBaseInfo info) {
        showProgress(info, 0, 0);
    }

    /** 下载失败; 通知已撤掉, 子类可另行提示 */
    public void onFailed(DownloadBaseInfo info) {
    }

    /** 下载成功: 撤掉进度通知 */
    public void onSuccess(DownloadBaseInfo info, String filePath) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }
}
