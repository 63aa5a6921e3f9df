/*
 * Handles connectivity broadcasts and a custom "connection_failure" action. On each broadcast it
 * refreshes the cached network type and session globals, and starts the push services of three
 * other app packages. It may also start the logged-out news puller. When some network is actually
 * connected, it starts or notifies the news push service, may send the resident-heart broadcast,
 * resends contact uploads, and once per app version reports activation to the server. The version
 * last accepted by the server is stored in default shared preferences. The static foreground flag
 * is set from outside through onAppInForeground/onAppInBackground and gates service starts on API
 * 26+.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.contact.ContactObserveService;
import com.meltavex.mobile.android.contact.PhotoDownLoadNotification;
import com.meltavex.mobile.android.news.GetNewsListHelper;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.PullUnloginNewsService;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.NetworkType;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class AutoStarter extends BroadcastReceiver {
    private static final String TAG = "AutoStarterLog";

    /**
     * Fetched lazily in onReceive and read again by the asynchronous activation callback, so it
     * must be set before the version check runs.
     */
    SharedPreferences preferences;
    /**
     * Preference key holding the last app version whose activation report returned result 1; it is
     * null until the first accepted report.
     */
    private static final String AUTO_START_VERSION_KEY = "auto_start_activity_version";

    /**
     * Whether some activity of the app is in the foreground; kept by the application's activity
     * callbacks.
     */
    private static volatile boolean appInForeground;

    /**
     * The app came to the foreground: the network type may have changed while it was in the
     * background, so it is read again.
     */
    public static void onAppInForeground() {
        appInForeground = true;
        NetworkType.update();
    }

    /**
     * Once cleared, onReceive on API 26+ stops starting PullUnloginNewsService.
     */
    public static void onAppInBackground() {
        appInForeground = false;
    }

    public static boolean isAppInForeground() {
        return appInForeground;
    }

    /**
     * Starts the push service of each of three separate app packages by explicit component name,
     * with no extras.
     */
    private static void startPartnerPushServices(Context context) {
        ComponentName cn = new ComponentName("com.meltavex.rrquiz",
                "com.meltavex.rrquiz.services.NewsPushService");
        Intent rrquiz = new Intent();
        rrquiz.setComponent(cn);
        context.startService(rrquiz);

        ComponentName cnmimi = new ComponentName("com.meltavex.mimi.android",
                "com.meltavex.mimi.android.service.NewsPushService");
        Intent mimi = new Intent();
        mimi.setComponent(cnmimi);
        context.startService(mimi);

        ComponentName cnmeet = new ComponentName("com.meet.right",
                "com.meet.right.news.NewsPushService");
        Intent meet = new Intent();
        meet.setComponent(cnmeet);
        context.startService(meet);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Refreshed first so that everything later in this broadcast sees the current network
        // type.
        NetworkType.update();
        // Reloads the globals when either the app version or the IMEI is still empty; activeClient
        // below sends Variables.IMEI.
        if(TextUtils.isEmpty(AppConfig.getVersion()) || TextUtils.isEmpty(Variables.IMEI)){
            Variables.init(context);
        }
        // A user_id of 0 means no user is loaded yet; loading it here lets the later user_id > 0
        // checks pass for a logged-in user.
        if(Variables.user_id == 0){
            Methods.loadUserInfo(context);
        }

        // These three partner starts run on every broadcast, whatever its action, including
        // connection_failure.
        ComponentName cn = new ComponentName("com.meltavex.rrquiz",
                "com.meltavex.rrquiz.services.NewsPushService");
        Intent rrquiz = new Intent();
        rrquiz.setComponent(cn);
        context.startService(rrquiz);

        ComponentName cnmimi = new ComponentName("com.meltavex.mimi.android",
                "com.meltavex.mimi.android.service.NewsPushService");
        Intent mimi = new Intent();
        mimi.setComponent(cnmimi);
        context.startService(mimi);

        ComponentName cnmeet = new ComponentName("com.meet.right",
                "com.meet.right.news.NewsPushService");
        Intent meet = new Intent();
        meet.setComponent(cnmeet);
        context.startService(meet);

        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // From API 26 a background startService is refused by the system, so there it only starts
        // while an activity is in the foreground. It also needs the user to be logged out and the
        // puller not already running.
        if(!SettingManager.getInstance().isLogin() && !PullUnloginNewsService.isRunning
                && (Build.VERSION.SDK_INT < 26 || isAppInForeground())){
            Intent unloginService = new Intent(context,PullUnloginNewsService.class);
            context.startService(unloginService);
        }
        // Becomes true only when the active network is available and at least one reported network
        // is CONNECTED. It also gates the version report at the end.
        boolean isNetWorkUseful = false;
        // A talk-server failure is only forwarded to the news helper; the return skips the version
        // report.
        if ("connection_failure".equals(intent.getAction())) {
            Methods.logInfo(TAG, "@onReceive------------talk server disconnected");
            GetNewsListHelper.getInstance().onConnectionFailure();
            return;
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            NetworkInfo[] otherNetWork = cm.getAllNetworkInfo();
            // Example: the active network is available but every reported state is CONNECTING, so
            // the flag stays false and the else branch resets pending photo downloads.
            if (networkInfo != null && networkInfo.isAvailable()) {
                for (NetworkInfo temp : otherNetWork) {
                    if (temp != null && temp.getState() == NetworkInfo.State.CONNECTED) {
                        isNetWorkUseful = true;
                        break;
                    }
                }
            }
            if (isNetWorkUseful) {
                Methods.logInfo(TAG, "@onReceive-------------NetWork 连接成功, uid:" + Variables.user_id);
                // Started only while the service reports it is not running and a user is logged
                // in, so repeated broadcasts do not restart it.
                if (!NewsPushService.isStart && Variables.user_id > 0) {
                    Intent startSrv = null;
                    if (Build.VERSION.SDK_INT >= 26){
                        startSrv = new Intent(context, NewsPushService.class);
                    }else {
                        startSrv = new Intent(context, NewsPushService.class);
                    }

                    // From API 26 a background start must go through startForegroundService;
                    // NewsPushService calls startForeground in onStartCommand.
                    if (Build.VERSION.SDK_INT >= 26) {
                        context.startForegroundService(startSrv);
                    } else {
                        context.startService(startSrv);
                    }
                }
                // Only system connectivity broadcasts notify the helper, and only while the push
                // service is already running for a logged-in user.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && Methods.isNetworkAvailable(context)) {
                    if (NewsPushService.isStart && Variables.user_id > 0) {
                        GetNewsListHelper.getInstance().onNetworkChanged();
                    }
                }
                // Sent only when the last resident-heart time is not on today's date, and only
                // with a logged-in user and a non-empty session key.
                if (Methods.isResidentHeartEnabled() && !Methods.isSameDay(System.currentTimeMillis(), SettingManager.getInstance().getLastResidentHeartTime())) {
                    if (Variables.user_id > 0 && !TextUtils.isEmpty(ServiceProvider.m_sessionKey)) {
                        Intent serviceIntent = new Intent();
                        serviceIntent.setAction("com.meltavex.android.RESIDENT_HEART");
                        context.sendBroadcast(serviceIntent);
                    }
                }
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    // networkInfo is non-null here, because isNetWorkUseful can only be true when
                    // it was non-null.
                    Methods.logInfo("marion", "ActiveNetworkInfo -> mobile:" + ConnectivityManager.TYPE_MOBILE + " wifi:" + ConnectivityManager.TYPE_WIFI + " :" + networkInfo.getType());
                    NewsfeedInsertUtil.onNetworkConnected();
                }
                // Runs on its own thread so that onReceive returns without waiting for the resend.
                new Thread() {
                    public void run() {
                        ContactObserveService.resendUploadList();
                    }

                }.start();
            } else {
                // With no connected network, any pending photo-download notification state is
                // reset.
                PhotoDownLoadNotification downLoad = PhotoDownLoadNotification.getInstance(context);
                if(downLoad.hasPending()) {
                    downLoad.reset();
                }
            }
        }
        /** 上报版本并记录已上报的版本 */
        final String version = AppConfig.getVersion();

        // Null on first run, so any non-empty version counts as new.
        String oldVersion = preferences.getString(AUTO_START_VERSION_KEY, null);

        // Example: stored "9.1.0", current "9.2.0" and a connected network lead to a report. If
        // the reply is not result 1, nothing is stored and a later broadcast tries again.
        if(!TextUtils.isEmpty(version) && !version.equals(oldVersion) && isNetWorkUseful){
            ServiceProvider.activeClient(Variables.IMEI, 2, new INetResponse() {

                @Override
                public void response(INetRequest arg0, JsonValue jsonValue, Throwable arg2) {
                    // A null or non-object reply is ignored, which leaves the stored version
                    // unchanged.
                    if(!(jsonValue instanceof JsonObject)){
                        return;
                    }
                    JsonObject node = (JsonObject)jsonValue;
                    long result = node.getNum("result");
                    if(result==1){
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(AUTO_START_VERSION_KEY, version);
                        // commit writes synchronously on the thread that delivers the response.
                        editor.commit();
                    }
                }
            });
        }
    }


}
