package com.obvadex.renren.android.lib.net.configs;

/**
 * 我的礼物: 按月统计
 */
public class NewWorkUrlConstantsForMyGift {
    /** 某月收到礼物的数量 */
    public static final String getCountOfMonth = NetWorkUrlConfig.getBaseUrl(false) + "/gift/v1/getCountOfMonth";
    /** 某月收到礼物的明细 */
    public static final String getInfoOfMonth = NetWorkUrlConfig.getBaseUrl(false) + "/gift/v1/getInfoOfMonth";
    /** 某月的礼物之星 */
    public static final String getStarOfMonth = NetWorkUrlConfig.getBaseUrl(false) + "/gift/v1/getStarOfMonth";
}
