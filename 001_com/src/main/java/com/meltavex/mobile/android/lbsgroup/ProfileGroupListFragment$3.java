/*
 * Handler that drives group reloads for the fragment. Message 1, sent on first load and on
 * pull-down, shows the refreshing state and then requests groups. Message 2, sent on later
 * resumes, only requests groups, and other codes are ignored.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.os.Handler;
import android.os.Message;

class ProfileGroupListFragment$3 extends Handler {
    final ProfileGroupListFragment fragment;

    ProfileGroupListFragment$3(ProfileGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.runOnUiThread(new ProfileGroupListFragment$3$1(this));
                // falls through: both messages reload the groups
            case 2:
                ProfileGroupListFragment.callRequestGroups(fragment);
                break;
            default:
                break;
        }
    }
}
