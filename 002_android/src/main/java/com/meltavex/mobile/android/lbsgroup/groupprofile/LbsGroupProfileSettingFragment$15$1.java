/*
 * Confirm-button listener of the dismiss-group dialog. It shows loading and sends the dismiss
 * request through callDeleteGroup; the $6 chain clears the loading state afterwards.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$15$1 implements View.OnClickListener
{
    private LbsGroupProfileSettingFragment$15 outer;

    LbsGroupProfileSettingFragment$15$1(LbsGroupProfileSettingFragment$15 outer)
    {
        this.outer = outer;
    }
    
    @Override
    public void onClick(View view)
    {
        outer.fragment.setLoading(true);
        LbsGroupProfileSettingFragment.callDeleteGroup(outer.fragment);
    }
}
