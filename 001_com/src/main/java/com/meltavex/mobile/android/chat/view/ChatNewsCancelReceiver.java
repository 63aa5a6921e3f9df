/*
 * Clears a chat notification when a broadcast arrives while a user id is set: the uid extra, if
 * all digits, is parsed as the int notification id to clear and as the long key of the session
 * removed from Variables.chatNotification.
 */
package com.meltavex.mobile.android.chat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.talk.StatusNotificationAction;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 取消聊天消息通知的 receiver
 */
public class ChatNewsCancelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Variables.user_id != 0) {

            String uid = intent.getStringExtra("uid");
            String username = intent.getStringExtra("username");
            MessageSource messageSource = (MessageSource) intent.getSerializableExtra("chat_type");

            new StringBuilder("uid").append(uid);

            // The digit check gates both parses, so a uid with other characters leaves the
            // notification and the session untouched.
            if (TextUtils.isDigitsOnly(uid)) {
                final int notifyId = Integer.parseInt(uid);
                StatusNotificationAction.clearChatNotification(notifyId);

                Variables.chatNotification.removeSession(Long.parseLong(uid));
            }
        }
    }
}
