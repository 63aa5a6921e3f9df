package com.meltavex.mobile.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 设置页的隐藏入口：立即上传本地的崩溃日志（交给 UploadCrashLogService），然后结束自己。
 */
public class CrashHandlerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startService(new Intent(this, UploadCrashLogService.class));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
