/*
 * Runs a started service that can't be bound. Activities launch it and end it through the static
 * start and stop helpers, which send explicit intents to this class. On API 26 and later, each
 * start command moves it to the foreground with a notification on a task channel. When it is
 * destroyed, it drops that notification and kills the whole process it runs in.
 */
package com.meltavex.mobile.android.photo;

import android.app.Activity;
import com.meltavex.mobile.utils.NotificationUtil;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import com.meltavex.mobile.android.utils.Methods;

public class RenrenPhotoService extends Service {
    private String TAG = RenrenPhotoService.class.getSimpleName();

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Methods.log("onBind " + this);
        // Returning null refuses every bind, so startService is the only way this service runs.
        return null;
    }

    @Override // android.app.Service
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
        // killProcess on its own pid ends the entire app process, with every activity and thread
        // in it, not just this service.
        Process.killProcess(Process.myPid());
        Methods.log("onDestroy");
    }

    public static void start(Activity activity) {
        Methods.log("start");
        activity.startService(new Intent(activity, RenrenPhotoService.class));
    }

    public static void stop(Activity activity) {
        Methods.log("stop");
        activity.stopService(new Intent(activity, RenrenPhotoService.class));
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        new StringBuilder().append(this.TAG).append("onStartCommand");
        Methods.log("onStartCommand " + this);
        if (Build.VERSION.SDK_INT >= 26) {
            // Reusing notification id 1 on each start command keeps a single notification instead
            // of stacking a new one per start.
            startForeground(1, NotificationUtil.buildNotification(this, "CHANEL_TASK", "任务"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        Methods.log("onUnbind");
        return super.onUnbind(intent);
    }
}
