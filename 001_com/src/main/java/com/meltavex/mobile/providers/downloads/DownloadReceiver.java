package com.meltavex.mobile.providers.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.mobile.android.live.giftanim.allGiftFileController.GiftFileDownloadService;
import com.obvadex.renren.android.lib.base.dbs.ObjectBox;
import com.obvadex.renren.android.lib.base.dbs.beans.GiftResourceBean;

import java.util.List;

/**
 * 开机、网络连上或下载唤醒时，继续没下载完的资源: 有未下载的礼物资源就启动礼物下载服务。
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !isNetworkConnected(context)) {
            return;
        }
        List<GiftResourceBean> pending = ObjectBox.getGiftResourceByIsDownload(0);
        if (pending != null && !pending.isEmpty()) {
            GiftFileDownloadService.startDownloadAllPlayer(context);
        }
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
