/*
 * Click handler on the action layout for user type 3. It opens the report dialog from
 * showItemsDialog, just as $19 does for type 2.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$17 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$17(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showItemsDialog();
    }
}
