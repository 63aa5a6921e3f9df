package com.meltavex.mobile.android.newsfeed.insert;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Numeric codes for inserted feed entries, plus a fixed map from each code to its display label.
 * Server codes may arrive short, and convertType scales them to the full codes used here.
 */
public class NewsfeedInsertType {

    public static final int HOT_ACTIVITY = 32100000;
    public static final int GAME = 32300000;
    public static final int SMALL_PICTURE = 34000000;
    public static final int BIG_PICTURE = 34200000;
    public static final int BRAND_BANNER = 34400000;
    public static final int BRAND_VIDEO = 34600000;
    public static final int VALUE_ADDED = 34800000;
    public static final int MULTI_ALLIANCE_VIDEO = 37200000;
    public static final int BAIDU_NATIVE = 41100000;

    private static final int BASE_VALUE = 100000;

    /**
     * Built once at class load; the constants it uses are compile-time values, so they are set
     * before this runs. get returns null for codes not in the map, and put throws because the map
     * is read-only.
     */
    public static final Map<Integer, String> TYPE_NAMES = createTypeNames();

    /**
     * 服务器给出的短类型码(如 321)换成本地的插入类型(321 * BASE_VALUE = HOT_ACTIVITY); 已是完整类型的原样返回
     */
    public static int convertType(int type) {
        // For example 321 gives 32100000 (HOT_ACTIVITY). Zero, negatives and values of 100000 or
        // more are returned unchanged, so converting twice is harmless.
        if (type > 0 && type < BASE_VALUE) {
            return type * BASE_VALUE;
        }
        return type;
    }

    private static Map<Integer, String> createTypeNames() {
        Map<Integer, String> typeNames = new HashMap<Integer, String>();
        typeNames.put(HOT_ACTIVITY, "热门活动");
        typeNames.put(GAME, "游戏");
        typeNames.put(SMALL_PICTURE, "小图");
        typeNames.put(BIG_PICTURE, "大图");
        typeNames.put(BRAND_BANNER, "品牌横插");
        typeNames.put(BRAND_VIDEO, "品牌视频");
        typeNames.put(VALUE_ADDED, "增值");
        typeNames.put(MULTI_ALLIANCE_VIDEO, "多盟视频");
        typeNames.put(BAIDU_NATIVE, "百度原生");
        return Collections.unmodifiableMap(typeNames);
    }
}
