/*
 * Click handler for the group-list invite entry. It writes invite_type 3 and the current member
 * ids into the fragment's args Bundle, the same Bundle the other entries modify. It then opens the
 * group list fragment in a TerminalIAcitvity with it.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class InviteGroupClickListener implements View.OnClickListener {
    private LbsInviteTypeSelectFragment fragment;

    InviteGroupClickListener(LbsInviteTypeSelectFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        fragment.args.putInt("invite_type", 3);
        fragment.args.putSerializable("group_member_ids", fragment.memberIds);
        TerminalIAcitvity.launch(fragment.getActivity(),LbsInviteGroupListFragment.class,  fragment.args);
    }
}
