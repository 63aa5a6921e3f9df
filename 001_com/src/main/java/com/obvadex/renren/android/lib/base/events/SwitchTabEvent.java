package com.obvadex.renren.android.lib.base.events;

/**
 * EventBus 事件: 让主页切到第 checkTab 个标签
 */
public class SwitchTabEvent {
    public int checkTab;

    public SwitchTabEvent(int checkTab) {
        this.checkTab = checkTab;
    }
}
