/*
 * Foreground service kept alongside the recording screen. Creation and each start command post
 * foreground notification 1. A separate "正在直播" notification under NOTIFICATION_ID is shown by
 * showNotification and reopens LiveRecorderActivity when tapped. hideNotification, onDisconnected
 * and cancelNotification remove it. Bound clients get a LiveRecorderServiceBinder whose getService
 * returns this instance.
 */
package com.meltavex.mobile.android.live.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.utils.NotificationUtil;

public class LiveRecorderService extends Service {
    public LiveRoomInfo roomInfo;
    public static final int NOTIFICATION_ID = 122321;
    private String TAG = LiveRecorderService.class.getSimpleName();
    private IBinder binder = new LiveRecorderServiceBinder();
    /**
     * Incremented on each showNotification, so every PendingIntent gets a fresh request code;
     * being static, it is shared by all instances.
     */
    private static int pendingRequestCode = 0;

    public void cancelNotification() {
        NotificationManager manager = (NotificationManager) getSystemService
                (NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }

    public void showNotification() {
        // The tap intent carries from=notification, and FLAG_UPDATE_CURRENT refreshes the extras
        // if a matching PendingIntent already exists.
        Intent intent = new Intent(RenrenApplication.getContext(), LiveRecorderActivity.class);
        //用来标记是由通知栏启动的
        Bundle bundle = new Bundle();
        bundle.putString("from", "notification");
        intent.putExtras(bundle);
        //点击通知栏时返回直播的activity
        PendingIntent pIntent = PendingIntent.getActivity(RenrenApplication.getContext(),
                pendingRequestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) getSystemService
                (NOTIFICATION_SERVICE);
        // On Android 8+ the notification uses the channel that onCreate's foreground notification set up.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(getApplicationContext(), "CHANEL_TASK")
                : new Notification.Builder(getApplicationContext());
        Notification notification = builder
                .setContentTitle("人人直播")
                .setContentText("正在直播")
                .setTicker("正在直播")
                .setContentIntent(pIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .getNotification();

        // Assigning flags replaces any set by the builder; auto-cancel removes the notification
        // once tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * getService hands bound clients this running instance directly, which works only within the
     * same process.
     */
    public class MyBinder extends Binder {
        public LiveRecorderService getService() {
            return LiveRecorderService.this;
        }
    }

    /**
     * The binder under the name the live room screen casts to; it hands out the same service.
     */
    public class LiveRecorderServiceBinder extends MyBinder {
    }

    /**
     * The recording screen is in the foreground again: the "正在直播" notification goes.
     */
    public void hideNotification() {
        cancelNotification();
    }

    /**
     * The recording screen lost its connection to this service: nothing can be returned to, so
     * the notification goes.
     */
    public void onDisconnected() {
        cancelNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the one binder created with the service.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground id 1 differs from NOTIFICATION_ID, so cancelNotification leaves the
        // foreground notification in place.
        startForeground(1, NotificationUtil.createNotification(this,"CHANEL_TASK","任务"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, TAG + "onStartCommand");
        startForeground(1, NotificationUtil.createNotification(this,"CHANEL_TASK","任务"));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Removes only the foreground notification; the NOTIFICATION_ID one is left to
        // cancelNotification.
        stopForeground(true);
        super.onDestroy();
    }
}
