/*
 * Runnable posted by setEmpty that shows the error view's no-result icon and text after the
 * adapter items have been cleared.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.R;

class ShiledFriendListFragement$8 implements Runnable {
    private ShiledFriendListFragement fragment;

    ShiledFriendListFragement$8(ShiledFriendListFragement fragement) {
        fragment = fragement;
    }

    @Override
    public void run() {
        fragment.errorView.show(R.drawable.common_ico_noresult, R.string.common_nothing);
    }
}
