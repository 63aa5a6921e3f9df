/*
 * Runs on the fragment's background HandlerThread. Message 1 puts the list into its refreshing
 * state on the UI thread and issues the group-list request, whose reply goes to a new
 * GroupListResponse; other message codes are ignored.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;

class RefreshHandler extends Handler {

    final LbsInviteGroupListFragment fragment;

    RefreshHandler(LbsInviteGroupListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.runOnUiThread(new RefreshRunnable(this));
                ServiceProvider.getGroupOfUsers(new GroupListResponse(fragment), Variables.user_id, false);
                break;

            default:
                break;
        }
    }
}
