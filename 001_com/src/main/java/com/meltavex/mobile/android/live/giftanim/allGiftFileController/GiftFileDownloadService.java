/*
 * Runs gift file downloads from an IntentService. Each static starter sends one of three actions,
 * and onHandleIntent maps it to a download engineer entry point on the service's worker thread,
 * one intent at a time. On Android O and later the intents go through startForegroundService.
 * onStartCommand then posts a notification through startForeground before the intent is queued,
 * which the platform requires of services started that way.
 */
package com.meltavex.mobile.android.live.giftanim.allGiftFileController;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;

public class GiftFileDownloadService extends IntentService {
    public static final String ACTION_DOWNLOAD_ALL = "com.meltavex.mobile.android.live.giftanim.allGiftFileController.action.download.all";

    public static final String ACTION_DOWNLOAD_ALL_PLAYER = "com.meltavex.mobile.android.live.giftanim.allGiftFileController.action.download.all.player";

    public static final String ACTION_DOWNLOAD_SINGLE = "com.meltavex.mobile.android.live.giftanim.allGiftFileController.action.download.single";

    private String logTag = GiftFileDownloadService.class.getSimpleName();

    public GiftFileDownloadService() {
        super("GiftFileDownloadService");

    }

    /**
     * Creating a channel whose id already exists does not make a second one, so this can run on
     * every start command. The notification uses id 1.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createForegroundNotification(){
        String channelId = "notification_download";
        String channelName = "下载";
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel(channelId,channelName,NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(this).setChannelId(channelId)
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("示例应用")
                .setAutoCancel(true).build();
        startForeground(1,notification);

    }

    /**
     * 使用intence service 下载多个礼物动画
     */
    public static void startDownloadSingle(Context context, ArrayList<String> allUrl) {
        // The list travels as the urls extra, which onHandleIntent hands to downloadUrls.
        Intent intent = new Intent(context, GiftFileDownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_SINGLE);
        intent.putStringArrayListExtra("urls", allUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);

        }
    }

    /**
     * 下载所有的礼物动画
     */
    public static void startDownloadAll(Context context) {
        Intent intent = new Intent(context, GiftFileDownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_ALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);

        }
    }

    /**
     * 下载所有的礼物动画
     */
    public static void startDownloadAllPlayer(Context context) {
        // Any exception from starting the service is caught and printed, so the caller is not
        // affected. The other starters let such exceptions propagate.
        try {
            Intent intent = new Intent(context, GiftFileDownloadService.class);
            intent.setAction(ACTION_DOWNLOAD_ALL_PLAYER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the foreground notification when the service ends.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            // 启动所有下载任务
            if (ACTION_DOWNLOAD_ALL.equals(action)) {
                // Wi-Fi caching; ignored if a pass is already running.
                ApngAnimDownloadEngineer.getInstance().startWifiCache(this);
            } else if (ACTION_DOWNLOAD_SINGLE.equals(action)) {
                ArrayList<String> allUrl  = intent.getStringArrayListExtra("urls");
                ApngAnimDownloadEngineer.getInstance().downloadUrls(allUrl);
            } else if(ACTION_DOWNLOAD_ALL_PLAYER.equals(action)){
                // Player caching, with failed files retried.
                ApngAnimDownloadEngineer.getInstance().startPlayerCache();
            }
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        Log.e(logTag, "下载服务已启动");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            createForegroundNotification();
        }
        return super.onStartCommand(intent, flags, startId);

    }

}
