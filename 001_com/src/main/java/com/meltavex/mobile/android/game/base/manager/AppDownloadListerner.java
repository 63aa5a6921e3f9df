/*
 * Handles a finished APK download by opening the system package installer on the file, showing a
 * toast and clearing the download's progress notification. The context and notification id given
 * to the constructor go to the superclass, whose mContext and notificationManager fields are used
 * here.
 */
package com.meltavex.mobile.android.game.base.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.downloadWithNotify.DownloadBaseInfo;
import com.meltavex.mobile.android.downloadWithNotify.onProgressDownloadListener;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

public class AppDownloadListerner extends onProgressDownloadListener {
    @Override
    public final void onDownloadComplete(DownloadBaseInfo downloadBaseInfo, final String filePath) {
        // A null info skips everything, including the notification cancel.
        if (downloadBaseInfo != null) {
            final Intent intent = new Intent("android.intent.action.VIEW");

            /*
             * 注：在新的Task中启动安装界面
             */
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The APK MIME type on a file URI is what routes this VIEW intent to an installer.
            intent.setDataAndType(Uri.fromFile(new File(filePath)),
                    "application/vnd.android.package-archive");
            mContext.startActivity(intent);

            // 提示用户完成安装
            Methods.showToast(mContext.getString(R.string.completed_install),
                    false);
            // The notification is cleared only after the installer has been started and the toast
            // shown.
            notificationManager.cancel(notificationId);
        }
    }

    public AppDownloadListerner(final Context context, final int notificationId) {
        super(context, notificationId);
    }

}
