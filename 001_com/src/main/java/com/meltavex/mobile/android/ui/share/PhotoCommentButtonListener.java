package com.meltavex.mobile.android.ui.share;

import android.view.View;

/**
 * The comment count button of a shared photo: opens its comments, or the editor when it has none.
 */
public class PhotoCommentButtonListener implements View.OnClickListener {

    private final SharePhotoNew activity;

    public PhotoCommentButtonListener(SharePhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openComment();
    }
}
