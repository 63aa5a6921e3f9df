/*
 * Runnable queued by the blog-tab click handler. It logs event id "10238", dismisses the progress
 * bar and hands the adapter a fresh empty ArrayList.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ProfileContentFragment$51$1 implements Runnable {

    /**
     * Outer click handler, through which run reaches its fragment.
     */
    private ProfileContentFragment$51 owner;

    ProfileContentFragment$51$1(ProfileContentFragment$51 profileContentFragment$51) {
        this.owner = profileContentFragment$51;
    }

    @Override
    public void run() {
        Methods.logEvent("10238");
        this.owner.fragment.dismissProgressBar();
        this.owner.fragment.adapter.setData(new ArrayList());
    }
}
