/*
 * Shows the gender filter popup below the title bar when the sort icon is tapped, unless the popup
 * is already showing.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupMembersFragment$6 implements View.OnClickListener {
    private LbsGroupMembersFragment fragment;

    LbsGroupMembersFragment$6(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int viewWidth = v.getRight() - v.getLeft();
        if (!fragment.filterPopup.isShowing()) {
            // The x offset is (view width − popupWidth) / 2. A 100 px view with popupWidth 720
            // gives −310.
            fragment.filterPopup.showAsDropDown(fragment.titleBar,
                    (viewWidth - fragment.popupWidth) / 2, 0);
        }
    }
}
