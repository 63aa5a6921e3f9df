/*
 * Click handler bound to one feed item that opens the screen matching the item's contentType. Type
 * 0 opens the short-video comment page when isVideo is set; otherwise it logs an OpLog "Bb" event
 * and opens the photo comment page. Type 1 logs an event and opens the blog page. Any other value
 * does nothing.
 */
package com.meltavex.mobile.android.discover;

import android.view.View;

import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.comment.ShortVideoCommentFragment;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.utils.DateFormat;

/**
 * 内容点击
 */
class DiscoverContentListAdapter$2 implements View.OnClickListener {

    private DiscoverContentListAdapter adapter;
    private DiscoverContentFeedModel feedModel;

    DiscoverContentListAdapter$2(DiscoverContentListAdapter adapter, DiscoverContentFeedModel feedModel) {
        this.adapter = adapter;
        this.feedModel = feedModel;
    }

    @Override
    public void onClick(View v) {
        switch (feedModel.contentType) {
            case 0: //photo
                if (feedModel.isVideo) {
                    ShortVideoCommentFragment.start(adapter.mContext, feedModel.videoId, feedModel.userId, feedModel.userName, -1);
                } else {
                    // The extra string packs the source type, owner id and photo id; for example,
                    // feedSourceType 2, userId 5 and photoId 9 give "fst:2,oi:5,pi:9".
                    String feedSourceNext = "fst:" + feedModel.feedSourceType + ",oi:" + feedModel.userId +
                            ",pi:" + feedModel.photoId;
                    OpLog.create("Bb").setType("0").setAction("1").setExtra(feedSourceNext).commit();
                    PhotoCommentFragment.show(adapter.mContext, feedModel.userName, feedModel.userId, feedModel.photoId, 0);
                }
                break;
            case 1: //blog
                // For blogs only the source type is logged, not the owner or item ids.
                OpLog.create("Bb").setType("1").setAction("1").setExtra(String.valueOf(feedModel.feedSourceType)).commit();
                // The cast requires the adapter's context to be a BaseActivity, and feedTime is
                // formatted to text before it is passed on.
                BlogContentFragment.show(
                        (BaseActivity) adapter.mContext, feedModel.userId, feedModel.userName,
                        feedModel.blogId, feedModel.blogTitle, feedModel.blogSummary, DateFormat.formatTime(feedModel.feedTime), 0);
                break;
            default:
                break;
        }
    }

}
