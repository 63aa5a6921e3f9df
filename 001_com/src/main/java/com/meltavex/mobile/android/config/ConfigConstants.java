package com.meltavex.mobile.android.config;

import com.meltavex.mobile.android.pool.ImagePool;

/**
 * 全局配置常量
 */
public class ConfigConstants {

    /** 已登录账号列表的存储文件名(应用私有目录下) */
    public static String accountFile = "accounts.json";

    /** 注销或退出时清掉当前用户的图片缓存 */
    public static void clear() {
        ImagePool.clearCache();
    }

    /** 注销时重置: 同 clear */
    public static void reset() {
        clear();
    }
}
