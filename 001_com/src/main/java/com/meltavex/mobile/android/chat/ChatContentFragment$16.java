/*
 * On its broadcast, queues ChatContentFragment$16$1 to refresh the chat title, but only while
 * ChatUtil accepts the fragment's user id as valid.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class ChatContentFragment$16 extends BroadcastReceiver {
    final ChatContentFragment fragment;
    ChatContentFragment$16(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ChatUtil.isValidUserId(fragment.mUserId)) {
            return;
        }
        DBEvent.sendDbRequest(new ChatContentFragment$16$1(this));
    }
}
