package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.MiniLikeUpdater;

/**
 * Like updater of the photo at position: a like change (here or broadcast from another page)
 * rebuilds the viewer's publisher for that photo, so its like button shows the new state.
 */
class PhotoNew$PhotoLikeUpdater extends MiniLikeUpdater {
    final PhotoNew photoNew;
    final int position;

    PhotoNew$PhotoLikeUpdater(PhotoNew photoNew, LikeData likeData, int position) {
        super(likeData, photoNew.commentPublisher, photoNew);
        this.photoNew = photoNew;
        this.position = position;
    }

    @Override
    public void setLiked2(boolean liked) {
        super.setLiked2(liked);
        postToUiThread(new PhotoNew$PhotoLikeUpdater$1(this));
    }
}
