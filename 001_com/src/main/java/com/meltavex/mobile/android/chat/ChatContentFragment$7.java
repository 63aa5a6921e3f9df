/*
 * Broadcast receiver that puts a notice on the fragment's root layout when a broadcast concerns
 * this group chat. The notice uses the chat_session_state_abnormal title, the fragment's
 * titleClickListener and a left refresh icon.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.MessageSource;

class ChatContentFragment$7 extends BroadcastReceiver {
    private ChatContentFragment chatFragment;

    ChatContentFragment$7(ChatContentFragment chatContentFragment) {
        this.chatFragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String string = intent.getStringExtra("session_id");
        // The notice shows only for a GROUP source, a session id equal to mUserId, a non-null
        // activity and room, and a room with isSendNotification set. valueOf and parseLong run
        // before the null checks, so a missing source or a non-numeric id throws.
        if (MessageSource.valueOf(intent.getStringExtra("session_source")) == MessageSource.GROUP && Long.parseLong(string) == this.chatFragment.mUserId && this.chatFragment.activity != null && this.chatFragment.room != null && this.chatFragment.room.isSendNotification) {
            ChatContentFragment$NoticeLayoutMode.INSTANCE.init(this.chatFragment.rootLayout).title(R.string.chat_session_state_abnormal, new Object[0]).titleOnClickListener(this.chatFragment.titleClickListener).isLeftIconShow(true).leftIcon(R.drawable.advertisement_refresh).show(this.chatFragment.rootLayout);
        }
    }
}
