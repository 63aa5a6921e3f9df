/*
 * Action-button listener for userType 3. It opens the leave-group confirmation through
 * callShowLeaveConfirm, the same dialog bound for userType 2.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$16 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$16(LbsGroupProfileSettingFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View view) {
        LbsGroupProfileSettingFragment.callShowLeaveConfirm(this.fragment);
    }
}
