/*
 * Listens for the update-message-count broadcast that the news page registers. Type 0 rechecks the
 * empty view and sets the notice badge from the notify count plus the reward count; any other type
 * returns without doing anything.
 */
package com.meltavex.mobile.android.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.settingManager.SettingManager;

class UpdateMessageReceiver extends BroadcastReceiver {
    private NewsFragment fragment;

    UpdateMessageReceiver(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.meltavex.mobile.android.update_message_count".equals(intent.getAction())) {

            // -1 marks a missing type, which falls to the default branch.
            int type = intent.getIntExtra("extra_int_update_message_type", -1);

            int count = 0;

            switch (type) {
                case 0:
                    fragment.updateEmptyState();
                    // Each extra falls back to its stored count when absent. For example, a notify
                    // extra of 2 with no reward extra and a stored reward count of 1 gives 3, and
                    // the notice badge shows for any sum above 0.
                    count = intent.getIntExtra(
                            "notify_news_count",
                            SettingManager.getInstance().getNotifyNewsCount())
                            + intent.getIntExtra(
                            "reward_news_count",
                            SettingManager.getInstance().getRewardNewsCount());

                    fragment.updateNoticeBadge(count);
                    break;
                default:
                    return;
            }

        }
    }
}
