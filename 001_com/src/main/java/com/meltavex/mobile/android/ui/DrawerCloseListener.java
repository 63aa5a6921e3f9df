package com.meltavex.mobile.android.ui;

import android.widget.SlidingDrawer;

/**
 * 抽屉关上: 退出刷新模式
 */
public class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    private final Desktop desktop;

    public DrawerCloseListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onDrawerClosed() {
        desktop.refreshMode = false;
    }
}
