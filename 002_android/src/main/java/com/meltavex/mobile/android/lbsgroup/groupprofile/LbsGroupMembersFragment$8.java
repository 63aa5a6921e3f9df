/*
 * Click handler for one gender filter option. initFilterPopup creates one per option, with the
 * option's key (0, 1 or 2) and its view.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupMembersFragment$8 implements View.OnClickListener {
    private LbsGroupMembersFragment fragment;
    private Integer filterType;
    private View filterView;

    LbsGroupMembersFragment$8(LbsGroupMembersFragment fragment, Integer type, View filterView) {
        this.fragment = fragment;
        this.filterType = type;
        this.filterView = filterView;
    }

    @Override
    public void onClick(View v) {
        fragment.filterPopup.dismiss();
        // Only when the choice changes does the old option lose its selected state. Then the
        // matching setter refilters the list, and the new key becomes selectedFilter.
        if (fragment.selectedFilter != filterType) {
            View selected = fragment.filterViews.get(fragment.selectedFilter);
            selected.setSelected(false);
            filterView.setSelected(true);
        }

        if (filterType == 1) { // 筛选男
            fragment.setFindMale();
        } else if (filterType == 2) {
            fragment.setFindFemale();
        } else if (filterType == 0) {
            fragment.setFindAll();
        }

        fragment.selectedFilter = filterType;
    }
}
