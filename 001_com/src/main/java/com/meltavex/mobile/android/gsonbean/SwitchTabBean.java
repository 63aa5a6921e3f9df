package com.meltavex.mobile.android.gsonbean;

/**
 * EventBus 事件: 让桌面切到第 position 个Tab(0 到 3)
 */
public class SwitchTabBean {
    public int position;

    public SwitchTabBean(int position) {
        this.position = position;
    }
}
