package com.meltavex.mobile.android.video.edit.view;

/**
 * 接收横向列表滚动距离（像素）的视图；实现其中一个方法即可，setScrollOffset 默认转给 setBaseTime
 */
public interface ITranslateData {
    default void setScrollOffset(int x) {
        setBaseTime(x);
    }

    default void setBaseTime(int x) {
    }
}
