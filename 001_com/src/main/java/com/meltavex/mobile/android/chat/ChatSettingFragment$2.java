/*
 * Broadcast receiver for the chat soft-message action. When the fragment has an activity, it
 * queues a database request that reloads the chat entity and rebuilds the settings views.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class ChatSettingFragment$2 extends BroadcastReceiver {
    final ChatSettingFragment fragment;

    ChatSettingFragment$2(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.fragment.activity != null) {
            DBEvent.sendDbRequest(new ChatSettingFragment$2$1(this));
        }
    }
}
