package com.meltavex.mobile.android.ui;

import android.widget.SlidingDrawer;

/**
 * 抽屉拖动中算作忙
 */
public class DrawerScrollListener implements SlidingDrawer.OnDrawerScrollListener {

    private final Desktop desktop;

    public DrawerScrollListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onScrollStarted() {
        desktop.busy.set(true);
    }

    @Override
    public void onScrollEnded() {
        desktop.busy.set(false);
    }
}
