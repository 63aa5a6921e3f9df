/*
 * Receives the session-list update broadcast. When the int extra "type" is 0, or missing (it then
 * defaults to 0), it reloads the fragment's sessions. In every case it then sends the desktop chat
 * broadcast through the fragment's activity.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatSessionContentFragment$1 extends BroadcastReceiver {
    private ChatSessionContentFragment fragment;

    ChatSessionContentFragment$1(ChatSessionContentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("type", 0) == 0) {
            this.fragment.refreshSessionList();
        }
        this.fragment.activity.sendBroadcast(new Intent("com.meltavex.mobile.android.desktop.chat"));
    }
}
