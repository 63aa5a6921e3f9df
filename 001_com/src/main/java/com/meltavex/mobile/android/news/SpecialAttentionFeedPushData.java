package com.meltavex.mobile.android.news;

import java.util.LinkedList;

/**
 * 特别关注推送里还没弹出通知的数据(推送 json)，SpecialAttentionFeedPushManager 逐条取出。
 */
public class SpecialAttentionFeedPushData {

    private final LinkedList<String> pending = new LinkedList<String>();

    public synchronized void setNotificationData(String data) {
        if (data != null) {
            pending.add(data);
        }
    }

    /** 取出最早的一条，没有时为 null */
    public synchronized String pollNotificationData() {
        return pending.isEmpty() ? null : pending.removeFirst();
    }
}
