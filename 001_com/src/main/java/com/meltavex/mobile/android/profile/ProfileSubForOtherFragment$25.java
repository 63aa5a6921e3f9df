/*
 * Runnable that tells the fragment's feedAdapter and profileAdapter that their data changed, so
 * both lists redraw from the current data whenever it is run.
 */
package com.meltavex.mobile.android.profile;

class ProfileSubForOtherFragment$25 implements Runnable {

    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$25(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void run() {
        this.fragment.feedAdapter.notifyDataSetChanged();
        this.fragment.profileAdapter.notifyDataSetChanged();
    }
}
