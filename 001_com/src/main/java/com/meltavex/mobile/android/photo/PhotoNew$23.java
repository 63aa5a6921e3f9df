/*
 * Forwards the mini publisher's send-voice event to uploadVoiceComment, with the photo index
 * captured at construction. The before-send hook does nothing.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class PhotoNew$23 implements MiniPublisherMode.onSendVoiceListener {
    final PhotoNew photoNew;
    private int pIndex;

    PhotoNew$23(PhotoNew photoNew, int pIndex) {
        this.photoNew = photoNew;
        this.pIndex = pIndex;
    }

    @Override
    public final void beforeSendVoice() {
    }
    @Override
    public final void onSendVoice(MiniPublisherMode miniPublisherMode) {
        this.photoNew.uploadVoiceComment(miniPublisherMode, this.pIndex);
    }
}
