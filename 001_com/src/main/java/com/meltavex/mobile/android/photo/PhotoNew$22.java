/*
 * Forwards the mini publisher's send-text event to sendPhotoComment, with the photo index captured
 * at construction. The before-send hook does nothing.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class PhotoNew$22 implements MiniPublisherMode.onSendTextListener {
    private int pIndex;
    final PhotoNew photoNew;

    PhotoNew$22(PhotoNew photoNew, int pIndex) {
        this.photoNew = photoNew;
        this.pIndex = pIndex;
    }

    @Override
    public final void beforeSendText() {
    }
    @Override
    public final void onSendText(MiniPublisherMode miniPublisherMode) {
        this.photoNew.sendPhotoComment(miniPublisherMode, this.pIndex);
    }
}
