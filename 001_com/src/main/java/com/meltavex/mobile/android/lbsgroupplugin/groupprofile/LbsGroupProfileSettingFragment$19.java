/*
 * Click handler on the action layout for user type 2. It opens the report dialog from
 * showItemsDialog, just as $17 does for type 3.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$19 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$19(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showItemsDialog();
    }
}
