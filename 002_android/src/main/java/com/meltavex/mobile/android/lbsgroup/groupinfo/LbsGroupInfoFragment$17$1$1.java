/*
 * Negative-button listener for the dialog built by LbsGroupInfoFragment$17$1; its onClick runs no
 * code.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;

class LbsGroupInfoFragment$17$1$1 implements View.OnClickListener {
    private LbsGroupInfoFragment$17$1 parentDialog;

    LbsGroupInfoFragment$17$1$1(LbsGroupInfoFragment$17$1 lbsGroupInfoFragment$17$1) {
    }

    @Override
    public void onClick(View view) {
    }
}
