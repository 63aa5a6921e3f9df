/*
 * Runnable behind setProgressVisible. Showing happens only once initProgressBar has set up the bar
 * in onCreateView, and hiding happens only while the bar is shown, so extra hide calls from
 * several callbacks have no effect.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

class LbsGroupProfileSettingFragment$23 implements Runnable {
    private LbsGroupProfileSettingFragment fragment;
    private boolean showProgress;

    LbsGroupProfileSettingFragment$23(LbsGroupProfileSettingFragment fragment, boolean showProgress) {
        this.fragment = fragment;
        this.showProgress = showProgress;
    }

    @Override
    public void run() {
        if (showProgress) {
            if (fragment.isInitProgressBar())
                fragment.showProgressBar();
        } else {
            if (fragment.isProgressBarShow())
                fragment.dismissProgressBar();
        }
    }
}
