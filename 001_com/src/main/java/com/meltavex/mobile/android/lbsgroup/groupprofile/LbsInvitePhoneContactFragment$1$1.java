/*
 * Positive-button handler of the invite confirmation dialog: it reaches the fragment through the
 * outer click listener and calls sendInvites.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsInvitePhoneContactFragment$1$1 implements View.OnClickListener {
    private LbsInvitePhoneContactFragment$1 listener;

    LbsInvitePhoneContactFragment$1$1(LbsInvitePhoneContactFragment$1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.fragment.sendInvites();
    }
}
