/*
 * Runnable that sets the notify switch to match the fragment's notifyType. Value 1 turns it on, 2
 * turns it off and any other value leaves it untouched.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class LbsGroupProfileSettingFragment$7$2 implements Runnable
{
    private LbsGroupProfileSettingFragment$7 outer;

    LbsGroupProfileSettingFragment$7$2(final LbsGroupProfileSettingFragment$7 outer)
    {
        this.outer = outer;
    }
    
    @Override
    public void run()
    {
        if (outer.fragment.notifyType == 1) {
            outer.fragment.notifySwitch.setStatus(true);
        }
        else if (outer.fragment.notifyType == 2) {
            outer.fragment.notifySwitch.setStatus(false);
        }
    }
}
