/*
 * Runnable that the handler posts for message 1; it switches the fragment's list view into its
 * refreshing state.
 */
package com.meltavex.mobile.android.lbsgroup;

class ProfileGroupListFragment$3$1 implements Runnable {
    private ProfileGroupListFragment$3 handler;

    ProfileGroupListFragment$3$1(ProfileGroupListFragment$3 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.fragment.mListView.update2RefreshStatus();
    }
}
