/*
 * Runnable queued by the status-tab click handler. It logs event id "10235" through
 * Methods.logEvent, hides the progress bar and sets the adapter's data to a new empty ArrayList.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ProfileContentFragment$50$1 implements Runnable {

    /**
     * Outer click handler, kept so run can reach the fragment.
     */
    private ProfileContentFragment$50 owner;

    ProfileContentFragment$50$1(ProfileContentFragment$50 profileContentFragment$50) {
        this.owner = profileContentFragment$50;
    }

    @Override
    public void run() {
        Methods.logEvent("10235");
        this.owner.fragment.dismissProgressBar();
        this.owner.fragment.adapter.setData(new ArrayList());
    }
}
