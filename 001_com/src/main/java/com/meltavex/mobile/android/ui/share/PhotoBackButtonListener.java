package com.meltavex.mobile.android.ui.share;

import android.view.View;

/**
 * The back button of a shared photo: closes it.
 */
public class PhotoBackButtonListener implements View.OnClickListener {

    private final SharePhotoNew activity;

    public PhotoBackButtonListener(SharePhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
