/*
 * Handles a broadcast that reports a finished download by its id, file path, sizes and source URL.
 * It shows an error toast and stops when the path is missing, when the file does not exist, or
 * when the APK is incomplete or fails Methods.isApkFileValid; in the last case the file is
 * deleted. On success it opens the system installer for the file. A file whose name matches
 * SixinUtils.apkFileName is handed to SixinUtils instead. Every exit after a toast or an install
 * removes the URL from AppWebViewFragment.downloadingUrls.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.sixin.SixinUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.AppWebViewFragment;
import com.meltavex.providers.DownloadManager;

import java.io.File;

public class DownloadReciver extends BroadcastReceiver{
    /**
     * Path from the most recent broadcast; openApk reads it.
     */
    private String fileName;

    private void openApk(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
        // context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + fileName),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取下载任务的ID
        long downloadId = intent.getLongExtra("extra_download_id", 0);

        //获取文件路径名
        fileName = intent.getStringExtra("extra_download_file_name");
        //获取文件总大小
        long totalBytes = intent
                .getLongExtra("extra_download_total_size", 0);
        long currentSize = intent
                .getLongExtra("extra_download_current_size", 0);
        String url = intent
                .getStringExtra("extra_download_url");
        //判断是下载完成或下载错误，并给用户相对应的提示

        if(fileName == null){
            // With no path, the download record is removed, but only for a positive id; a missing
            // extra reads as 0. Any exception from the removal is swallowed so the toast still
            // shows.
            DownloadManager downloadManager = new DownloadManager(
                    context.getContentResolver(),
                    "com.meltavex.mobile.android");
            if (downloadId > 0) {
                try {
                    downloadManager
                            .remove(downloadId);
                } catch (Exception e) {
                }
            }
            Methods.showToast(context.getResources().getString(R.string.webview_download_error), false,
                    true);
            if (url != null && AppWebViewFragment.downloadingUrls != null
                    && AppWebViewFragment.downloadingUrls.size() > 0) {
                AppWebViewFragment.downloadingUrls.remove(url);
            }
            return;
        }

        // The last path segment is compared with SixinUtils.apkFileName; for example,
        // "/dir/sub/app.apk" gives "app.apk".
        String[] name = fileName.split("/");
        String realFileNameTemp = name[name.length - 1];
        File file = new File(fileName);
        if(!file.exists()){
            Methods.showToast(context.getResources().getString(R.string.webview_download_error), false,
                    true);
            if (url != null && AppWebViewFragment.downloadingUrls != null
                    && AppWebViewFragment.downloadingUrls.size() > 0) {
                AppWebViewFragment.downloadingUrls.remove(url);
            }
            return;
        }

        // && binds tighter than ||. A known total (not -1) that differs from the current size
        // fails: total 1000 with current 800 deletes the file. With a total of -1, only the
        // validity check decides.
        if (totalBytes != -1 && totalBytes != currentSize || !Methods.isApkFileValid(context, fileName)) {
            //删除这个不完整或无效的apk
            file.delete();
            Methods.showToast(context.getResources().getString(R.string.webview_download_error), false,
                    true);
            // Clears the downloading flag for that file so the flag does not stay set after a
            // failed download.
            if (SixinUtils.apkFileName.equals(realFileNameTemp)) {
                SixinUtils.getInstance(context)
                        .saveBoolean("key sixin downloading", false);
            }
            if (url != null && AppWebViewFragment.downloadingUrls != null
                    && AppWebViewFragment.downloadingUrls.size() > 0) {
                AppWebViewFragment.downloadingUrls.remove(url);
            }
            return;
        }


        if (fileName != null && !SixinUtils.apkFileName.equals(realFileNameTemp)) {
            Intent installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.parse("file://" + fileName),
                    "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        } else if (SixinUtils.apkFileName.equals(realFileNameTemp)) {
            SixinUtils.getInstance(context).saveBoolean("key sixin downloading", false);

            SixinUtils.getInstance(context).installApk(context);
            Methods.logEvent("11008", context);
        }
        if (url != null && AppWebViewFragment.downloadingUrls != null
                && AppWebViewFragment.downloadingUrls.size() > 0) {
            AppWebViewFragment.downloadingUrls.remove(url);
        }
    }
}
