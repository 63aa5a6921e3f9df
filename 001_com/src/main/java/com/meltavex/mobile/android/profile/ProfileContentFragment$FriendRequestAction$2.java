/*
 * Runnable that FriendRequestAction posts right after sending the request, before any reply is
 * known. It shows a toast, gives the invite button its disabled background and text color, and
 * makes it unclickable.
 */
package com.meltavex.mobile.android.profile;

import android.widget.Toast;

import com.meltavex.mobile.android.utils.Variables;

class ProfileContentFragment$FriendRequestAction$2 implements Runnable {
    private ProfileContentFragment$FriendRequestAction action;

    ProfileContentFragment$FriendRequestAction$2(final ProfileContentFragment$FriendRequestAction action) {
        super();
        this.action = action;
    }

    @Override
    public void run() {
        Toast.makeText(this.action.activity,
                Variables.context.getResources().getString(2131100708), Toast.LENGTH_SHORT)
                .show();
        this.action.fragment.inviteButton.setBackgroundResource(2130837762);
        this.action.fragment.inviteButton.setTextColor(this.action.fragment.getResources().getColor(2131361863));
        // The button stays unclickable unless a network error leads to
        // ProfileContentFragment$FriendRequestAction$1$1$1.
        this.action.fragment.inviteButton.setClickable(false);
    }
}
