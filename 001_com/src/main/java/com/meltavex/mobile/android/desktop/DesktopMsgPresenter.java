/*
 * Keeps the desktop tab bar badges in step with app state. refreshAllBadges hides the badges on
 * tabs 0 and 1. It shows a count badge on tab 2 when chat has unread messages and a dot on tab 3
 * when SettingManager asks for one. The tab host passed to the constructor does the drawing.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;

import com.meltavex.mobile.android.ui.newui.NewDesktopTabHost;
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;

public class DesktopMsgPresenter {

    private final int maxBadgeCount = 99;
    private NewDesktopTabHost tabLayout;
    private Context context;
    private int messageCount;
    private int noticeCount;
    private int feedCount;
    private int guestCount;
    private int notifyCount;
    private int photoCount;
    private int friendCount;
    private int chatCount;

    public DesktopMsgPresenter(Context context,
            NewDesktopTabHost mNewDesktopTabHost) {
        this.context = context;
        this.tabLayout = mNewDesktopTabHost;
    }

    /**
     * chat消息
     */
    private void updateChatBadge() {
        int count = UnreadCountUtils.getInstance().getUnreadCount();
        // Zero or a negative count hides the badge; showCountBadge receives only the tab index,
        // not the count.
        if (count > 0) {
            tabLayout.showCountBadge(2);
        } else {
            tabLayout.hideBadge(2);
        }
    }

    /**
     * 通知
     */
    private void hideNewsBadge() {
        tabLayout.hideBadge(1);
    }

    /**
     * 设置badge
     */
    private void updateSettingBadge() {
        if (SettingManager.getInstance().needShowSettingBadge()) {
            tabLayout.showDotBadge(3);
        } else {
            tabLayout.hideBadge(3);
        }
    }

    /**
     * 动态badge
     */
    private void hideFeedBadge() {
        tabLayout.hideBadge(0);
    }

    public void clearBadges() {
        
    }
    /**
     * Runs clearBadges first and then recomputes every tab badge.
     */
    public void refreshBadges() {
        clearBadges();
        refreshAllBadges();
    }

    public void refreshSettingBadge() {
        updateSettingBadge();
    }

    /**
     * Visits tabs 0, 1, 2 and 3 in that order.
     */
    public void refreshAllBadges() {
        // 动态
        hideFeedBadge();
        // 新通知
        hideNewsBadge();
        // 聊天
        updateChatBadge();
        // 设置
        updateSettingBadge();
    }
}
