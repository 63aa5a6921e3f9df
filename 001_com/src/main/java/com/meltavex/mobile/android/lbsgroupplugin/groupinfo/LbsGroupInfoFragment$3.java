/*
 * Click listener that ends the whole host activity through the outer fragment's activity field,
 * not just this fragment.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;

class LbsGroupInfoFragment$3 implements View.OnClickListener {
    private LbsGroupInfoFragment outerFragment;

    LbsGroupInfoFragment$3(LbsGroupInfoFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.outerFragment.activity.finish();
    }
}
