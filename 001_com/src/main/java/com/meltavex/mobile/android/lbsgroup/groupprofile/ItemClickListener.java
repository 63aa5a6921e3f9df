/*
 * Handles a tap on a group row by writing the group's id into the fragment's argument bundle as
 * invite_group_id. It then pops the fragment without animation and opens LbsInviteFrientsFragment
 * with that same bundle.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class ItemClickListener implements View.OnClickListener {

    private LbsInviteGroupListFragment.GroupAdapter adapter;
    private LbsInviteGroupListFragment.GroupItem item;

    ItemClickListener(LbsInviteGroupListFragment.GroupAdapter adapter, LbsInviteGroupListFragment.GroupItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View paramView) {
        // This has to run before show so that the bundle passed on carries the chosen id.
        adapter.fragment.args.putLong("invite_group_id", item.getGroupId());
        adapter.fragment.getActivity().setActivityAnimation(false);
        adapter.fragment.getActivity().popFragment();
        TerminalIAcitvity.show(adapter.fragment.getActivity(), LbsInviteFrientsFragment.class, adapter.fragment.args);
    }
}
