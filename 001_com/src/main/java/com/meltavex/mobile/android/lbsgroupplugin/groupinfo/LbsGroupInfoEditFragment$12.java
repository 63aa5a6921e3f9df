/*
 * Click handler for the title bar back button; it hands the click to the fragment's back(), which
 * may ask before closing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;

class LbsGroupInfoEditFragment$12 implements View.OnClickListener {
    private LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$12(LbsGroupInfoEditFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        fragment.back();
    }
}
