/*
 * Negative-button listener for the leave confirmation; clicking it runs no code of its own.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$20 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$20(LbsGroupProfileSettingFragment owner) {
    }

    @Override
    public void onClick(View view) {
    }
}
