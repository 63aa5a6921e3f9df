/*
 * Negative-button listener of the cancel-activity confirmation dialog built by the menu icon
 * listener.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;

class LbsGroupActivityDetailFragment$9$1 implements View.OnClickListener {
    private LbsGroupActivityDetailFragment$9 outerClick;

    LbsGroupActivityDetailFragment$9$1(LbsGroupActivityDetailFragment$9 outerClick) {
    }

    @Override
    public void onClick(View v) {
    }
}
