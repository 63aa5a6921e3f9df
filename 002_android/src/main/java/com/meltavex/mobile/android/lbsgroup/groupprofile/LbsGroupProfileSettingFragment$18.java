/*
 * Action-button listener for userType 2. It behaves like $16 and opens the leave-group
 * confirmation through callShowLeaveConfirm.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$18 implements View.OnClickListener
{
    private LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$18(LbsGroupProfileSettingFragment owner)
    {
        fragment = owner;
    }
    
    @Override
    public void onClick(View view)
    {
        LbsGroupProfileSettingFragment.callShowLeaveConfirm(fragment);
    }
}
