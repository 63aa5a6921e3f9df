package com.meltavex.mobile.android.video.edit.view;

/**
 * 接收横向列表滚动距离（像素）的视图
 */
public interface ITranslateData {
    void setScrollOffset(int x);
}
