/*
 * Click handler that opens ProfileAlbumFragmentV2 with the fragment's current activity and the
 * userId of the profile being viewed, read when the click happens.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileSubForOtherFragment$6 implements View.OnClickListener {

    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$6(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void onClick(View v) {
        ProfileAlbumFragmentV2.show(this.fragment.getActivity(), this.fragment.userId);
    }
}
