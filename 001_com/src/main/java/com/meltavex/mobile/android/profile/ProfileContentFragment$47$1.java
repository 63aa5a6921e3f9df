/*
 * Runnable queued by the info-tab click handler. It logs event id "10232", dismisses the progress
 * bar and sets the adapter's data to a new empty ArrayList.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ProfileContentFragment$47$1 implements Runnable {

    /**
     * Outer click handler, through which run reaches the fragment.
     */
    private ProfileContentFragment$47 owner;

    ProfileContentFragment$47$1(ProfileContentFragment$47 profileContentFragment$47) {
        this.owner = profileContentFragment$47;
    }

    @Override
    public void run() {
        Methods.logEvent("10232");
        this.owner.fragment.dismissProgressBar();
        this.owner.fragment.adapter.setData(new ArrayList());
    }
}
