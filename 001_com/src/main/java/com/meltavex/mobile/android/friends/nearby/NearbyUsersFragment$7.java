/*
 * Runnable that shows the network-failure icon and the check-network message in the empty view. It
 * also hides the user list's footer, so no load-more footer stays under the error.
 */
package com.meltavex.mobile.android.friends.nearby;

import com.meltavex.mobile.android.R;

class NearbyUsersFragment$7 implements Runnable {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$7(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.emptyErrorView.show(R.drawable.common_icon_network_failure, R.string.please_check_network);
        this.fragment.mUserListView.setHideFooter();
    }
}
