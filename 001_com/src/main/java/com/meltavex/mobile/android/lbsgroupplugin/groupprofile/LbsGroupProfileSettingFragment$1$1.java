/*
 * Runnable that refreshes the fragment after $1 has changed userType: first the action button and
 * layout listeners, then the texts and visibility for the new type.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

class LbsGroupProfileSettingFragment$1$1 implements Runnable {
    private LbsGroupProfileSettingFragment$1 outer;

    LbsGroupProfileSettingFragment$1$1(LbsGroupProfileSettingFragment$1 receiver) {
        this.outer = receiver;
    }

    @Override
    public void run() {
        this.outer.fragment.updateActionButton();
        outer.fragment.updateViewsForUserType();
    }
}
