package com.obvadex.renren.android.lib.net.configs;

/**
 * 关注服务接口
 */
public class NetWorkUrlConstantsForFollow {
    /** 关注 */
    public static final String FOLLOW_ADD = NetWorkUrlConfig.FOLLOW_NEW + "add";
    /** 取消关注 */
    public static final String FOLLOW_REMOVE = NetWorkUrlConfig.FOLLOW_NEW + "remove";
    /** 粉丝列表 */
    public static final String getFanList = NetWorkUrlConfig.FOLLOW_NEW + "getFanList";
    /** 关注列表 */
    public static final String getFollowerList = NetWorkUrlConfig.FOLLOW_NEW + "getFollowerList";
    /** 搜索关注的人 */
    public static final String searchFollower = NetWorkUrlConfig.FOLLOW_NEW + "searchFollower";
}
