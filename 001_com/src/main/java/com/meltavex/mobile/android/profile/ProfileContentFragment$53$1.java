/*
 * Runnable queued by the collection-tab click handler. It logs event id "10237", dismisses the
 * progress bar and passes a new empty ArrayList to the adapter.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ProfileContentFragment$53$1 implements Runnable {

    /**
     * Outer click handler whose fragment field run uses.
     */
    private ProfileContentFragment$53 owner;

    ProfileContentFragment$53$1(ProfileContentFragment$53 profileContentFragment$53) {
        this.owner = profileContentFragment$53;
    }

    @Override
    public void run() {
        Methods.logEvent("10237");
        this.owner.fragment.dismissProgressBar();
        this.owner.fragment.adapter.setData(new ArrayList());
    }
}
