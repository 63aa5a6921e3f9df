/*
 * Posts and cancels the app's system notifications on one channel. The constructor creates that
 * channel on API 26 and later. showNotification checks the user's notification settings, the
 * quiet-hours window and any live recorder on top before building a notification. It uses a
 * platform builder on API 26+ or a compat builder below, then hands the notification to the
 * application handler to post. The NotificationManager is fetched lazily and reused.
 */
package com.meltavex.mobile.android.notificationManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.setting.NewsTimePickerFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Config;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class NotificationHelper {
    
    private static final String TAG = "NotificationHelper";
    private Context context;
    private NotificationManager notificationManager;
    /**
     * Values for intentType: broadcast uses getBroadcast, activity uses getActivity.
     */
    public static final int TYPE_BROADCAST = 256;
    public static final int TYPE_ACTIVITY = 257;
    /**
     * The same id names the created channel and both builders. NotificationCompat ignores it below
     * API 26.
     */
    private String channelId = "notification_activity";
    
    public NotificationHelper(Context context) {
        this.context = context;
        initChannel();
    }

    private void initChannel(){
        // Channels exist only from API 26. Re-creating an existing channel does not change its
        // vibration pattern, so the pattern from the first creation stays in effect.
        if(Build.VERSION.SDK_INT >= 26){
            NotificationChannel notificationChannel =  new NotificationChannel(channelId, "活动通知",NotificationManager.IMPORTANCE_DEFAULT);
            if(SettingManager.getInstance().isVibrateEnabled()){
                notificationChannel.setVibrationPattern(Config.VIBRATE_PATTERN);
            }
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
    }
    
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
    
    public void cancelNotification(int id){
        getNotificationManager().cancel(id);
    }
    
    /**
     *
     * @param id 通知id
     * @param smallIcon 小图标，圆形
     * @param largeIcon 大图标
     * @param notiTitle 标题
     * @param ticker    跑马灯效果，有的没有
     * @param contentText //内容文字
     * @param isSoundEnable 是否响铃
     * @param isVibrateEnable 是否震动
     * @param intent intent对象
     * @param intentType 是启动广播还是activity，
     *                   TYPE_BROADCAST 启动广播
     *                   TYPE_ACTIVITY 启动activity
     */

    public void showNotification(final int id, int smallIcon, int largeIcon, String notiTitle, String ticker,
                                 String contentText, boolean isSoundEnable, boolean isVibrateEnable,
                                 final Intent intent, int intentType) {
        // Four checks drop the notification silently: the global switch is off, foreground
        // notifications are off while the app is in the foreground, the time falls in the quiet
        // window, or a live recorder on top has not allowed notifications.
        if(!SettingManager.getInstance().isNotificationEnabled()){
            //总的app消息盒子没有打开
            return;
        }
        if(!SettingManager.getInstance().isForegroundNotificationEnabled() && !Methods.isAppInBackground(context)){
            return;
        }
        if(SettingManager.getInstance().isAvoidTimeEnabled() && NewsTimePickerFragment.isInAvoidTime(System.currentTimeMillis())){
            return;
        }

        /**
         * 当前正在直播，且标志位还未置true
         * 此刻来消息直接不处理
         */
        if(!Variables.activityStack.empty()){
            // Only the top of the activity stack is checked, so a recorder lower down does not
            // block anything.
            BaseActivity baseActivity = Variables.activityStack.peek();
            if(baseActivity instanceof LiveRecorderActivity){
                LiveRecorderActivity recorderActivity = (LiveRecorderActivity)baseActivity;
                Log.e(TAG, recorderActivity.allowNotification +"...");
                if(!recorderActivity.allowNotification)
                    return;
            }
        }

        // Sound needs both the caller's flag and the user setting. It is applied only through the
        // compat builder below API 26. On newer devices, the channel decides.
        final boolean soundEnabled = isSoundEnable && SettingManager.getInstance().isSoundEnabled();
        //设置点击事件
        PendingIntent pendingIntent = null;
        // Any other intentType leaves pendingIntent null, so tapping the notification does
        // nothing. Both branches use the notification id as request code with FLAG_UPDATE_CURRENT,
        // so a later intent with the same id that matches an earlier one replaces its extras.
        switch (intentType) {
            case TYPE_BROADCAST:
                pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case TYPE_ACTIVITY:
                pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
        }
        // Exactly one builder is non-null, chosen by API level. postNotification repeats the same
        // test to pick the same one.
        Notification.Builder builder = null;
        NotificationCompat.Builder compatBuilder = null;
        if(Build.VERSION.SDK_INT >= 26){
            builder = new Notification.Builder(context, channelId)
                    .setSmallIcon(smallIcon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                    .setTicker(ticker)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(notiTitle)
                    .setContentText(contentText);

        }else{
            compatBuilder = new NotificationCompat.Builder(context, channelId).setSmallIcon(smallIcon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                    .setTicker(ticker)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(notiTitle)
                    .setContentText(contentText);
        }
        // Like sound, the per-call vibrate flag matters only below API 26, where compatBuilder is
        // the builder that exists.
        if (isVibrateEnable && SettingManager.getInstance().isVibrateEnabled()){
            if(Build.VERSION.SDK_INT < 26){
                compatBuilder.setVibrate(Config.VIBRATE_PATTERN);
            }
        }
        if (soundEnabled && Build.VERSION.SDK_INT < 26){
            compatBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        final Notification.Builder finalBuilder = builder;
        final NotificationCompat.Builder finalCompatBuilder = compatBuilder;
        // Building and notifying run later on the application handler. The settings checked above
        // are not re-read when the post runs.
        RenrenApplication.getApplicationHandler().post(() -> postNotification(finalBuilder, id, finalCompatBuilder));
    }

    private void postNotification(final Notification.Builder finalBuilder,
                                     final int id, final NotificationCompat.Builder finalBuilder1) {
        try {
            if(Build.VERSION.SDK_INT >= 26){
                Notification notification = finalBuilder.build();
                // Assigning flags replaces the builder's flags with FLAG_AUTO_CANCEL alone.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                getNotificationManager().notify(id, notification);
            }else{
                Notification notification = finalBuilder1.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                getNotificationManager().notify(id, notification);
            }
        } catch (Exception e) {
            // Failures happen on the handler after showNotification has returned, so they are
            // printed and logged rather than thrown to the caller.
            e.printStackTrace();
            Methods.logException(e);
        }

    }
}
