package com.meltavex.mobile.android.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 底栏选中页签: 显示那一页的列表并按需加载
 */
public class TabHandler extends Handler {

    private final Desktop desktop;

    public TabHandler(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != TabController.MSG_TAB_SELECTED) {
            return;
        }
        int index = msg.arg1;
        desktop.refreshState = index;
        desktop.viewFlipper.setDisplayedChild(index);
        desktop.loadTab(index);
    }
}
