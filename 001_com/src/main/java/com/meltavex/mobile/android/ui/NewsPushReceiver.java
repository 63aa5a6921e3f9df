package com.meltavex.mobile.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送来的新鲜事/好友请求数: 更新计数, 有新鲜事时下次刷新重新取
 */
public class NewsPushReceiver extends BroadcastReceiver {

    private final Desktop desktop;

    public NewsPushReceiver(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int news = intent.getIntExtra("news_count", 0);
        int friends = intent.getIntExtra("friends_count", 0);
        if (news > 0) {
            desktop.loaded.set(false);
            desktop.unreadCount = news;
            desktop.updateNewsCount(news);
        }
        if (friends > 0) {
            desktop.updateFriendCount(friends);
        }
    }
}
