package com.meltavex.mobile.android.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;

/**
 * While nobody is logged in, arms the repeating alarm that makes PullUnloginNewsReceiver fetch
 * the news for logged-out users (the receiver cancels it once a user logs in), then stops.
 */
public class PullUnloginNewsService extends Service {

    /** true from start until the service is destroyed, so a second start is not requested */
    public static boolean isRunning = false;

    /** time between two fetches */
    private static final long PULL_INTERVAL = AlarmManager.INTERVAL_HALF_DAY;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;
        if (!SettingManager.getInstance().isLogin()) {
            scheduleAlarm(this);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** same receiver and request code 0 as PullUnloginNewsReceiver's cancel, so it can cancel it */
    private static void scheduleAlarm(Context context) {
        Context appContext = context.getApplicationContext();
        AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        PendingIntent pending = PendingIntent.getBroadcast(appContext, 0,
                new Intent(appContext, PullUnloginNewsReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + PULL_INTERVAL,
                PULL_INTERVAL, pending);
        Methods.logInfo("PullUnloginNewsService", "unlogin news alarm set");
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
