package com.meltavex.mobile.android.config;

import android.graphics.Bitmap;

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

    /** 缓存中(内存或SD卡)的图片, 没有则为 null */
    public static Bitmap getCachedBitmap(String key) {
        return ImagePool.getCachedBitmap(key);
    }

    /** 屏幕的分辨率等级 0-4 */
    public static int getScreenLevel() {
        return ImagePool.getResolutionLevel();
    }

    /** 按屏幕等级取的图片规格 */
    public static int getImageMode() {
        return ImagePool.getResolutionLevel();
    }

    /** 显示图片的分辨率等级 */
    public static int getDisplayLevel() {
        return ImagePool.getResolutionLevel();
    }
}
