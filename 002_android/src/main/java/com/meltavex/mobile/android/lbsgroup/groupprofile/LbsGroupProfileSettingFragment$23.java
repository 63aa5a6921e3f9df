/*
 * Runnable behind setLoading that shows or hides the progress bar on the UI thread. The bar is
 * shown only when canShowProgressBar allows it and hidden only when it is showing, so a hide
 * request with nothing shown does nothing.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class LbsGroupProfileSettingFragment$23 implements Runnable
{
    private LbsGroupProfileSettingFragment fragment;
    private boolean showLoading;
    
    LbsGroupProfileSettingFragment$23(LbsGroupProfileSettingFragment owner, boolean show)
    {
        fragment = owner;
        showLoading = show;
    }
    
    @Override
    public void run()
    {
        if (showLoading)
        {
            if (fragment.canShowProgressBar()) {
                fragment.showProgressBar();
            }
        }
        else if (fragment.isProgressBarShowing()) {
            fragment.dismissProgressBar();
        }
    }
}
