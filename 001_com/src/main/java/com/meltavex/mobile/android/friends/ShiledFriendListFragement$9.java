/*
 * Runnable that shows the no-result error view when isEmpty is true and hides it otherwise;
 * ShiledFriendListFragement$5 and setEmptyState both pass false, so there it hides the view.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.R;

class ShiledFriendListFragement$9 implements Runnable {
    private ShiledFriendListFragement fragment;
    private boolean isEmpty;

    ShiledFriendListFragement$9(ShiledFriendListFragement fragement, boolean isEmpty) {
        fragment = fragement;
        this.isEmpty = isEmpty;
    }

    @Override
    public void run() {
        if (isEmpty) {
            fragment.errorView.show(R.drawable.common_ico_noresult, R.string.common_nothing);
        } else {
            fragment.errorView.hide();
        }
    }
}
