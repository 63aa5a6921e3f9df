/*
 * Turns connection state codes into broadcasts. postState queues a CONNECTION message that carries
 * the code in arg1. handleMessage maps 1 to connection_in_progress, 4 to connection_success and 3
 * to connection_failure, and sends an Intent holding only that action through TalkManager's
 * context.
 */
package com.meltavex.mobile.android.network.talk.eventhandler.actions;

import android.content.Intent;
import android.os.Message;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.eventhandler.AbstractEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;

/**
 * 连接相关的event,只发送广播，并不做真正的长连接登录操作
 * 
 */
public class ConnectionEvent extends AbstractEvent {

    private static String actionSuccess = "connection_success";
    private static String actionInProgress = "connection_in_progress";
    private static String actionFailure = "connection_failure";

    /**
     * Connection.run posts 1, onConnected posts 4 and onConnectionLost posts 3.
     */
    public static void postState(int state) {
        Message msg = EventHandlerThread.getMessage(EventType.CONNECTION);
        msg.arg1 = state;
        msg.sendToTarget();
    }

    @Override
    public final void handleMessage(Message msg) {

        Intent intent = new Intent();
        switch (msg.arg1) {
        // 连接中
        case 1:
            intent.setAction(actionInProgress);
            break;
        // 连接成功
        case 4:
            intent.setAction(actionSuccess);
            break;
        // 连接失败
        case 3:
            intent.setAction(actionFailure);
            break;
        // Any other code returns without broadcasting.
        default:
            return;
        }
        TalkManager.INSTANCE.getContext().sendBroadcast(intent);
    }
}
