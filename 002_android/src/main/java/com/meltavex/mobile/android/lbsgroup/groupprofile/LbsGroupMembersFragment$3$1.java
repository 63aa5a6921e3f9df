package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupMembersFragment$3$1 implements Runnable {
    private LbsGroupMembersFragment$3 outer;

    LbsGroupMembersFragment$3$1(LbsGroupMembersFragment$3 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Updates the cached group only if one is stored: the selected user becomes owner and the
        // current user becomes userType 3. Then this screen is closed.
        GroupInfo prevGroup = GroupManager.INSTANCE.getLocalGroupInfo(outer.fragment.groupId);
        if (prevGroup != null) {
            // 更新本地群信息
            prevGroup.ownerId = outer.fragment.selectedUserId;
            prevGroup.userType = 3;
            GroupManager.INSTANCE.storeGroupInfo(prevGroup);
        }

        Methods.showToast(outer.fragment.getResources().getString(R.string.group_owner_transfer_success_prompt0)
                + outer.fragment.selectedUserName,false);
        outer.fragment.activity.popFragment();
    }
}
