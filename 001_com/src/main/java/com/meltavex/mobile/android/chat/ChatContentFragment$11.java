/*
 * Handles a broadcast carrying a group card message. It wraps the serialized MessageHistory in a
 * ChatMessageModel and shows it at once if it belongs to the open room. It then queues
 * ChatContentFragment$11$1 to save and send it.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.lbsgroup.model.GroupInfoTag;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class ChatContentFragment$11 extends BroadcastReceiver {
    private ChatContentFragment fragment;
    ChatContentFragment$11(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("room_id");
        MessageHistory messageHistory = (MessageHistory) intent.getSerializableExtra(GroupInfoTag.message);
        ChatMessageModel chatMessageModel = new ChatMessageModel(messageHistory);
        // Without a room id nothing happens. With one, the message is saved and sent even when
        // another room is open, and only the list update depends on the id matching.
        if (stringExtra != null) {
            if (this.fragment.room.roomId.equals(stringExtra)) {
                this.fragment.chatAdapter.addMessageToListView(chatMessageModel, true);
            }
            DBEvent.sendDbRequest(new ChatContentFragment$11$1(this, null, messageHistory, chatMessageModel));
        }
    }
}
