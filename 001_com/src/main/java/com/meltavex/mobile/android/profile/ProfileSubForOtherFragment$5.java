/*
 * Click handler that opens ProfileAlbumFragmentV2 for the profile's user, passing the fragment's
 * activity and userId as they are at the moment of the click.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileSubForOtherFragment$5 implements View.OnClickListener {

    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$5(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void onClick(View v) {
        ProfileAlbumFragmentV2.show(this.fragment.getActivity(), this.fragment.userId);
    }
}
