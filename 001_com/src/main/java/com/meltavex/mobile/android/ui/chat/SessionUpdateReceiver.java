package com.meltavex.mobile.android.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到 ACTION_UPDATE_SESSION_LIST 广播时让页面刷新会话列表
 */
public class SessionUpdateReceiver extends BroadcastReceiver {

    private final ChatSessionActivity activity;

    public SessionUpdateReceiver(ChatSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ChatSessionActivity.ACTION_UPDATE_SESSION_LIST.equals(intent.getAction())) {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
