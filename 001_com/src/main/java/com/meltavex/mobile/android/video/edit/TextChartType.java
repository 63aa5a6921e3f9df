package com.meltavex.mobile.android.video.edit;

/**
 * 文字贴图的样式；配置里的 "type" 为 0 表示没有样式，1..7 依次对应 TYPE1..TYPE7
 */
public enum TextChartType {
    NO, TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7;

    /** 超出范围的值为 NO */
    public static TextChartType valueOf(int type) {
        TextChartType[] types = values();
        if (type < 0 || type >= types.length) {
            return NO;
        }
        return types[type];
    }
}
