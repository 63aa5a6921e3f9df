/*
 * Negative-button handler for the agreement dialog; its click does nothing, so the agreement stays
 * unaccepted.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$3$1 implements View.OnClickListener {

    private NearbyUsersFragment$3 outer;

    NearbyUsersFragment$3$1(NearbyUsersFragment$3 outer) {
    }

    public void onClick(View view) {
    }
}
