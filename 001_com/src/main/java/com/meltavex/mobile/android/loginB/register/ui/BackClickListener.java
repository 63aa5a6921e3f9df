/*
 * Forwards a tap on the title-bar back view to RegisterAddFriend.handleBack, which asks before
 * leaving the register flow.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private RegisterAddFriend friend;

    BackClickListener(RegisterAddFriend friend) {
        this.friend = friend;
    }

    public void onClick(final View view) {
        this.friend.handleBack();
    }
}
