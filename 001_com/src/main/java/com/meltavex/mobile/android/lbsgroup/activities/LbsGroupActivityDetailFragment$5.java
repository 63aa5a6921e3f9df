/*
 * Opens the creator's profile when the creator area in the header is tapped. It passes the id,
 * name and head URL last loaded into the fragment.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

class LbsGroupActivityDetailFragment$5 implements View.OnClickListener {
    private LbsGroupActivityDetailFragment fragment;

    LbsGroupActivityDetailFragment$5(LbsGroupActivityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserFragment2.openProfileWithHead(this.fragment.activity, this.fragment.creatorId, this.fragment.creatorName, this.fragment.creatorHeadUrl);
    }
}
