package com.meltavex.mobile.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 前台服务用的静默通知。
 */
public class NotificationUtil {

    /**
     * A silent notification on the given channel (made on Android 8.0 and up, with low
     * importance, no light, vibration or sound), showing the app's icon and the channel name.
     */
    public static Notification createNotification(Context context, String channelId, String channelName) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[0]);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(channelName)
                .setVibrate(new long[0])
                .build();
    }

    public static Notification buildNotification(Context context, String channelId, String channelName) {
        return createNotification(context, channelId, channelName);
    }
}
