package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$2 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$2(LbsGroupProfileSettingFragment paramLbsGroupProfileSettingFragment) {
        this.fragment = paramLbsGroupProfileSettingFragment;
    }

    @Override
    public void onClick(View paramView) {
        // Same result as pressing the back key.
        this.fragment.finishWithResult();
    }
}
