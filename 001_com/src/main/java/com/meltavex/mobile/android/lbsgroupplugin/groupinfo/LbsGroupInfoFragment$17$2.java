/*
 * Click listener that opens the edit page by calling openEditPage on the outer fragment.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;

class LbsGroupInfoFragment$17$2 implements View.OnClickListener {
    private LbsGroupInfoFragment$17 owner;

    LbsGroupInfoFragment$17$2(LbsGroupInfoFragment$17 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.outerFragment.openEditPage();
    }
}
