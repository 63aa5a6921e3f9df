/*
 * Broadcast receiver that reloads the chat adapter's messages from the database on any received
 * intent. The intent's contents are not read, and nothing happens while chatAdapter is null.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatContentFragment$6 extends BroadcastReceiver {

    private ChatContentFragment chatFragment;

    ChatContentFragment$6(ChatContentFragment chatFragment) {
        this.chatFragment = chatFragment;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (chatFragment.chatAdapter != null) {
            chatFragment.chatAdapter.loadMessagesFromDb();
        }
    }

}
