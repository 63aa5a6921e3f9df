/*
 * Click handler that applies the female-only filter by calling the fragment's setFindFemale, with
 * no other work.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$19 implements View.OnClickListener {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$19(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.setFindAll();
    }
}
