package com.meltavex.mobile.android.news;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.notificationManager.NotificationHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 把 Variables.specialFocusPushData 里待弹出的特别关注推送逐条弹成通知；
 * 点开由 SpecialAttentionFeedPushReceiver 打开对应内容。只弹 TYPES 里的类型。
 */
public class SpecialAttentionFeedPushManager {
    private static final int NOTIFICATION_ID = 501;
    private static final int SMALL_ICON = 2131233149;
    private static final int LARGE_ICON = 2131233148;

    public static void showPendingNotification(Context context) {
        String data;
        while ((data = Variables.specialFocusPushData.pollNotificationData()) != null) {
            JsonValue value = JsonParser.parse(data);
            if (!(value instanceof JsonObject)) {
                continue;
            }
            JsonObject json = (JsonObject) value;
            if (!SpecialAttentionFeedPushConstant.isSupportedType(readInt(json, SpecialAttentionFeedPushConstant.TYPE))) {
                continue;
            }
            Intent intent = new Intent(context, SpecialAttentionFeedPushReceiver.class);
            intent.putExtra("data", data);
            intent.setAction("" + System.currentTimeMillis());
            String title = json.getString(SpecialAttentionFeedPushConstant.USER_NAME);
            String content = json.getString(SpecialAttentionFeedPushConstant.TITLE);
            new NotificationHelper(context.getApplicationContext()).showNotification(NOTIFICATION_ID,
                    SMALL_ICON, LARGE_ICON, title, content, content, true, true, intent,
                    NotificationHelper.TYPE_BROADCAST);
        }
    }

    /** 数字可能以数字或字符串下发；不是数字时为 0 */
    private static int readInt(JsonObject json, String key) {
        if (!json.containsKey(key)) {
            return 0;
        }
        String text = json.getJsonValue(key).toString();
        if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
