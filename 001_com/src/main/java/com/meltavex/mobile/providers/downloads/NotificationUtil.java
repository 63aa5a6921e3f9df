/*
 * On API 26 and above, registers a low-importance channel "Channel1" with lights, vibration and
 * sound turned off, then builds an empty notification on that channel. On older versions it
 * returns null, so callers must check for null.
 */
package com.meltavex.mobile.providers.downloads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtil {

    private static Notification buildNotification(Context context) {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){//如果是8.0的设备
            NotificationManager manager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
            NotificationChannel channel = new NotificationChannel("Channel1", "Channel1",
                NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("");

            //关闭闪灯
            channel.enableLights(false);

            //关闭震动
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[0]);

            //关闭声音
            channel.setSound(null, null);

            // Creating a channel whose id already exists only updates its name and description,
            // not its sound or vibration.
            manager.createNotificationChannel( channel );
            // The channel id given here must match the id of the channel registered above.
            notification = new Notification.Builder(context)
                .setChannelId("Channel1")//id需要与上面设置的一致
                .setVibrate(new long[0])
                .build();
        }
        return notification;
    }
}
