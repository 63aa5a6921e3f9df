/*
 * Runnable queued by the album-tab click handler. It logs event id "10234", dismisses the progress
 * bar and passes a fresh empty ArrayList to the adapter.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ProfileContentFragment$49$1 implements Runnable {

    /**
     * Outer click handler whose fragment field run uses.
     */
    private ProfileContentFragment$49 owner;

    ProfileContentFragment$49$1(ProfileContentFragment$49 profileContentFragment$49) {
        this.owner = profileContentFragment$49;
    }

    @Override
    public void run() {
        Methods.logEvent("10234");
        this.owner.fragment.dismissProgressBar();
        this.owner.fragment.adapter.setData(new ArrayList());
    }
}
