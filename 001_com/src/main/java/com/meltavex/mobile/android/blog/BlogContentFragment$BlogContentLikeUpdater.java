package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.MiniLikeUpdater;

/**
 * Like updater of the blog page: a like change (here or broadcast from another page) rebuilds the
 * page's publisher, so its like button and counts show the new state.
 */
class BlogContentFragment$BlogContentLikeUpdater extends MiniLikeUpdater {
    final BlogContentFragment fragment;

    BlogContentFragment$BlogContentLikeUpdater(BlogContentFragment fragment, LikeData likeData) {
        super(likeData, fragment.getMiniPublisherView(), fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public void setLiked2(boolean liked) {
        super.setLiked2(liked);
        postToUiThread(new BlogContentFragment$BlogContentLikeUpdater$1(this));
    }
}
