/*
 * Click listener passed as the negative button of the failure dialog built by
 * LbsGroupInfoFragment$10$1; its onClick does nothing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;

class LbsGroupInfoFragment$10$1$1 implements View.OnClickListener {
    private LbsGroupInfoFragment$10$1 owner;

    LbsGroupInfoFragment$10$1$1(LbsGroupInfoFragment$10$1 owner) {
    }

    @Override
    public void onClick(View view) {
    }
}
