/*
 * Adapts the short-video comment fragment to the XiangModel base; it keeps the fragment, and
 * createEvent returns null for every item.
 */
package com.meltavex.mobile.android.comment;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;

class CommentXiangModel extends XiangModel {

    private ShortVideoCommentFragment fragment;

    CommentXiangModel(ShortVideoCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final NewsfeedEvent createEvent(NewsfeedItem item) {
        return null;
    }

}
