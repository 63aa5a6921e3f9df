/*
 * Alarm-driven receiver. While the user is logged out, it fetches a logged-out news item and posts
 * it as a notification; once the user is logged in, it cancels its own alarm. onReceive picks the
 * request channel from the intent, and the response callback passes the result to handleResponse
 * for checking. showNotification then builds an intent for PullUnloginNotificationReceiver that
 * carries the link id and the page URL.
 */
package com.meltavex.mobile.android.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.notificationManager.NotificationHelper;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 推送Receiver
 *
 */

public class PullUnloginNewsReceiver extends BroadcastReceiver {  

    /**
     * 是否已登录
     */
    private boolean loggedIn = false;
    
    /**
     * 取消下次操作
     */
    private void cancelAlarm() {
        Context appContext = RenrenApplication.getContext();
        AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        // cancel removes only alarms whose PendingIntent matches this one, meaning request code 0
        // and an explicit intent for this receiver, compared as Intent.filterEquals does.
        am.cancel(PendingIntent.getBroadcast(appContext.getApplicationContext(), 0, new Intent(appContext, PullUnloginNewsReceiver.class),0));
    }

    private void handleResponse(final Context context, INetRequest req, JsonValue jsonValue, final Throwable ex) {
        if (jsonValue instanceof JsonObject) {
            final JsonObject newsItem = (JsonObject) jsonValue;
            // Only a JSON object that passes Methods.noError is used; anything else is dropped
            // without a notification.
            if (Methods.noError(req, newsItem, false)) {
                final String tilte = newsItem.getString("title");
                final String cont = newsItem.getString("news");
                // Both the title and the body are required; if either is missing, no notification
                // is shown.
                if (TextUtils.isEmpty(tilte) || TextUtils.isEmpty(cont)) {
                    return;
                }
                // A missing linkId counts as 0, which PullUnloginNotificationReceiver treats as a
                // plain login launch. A null URL becomes an empty string, so the extra always
                // holds a string.
                int id = (int)newsItem.getNum("linkId", 0L);
                String url = newsItem.getString("html5_url");
                if (url == null)
                    url = "";
                // 弹出消息通知
                if (id != 4 && id != 5) {
                    showNotification(context, id, tilte, cont, url);
                }
            }
        }

    }

    @Override  
    public final void onReceive(final Context context, Intent intent) {
        Methods.logInfo("context.toString(),Alarm time is up!  onReceive");
        // 获取帐户状态
        loggedIn = SettingManager.getInstance().isLoggedIn();
        /*
         * 未登录时请求推送内容，已登录则取消闹钟
         */
        if (!loggedIn) {
            boolean livevideo = false;
            if(intent != null) {
                livevideo = intent.getBooleanExtra("livevideo", false);
            }

            Methods.logInfo("context.toString(),Alarm time is up!  onReceive  livevideo = " + livevideo);
            // The callback captures the receiving context and hands the whole response to
            // handleResponse.
            INetResponse call = new INetResponse() { @Override public void response(INetRequest request, JsonValue jsonValue, Throwable e) { handleResponse(context, request, jsonValue, e); } };
            // The livevideo extra selects the "livevideo" channel; without that extra, or with no
            // intent at all, the request passes null.
            if (livevideo) {
                ServiceProvider.getUnloginNews(call, "livevideo");
            } else {
                ServiceProvider.getUnloginNews(call, null);
            }
        } else {
            cancelAlarm();
        }

    }

    /**
     * 提示通知
     *
     * @param linkId
     * @param title
     * @param ticket
     * @param url
     */
    private final void showNotification(Context context, int linkId, final String title, String ticket, String url) {
        Methods.logInfo("Alarm showUnLoginNotification");
        String contentTitle = title;
        String contentText = ticket;

        Intent mIntent = new Intent(context, PullUnloginNotificationReceiver.class);
        Methods.logInfo("target id: " + linkId);
        // targetId and html5Url are the extra keys that PullUnloginNotificationReceiver reads
        // back.
        mIntent.putExtra("targetId", linkId);
        mIntent.putExtra("html5Url", url);
        Context appContext = RenrenApplication.getContext();
        // The app id comes from a string resource and must parse as an int; otherwise parseInt
        // throws NumberFormatException.
        int appId = Integer.parseInt(appContext.getResources().getString(R.string.appid));
        new NotificationHelper(context)
                .showNotification(appId, R.drawable.notification_news_icon_small,
                        R.drawable.notification_news_icon,
                        contentTitle, contentText, ticket, true,
                        true, mIntent, 0x00000100);

    }

}
