/*
 * Runnable that reportGroup posts when there is no network. It hides the progress bar if it is
 * shown and otherwise does nothing, showing no message.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

class LbsGroupProfileSettingFragment$4 implements Runnable {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$4(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.isProgressBarShow()) {
            this.fragment.dismissProgressBar();
        }
    }
}
