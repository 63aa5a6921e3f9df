/*
 * Click handler on the action button for user type 2. It opens the leave-group confirmation from
 * showConfirmDialog, just as $16 does for type 3.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$18 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$18(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showConfirmDialog();
    }
}
