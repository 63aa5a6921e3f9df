package com.meltavex.mobile.android.profile;

/**
 * Shows or hides the footer on both lists. Returns early when listView is null; secondaryListView
 * is assumed set whenever listView is.
 */
class ProfileSubForOtherFragment$12 implements Runnable {
    private ProfileSubForOtherFragment fragment;
    private boolean showFooter;

    ProfileSubForOtherFragment$12(ProfileSubForOtherFragment profileSubForOtherFragment, boolean z) {
        this.fragment = profileSubForOtherFragment;
        this.showFooter = z;
    }

    @Override
    public void run() {
        if (this.fragment.listView == null) {
            return;
        }
        if (this.showFooter) {
            this.fragment.listView.setShowFooter();
            this.fragment.secondaryListView.setShowFooter();
            return;
        }
        this.fragment.listView.setHideFooter();
        this.fragment.secondaryListView.setHideFooter();
    }
}
