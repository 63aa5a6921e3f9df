/*
 * Listens for the mini publisher's cancel-reply event; handling it leaves the activity's state
 * unchanged.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class PhotoNew$20 implements MiniPublisherMode.onCancelReplyListener {
    private PhotoNew photoNew;

    PhotoNew$20(PhotoNew photoNew) {
    }

    @Override
    public final void onCancelReply() {
    }
}
