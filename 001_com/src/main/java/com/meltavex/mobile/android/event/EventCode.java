/*
 * Holds shared integer event codes as compile-time constants.
 */
package com.meltavex.mobile.android.event;

public class EventCode {
    /**
     * 直播间内修改座驾icon的事件码
     */
    public static final int EVENT_CODE_CHANGE_LIVE_ROOM_MOUNT_ICON = 1000;
}
