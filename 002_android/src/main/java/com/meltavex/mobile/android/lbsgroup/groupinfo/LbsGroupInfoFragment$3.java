/*
 * Closes the whole host activity on click, not just this fragment.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;

class LbsGroupInfoFragment$3 implements View.OnClickListener {
    private LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$3(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.fragment.activity.finish();
    }
}
