/*
 * Forwards the mini-publisher's go-to-comment event to the activity's gotoComment, using the
 * display index fixed at creation, so it targets that photo even if the pager has moved since.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class GotoCommentListener implements MiniPublisherMode.onGotoCommentListener {
    private LbsGroupPhotoNew activity;
    private int displayIndex;

    GotoCommentListener(LbsGroupPhotoNew context, int disPlayIndex) {
        this.activity = context;
        this.displayIndex = disPlayIndex;
    }

    @Override // com.meltavex.mobile.android.miniPublisher.MiniPublisherMode.onGotoCommentListener
    public final void onGotoComment() {
        this.activity.gotoComment(this.displayIndex);
    }
}
