/*
 * Opens the hot-people screen with the label list fetched so far and the current static sourceMode
 * when the hot-people button is tapped.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.view.View;

class HotPeopleClickListener implements View.OnClickListener {
    private RegisterAddFriend friend;

    HotPeopleClickListener(RegisterAddFriend friend) {
        this.friend = friend;
    }


    @Override
    public void onClick(View view) {
        // labelList stays null until HotPeopleLabelResponse has stored the server reply, so a tap
        // before that passes null.
        RegisterAddHotPeopleNew.launch(friend.getActivity(), friend.labelList, RegisterAddFriend.sourceMode);
    }
}
