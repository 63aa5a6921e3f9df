/*
 * Posted after a successful response; it rebuilds the fragment's rows from the newly parsed group
 * lists.
 */
package com.meltavex.mobile.android.lbsgroup;

class ProfileGroupListFragment$4$1 implements Runnable {
    private ProfileGroupListFragment$4 owner;

    ProfileGroupListFragment$4$1(ProfileGroupListFragment$4 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ProfileGroupListFragment.callUpdateList(this.owner.fragment);
    }
}
