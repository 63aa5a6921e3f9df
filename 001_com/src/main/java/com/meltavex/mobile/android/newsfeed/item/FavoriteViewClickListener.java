/*
 * Handles a tap on the collect view with the same body as FavoriteActionListener;
 * getCollectClickListener caches one instance of it.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.VarComponent;

class FavoriteViewClickListener implements OnClickListener {
    private NewsfeedUserShareVideo shareVideo;

    FavoriteViewClickListener(NewsfeedUserShareVideo shareVideo) {
        this.shareVideo = shareVideo;
    }

    @Override
    public void onClick(View view) {
        // The type is chosen at click time: 100001 for short videos, 10 otherwise.
        int feedType = shareVideo.feedItem.isShortVideo() ? 100001 : 10;
        shareVideo.shareToActivity(VarComponent.getCurrentActivity(), feedType,
                shareVideo.feedItem.getSourceId(),
                shareVideo.feedItem.getActorId(),
                shareVideo.feedItem.getUrlByShare(), "收藏视频", "收藏");
    }
}
