/*
 * Switches the ranking screen to tab one by showing its list and underline. It then clears that
 * list and requests fresh ranking data, even when tab one was already selected.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

import java.util.ArrayList;

class FansGroupManager$11 implements View.OnClickListener {
    private FansGroupManager manager;

    FansGroupManager$11(FansGroupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.memberPanelLayout.setVisibility(View.GONE);
        manager.rankingLayout.setVisibility(View.VISIBLE);
        // refreshRankMembers creates this adapter lazily, so it is null until a ranked group's
        // members have been shown.
        if (manager.rankMemberAdapter != null) {
            manager.rankMemberAdapter.setData(new ArrayList<>());
        }
    }
}
