/*
 * Runnable that AddWatcherAction posts right after the request is sent, before any reply. It shows
 * a toast, sets the watch button's background from a resource id and makes it unclickable.
 */
package com.meltavex.mobile.android.profile;

import android.widget.Toast;

import com.meltavex.mobile.android.utils.Variables;

class ProfileContentFragment$AddWatcherAction$2 implements Runnable {
    private ProfileContentFragment$AddWatcherAction action;

    ProfileContentFragment$AddWatcherAction$2(final ProfileContentFragment$AddWatcherAction action) {
        super();
        this.action = action;
    }

    @Override
    public void run() {
        Toast.makeText(this.action.activity,
                Variables.context.getResources().getString(2131099822), Toast.LENGTH_SHORT).show();
        this.action.fragment.watchButton.setBackgroundResource(2130837762);
        this.action.fragment.watchButton.setClickable(false);
    }
}
