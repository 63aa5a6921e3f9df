package com.meltavex.mobile.android.ui.share;

import android.view.View;

/**
 * The title of a shared photo: a tap shows the photo full screen, as a tap on the photo does.
 */
public class SharedPhotoTitleClickListener implements View.OnClickListener {

    private final SharePhotoComment activity;

    public SharedPhotoTitleClickListener(SharePhotoComment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SharedPhotoClickListener(activity).onClick(v);
    }
}
