/*
 * Click handler on the title bar's left view. It closes the settings page through finishSettings,
 * which returns the notify and visible types, just as the back key does.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$2 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$2(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.finishSettings();
    }
}
