/*
 * Secondary-item listener for userType 2. It behaves like $17 and opens the visibility dialog
 * whose choice is sent to the server.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$19 implements View.OnClickListener
{
    private LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$19(LbsGroupProfileSettingFragment owner)
    {
        fragment = owner;
    }
    
    @Override
    public void onClick(View view)
    {
        LbsGroupProfileSettingFragment.callShowVisibleTypeDialog(fragment);
    }
}
