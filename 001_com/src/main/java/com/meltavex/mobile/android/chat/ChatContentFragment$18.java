/*
 * Applies the result of choosing people to mention. It stores the at_type extra in the fragment's
 * atType field, then passes the friends string to the fragment's mention-text helper. atType is
 * assigned before the helper runs, and a null intent is ignored.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.db.orm.ChatAtType;

class ChatContentFragment$18 extends BroadcastReceiver {
    private ChatContentFragment fragment;
    ChatContentFragment$18(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            this.fragment.atType = (ChatAtType) intent.getSerializableExtra("at_type");
            String friends = intent.getStringExtra("friends");
            ChatContentFragment.callHandleAtText(this.fragment, friends);
        }
    }
}
