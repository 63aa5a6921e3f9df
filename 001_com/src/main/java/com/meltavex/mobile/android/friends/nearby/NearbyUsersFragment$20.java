/*
 * Runnable posted to the UI thread after a successful response. It pops the current fragment, then
 * opens the group feed for the fragment's groupId.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$20 implements View.OnClickListener {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$20(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.clearLocationInfoAndExit();
    }
}
