package com.meltavex.mobile.android.ui.share;

import android.view.View;

import com.meltavex.mobile.android.photo.RenrenPhotoActivity;

/**
 * The name of a shared album: a tap opens the album's photos.
 */
public class AlbumTitleClickListener implements View.OnClickListener {

    private final ShareAlbumComment activity;

    public AlbumTitleClickListener(ShareAlbumComment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RenrenPhotoActivity.launchAlbumPhoto(activity, activity.getOwnerId(), "", activity.albumId,
                activity.albumName, 0L, 0, v);
    }
}
