/*
 * Sends typed text as a comment through the activity's sendComment, passing the publisher mode and
 * the display index captured when the listener was built.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class SendTextListener implements MiniPublisherMode.onSendTextListener {
    private LbsGroupPhotoNew activity;
    private int displayIndex;

    SendTextListener(LbsGroupPhotoNew context, int disPlayIndex) {
        this.activity = context;
        this.displayIndex = disPlayIndex;
    }

    @Override // com.meltavex.mobile.android.miniPublisher.MiniPublisherMode.onSendTextListener
    public final void onSendText(MiniPublisherMode publisherMode) {
        this.activity.sendComment(publisherMode, this.displayIndex);
    }
}
