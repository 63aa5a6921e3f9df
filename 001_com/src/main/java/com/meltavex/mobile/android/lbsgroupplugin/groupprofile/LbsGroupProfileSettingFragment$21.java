/*
 * Positive-button handler of the leave-group confirmation. It shows progress and then calls
 * requestLeaveGroup, which hides progress itself when there is no network; otherwise $22 hides it
 * after any reply.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$21 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$21(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.setProgressVisible(true);
        this.fragment.requestLeaveGroup();
    }
}
