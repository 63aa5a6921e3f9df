package com.meltavex.mobile.android.ui.photo;

import android.view.View;

import com.meltavex.mobile.android.photo.RenrenPhotoActivity;

/**
 * The cover in the header of an album's comment screen: a tap opens the album's photos.
 */
public class ImageClickListener implements View.OnClickListener {

    private final AlbumComment comment;

    public ImageClickListener(AlbumComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        RenrenPhotoActivity.launchAlbumPhoto(comment, comment.getUid(), comment.getUserName(),
                comment.getSourceId(), comment.albumName, 0L, 0, v);
    }
}
