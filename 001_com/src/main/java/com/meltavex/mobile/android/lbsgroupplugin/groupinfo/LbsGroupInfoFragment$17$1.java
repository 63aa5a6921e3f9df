/*
 * Click listener that opens a confirmation dialog. Its message is the first entry of a string
 * array resource. The positive button copies memberCountText to the clipboard and the negative
 * button does nothing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class LbsGroupInfoFragment$17$1 implements View.OnClickListener {
    final LbsGroupInfoFragment$17 owner;

    LbsGroupInfoFragment$17$1(LbsGroupInfoFragment$17 owner) {
        this.owner = owner;
    }

    /**
     * The message and button labels are read from the activity's resources on every click, and
     * create is given a resource id instead of the no-argument create used by the failure dialog.
     */
    @Override
    public void onClick(View view) {
        (new RenrenConceptDialog.Builder(this.owner.outerFragment.activity))
                .setMessage(this.owner.outerFragment.activity.getResources().getStringArray(2130903055)[0])
                .setPositiveButton(this.owner.outerFragment.activity.getResources().getString(2131756100), new LbsGroupInfoFragment$17$1$2(this))
                .setNegativeButton(this.owner.outerFragment.activity.getResources().getString(2131756099), new LbsGroupInfoFragment$17$1$1(this))
                .create(2131820766)
                .show();
    }
}
