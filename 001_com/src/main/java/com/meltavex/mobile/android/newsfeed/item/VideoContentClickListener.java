/*
 * Opens a shared video when its feed content is tapped, choosing where by kind of video: short
 * videos go to a single-video player, and other videos go to a web view or a comment screen by
 * video type. Nothing happens while clicks are disabled.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.newsfeed.video.SingleVideoView;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;

class VideoContentClickListener implements OnClickListener {
    private NewsfeedUserShareVideo shareVideo;

    VideoContentClickListener(NewsfeedUserShareVideo shareVideo) {
        this.shareVideo = shareVideo;
    }

    @Override
    public void onClick(View view) {
        if (shareVideo.clickDisabled) {
            return;
        }
        if (shareVideo.feedItem.isShortVideo()) {
            // A short video with review status 0 shows a toast and does not play. The player fetches
            // the video's address by its id.
            if(shareVideo.feedItem.reviewStatus == 0) {
                Methods.showToast("视频审核中,请稍后再试", false);
                return;
            }
            // The player gets the video id, actor id and new cover url rather than a video url.
            SingleVideoView.launch(VarComponent.getCurrentActivity(), shareVideo.feedItem.getVideoId(),
                    shareVideo.feedItem.getActorId(),
                    shareVideo.feedItem.getNewVideoCoverUrl());
        }else {
            // Video type 0 opens a web view with the video url, the first image url and the share
            // url, so getUrls() needs at least one entry. Type 1 opens the comment screen by
            // sender and video id, and any other type does nothing.
            if (shareVideo.feedItem.getVideoType() == 0) {
                VideoWebViewActivity.show(VarComponent.getCurrentActivity(), "返回",
                        shareVideo.feedItem.getTitle(),
                        shareVideo.feedItem.getVideoUrl(),
                        shareVideo.feedItem.getUrls()[0],
                        shareVideo.feedItem.getUrlByShare(), false);
            } else if (shareVideo.feedItem.getVideoType() == 1) {
                VideoShareCommentFragment.startFromUser(VarComponent.getCurrentActivity(),
                        shareVideo.feedItem.getFromName(),
                        shareVideo.feedItem.getFromId(),
                        shareVideo.feedItem.getVideoId(),
                        BaseCommentFragment.FROM_FEED);
            }
        }
    }
}
