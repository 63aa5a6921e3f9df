/*
 * Click handler for the header's activity entry: starts the create-activity page with the
 * fragment's current room, set from the arguments or by a database lookup.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.view.View;

import com.meltavex.mobile.android.lbsgroup.activities.LbsGroupCreateActivityFragment;

class NewLbsGroupFeedFragment$16 implements View.OnClickListener {
    private NewLbsGroupFeedFragment fragment;

    NewLbsGroupFeedFragment$16(NewLbsGroupFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LbsGroupCreateActivityFragment.start(this.fragment.getBaseActivity(), this.fragment.room);
    }
}
