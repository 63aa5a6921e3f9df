/*
 * Positive button handler of the same dialog; it starts saveGroupProfile, which closes the page
 * only after a successful reply.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;

class LbsGroupInfoEditFragment$13$2 implements View.OnClickListener {
    private LbsGroupInfoEditFragment$13 owner;

    LbsGroupInfoEditFragment$13$2(LbsGroupInfoEditFragment$13 owner2) {
        owner = owner2;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.saveGroupProfile();
    }
}
