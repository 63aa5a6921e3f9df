/*
 * Tapping the reward row opens the reward news page and hides the reward badge; the stored reward
 * count is not reset here.
 */
package com.meltavex.mobile.android.news;

import android.content.Intent;
import android.view.View;

class RewardHeaderClickListener implements View.OnClickListener {
    private NewsFragment fragment;

    RewardHeaderClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment, RewardNewsFragment.class);
        fragment.startActivity(intent);
        fragment.rewardBadge.setVisibility(View.GONE);
    }
}
