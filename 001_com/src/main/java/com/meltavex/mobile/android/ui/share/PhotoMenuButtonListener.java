package com.meltavex.mobile.android.ui.share;

import android.view.View;

/**
 * The menu button of a shared photo: opens its options menu.
 */
public class PhotoMenuButtonListener implements View.OnClickListener {

    private final SharePhotoNew activity;

    public PhotoMenuButtonListener(SharePhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openOptionsMenu();
    }
}
