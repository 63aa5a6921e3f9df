/*
 * Click handler for the friends invite entry. It writes invite_type 1 and the known member ids
 * into the fragment's shared args Bundle, then launches the friend picker with that Bundle.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class InviteFriendsClickListener implements View.OnClickListener {
    private LbsInviteTypeSelectFragment fragment;

    InviteFriendsClickListener(LbsInviteTypeSelectFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {

        fragment.args.putInt("invite_type", 1);
        fragment.args.putSerializable("group_member_ids", fragment.memberIds);
        LbsInviteFrientsFragment.launch(fragment.getActivity(), fragment.args);
    }
}
