package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$17 implements View.OnClickListener
{
    private LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$17(LbsGroupProfileSettingFragment paramLbsGroupProfileSettingFragment)
    {
        fragment = paramLbsGroupProfileSettingFragment;
    }
    
    @Override
    public void onClick(View paramView)
    {
        // Visible-type dialog for userType 3.
        LbsGroupProfileSettingFragment.callShowVisibleTypeDialog(fragment);
    }
}
