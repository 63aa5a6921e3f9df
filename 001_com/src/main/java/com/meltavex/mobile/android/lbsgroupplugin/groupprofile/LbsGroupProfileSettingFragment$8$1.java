/*
 * Runnable that $8 posts after a group-info refresh. It redoes the user-type views and then the
 * action listeners, both for the userType copied from the server.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

class LbsGroupProfileSettingFragment$8$1 implements Runnable {
    private LbsGroupProfileSettingFragment$8 outer;

    LbsGroupProfileSettingFragment$8$1(LbsGroupProfileSettingFragment$8 response) {
        this.outer = response;
    }

    @Override
    public void run() {
        this.outer.fragment.updateViewsForUserType();
        this.outer.fragment.updateActionButton();
    }
}
