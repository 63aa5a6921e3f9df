package com.meltavex.mobile.android.ui;

/**
 * 地点计数显示后定时刷新桌面计数
 */
public class PoiRefreshTask implements Runnable {

    private final Desktop desktop;

    public PoiRefreshTask(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void run() {
        if (!desktop.isFinishing()) {
            desktop.requestUpdates();
        }
    }
}
