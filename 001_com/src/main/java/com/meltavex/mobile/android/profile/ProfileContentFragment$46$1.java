/*
 * Runnable queued by the minifeed-tab click handler. It logs event id "10233" through
 * Methods.logEvent, hides the progress bar and hands the adapter a fresh empty ArrayList.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ProfileContentFragment$46$1 implements Runnable {

    /**
     * Outer click handler, kept so run can reach its fragment field.
     */
    private ProfileContentFragment$46 owner;

    ProfileContentFragment$46$1(ProfileContentFragment$46 profileContentFragment$46) {
        this.owner = profileContentFragment$46;
    }

    @Override
    public void run() {
        Methods.logEvent("10233");
        this.owner.fragment.dismissProgressBar();
        this.owner.fragment.adapter.setData(new ArrayList());
    }
}
