/*
 * Runnable whose run body is empty, so posting or running it has no effect.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$6 implements Runnable {

    private ProfileContentFragment fragment;

    ProfileContentFragment$6(ProfileContentFragment profileContentFragment) {
    }

    @Override
    public void run() {
    }
}
