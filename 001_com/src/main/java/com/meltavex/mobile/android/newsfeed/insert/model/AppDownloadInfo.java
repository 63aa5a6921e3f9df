/*
 * Adds an app's download status, package name, APK URL, storage path and auto-install flag to the
 * base download record; filePath2 starts empty, not null.
 */
package com.meltavex.mobile.android.newsfeed.insert.model;

import com.meltavex.mobile.android.downloadWithNotify.DownloadBaseInfo;

public class AppDownloadInfo extends DownloadBaseInfo {
   
    public int downloadStatus; // 下载状态

    public String packageName; // app的包名

    public String apkUrl; // 下载地址

    public String filePath2 = ""; // 文件存储的位置

    public boolean autoInstall = false; // 下载完之后是否自动安装

}
