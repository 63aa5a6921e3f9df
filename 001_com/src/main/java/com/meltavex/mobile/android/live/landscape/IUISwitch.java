/*
 * Contract for switching a UI part to one orientation or the other.
 */
package com.meltavex.mobile.android.live.landscape;

public interface IUISwitch {
    /**
     * 横屏显示的时候使用
     */
    void switchToLandscape();
    /**
     * 竖屏显示的时候使用
     */
    void switchToPortrait();
}
