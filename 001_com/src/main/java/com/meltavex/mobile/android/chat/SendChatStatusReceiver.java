/*
 * Listens for three connection broadcasts and passes each to one listener as a numeric state: 1 in
 * progress, 2 success, 3 failure, 0 otherwise. register must run before broadcasts can arrive.
 * setListener must run before the first one, since onReceive calls the listener without a null
 * check.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;

public class SendChatStatusReceiver extends BroadcastReceiver {
    private static String ACTION_CONNECTION_IN_PROGRESS = "connection_in_progress";
    private static String ACTION_CONNECTION_SUCCESS = "connection_success";
    private static String ACTION_CONNECTION_FAILURE = "connection_failure";
    private SendChatStatusReceiver$SetFlipperHeadModeListener listener;
    private String action;
    
    public final void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CONNECTION_IN_PROGRESS);
        filter.addAction(ACTION_CONNECTION_SUCCESS);
        filter.addAction(ACTION_CONNECTION_FAILURE);
        context.registerReceiver(this, filter);
    }
    
    public final void setListener(SendChatStatusReceiver$SetFlipperHeadModeListener listener) {
        this.listener = listener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        int state = 1;
        String action = intent.getAction();
        String str = "intent.getAction()=" + action;
        if (ACTION_CONNECTION_IN_PROGRESS.equals(action)) {
        } else if (ACTION_CONNECTION_SUCCESS.equals(action)) {
            // On success the listener first gets a Message with what 1, and only then
            // onStateChanged(2).
            Message msg = new Message();
            msg.what = 1;
            listener.onMessage(msg);
            state = 2;
        } else if (ACTION_CONNECTION_FAILURE.equals(action)) {
            state = 3;  
        } else {
            // State 0 is outside the cases of FlipperHeadModeStrategy, which then leaves the mode
            // unchanged.
            state = 0;
        }
        listener.onStateChanged(state);
    }
}
