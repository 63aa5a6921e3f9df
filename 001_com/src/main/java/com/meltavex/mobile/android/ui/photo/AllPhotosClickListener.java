package com.meltavex.mobile.android.ui.photo;

import android.view.View;

/**
 * The "all photos" button of the photo viewer: opens the album grid; a photo picked there comes
 * back as the result (request code 1).
 */
public class AllPhotosClickListener implements View.OnClickListener {

    private final PhotoNew activity;

    public AllPhotosClickListener(PhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int passwordProtect = activity.password != null && activity.password.length() > 0 ? 1 : 0;
        PhotosNew.startPhotos(activity, activity.userId, activity.userName, activity.albumId, 0L,
                activity.albumName, activity.photoIds, activity.headUrls, activity.largeUrls,
                activity.photoDescriptions, activity.commentCounts, passwordProtect, activity.password, 1);
    }
}
