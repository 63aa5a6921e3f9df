package com.meltavex.mobile.android.lib.chat.utils;

/**
 * IM 未读数: 系统通知与私信分开计, 合计用于首页与桌面角标。
 */
public class UnreadCountUtils {

    private static final UnreadCountUtils instance = new UnreadCountUtils();

    private int systemUnreadCount;

    private int messageUnreadCount;

    private UnreadCountUtils() {
    }

    public static UnreadCountUtils getInstance() {
        return instance;
    }

    public synchronized int getSystemUnreadCount() {
        return systemUnreadCount;
    }

    public synchronized void setSystemUnreadCount(int count) {
        systemUnreadCount = Math.max(0, count);
    }

    public synchronized int getMessageUnreadCount() {
        return messageUnreadCount;
    }

    public synchronized void setMessageUnreadCount(int count) {
        messageUnreadCount = Math.max(0, count);
    }

    /** 私信未读数 */
    public synchronized int getUnreadCount() {
        return messageUnreadCount;
    }

    /** 系统通知与私信的合计 */
    public synchronized int getTotalUnreadCount() {
        return systemUnreadCount + messageUnreadCount;
    }

    public int getTotalCount() {
        return getTotalUnreadCount();
    }
}
