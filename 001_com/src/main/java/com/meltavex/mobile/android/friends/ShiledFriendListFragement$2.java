/*
 * Size-change callback that initGridView sets on the root FriendsFrameLayout. When the keyboard
 * shows, it hides the grid container of selected friends, and when the keyboard hides, it shows
 * the container again. Both changes are posted to the application handler rather than run inline,
 * so they happen on a later pass of its message queue.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.FriendsFrameLayout$OnSizeChangeCallBack;

class ShiledFriendListFragement$2 implements FriendsFrameLayout$OnSizeChangeCallBack {
    final ShiledFriendListFragement fragment;

    ShiledFriendListFragement$2(ShiledFriendListFragement fragement) {
        fragment = fragement;
    }

    @Override
    public final void onKeyboardShown() {
        RenrenApplication.getApplicationHandler().post(new ShiledFriendListFragement$2$2(this));
    }

    @Override
    public final void onKeyboardHidden() {
        RenrenApplication.getApplicationHandler().post(new ShiledFriendListFragement$2$1(this));
    }
}
