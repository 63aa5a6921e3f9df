/*
 * Runnable that makes both the fragment's feedAdapter and profileAdapter redraw, but only once
 * feedAdapter exists, so running it before the adapters are built does nothing.
 */
package com.meltavex.mobile.android.profile;

class ProfileSubForOtherFragment$26 implements Runnable {

    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$26(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void run() {
        if (this.fragment.feedAdapter != null) {
            this.fragment.feedAdapter.notifyDataSetChanged();
            this.fragment.profileAdapter.notifyDataSetChanged();
        }
    }
}
