/*
 * Runnable whose run body is empty, so posting or running it has no effect.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$7 implements Runnable {

    private ProfileContentFragment fragment;

    ProfileContentFragment$7(ProfileContentFragment profileContentFragment) {
    }

    @Override
    public void run() {
    }
}
