/*
 * Click listener bound to one fragment; each click reads fragment.userId at that moment, so the
 * album shown follows whatever userId holds when tapped.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

/**
 * On click, opens the album screen for this profile's userId.
 */
class ProfileSubForOtherFragment$13 implements View.OnClickListener {
    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$13(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void onClick(View v) {
        ProfileAlbumFragmentV2.show(this.fragment.getActivity(), this.fragment.userId);
    }
}
