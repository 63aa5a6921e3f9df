package com.meltavex.mobile.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$17 implements View.OnClickListener {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$17(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Applies the male filter through setFindMale.
     */
    public void onClick(View view) {
        this.fragment.setFindMale();
    }
}
