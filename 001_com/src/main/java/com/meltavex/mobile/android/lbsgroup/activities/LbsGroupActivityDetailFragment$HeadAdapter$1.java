/*
 * Cell click listener. Every grid cell, placeholders included, opens the participant list screen
 * for the fragment's activity and group.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;

class LbsGroupActivityDetailFragment$HeadAdapter$1 implements View.OnClickListener {
    private LbsGroupActivityDetailFragment$HeadAdapter adapter;

    LbsGroupActivityDetailFragment$HeadAdapter$1(LbsGroupActivityDetailFragment$HeadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LbsGroupActivityDetailParticipants.start(this.adapter.fragment.activity, this.adapter.fragment.activityId, this.adapter.fragment.groupId);
    }
}
