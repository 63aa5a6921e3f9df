/*
 * Positive-button handler for the agreement dialog. It records acceptance through the fragment's
 * acceptAgreement and then loads the data, so the load runs after acceptance.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$3$2 implements View.OnClickListener {

    private NearbyUsersFragment$3 outer;

    NearbyUsersFragment$3$2(NearbyUsersFragment$3 outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        NearbyUsersFragment.acceptAgreement(this.outer.fragment);
        NearbyUsersFragment.callLoadData(this.outer.fragment);
    }
}
