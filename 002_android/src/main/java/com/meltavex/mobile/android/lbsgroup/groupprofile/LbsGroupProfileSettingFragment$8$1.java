/*
 * Runnable that redraws the role section and then rebinds the action buttons once fresh group info
 * has been parsed.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class LbsGroupProfileSettingFragment$8$1 implements Runnable
{
    private LbsGroupProfileSettingFragment$8 outer;
    
    LbsGroupProfileSettingFragment$8$1(LbsGroupProfileSettingFragment$8 outer)
    {
        this.outer = outer;
    }
    
    @Override
    public void run()
    {
        outer.fragment.updateRoleViews();
        outer.fragment.bindActionButtons();
    }
}
