/*
 * Handles the next button in three stages. It sends one batch relation change for every checked
 * recommended friend, logs an event chosen by login type, publisher flag and sourceMode, and then
 * opens the next screen or finishes registration. Login types other than 0 and 1 are treated as 0
 * by both switches.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;

class NextClickListener implements View.OnClickListener {
    private RegisterAddFriend friend;

    NextClickListener(RegisterAddFriend friend) {
        this.friend = friend;
    }

    public void onClick(final View view) {
        // Builds a comma-separated id list. For example, checked ids 7 and 9 give "7,9,", and the
        // trailing comma is cut off before sending.
        final StringBuilder sb = new StringBuilder();
        for (final RecomendAndFriendsInfo recomendAndFriendsInfo : this.friend.recommendList) {
            if (recomendAndFriendsInfo.isChecked) {
                sb.append(recomendAndFriendsInfo.user_id + ",");
            }
        }

        // Nothing is sent when no item is checked. The logging and navigation below run either way
        // and do not wait for the reply.
        if (sb.length() > 0) {
            ServiceProvider.modifyRelationBatch(false, sb.substring(0, sb.length() - 1), new RelationBatchResponse(this), "RCD_REGISTER");
        }
        int loginType = LoginUtils.getLoginType();
        if (loginType != 0 && loginType != 1) {
            loginType = 0;
        }
        switch (loginType) {
            case 0:
                // The publisher flag takes precedence over sourceMode, and its break skips the
                // mode-based events.
                if (RegisterAddFriend.fromPublisher) {
                    OpLog.create("Zh").setType("Pa").commit();
                    break;
                }
                // Modes 2 and 4 log one event, and mode 1 logs another only when the freshly read
                // login type is 0. For example, a raw login type of 3 was coerced to 0 above but
                // re-reads as 3, so it logs nothing here.
                if (RegisterAddFriend.sourceMode != 2 && RegisterAddFriend.sourceMode != 4) {
                    if (RegisterAddFriend.sourceMode == 1 && LoginUtils.getLoginType() == 0)
                        OpLog.create("Zh").setType("Ha").commit();
                } else {
                    OpLog.create("Zh").setType("Qa").commit();
                }
                break;
            case 1:
                OpLog.create("Zp").setType("Cd").commit();
                break;
        }
        switch (loginType) {
            case 0:
                // The checks are ordered publisher flag first, then mode 4 (broadcast and exit to
                // the desktop), then the remaining modes.
                if (RegisterAddFriend.fromPublisher) {
                    InputPhoneFragmentLogB.launch(this.friend.getActivity(), 5, RegisterAddFriend.fromPublisher);
                } else if (RegisterAddFriend.sourceMode == 4) {
                    final Intent intent = new Intent("register_from_nologin_publisher");
                    this.friend.getActivity().sendBroadcast(intent);
                    this.friend.exitRegister(false, null, null, 0, 0, "desktop");
                } else if ((RegisterAddFriend.sourceMode != 2 && RegisterAddFriend.sourceMode != 5) && (RegisterAddFriend.sourceMode != 1 || !RegisterAddFriend.fromPublisher)) {
                    RegisterAddHotPeopleNew.launch(this.friend.getActivity(), this.friend.labelList, RegisterAddFriend.sourceMode);
                } else {
                    this.friend.completeRegister();
                }
                break;
            case 1:
                // Login type 1 always finishes registration directly, with no hot-people step.
                this.friend.completeRegister();
                break;
        }
    }
}
