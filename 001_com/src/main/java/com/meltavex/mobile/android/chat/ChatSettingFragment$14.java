/*
 * Confirm listener for the flash-chat clear dialog. It asks the server to clear the flash chat
 * list for the current session, passing 1 with the contact's user id for a single chat or 2 with
 * the room id for a group. Results go to the fragment's clearHistoryCallback, and any other source
 * does nothing.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.service.ServiceProvider;

class ChatSettingFragment$14 implements View.OnClickListener {
    private ChatSettingFragment fragment;

    ChatSettingFragment$14(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        //清除闪聊信息（包括服务器端）。
        if (fragment.messageSource == MessageSource.SINGLE) {
            ServiceProvider.clearFlashChatList(Long.parseLong(fragment.contact.userId), 1, false, fragment.clearHistoryCallback);
        } else if (fragment.messageSource == MessageSource.GROUP) {
            ServiceProvider.clearFlashChatList(Long.parseLong(fragment.room.roomId), 2, false, fragment.clearHistoryCallback);
        }
    }
}
