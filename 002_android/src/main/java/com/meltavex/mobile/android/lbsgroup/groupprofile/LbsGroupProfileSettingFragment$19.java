package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$19 implements View.OnClickListener
{
    private LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$19(LbsGroupProfileSettingFragment paramLbsGroupProfileSettingFragment)
    {
        fragment = paramLbsGroupProfileSettingFragment;
    }
    
    @Override
    public void onClick(View paramView)
    {
        // Visible-type dialog for userType 2.
        LbsGroupProfileSettingFragment.callShowVisibleTypeDialog(fragment);
    }
}
