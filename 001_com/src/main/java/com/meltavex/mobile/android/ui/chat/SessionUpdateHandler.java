package com.meltavex.mobile.android.ui.chat;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 0: 刷新对话页签的会话列表
 */
public class SessionUpdateHandler extends Handler {

    private final ChatSessionActivity activity;

    public SessionUpdateHandler(ChatSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && activity.contactAdapter != null) {
            activity.contactAdapter.load();
        }
    }
}
