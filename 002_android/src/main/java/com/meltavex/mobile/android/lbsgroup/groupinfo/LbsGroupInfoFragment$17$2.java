/*
 * Click listener owned by LbsGroupInfoFragment$17 that calls the fragment's openEditFragment on
 * every click.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;

class LbsGroupInfoFragment$17$2 implements View.OnClickListener {
    private LbsGroupInfoFragment$17 parentClick;

    LbsGroupInfoFragment$17$2(LbsGroupInfoFragment$17 lbsGroupInfoFragment$17) {
        this.parentClick = lbsGroupInfoFragment$17;
    }

    @Override
    public void onClick(View view) {
        this.parentClick.fragment.openEditFragment();
    }
}
