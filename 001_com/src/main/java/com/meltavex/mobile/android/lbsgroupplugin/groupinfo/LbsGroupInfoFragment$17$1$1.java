/*
 * Click listener passed as the negative button of the copy dialog in LbsGroupInfoFragment$17$1;
 * its onClick does nothing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;

class LbsGroupInfoFragment$17$1$1 implements View.OnClickListener {
    private LbsGroupInfoFragment$17$1 owner;

    LbsGroupInfoFragment$17$1$1(LbsGroupInfoFragment$17$1 owner) {
    }

    @Override
    public void onClick(View view) {
    }
}
