/*
 * Public static key strings and default values for friend-list sync bookkeeping.
 */
package com.meltavex.mobile.android.utils;

public class FriendSyncFlagIndexUtil {
    /**
     * 1000 * 24 * 60 fits in an int (1440000). Multiplying by 60L then gives the long 86400000,
     * one day in milliseconds.
     */
    public static Long oneDayMillis = 1000 * 24 * 60 * 60L;
    public static String syncKey = "com.meltavex.mobile.android.incsync.util.incFriendLastUpdateTimeWhenLoginL";
    /** 好友列表版本号(每个用户一份)，下次同步时带上 */
    public static String versionKey = "com.meltavex.mobile.android.incsync.util.incFriendVersion";
    /** 上次从桌面发起同步的时间 */
    public static String lastUpdateTimeKey = "com.meltavex.mobile.android.incsync.util.incFriendLastUpdateTime";
    /** 上次好友列表真正有变化的时间 */
    public static String updateTimeKey = "com.meltavex.mobile.android.incsync.util.incFriendUpdateTime";
    /** 上次同步的类型(每个用户一份) */
    public static String syncTypeKey = "com.meltavex.mobile.android.incsync.util.incFriendSyncType";
    /** 同步类型: 0 全量, 1 增量; 没有记录时按全量 */
    public static int defaultSyncType = 0;
    /** 两次桌面同步的最小间隔, 一天 */
    public static long syncInterval = oneDayMillis;
}
