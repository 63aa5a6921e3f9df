package com.meltavex.mobile.android.ui.share;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * The "all" button of a shared photo: opens the profile of the photo's owner, where the
 * owner's albums are.
 */
public class PhotoAllButtonListener implements View.OnClickListener {

    private final SharePhotoNew activity;

    public PhotoAllButtonListener(SharePhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserFragment2.openProfile(activity, activity.ownerId, activity.ownerName);
    }
}
