/*
 * Click listener attached to the title bar's left view. It closes the fragment through
 * finishWithResult, the same path the back key takes.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$2 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$2(LbsGroupProfileSettingFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View view) {
        this.fragment.finishWithResult();
    }
}
