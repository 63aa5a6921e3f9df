package com.obvadex.renren.android.lib.net.configs;

/**
 * 黑名单服务接口
 */
public class NetWorkUrlConstantsForBlackList {
    /** 加入黑名单 */
    public static final String BLACK_ADD = NetWorkUrlConfig.BLACK_LIST + "add";
    /** 移出黑名单 */
    public static final String BLACK_REMOVE = NetWorkUrlConfig.BLACK_LIST + "remove";
    /** 黑名单列表 */
    public static final String getBlackList = NetWorkUrlConfig.BLACK_LIST + "getBlackList";
}
