package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$16 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$16(LbsGroupProfileSettingFragment paramLbsGroupProfileSettingFragment) {
        this.fragment = paramLbsGroupProfileSettingFragment;
    }

    @Override
    public void onClick(View paramView) {
        // Leave confirmation for userType 3.
        LbsGroupProfileSettingFragment.callShowLeaveConfirm(this.fragment);
    }
}
