package com.meltavex.mobile.android.ui.chat;

/**
 * 聊天轮询的状态: 上次通知会话列表刷新的时间. 注销时 reset
 */
public class ChatManager {

    static volatile long lastPollTime;

    public static void reset() {
        lastPollTime = 0;
    }
}
