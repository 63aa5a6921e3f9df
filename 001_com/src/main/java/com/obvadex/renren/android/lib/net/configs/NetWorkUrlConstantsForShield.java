package com.obvadex.renren.android.lib.net.configs;

/**
 * 屏蔽服务接口
 */
public class NetWorkUrlConstantsForShield {
    /** 屏蔽某人 */
    public static final String addShield = NetWorkUrlConfig.SHIELD + "add";
    /** 取消屏蔽 */
    public static final String removeShield = NetWorkUrlConfig.SHIELD + "remove";
    /** 屏蔽的人的列表 */
    public static final String getShieldIdList = NetWorkUrlConfig.SHIELD + "getShieldIdList";
}
