package com.meltavex.networkdetection.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.meltavex.mobile.utils.ossupload.Vlog;

/**
 * 连上 WiFi 时立即上报一轮收集的日志（直播日志和礼物日志），不必等到下一个五分钟。
 */
public class UploadDetectLogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info != null && info.isConnected()) {
            Vlog.uploadNow();
        }
    }
}
