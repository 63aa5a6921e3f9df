package com.meltavex.mobile.android.profile;

class ProfileSubForOtherFragment$4 implements ProfileListView.UpdateProgressListener {

    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$4(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    /**
     * A pull on the list starts a refresh through the refresh listener; does nothing until the
     * listener is set.
     */
    @Override
    public final void onPullTriggered() {
        if (this.fragment.refreshListener != null) {
            this.fragment.refreshListener.onRefresh(true);
        }
    }
}
