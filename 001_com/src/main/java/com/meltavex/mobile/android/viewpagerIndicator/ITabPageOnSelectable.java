package com.meltavex.mobile.android.viewpagerIndicator;

/**
 * 标签指示器选中某个标签时回调
 */
public interface ITabPageOnSelectable {

    void onTabSelected(int index);

    /** 页面滑动到某一页时回调，默认不处理 */
    default void onPageSelected(int position) {
    }
}
