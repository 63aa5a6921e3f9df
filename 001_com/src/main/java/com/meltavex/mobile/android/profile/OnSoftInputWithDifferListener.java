package com.meltavex.mobile.android.profile;

/**
 * 软键盘弹出/收起和横竖屏切换的回调，由 SoftInputAndScreenOrientationChangeManager 发出。
 * 两组名字（onKeyboardShow/onSoftInputShow 等）在同一时刻都会收到，监听方覆盖需要的即可。
 */
public interface OnSoftInputWithDifferListener {

    default void onKeyboardShow() {
    }

    default void onKeyboardHide() {
    }

    default void onOrientationLandscape() {
    }

    default void onOrientationPortrait() {
    }

    /** 软键盘收起 */
    default void onSoftInputClosed() {
    }

    /** 软键盘弹出，differ 为键盘占去的高度 */
    default void onSoftInputOpened(int differ) {
    }

    default void onSoftInputShow() {
    }

    default void onSoftInputHide() {
    }

    default void onLandscape() {
    }

    default void onPortrait() {
    }

    /** 横屏时软键盘弹出 */
    default void onSoftInputShowLandscape() {
    }

    default void onSoftInputHeightChanged(int differ) {
    }
}
