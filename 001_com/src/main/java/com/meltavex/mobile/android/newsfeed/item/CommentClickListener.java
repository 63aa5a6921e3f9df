/*
 * Opens the comment screen for a shared-video feed item when a comment control is tapped, and does
 * nothing while the item's clicks are disabled.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;

class CommentClickListener implements OnClickListener {
    private NewsfeedUserShareVideo shareVideo;

    CommentClickListener(NewsfeedUserShareVideo shareVideo) {
        this.shareVideo = shareVideo;
    }

    @Override
    public void onClick(View view) {
        if (shareVideo.clickDisabled) {
            return;
        }
        // The two calls differ only in the sixth argument, which is true for short videos. The
        // seventh argument is whether the tapped view has one particular id, and the last passes
        // the click type that ActionClickListener may have set.
        if (shareVideo.feedItem.isShortVideo()) {
            VideoShareCommentFragment.startFromNewsfeed(VarComponent.getCurrentActivity(), shareVideo.feedItem, shareVideo.getDescription().toString(), BaseCommentFragment.FROM_FEED, 0, true, view.getId() == 2131299264, shareVideo.feedItem.getClickType());
        } else {
            VideoShareCommentFragment.startFromNewsfeed(VarComponent.getCurrentActivity(), shareVideo.feedItem, shareVideo.getDescription().toString(), BaseCommentFragment.FROM_FEED, 0, false, view.getId() == 2131299264, shareVideo.feedItem.getClickType());
        }
    }
}
