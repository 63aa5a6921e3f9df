/*
 * Sends a cool-emotion event as a comment by calling the activity's sendComment with the publisher
 * mode and the display index fixed at construction, the same path SendTextListener uses for text.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class SendEmotionListener implements MiniPublisherMode.onSendCoolEmotionListener {
    private LbsGroupPhotoNew activity;
    private int displayIndex;

    SendEmotionListener(LbsGroupPhotoNew context, int disPlayIndex) {
        this.activity = context;
        this.displayIndex = disPlayIndex;
    }

    @Override // com.meltavex.mobile.android.miniPublisher.MiniPublisherMode.onSendCoolEmotionListener
    public final void onSendCoolEmotion(MiniPublisherMode publisherMode) {
        this.activity.sendComment(publisherMode, this.displayIndex);
    }
}
