/*
 * Secondary-item listener for userType 3. It opens the four-option visibility dialog through
 * callShowVisibleTypeDialog, the same dialog bound for userType 2.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$17 implements View.OnClickListener
{
    private LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$17(LbsGroupProfileSettingFragment owner)
    {
        fragment = owner;
    }
    
    @Override
    public void onClick(View view)
    {
        LbsGroupProfileSettingFragment.callShowVisibleTypeDialog(fragment);
    }
}
