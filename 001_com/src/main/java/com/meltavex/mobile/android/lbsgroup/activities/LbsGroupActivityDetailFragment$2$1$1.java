/*
 * Serves as the negative-button listener of the quit confirmation dialog built by the quit button
 * listener.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;

class LbsGroupActivityDetailFragment$2$1$1 implements View.OnClickListener {
    private LbsGroupActivityDetailFragment$2$1 quitClick;

    LbsGroupActivityDetailFragment$2$1$1(LbsGroupActivityDetailFragment$2$1 quitClick) {
    }

    @Override
    public void onClick(View v) {
    }
}
