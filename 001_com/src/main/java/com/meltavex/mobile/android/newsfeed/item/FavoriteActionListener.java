/*
 * Handles the collect action of a shared-video feed item by passing its source, actor and share
 * url to the parent's shareToActivity.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.VarComponent;

class FavoriteActionListener implements OnClickListener {
    private NewsfeedUserShareVideo shareVideo;

    FavoriteActionListener(NewsfeedUserShareVideo shareVideo) {
        this.shareVideo = shareVideo;
    }

    @Override
    public void onClick(View view) {
        // Short videos use 100001 and all others 10; unlike getShareType, type 2006 is not mapped
        // to 23.
        int feedType = shareVideo.feedItem.isShortVideo() ? 100001 : 10;
        shareVideo.shareToActivity(VarComponent.getCurrentActivity(), feedType,
                shareVideo.feedItem.getSourceId(),
                shareVideo.feedItem.getActorId(),
                shareVideo.feedItem.getUrlByShare(), "收藏视频", "收藏");
    }
}
