/*
 * Click handler for the nearby-users entry. It sets is_invite and the current member ids in the
 * fragment's args Bundle, then shows the nearby users screen with that Bundle.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.friends.nearby.NearbyUsersFragment;

class InviteNearbyClickListener implements View.OnClickListener {
    private LbsInviteTypeSelectFragment fragment;

    InviteNearbyClickListener(LbsInviteTypeSelectFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        fragment.args.putBoolean("is_invite", true);
        fragment.args.putSerializable("group_member_ids", fragment.memberIds);
        
        NearbyUsersFragment.show(fragment.getActivity(), fragment.args);
    }
}
