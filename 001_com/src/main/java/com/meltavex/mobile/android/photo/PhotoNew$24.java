package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class PhotoNew$24 implements MiniPublisherMode.onGotoCommentListener {
    final PhotoNew photoNew;

    PhotoNew$24(PhotoNew photoNew) {
        this.photoNew = photoNew;
    }

    /**
     * Going to comments is delegated to callOpenComments on the owning activity.
     */
    @Override
    public final void onGotoComment() {
        PhotoNew.callOpenComments(this.photoNew);
    }
}
