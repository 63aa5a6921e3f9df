/*
 * Positive-button handler of the join prompt. It builds a bundle with the group id and group type,
 * adds the apply-join click type by enum name when the fragment has one, and opens the join-reason
 * page.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupJoinReasonFragment;

class NewLbsGroupFeedFragment$17$1 implements View.OnClickListener {
    private NewLbsGroupFeedFragment$17 outer;

    NewLbsGroupFeedFragment$17$1(NewLbsGroupFeedFragment$17 o) {
        this.outer = o;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", this.outer.fragment.groupInfo.groupId);
        bundle.putInt("group_type", this.outer.fragment.groupInfo.groupType);
        // applyJoinType is set only when the arguments carried request_join_group_type; otherwise
        // click_type is left out of the bundle.
        if(this.outer.fragment.applyJoinType != null) {
            bundle.putString("click_type", this.outer.fragment.applyJoinType.name());
        }

        LbsGroupJoinReasonFragment.start(this.outer.fragment.activity, bundle);
    }
}
