/*
 * Broadcast receiver that finishes the fragment's host activity; the fragment registers it for its
 * finish action in onCreateView and unregisters it in onDestroy.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatSettingFragment$1 extends BroadcastReceiver {
    private ChatSettingFragment fragment;

    ChatSettingFragment$1(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no activity reference there is nothing to finish, so the broadcast is ignored.
        if (fragment.activity != null) {
            fragment.activity.finish();
        }

    }
}
