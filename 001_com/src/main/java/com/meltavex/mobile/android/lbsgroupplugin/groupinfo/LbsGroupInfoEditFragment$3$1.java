/*
 * Runs on the UI thread when the profile request fails with error code 27100: it pops the page and
 * hides the keyboard over the name field.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.utils.Methods;

class LbsGroupInfoEditFragment$3$1 implements Runnable {
    private LbsGroupInfoEditFragment$3 owner;

    LbsGroupInfoEditFragment$3$1(LbsGroupInfoEditFragment$3 owner2) {
        owner = owner2;
    }

    @Override
    public void run() {
        owner.fragment.activity.popFragment();
        Methods.hideSoftInput(owner.fragment.mGroupName);
    }
}
