/*
 * Drives the feed detail screen. initData reads the source ids from the extras, creates a
 * CommentPresenter that reports back to this object, and hands the shared comments list to the
 * view. onRefresh then loads the feed and, once the feed arrives, the first page of comments. The
 * comments list is owned here and changed in place, so the view only needs notifyAdapter after
 * each change. The presenter also listens for FeedReceiver events that update or close the feed on
 * screen; it registers in the constructor and unregisters in unBindPresenter.
 */
package com.meltavex.mobile.android.feed.activitys.presenters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.presenters.BaseBindPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.net.beans.BaseHttpResult;
import com.obvadex.renren.android.lib.net.listeners.HttpResultListener;
import com.meltavex.mobile.android.feed.activitys.contracts.FeedDetailActivityContract;
import com.meltavex.mobile.android.feed.beans.CommentItemBean;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.beans.FeedDetailBeanComment;
import com.meltavex.mobile.android.feed.broadcasts.FeedReceiver;
import com.meltavex.mobile.android.feed.managers.FeedApiManager;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailActivityPresenter extends BaseBindPresenter<FeedDetailActivityContract.View> implements FeedDetailActivityContract.Presenter, CommentPresenter.OnResultListener, FeedReceiver.Listener {

    private long sourceUid;
    private long sourceId;
    /**
     * The same list instance is given to the view in initData; it is cleared and refilled, never
     * replaced.
     */
    private final List<CommentItemBean> comments = new ArrayList<CommentItemBean>();
    private CommentPresenter commentPresenter;
    private int feedListType;
    private FeedBean feed;

    public FeedDetailActivityPresenter(FeedDetailActivityContract.View view) {
        super(view);
        FeedReceiver.getInstance().addListener(this);
    }

    /**
     * Fetches the feed. Missing data, or a state of 4, clears the comments and shows the empty
     * state. Otherwise the feed is tagged with the list type and the detail flag, shown, and the
     * default comment page is requested, so comments load only after the feed succeeds.
     */
    private void loadFeed() {
        FeedApiManager.getFeedDetail(sourceUid, sourceId, new HttpResultListener<FeedBean>() {
            @Override
            public void onComplete(String tag, @NonNull BaseHttpResult<FeedBean> result) {
                if (getView() == null) {
                    return;
                }
                if (result.data == null || result.data.state == 4) {
                    comments.clear();
                    getView().showEmptyState();
                } else {
                    feed = result.data;
                    feed.listType = feedListType;
                    feed.isFeedDetail = true;
                    getView().showFeed(feed);
                    commentPresenter.loadComments(null);
                }
            }
        });
    }

    @Override
    public void onInputResult(CommentItemBean parentComment, String input) {
        commentPresenter.addComment(parentComment, input);
    }

    /**
     * Left empty, so input for detail comment beans has no effect here.
     */
    @Override
    public void onDetailInputResult(FeedDetailBeanComment parentComment, String input) {

    }

    /**
     * On a successful delete, a child comment is removed by cid from the matching top-level
     * comment's child list, and a top-level comment is removed from the list itself; the view is
     * then told to refresh.
     */
    @Override
    public void deleteCommentResult(boolean success, CommentItemBean comment) {
        if (getView() == null) {
            return;
        }
        if (success && null != comment) {
            if (comment.parent_id > 0) {
                for (CommentItemBean commentItemBean : comments) {
                    if (commentItemBean.cid == comment.parent_id) {
                        for (CommentItemBean c : commentItemBean.getChildComments()) {
                            if (c.cid == comment.cid) {
                                // The break right after the removal ends the for-each loop, which
                                // would otherwise throw ConcurrentModificationException on its
                                // next step.
                                commentItemBean.getChildComments().remove(c);
                                break;
                            }
                        }
                    }
                }
            } else {
                comments.remove(comment);
            }
            getView().notifyAdapter();
        }
    }

    @Override
    public void deleteComment(Context context, CommentItemBean comment) {
        commentPresenter.deleteComment(context, comment);
    }

    /**
     * Must run before onRefresh or any input callback, because they use commentPresenter.
     */
    @Override
    public void initData(@NonNull Bundle extras) {
        sourceUid = extras.getLong("param_source_uid");
        sourceId = extras.getLong("param_source_id");
        feedListType = extras.getInt("param_feed_list_type");
        commentPresenter = new CommentPresenter(sourceId, sourceUid);
        commentPresenter.setListener(this);
        getView().showComments(comments);
    }

    @Override
    public void onLoadMore() {
        // The last loaded comment is the paging cursor; when the list is empty, null is passed,
        // which makes this a default-list load.
        commentPresenter.loadComments(comments.isEmpty() ? null : comments.get(comments.size() - 1));
    }

    @Override
    public void onRefresh() {
        loadFeed();
    }

    @Override
    public void requestCommentListResult(boolean success, boolean hasMore, boolean isDefaultList, List<CommentItemBean> comments) {
        if (getView() == null) {
            return;
        }
        if (isDefaultList && (success || !hasMore)) {
            this.comments.clear();
        }
        if (success && !ListUtils.isEmpty(comments)) {
            for (CommentItemBean bean : comments) {
                bean.listType = feedListType;
                bean.ugc_id = sourceId;
                bean.ugc_uid = sourceUid;
                List<CommentItemBean> list = bean.getChildComments();
                if (!ListUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).parentComment = bean;
                    }
                }
            }
            this.comments.addAll(comments);
        }
        getView().notifyAdapter();
        if (!hasMore && this.comments.size() > 0) {
            getView().setLoadMoreVisible(true);
        }
        if (isDefaultList) {
            getView().finishRefresh();
        }
    }

    /**
     * Error code 0 means success. Only top-level comments are inserted at the head here, because
     * replies were already linked into their parent by CommentPresenter.
     */
    @Override
    public void sendCommentResult(int errorCode, String errorMsg, CommentItemBean comment) {
        if (getView() == null) {
            return;
        }
        if (errorCode == 0) {
            if (null != comment && comment.parent_id == 0) {
                comments.add(0, comment);
            }
            getView().notifyAdapter();
        } else {
            T.show(errorMsg);
        }
    }

    @Override
    public void unBindPresenter() {
        super.unBindPresenter();
        FeedReceiver.getInstance().removeListener(this);
    }

    @Override
    public void updateCommentCount(int comment_count) {
        if (getView() != null) {
            getView().updateCommentCount(comment_count);
        }
    }


    /**
     * Applies a broadcast event to the current feed. If the event changed the bean, a
     * source-delete action closes the screen and any other action redraws the feed.
     */
    @Override
    public void onEvent(String action, Bundle args) {
        if (getView() == null) {
            return;
        }
        boolean updated = FeedReceiver.getInstance().applyEventToBean(feed, action, args);
        boolean feedDelete = TextUtils.equals(action, "action_source_delete");
        if (updated) {
            if (feedDelete) {
                getView().finish();
            } else {
                getView().showFeed(feed);
            }
        }
    }

}
