package com.meltavex.mobile.android.friends.at.view;

/**
 * 手指按下列表时回调按下的横坐标
 */
public interface HListView$OnTouchCallListener {

    void onTouchStart(float xPosition);
}
