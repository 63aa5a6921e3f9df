/*
 * Handles the two icons of the title bar used in single-photo mode: the left one returns the
 * current photo list as a cancelled result, and the right one saves and uploads.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.widget.ImageView;

import com.meltavex.mobile.android.publisher.PubSimpleTitleBar;

class PhotoEditActivity$2 implements PubSimpleTitleBar.SimpelTitleBarListener
{
    private PhotoEditActivity activity;

    PhotoEditActivity$2(PhotoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLeftIconClick(ImageView leftIcon)
    {
        activity.finishWithResult();
        activity.refreshThumbs();
    }

    @Override
    public final void onRightIconClick(ImageView rightIcon)
    {
        activity.uploadPhotos();
    }

}
