/*
 * Receives pushed flash chat broadcasts for FlashChatDataManager. An intent with the
 * receive_new_flash_chat_message action has its Serializable message extra read, and the message
 * is handed to onMessageReceived if isMessageForChat accepts it.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class FlashChatDataManager$1 extends BroadcastReceiver {

    private FlashChatDataManager manager;

    FlashChatDataManager$1(FlashChatDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (action.equals("receive_new_flash_chat_message")) {
            Bundle bundle = intent.getExtras();
            FlashChatMessageItem fcmi = (FlashChatMessageItem) bundle.getSerializable("new_flash_chat_message_data");
            // Messages for other peers, groups or types are dropped here, so onMessageReceived
            // never checks membership itself.
            if (FlashChatDataManager.isMessageForChat(manager, fcmi)) {
                FlashChatDataManager.onMessageReceived(manager, fcmi);
            }
        }
    }
}
