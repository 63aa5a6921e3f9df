package com.meltavex.mobile.android.ui;

import android.widget.SlidingDrawer;

/**
 * 抽屉(新鲜事页签)打开: 进入刷新模式并刷新
 */
public class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    private final Desktop desktop;

    public DrawerOpenListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onDrawerOpened() {
        desktop.refreshMode = true;
        desktop.refresh();
    }
}
