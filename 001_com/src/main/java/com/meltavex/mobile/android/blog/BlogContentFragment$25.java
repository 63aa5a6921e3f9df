/*
 * Click listener that opens the reward list for the user id captured when the listener was built,
 * passing 2 to startForResource. The id is fixed at that point, not read from the fragment on each
 * click.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

import com.meltavex.mobile.android.reward.RewardListFragment;

class BlogContentFragment$25 implements View.OnClickListener {
    private BlogContentFragment fragment;
    private long val$userId;

    BlogContentFragment$25(BlogContentFragment blogContentFragment, long j) {
        this.fragment = blogContentFragment;
        this.val$userId = j;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        RewardListFragment.startForResource(this.fragment.getActivity(), this.val$userId, 2);
    }
}
