/*
 * Negative button handler of the dialog that $13 shows when the text has changed; it closes the
 * page without saving.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;

class LbsGroupInfoEditFragment$13$1 implements View.OnClickListener {
    private LbsGroupInfoEditFragment$13 owner;

    LbsGroupInfoEditFragment$13$1(LbsGroupInfoEditFragment$13 owner2) {
        owner = owner2;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.close();
    }
}
