/*
 * Negative-button handler of the leave-group confirmation. Its onClick does nothing, so cancelling
 * starts no request and shows no progress.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$20 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$20(LbsGroupProfileSettingFragment fragment) {
    }

    @Override
    public void onClick(View view) {
    }
}
