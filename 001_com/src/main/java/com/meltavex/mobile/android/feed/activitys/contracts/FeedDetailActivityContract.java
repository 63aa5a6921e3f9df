/*
 * Defines the view and presenter roles for a feed detail screen: the presenter loads a feed and
 * its comments and pushes them to the view, which draws the feed, the comment list, the comment
 * count and the load-more state. The presenter also receives text sent from the input view,
 * because it extends that view's result listener.
 */
package com.meltavex.mobile.android.feed.activitys.contracts;

import android.content.Context;

import com.obvadex.renren.android.lib.base.presenters.IBasePresenter;
import com.obvadex.renren.android.lib.base.presenters.IBaseView;
import com.meltavex.mobile.android.feed.beans.CommentItemBean;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.views.InputView;

import java.util.List;

public interface FeedDetailActivityContract {

    interface View extends IBaseView {

        void showFeed(FeedBean feed);

        void showComments(List<CommentItemBean> comments);

        void showEmptyState();

        void notifyAdapter();

        void finishRefresh();

        void setLoadMoreVisible(boolean visible);

        void finish();

        void updateCommentCount(int comment_count);

        void showMessage(String message);
    }

    interface Presenter extends IBasePresenter, InputView.InputResultListener {

        void deleteComment(final Context context, CommentItemBean bean);

        void onLoadMore();

        void onRefresh();

    }

}
