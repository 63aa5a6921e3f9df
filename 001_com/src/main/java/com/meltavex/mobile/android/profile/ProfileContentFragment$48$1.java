/*
 * Runnable queued by the gossip-tab click handler. It logs event id "10241" through
 * Methods.logEvent, hides the progress bar and gives the adapter a new empty ArrayList.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ProfileContentFragment$48$1 implements Runnable {

    /**
     * Outer click handler, used only to reach its fragment.
     */
    private ProfileContentFragment$48 owner;

    ProfileContentFragment$48$1(ProfileContentFragment$48 profileContentFragment$48) {
        this.owner = profileContentFragment$48;
    }

    @Override
    public void run() {
        Methods.logEvent("10241");
        this.owner.fragment.dismissProgressBar();
        this.owner.fragment.adapter.setData(new ArrayList());
    }
}
