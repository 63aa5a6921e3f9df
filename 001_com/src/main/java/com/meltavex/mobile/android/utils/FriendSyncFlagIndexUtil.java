package com.meltavex.mobile.android.utils;

public class FriendSyncFlagIndexUtil {
    /**
     * 86,400,000 ms. The trailing 60L makes the last multiplication long.
     */
    public static Long oneDayMillis = 1000 * 24 * 60 * 60L;
    public static String syncKey = "com.meltavex.mobile.android.incsync.util.incFriendLastUpdateTimeWhenLoginL";
}
