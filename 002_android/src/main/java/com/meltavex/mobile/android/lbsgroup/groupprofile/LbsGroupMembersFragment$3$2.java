/*
 * Shows the transfer-failure dialog on the UI thread. Its single button has no listener, and
 * touches outside do not dismiss it, so the user must press the button.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class LbsGroupMembersFragment$3$2 implements Runnable {
    private LbsGroupMembersFragment$3 outer;

    LbsGroupMembersFragment$3$2(LbsGroupMembersFragment$3 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        new RenrenConceptDialog.Builder(outer.fragment.activity)
                .setMessage(R.string.group_transfer_send_failed)
                .setNegativeButton(R.string.known_tips, null)
                .setCanceledOnTouchOutside(false)
                .create(R.style.Theme_Light_Dialog)
                .show();
    }
}
