/*
 * Negative-button listener for the dialog shown by LbsGroupInfoFragment$10$1; its onClick runs no
 * code.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;

class LbsGroupInfoFragment$10$1$1 implements View.OnClickListener {
    private LbsGroupInfoFragment$10$1 parentRunnable;

    LbsGroupInfoFragment$10$1$1(LbsGroupInfoFragment$10$1 lbsGroupInfoFragment$10$1) {
    }

    @Override
    public void onClick(View view) {
    }
}
