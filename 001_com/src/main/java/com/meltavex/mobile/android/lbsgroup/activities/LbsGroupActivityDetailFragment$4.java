/*
 * Acts as the cancel-button listener of the calendar-sync dialog that initView creates.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;

class LbsGroupActivityDetailFragment$4 implements View.OnClickListener {
    private LbsGroupActivityDetailFragment fragment;

    LbsGroupActivityDetailFragment$4(LbsGroupActivityDetailFragment fragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
