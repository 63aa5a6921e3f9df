/*
 * Opens the full participant list for this activity and group when the participants row is tapped.
 * trimToVisible makes the row unclickable when the list is empty.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;

class LbsGroupActivityDetailFragment$6 implements View.OnClickListener {
    private LbsGroupActivityDetailFragment fragment;

    LbsGroupActivityDetailFragment$6(LbsGroupActivityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LbsGroupActivityDetailParticipants.start(this.fragment.activity, this.fragment.activityId, this.fragment.groupId);
    }
}
