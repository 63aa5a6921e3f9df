/*
 * Positive-button listener of the leave confirmation. It shows the loading indicator, then calls
 * callQuitGroup, which either hides it again when offline or sends the quit request.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$21 implements View.OnClickListener
{
    private LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$21(LbsGroupProfileSettingFragment owner)
    {
        fragment = owner;
    }
    
    @Override
    public void onClick(View view)
    {
        fragment.setLoading(true);
        LbsGroupProfileSettingFragment.callQuitGroup(fragment);
    }
}
