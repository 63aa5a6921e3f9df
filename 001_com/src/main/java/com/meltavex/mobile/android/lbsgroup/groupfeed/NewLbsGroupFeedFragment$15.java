/*
 * Click handler for the header's vote entry: pushes CreateVoteFragment with a bundle holding the
 * current group id under group_id, read from groupInfo when clicked.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.lbsgroup.CreateVoteFragment;

class NewLbsGroupFeedFragment$15 implements View.OnClickListener {
    private NewLbsGroupFeedFragment fragment;

    NewLbsGroupFeedFragment$15(NewLbsGroupFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", this.fragment.groupInfo.groupId);
        this.fragment.getBaseActivity().pushFragment(CreateVoteFragment.class, bundle, null);
    }
}
