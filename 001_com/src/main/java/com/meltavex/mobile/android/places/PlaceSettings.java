package com.meltavex.mobile.android.places;

/**
 * 地点功能的运行状态
 */
public class PlaceSettings {

    /** 正在定位: 定位请求发出时置 true, 结束或取消时置 false */
    public static volatile boolean locating = false;

    /** 地点功能是否开启 */
    public static volatile boolean enabled = true;

    /** 地点功能运行中: 退出程序时置为 false */
    public static volatile boolean active = true;
}
