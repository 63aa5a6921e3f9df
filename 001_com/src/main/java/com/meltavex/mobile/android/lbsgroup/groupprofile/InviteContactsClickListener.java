/*
 * Click handler that opens the phone-contact invite screen, passing the owning fragment's activity
 * and its groupId.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class InviteContactsClickListener implements View.OnClickListener {
    private LbsInviteTypeSelectFragment fragment;

    InviteContactsClickListener(LbsInviteTypeSelectFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        LbsInvitePhoneContactFragment.launch(fragment.getActivity(), fragment.groupId);
    }
}
