/*
 * Runnable that dismisses the progress bar if it is showing; it is used when a visibility update
 * is skipped because no network is available.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class LbsGroupProfileSettingFragment$4 implements Runnable
{
    private LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$4(LbsGroupProfileSettingFragment owner)
    {
        fragment = owner;
    }
    
    @Override
    public void run()
    {
        if (fragment.isProgressBarShowing()) {
            fragment.dismissProgressBar();
        }
    }
}
