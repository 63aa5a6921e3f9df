/*
 * Quit button listener for a user who has joined. It asks for confirmation in a yes/no dialog
 * before any request is sent.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class LbsGroupActivityDetailFragment$2$1 implements View.OnClickListener {
    final LbsGroupActivityDetailFragment$2 outerAction;

    LbsGroupActivityDetailFragment$2$1(LbsGroupActivityDetailFragment$2 outerAction) {
        this.outerAction = outerAction;
    }

    @Override
    public void onClick(View v) {
        // Yes sends the quit request through the confirm listener, and no goes to the negative
        // listener.
        new RenrenConceptDialog.Builder(this.outerAction.fragment.getActivity()).setTitle("是否退出活动").setPositiveButton("是", new LbsGroupActivityDetailFragment$2$1$2(this)).setNegativeButton("否", new LbsGroupActivityDetailFragment$2$1$1(this)).create().show();
    }
}
