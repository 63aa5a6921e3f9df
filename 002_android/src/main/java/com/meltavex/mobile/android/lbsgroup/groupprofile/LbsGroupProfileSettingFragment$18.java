package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$18 implements View.OnClickListener
{
    private LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$18(LbsGroupProfileSettingFragment paramLbsGroupProfileSettingFragment)
    {
        fragment = paramLbsGroupProfileSettingFragment;
    }
    
    @Override
    public void onClick(View paramView)
    {
        // Leave confirmation for userType 2.
        LbsGroupProfileSettingFragment.callShowLeaveConfirm(fragment);
    }
}
