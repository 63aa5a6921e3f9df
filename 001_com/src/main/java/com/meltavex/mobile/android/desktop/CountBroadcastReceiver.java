package com.meltavex.mobile.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.utils.Variables;

/**
 * The desktop's count broadcasts, turned into messages for a notification handler:
 * what 0 carries the news count, what 1 the places count and what 2 the chat count, each in
 * arg1; messages 0 and 2 also carry the clear_chat_notification and clear_news_notification flags
 * of the broadcast.
 */
public class CountBroadcastReceiver {
    static final int MSG_NEWS = 0;
    static final int MSG_PLACES = 1;
    static final int MSG_CHAT = 2;

    private final Handler handler;

    /** When the screen comes back on, the news badge is brought up to the current count. */
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                send(MSG_NEWS, Variables.notifyCount, false, false);
            }
        }
    };

    /** A broadcast without a count keeps the current one (Variables.notifyCount). */
    public final BroadcastReceiver newsPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            send(MSG_NEWS, intent.getIntExtra("count", Variables.notifyCount),
                    intent.getBooleanExtra("clear_chat_notification", false),
                    intent.getBooleanExtra("clear_news_notification", false));
        }
    };

    public final BroadcastReceiver poiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message msg = handler.obtainMessage(MSG_PLACES);
            msg.arg1 = intent.getIntExtra("count", 0);
            handler.sendMessage(msg);
        }
    };

    public final BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            send(MSG_CHAT, intent.getIntExtra("count", 0),
                    intent.getBooleanExtra("clear_chat_notification", false),
                    intent.getBooleanExtra("clear_news_notification", false));
        }
    };

    public CountBroadcastReceiver(Handler handler) {
        this.handler = handler;
    }

    void send(int what, int count, boolean clearChat, boolean clearNews) {
        Message msg = handler.obtainMessage(what);
        msg.arg1 = count;
        Bundle data = new Bundle();
        data.putBoolean("clear_chat_notification", clearChat);
        data.putBoolean("clear_news_notification", clearNews);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
