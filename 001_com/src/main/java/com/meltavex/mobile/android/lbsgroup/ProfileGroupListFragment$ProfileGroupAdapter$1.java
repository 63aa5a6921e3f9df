/*
 * Click handler for a joined-group row. It opens LbsGroupFeedFragment for the row's group and tags
 * the entry as coming from the viewer's own profile or from another user's profile.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.model.ProfileGroupItem;

class ProfileGroupListFragment$ProfileGroupAdapter$1 implements View.OnClickListener {
    private ProfileGroupListFragment$ProfileGroupAdapter adapter;
    private ProfileGroupItem item;

    ProfileGroupListFragment$ProfileGroupAdapter$1(ProfileGroupListFragment$ProfileGroupAdapter adapter, ProfileGroupItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A groupId of 0 makes the tap do nothing, so a row without a parsed id opens no feed.
        if (item.groupId != 0) {
            LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(item.groupId);
            builder.setEnterType(adapter.fragment.isSelf ? StatisticsEnum.EnterGroupProfile.MY_PROFILE_GROUP : StatisticsEnum.EnterGroupProfile.OTHERS_PROFILE_GROUP);
            LbsGroupFeedFragment.show(adapter.fragment.mActivity, builder);
        }
    }
}
