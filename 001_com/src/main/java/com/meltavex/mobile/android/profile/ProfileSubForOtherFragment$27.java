/*
 * Runnable that redraws both the feedAdapter and profileAdapter lists of the fragment when
 * feedAdapter is set, and does nothing while feedAdapter is still null.
 */
package com.meltavex.mobile.android.profile;

class ProfileSubForOtherFragment$27 implements Runnable {

    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$27(ProfileSubForOtherFragment profileSubForOtherFragment) {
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
