package com.meltavex.mobile.android.ui.share;

import android.view.View;

/**
 * The "write a comment" field of a shared photo: opens the comment editor.
 */
public class PhotoCommentInputListener implements View.OnClickListener {

    private final SharePhotoNew activity;

    public PhotoCommentInputListener(SharePhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInputEditor();
    }
}
