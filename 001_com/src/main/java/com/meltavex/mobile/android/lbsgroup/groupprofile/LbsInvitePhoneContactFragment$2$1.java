/*
 * Runnable posted by the invite response handler: on the UI thread it shows a short toast whose
 * text is a string resource, on the fragment's activity.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.widget.Toast;

class LbsInvitePhoneContactFragment$2$1 implements Runnable {
    private LbsInvitePhoneContactFragment$2 callback;

    LbsInvitePhoneContactFragment$2$1(LbsInvitePhoneContactFragment$2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.fragment.activity, this.callback.fragment.getActivity().getString(2131756105), Toast.LENGTH_SHORT).show();
    }
}
