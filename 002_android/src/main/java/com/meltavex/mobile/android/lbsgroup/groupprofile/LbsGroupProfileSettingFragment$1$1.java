/*
 * Runnable posted to the UI thread that rebinds the fragment's action buttons and then redraws its
 * role views.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class LbsGroupProfileSettingFragment$1$1 implements Runnable
{
    private LbsGroupProfileSettingFragment$1 outer;

    LbsGroupProfileSettingFragment$1$1(LbsGroupProfileSettingFragment$1 outer)
    {
        this.outer = outer;
    }
    
    @Override
    public void run()
    {
      outer.fragment.bindActionButtons();
      outer.fragment.updateRoleViews();
    }
}
