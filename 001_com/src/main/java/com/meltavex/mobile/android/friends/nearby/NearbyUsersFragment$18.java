/*
 * Click handler that applies the male-only filter by calling the fragment's setFindMale, with no
 * other work.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$18 implements View.OnClickListener {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$18(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.setFindFemale();
    }
}
