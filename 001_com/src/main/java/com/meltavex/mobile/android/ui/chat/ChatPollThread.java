package com.meltavex.mobile.android.ui.chat;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.AppState;

/**
 * 桌面的聊天轮询线程: 会话列表在显示时, 每隔 POLL_INTERVAL 广播一次刷新会话列表.
 * running 置 false 并 notify lock 后结束
 */
public class ChatPollThread extends Thread {

    static final long POLL_INTERVAL = 30 * 1000L;

    public static volatile boolean running = true;

    public static final Object lock = new Object();

    private final Context context;

    public ChatPollThread(Context context) {
        this.context = context.getApplicationContext();
        running = true;
    }

    @Override
    public void run() {
        while (running) {
            long now = System.currentTimeMillis();
            if (AppState.sessionListVisible && now - ChatManager.lastPollTime >= POLL_INTERVAL) {
                ChatManager.lastPollTime = now;
                context.sendBroadcast(new Intent(ChatSessionActivity.ACTION_UPDATE_SESSION_LIST));
            }
            synchronized (lock) {
                if (!running) {
                    break;
                }
                try {
                    lock.wait(POLL_INTERVAL);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
