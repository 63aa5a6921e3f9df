/*
 * Refreshes the whole fragment view whenever its broadcast arrives, ignoring the intent's
 * contents.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatContentFragment$17 extends BroadcastReceiver {
    private ChatContentFragment fragment;
    ChatContentFragment$17(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        this.fragment.refreshView();
    }
}
