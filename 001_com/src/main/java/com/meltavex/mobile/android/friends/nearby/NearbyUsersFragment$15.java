/*
 * Click handler for one entry of the filter popup, built with that entry's filter type. Type 0
 * applies the all filter, 1 the male filter, 2 the female filter, and 3 clears the location and
 * exits. The handler dismisses the popup and unselects the view of the current gender filter. It
 * then applies the choice with a matching title and selects the view for the gender filter that
 * results.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$15 implements View.OnClickListener {

    private NearbyUsersFragment fragment;
    private Integer filterType;

    NearbyUsersFragment$15(NearbyUsersFragment fragment, Integer filterType) {
        this.fragment = fragment;
        this.filterType = filterType;
    }

    public void onClick(View view) {
        fragment.filterPopup.dismiss();
        // filterViews may hold no view for the current genderFilter, so both lookups are
        // null-checked.
        if (fragment.filterViews.get(this.fragment.genderFilter) != null) {
            fragment.filterViews.get(this.fragment.genderFilter).setSelected(false);
        }
        if (this.filterType.intValue() == 0) {
            // In invite mode the title is the same resource for every filter; otherwise each
            // filter type has its own title.
            this.fragment.setTitle(this.fragment.getActivity(), (this.fragment.isInviteMode ? 2131756134 : 2131756351));
            this.fragment.setFindAll();
        } else if (this.filterType.intValue() == 1) {
            this.fragment.setTitle(this.fragment.getActivity(), (this.fragment.isInviteMode ? 2131756134 : 2131757257));
            this.fragment.setFindMale();
        } else if (this.filterType.intValue() == 2) {
            this.fragment.setTitle(this.fragment.getActivity(), (this.fragment.isInviteMode ? 2131756134 : 2131757256));
            this.fragment.setFindFemale();
        } else if (this.filterType.intValue() == 3) {
            this.fragment.clearLocationInfoAndExit();
        }
        // Runs after a setFind call may have changed genderFilter, so it highlights the newly
        // chosen entry.
        if (this.fragment.filterViews.get(this.fragment.genderFilter) != null) {
            this.fragment.filterViews.get(this.fragment.genderFilter).setSelected(true);
        }
    }
}
