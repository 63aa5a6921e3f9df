/*
 * Runnable queued by the share-tab click handler. It logs event id "10236" through
 * Methods.logEvent, hides the progress bar and gives the adapter a new empty ArrayList.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ProfileContentFragment$52$1 implements Runnable {

    /**
     * Outer click handler used to reach its fragment.
     */
    private ProfileContentFragment$52 owner;

    ProfileContentFragment$52$1(ProfileContentFragment$52 profileContentFragment$52) {
        this.owner = profileContentFragment$52;
    }

    @Override
    public void run() {
        Methods.logEvent("10236");
        this.owner.fragment.dismissProgressBar();
        this.owner.fragment.adapter.setData(new ArrayList());
    }
}
