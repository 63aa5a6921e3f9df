/*
 * Opens the profile of a tapped member row. The list position is first turned into a
 * displayMembers index, and header, footer and placeholder rows are ignored.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.profile.UserFragment2;

class LbsGroupMembersFragment$1 implements AdapterView.OnItemClickListener {
    private LbsGroupMembersFragment fragment;

    LbsGroupMembersFragment$1(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        if (adapterView == fragment.mUserListView) {
            // 点击成员列表项
            int headerViewCount = fragment.mUserListView.getHeaderViewsCount();
            // Header views come before the data rows. With one header view, a tap on list position
            // 3 maps to displayMembers index 2; positions past the end, such as the footer, fail
            // the bounds check.
            index -= headerViewCount;
            if (0 <= index && index < fragment.displayMembers.size()) {
                FreshmanMembersData user = fragment.displayMembers.get(index);
                // Placeholder rows carry id 0 or -1, so only real members open a profile.
                if (user.id > 0) {
                    UserFragment2.show(fragment.activity, user.id,
                            user.name, user.headUrl, NewsfeedUtils.getFromType(2));
                }
            }
        }
    }
}
