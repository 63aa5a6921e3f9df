/*
 * Click listener for the invite item. It refuses with a toast when groupInfo.state is 4, or else
 * when groupInfo's userType is 4. Otherwise it opens LbsInviteTypeSelectFragment with the current
 * user id and the whole groupInfo. A null groupInfo skips both checks and still opens the screen,
 * passing null.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupProfileSettingFragment$9 implements View.OnClickListener
{
    private LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$9(LbsGroupProfileSettingFragment owner)
    {
        fragment = owner;
    }
    
    @Override
    public void onClick(View view)
    {
        if (fragment.groupInfo != null && fragment.groupInfo.state == 4) {
            Methods.showToast(fragment.activity, R.string.group_dismiss_no_invite_friend, false);
        } else if (fragment.groupInfo != null && fragment.groupInfo.userType == 4) {
            Methods.showToast(fragment.activity, R.string.group_invite_user_banned, false);
        } else {
            Bundle args = new Bundle();
            args.putLong("userId", fragment.mUserId);
            args.putSerializable("group_info", fragment.groupInfo);
            LbsInviteTypeSelectFragment.show(this.fragment.activity, args);
        }
    }
}
