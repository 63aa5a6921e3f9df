package com.meltavex.mobile.android.publisher.photo;

/**
 * 手势切换事件
 * 
 */
public interface PhotoSwitchGestureView$OnSwitchGestureListener {
    /**
     * 向左滑动(右 -> 左)
     */
    void onSwipeLeft();

    /**
     * 向右滑动(左 -> 右)
     */
    void onSwipeRight();

    /**
     * 向上滑动(下 -> 上)
     */
    void onSwipeUp();

    /**
     * 向下滑动(上 -> 下)
     */
    void onSwipeDown();
}
