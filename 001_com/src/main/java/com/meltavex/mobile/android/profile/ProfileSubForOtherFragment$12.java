package com.meltavex.mobile.android.profile;

/**
 * Shows or hides the footer on both lists. Returns early when feedListView is null; profileListView
 * is assumed set whenever feedListView is.
 */
class ProfileSubForOtherFragment$12 implements Runnable {
    private ProfileSubForOtherFragment fragment;
    private boolean showFooter;

    ProfileSubForOtherFragment$12(ProfileSubForOtherFragment profileSubForOtherFragment, boolean showFooter) {
        this.fragment = profileSubForOtherFragment;
        this.showFooter = showFooter;
    }

    @Override
    public void run() {
        if (this.fragment.feedListView == null) {
            return;
        }
        if (this.showFooter) {
            this.fragment.feedListView.setShowFooter();
            this.fragment.profileListView.setShowFooter();
            return;
        }
        this.fragment.feedListView.setHideFooter();
        this.fragment.profileListView.setHideFooter();
    }
}
