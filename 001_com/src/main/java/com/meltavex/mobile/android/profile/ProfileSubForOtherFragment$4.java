package com.meltavex.mobile.android.profile;

class ProfileSubForOtherFragment$4 implements ProfileListView.UpdateProgressListener {

    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$4(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    /**
     * Marks the pull loader as loading on update progress; does nothing until pullLoader exists.
     */
    @Override
    public final void onUpdateProgress() {
        if (this.fragment.pullLoader != null) {
            this.fragment.pullLoader.setLoading(true);
        }
    }
}
