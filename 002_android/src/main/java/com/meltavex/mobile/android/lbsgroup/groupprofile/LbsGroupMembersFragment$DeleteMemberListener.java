/*
 * Item listener of the options dialog an admin sees for an ordinary member. It opens a delete
 * confirmation whose positive button runs LbsGroupMembersFragment$13 and whose negative button has
 * no listener.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class LbsGroupMembersFragment$DeleteMemberListener implements AdapterView.OnItemClickListener {
    private LbsGroupMembersFragment fragment;
    private int index;

    public LbsGroupMembersFragment$DeleteMemberListener(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is ignored, so every item of that options list leads to the same confirmation.
        LbsGroupMembersFragment$13 deleteMemberListener
                = new LbsGroupMembersFragment$13(fragment, index);
        new RenrenConceptDialog.Builder(fragment.getBaseActivity())
                .setMessage(R.string.group_owner_delete_member_prompt)
                .setPositiveButton(R.string.group_owner_delete_member, deleteMemberListener)
                .setNegativeButton(R.string.group_owner_cancel_delete_prompt, null)
                .create(R.style.Theme_Light_Dialog)
                .show();
    }
}
