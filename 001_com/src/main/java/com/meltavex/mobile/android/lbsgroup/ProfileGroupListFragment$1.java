/*
 * Handles taps on the title bar's create button by opening LbsGroupCreateFragment from the owning
 * fragment's activity, passing null as the second argument.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.view.View;

import com.meltavex.mobile.android.lbsgroup.create.LbsGroupCreateFragment;

class ProfileGroupListFragment$1 implements View.OnClickListener {
    private ProfileGroupListFragment fragment;

    ProfileGroupListFragment$1(ProfileGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LbsGroupCreateFragment.show(fragment.mActivity, null);
    }
}
