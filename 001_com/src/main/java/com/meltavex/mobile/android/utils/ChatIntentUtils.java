/*
 * Starts ChatActivity from the given context, passing the chat id and user name as extras under
 * the keys ChatId and UserName.
 */
package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.lib.chat.activity.ChatActivity;

public class ChatIntentUtils {
    public static void openChat(String chat_id,String user_name ,Context context){

        Bundle bundle = new Bundle();
        // The receiving activity must read these exact key strings.
        bundle.putString("ChatId", chat_id);
        bundle.putString("UserName", user_name);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
