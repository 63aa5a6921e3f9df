/*
 * Runnable queued by the visitor-tab click handler. It passes event id "10231" to
 * Methods.logEvent, hides the fragment's progress bar, then gives the adapter a new empty
 * ArrayList.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ProfileContentFragment$45$1 implements Runnable {

    /**
     * Outer click handler; run reaches the fragment only through its fragment field.
     */
    private ProfileContentFragment$45 owner;

    ProfileContentFragment$45$1(ProfileContentFragment$45 profileContentFragment$45) {
        this.owner = profileContentFragment$45;
    }

    @Override
    public void run() {
        Methods.logEvent("10231");
        this.owner.fragment.dismissProgressBar();
        this.owner.fragment.adapter.setData(new ArrayList());
    }
}
