/*
 * Deletes the reward row from the long-press menu with no confirmation: it hides the row, resets
 * the reward counts and unread state, then rechecks the empty view.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class RewardDeleteItemClickListener implements OnItemClickListener {
    private RewardHeaderLongClickListener owner;

    RewardDeleteItemClickListener(RewardHeaderLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.fragment.rewardContainer.setVisibility(View.GONE);
        NewsFragment.resetRewardCount();
        owner.fragment.updateEmptyState();
    }
}
