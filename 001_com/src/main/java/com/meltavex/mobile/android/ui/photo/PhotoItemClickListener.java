package com.meltavex.mobile.android.ui.photo;

import android.view.View;

import com.meltavex.mobile.android.photo.RenrenPhotoActivity;

/**
 * A cell of an album's grid: a tap opens that photo in the album's photo viewer.
 */
public class PhotoItemClickListener implements View.OnClickListener {

    private final PhotosNew activity;
    private final long photoId;

    public PhotoItemClickListener(PhotosNew activity, long photoId) {
        this.activity = activity;
        this.photoId = photoId;
    }

    @Override
    public void onClick(View v) {
        RenrenPhotoActivity.launchAlbumPhoto(activity, activity.userId, activity.userName, activity.albumId,
                activity.albumName, photoId, 0, v);
    }
}
