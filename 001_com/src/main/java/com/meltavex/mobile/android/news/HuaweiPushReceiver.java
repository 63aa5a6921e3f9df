/*
 * Handles Huawei push events. onPushMsg decodes a UTF-8 payload and takes its first push message.
 * It keeps the text between the value's outer brackets, starts NewsPushService if it is not
 * running, and routes by type to a news notification, a special-attention notification or
 * CommonNewsPushReceiver. showPushNotification builds a notification whose intent carries the JSON
 * to a receiver chosen by mode. onEvent sends an opened notification's "msg" field to
 * ThirdPushUtil.handlePushClick, and onToken stores the token and registers it with the server.
 */
package com.meltavex.mobile.android.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.xmpp.node.Body;
import com.meltavex.mobile.android.network.talk.xmpp.node.PushMessage;
import com.meltavex.mobile.android.notificationManager.NotificationHelper;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.talk.ThirdPushUtil;
import com.meltavex.mobile.android.ui.CashRedPacketsH5Receiver;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

public class HuaweiPushReceiver extends PushEventReceiver {

    /**
     * Shared by all instances and created lazily from the application context on first use.
     */
    private static NotificationHelper notificationHelper;

    private static NotificationHelper getNotificationHelper()
    {
        if (null == notificationHelper){
            notificationHelper = new NotificationHelper(RenrenApplication.getContext());
        }
        return notificationHelper;
    }

    private static void showPushNotification(Context context, String json,
                                             int modeNum) {
        JsonObject jsonObject = (JsonObject) JsonParser.parse(json);
        String id = jsonObject.getString("id");
        int notification_id = 0;
        if (!TextUtils.isEmpty(id)) {
            // The id is parsed as a long and narrowed to int, so only its low 32 bits survive. An
            // empty id gives 0, and a non-numeric id throws NumberFormatException, which the catch
            // in onPushMsg swallows.
            notification_id = (int) Long.parseLong(id);
        }
        String tickerText = jsonObject.getString("notify_content");

        if (TextUtils.isEmpty(tickerText)) {
            // The title is the fallback when notify_content is empty.
            tickerText = jsonObject.getString("title");
        }
        Intent i = null;
        // A modeNum of 0 selects the news receiver, 1 the special-attention receiver, and any
        // other value the red-packet receiver.
        if (modeNum == 0) {
            i = new Intent(context, NewsPushReceiver.class);
        }
        else if (modeNum==1){
            i = new Intent(context,SpecialAttentionFeedPushReceiver.class);
        }
        else {
            i = new Intent(RenrenApplication.getContext(), CashRedPacketsH5Receiver.class);
        }

        i.putExtra("data",json);
        i.putExtra("from",1);
        // The timestamp gives each intent a distinct action, so Intent.filterEquals treats intents
        // from separate pushes as different.
        i.setAction(System.currentTimeMillis() + "");
        // Same lazy creation as getNotificationHelper, in case the field is still null.
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(
                    RenrenApplication.getContext());
        }
        notificationHelper.showNotification(notification_id, R.drawable.icon, R.drawable.notification_head, "示例社区",
                tickerText,
                tickerText, true, true, i, 256);

    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            Body body = ThirdPushUtil.parseBody(content);
            if (body != null) {
                // Only the first message is used. An empty list throws IndexOutOfBoundsException,
                // which is caught below.
                PushMessage push = body.pushMessages.get(0);
                if (push != null) {
                    int type = Integer.parseInt(push.type);// 推送消息类型
                    // The value is cut to the text between the first "[" and the last "]", so
                    // [{"id":"5"}] becomes {"id":"5"}. With no "]", lastIndexOf returns -1,
                    // substring throws, and the message is dropped.
                    String jsonObject = push.getValue();
                    // 将推送消息的value值的格式编程标准的json格式
                    String json = jsonObject.substring(
                            jsonObject.indexOf("[") + 1,
                            jsonObject.lastIndexOf("]"));
                    if (!NewsPushService.isStart) {// service未启动
                        Intent intent = new Intent(context, NewsPushService.class);
                        intent.setAction("com.meltavex.mobile.android.NewsPushService");
                        context.startService(intent);
                    }
                    // News pushes also reload the news list before the notification is shown.
                    if (NewsConstant.isNewsType(type)) {
                        GetNewsListHelper.getInstance().loadNewsList();
                        showPushNotification(context, json, 0);
                    }else if (NewsConstant.isSpecialAttentionType(type)){
                        showPushNotification(context, json, 1);
                    } else {
                        CommonNewsPushReceiver.showPushNotification(context, type, json);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure here, whether encoding, parsing or indexing, is printed and the message
            // is dropped without a notification.
            e.printStackTrace();
        }
        // Returns false on every path, including after errors.
        return false;
    }
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if(PushReceiver.Event.NOTIFICATION_OPENED.equals(event)) {
            extras.getInt("pushNotifyId", 0);
            String extInfo = extras.getString("pushMsg");
            // The "pushMsg" extra is parsed as JSON, and its "msg" field goes to the click
            // handler.
            JsonObject jsonObject = JsonObject.parseObject(extInfo);
            String msgInfo = jsonObject.getString("msg");
            ThirdPushUtil.handlePushClick(msgInfo, context);
        }
        // The superclass handler runs for every event, after any opened-notification handling.
        super.onEvent(context, event, extras);
    }

    /**
     * 获取到华为推送token
     */
    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        // The token is kept globally before registration, whether or not the server call succeeds.
        Variables.huaweiPushToken = token;
        String belongId = bundle.getString("belongId");
        StringBuilder devInfo = new StringBuilder();
        devInfo.append("获取token和belongId成功，token = ")
                .append(token)
                .append(",").append("belongId = ").append(belongId);

        // Sends the token to the server. Both callbacks only log the response.
        ServiceProvider.addToken(token,21,2,new INetResponseWrapper() {

            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                Methods.logInfo("Huawei onReceiveRegisterResult","obj:"+jsonObject.toString());

            }

            @Override
            public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                Methods.logInfo("Huawei onReceiveRegisterResult","jval:"+jsonValue.toString());

            }
        });
    }
}
