/*
 * Manages the comments on one piece of content, identified by a source id, an owner uid and a
 * source type. It sends list, publish and delete requests through the feed API and reports the
 * results to a single OnResultListener. A new comment is built locally and linked into its
 * parent's child list before it is sent, so the UI can show it at once; a failed send unlinks it
 * again. Each successful response updates a non-negative comment count, which is also pushed to
 * the listener. Set a listener with setListener before responses arrive, or their results reach no
 * caller.
 */
package com.meltavex.mobile.android.feed.activitys.presenters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.config.ObvaDexBaseModuleHelper;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.base.views.LoadingDialog;
import com.obvadex.renren.android.lib.net.beans.BaseHttpResult;
import com.obvadex.renren.android.lib.net.listeners.HttpResultListener;
import com.obvadex.renren.android.lib.net.requests.NetRequest;
import com.meltavex.mobile.android.feed.beans.CommentItemBean;
import com.meltavex.mobile.android.feed.beans.CommentResultBean;
import com.meltavex.mobile.android.feed.beans.EventCommentResult;
import com.meltavex.mobile.android.feed.broadcasts.FeedReceiver;
import com.meltavex.mobile.android.feed.managers.FeedApiManager;

import java.util.List;

public class CommentPresenter {

    /**
     * Number of comments asked for per page in requestCommentList.
     */
    protected static final int PAGE_SIZE = 20;
    private OnResultListener listener;
    /**
     * Page number passed to the list request; it starts at 1 and changes only through setPage.
     */
    private int page = 1;
    protected long sourceId;
    protected long sourceUid;
    /**
     * Passed to the list request only; it stays 0 unless setSourceType is called.
     */
    protected long sourceType;
    /**
     * Last total reported by the server, clamped at zero by setCommentCount.
     */
    private int commentCount;

    public CommentPresenter(long sourceId, long sourceUid) {
        this.sourceId = sourceId;
        this.sourceUid = sourceUid;
    }

    /**
     * Publishes a comment that is already built. On success, the server's cid is copied into the
     * local bean, the count is updated and a comment-add event is broadcast for the bean's ugc_id.
     * On failure, the local reply is unlinked from its parent. In both cases the listener gets the
     * server's error code and message. If requestSend returns null, nothing is sent and no
     * callback fires.
     */
    private void sendComment(final CommentItemBean comment) {
        NetRequest request = requestSend(comment, new HttpResultListener<EventCommentResult>() {

            @Override
            public void onComplete(String tag, @NonNull BaseHttpResult<EventCommentResult> result) {
                if (result.resultIsOk() && result.data != null) {
                    T.show("评论成功");
                    comment.cid = result.data.cid;
                    setCommentCount(result.data.total_num);
                    FeedReceiver.getInstance().notifyCommentAdd(comment.ugc_id, comment);
                } else {
                    T.show("评论失败");
                    removeLocalReply(comment);
                }
                if (listener != null) {
                    listener.sendCommentResult(result.errorCode, result.errorMsg, comment);
                }
            }

        });
        if (request != null) {
            request.send();
        }
    }

    /**
     * Builds a comment from the current user's profile and the given text, attaches it to its
     * parent thread, then sends it. With parentComment null it is a top-level comment and
     * parent_id keeps its default. A reply to a top-level comment (parent_id 0 or less) takes that
     * comment as its parent. A reply to a child comment keeps the child's parent_id, so threads
     * stay one level deep.
     */
    public void addComment(CommentItemBean parentComment, String content) {
        CommentItemBean comment = new CommentItemBean();
        comment.getPublisher().id = UserManager.INSTANCE.getUserInfo().uid;
        comment.getPublisher().icon = UserManager.INSTANCE.getUserInfo().head_url;
        comment.nickname = comment.getPublisher().nickname = UserManager.INSTANCE.getUserInfo().user_name;
        comment.getPublisher().vj_state = ProviderUtils.getInstance().userProvider.isVj();
        comment.getPublisher().vj_level = ProviderUtils.getInstance().userProvider.getVjLevel();
        comment.getPublisher().user_level = ProviderUtils.getInstance().userProvider.getLevel();
        comment.ugc_uid = sourceUid;
        comment.ugc_id = sourceId;
        comment.getComment().text = content;
        comment.create_time = System.currentTimeMillis();
        if (parentComment != null) {
            if (parentComment.parent_id > 0) {
                // replying to a child comment: the reply goes under the same top-level comment
                comment.getComment().text = "回复 rrname" + parentComment.getPublisher().nickname + "(" + parentComment.getPublisher().id + ") : " + content;
                comment.parent_id = parentComment.parent_id;
                // Without a parentComment link on the child, the reply is still sent but is not
                // inserted into any local list.
                if (parentComment.parentComment != null) {
                    comment.parentComment = parentComment.parentComment;
                    comment.parentComment.getChildComments().add(0, comment);
                    comment.parentComment.comment_child_count++;
                }
            } else {
                comment.parent_id = parentComment.cid;
                comment.parentComment = parentComment;
                // Inserted at index 0 so the newest reply shows first, and the child count is
                // raised to match.
                parentComment.getChildComments().add(0, comment);
                parentComment.comment_child_count++;
            }
            comment.reply_to_user_id = parentComment.getPublisher().id;
            comment.reply_to_user_name = parentComment.getPublisher().nickname;
        }
        // The empty check runs after linking, so an empty reply is inserted briefly and then
        // undone by removeLocalReply; no request is made.
        if (TextUtils.isEmpty(content)) {
            T.show("请检查评论内容");
            removeLocalReply(comment);
        } else {
            sendComment(comment);
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Undoes the local insert made by addComment. The count drops only when the bean was really in
     * the parent's list, so a second call cannot lower the count again.
     */
    private void removeLocalReply(CommentItemBean comment) {
        if (comment.parentComment != null && comment.parentComment.getChildComments().remove(comment)) {
            comment.parentComment.comment_child_count--;
        }
    }

    /**
     * Shows a loading dialog and sends a delete for comment.cid. When the response arrives it
     * dismisses the dialog, updates the count, broadcasts a delete event and reports success or
     * failure. If comment is null, or no request is built, the dialog is dismissed at once, and
     * only the null case reports failure to the listener.
     */
    public void deleteComment(final Context context, final CommentItemBean comment) {
        final LoadingDialog dialog = LoadingDialog.createLoading(context, "删除中...");
        HttpResultListener listener = new HttpResultListener<EventCommentResult>() {

            @Override
            public void onComplete(String tag, @NonNull BaseHttpResult<EventCommentResult> result) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // With no listener set, the response is ignored entirely, including the toast, the
                // count update and the broadcast.
                if (CommentPresenter.this.listener != null) {
                    if (result.resultIsOk() && result.data != null) {
                        T.show("删除成功");
                        setCommentCount(result.data.total_num);
                        CommentPresenter.this.listener.deleteCommentResult(true, comment);
                        FeedReceiver.getInstance().notifyCommentDelete(comment.ugc_id, comment.cid);
                    } else {
                        T.show("删除失败");
                        CommentPresenter.this.listener.deleteCommentResult(false, comment);
                    }
                }
            }
        };
        if (null != comment) {
            dialog.show();
            NetRequest request = requestDelete(comment, listener);
            if (null != request) {
                request.send();
            } else {
                dialog.dismiss();
            }

        } else {
            dialog.dismiss();
            if (CommentPresenter.this.listener != null) {
                CommentPresenter.this.listener.deleteCommentResult(false, comment);
            }
        }

    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Uses the given comment as a paging cursor, sending its cid and hot_score; with null, both
     * stay -1.
     */
    protected NetRequest requestCommentList(CommentItemBean parentComment, HttpResultListener<List<CommentItemBean>> listener) {
        float hot_score = -1;
        long cid = -1;
        if (null != parentComment) {
            cid = parentComment.cid;
            hot_score = parentComment.hot_score;
        }
        return FeedApiManager.getCommentList(sourceId, sourceUid, sourceType, cid, hot_score, PAGE_SIZE, getPage(), listener);
    }

    public int getPage() {
        return page;
    }

    protected NetRequest requestDelete(CommentItemBean comment, HttpResultListener<EventCommentResult> listener) {
        return FeedApiManager.deleteComment(sourceId, sourceUid, comment.cid, listener);
    }

    protected NetRequest requestSend(CommentItemBean comment, HttpResultListener<EventCommentResult> listener) {
        return FeedApiManager.publishComment(sourceId, sourceUid, comment.parent_id, comment.getComment(), listener);
    }

    /**
     * Asks for the comments after the given cursor comment, or for the default list when it is
     * null. The response is parsed as CommentResultBean, whose count updates the total on success.
     * The listener gets four values: success, hasMore (the negation of noMore), whether this was a
     * default-list request, and the data.
     */
    public void  loadComments(final CommentItemBean comment) {
        NetRequest request = requestCommentList(comment, new HttpResultListener<List<CommentItemBean>>(CommentResultBean.class) {

            @Override
            public void onComplete(String tag, @NonNull BaseHttpResult<List<CommentItemBean>> result) {
                if (result.resultIsOk() && result instanceof CommentResultBean) {
                    setCommentCount(((CommentResultBean) result).count);
                }
                if (listener != null) {
                    listener.requestCommentListResult(result.resultIsOk(), !result.noMore(), null == comment, result.data);
                }
            }
        });
        if (request != null) {
            request.send();
        }
    }

    /**
     * Posts the runnable to the base module's main-thread handler.
     */
    protected void runOnMainThread(Runnable runnable) {
        ObvaDexBaseModuleHelper.instance().getMainHandler().post(runnable);
    }

    public void setSourceType(long sourceType) {
        this.sourceType = sourceType;
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * Negative totals are clamped to 0 before the value is stored and forwarded; for example -3
     * becomes 0.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = Math.max(commentCount, 0);
        if (listener != null) {
            listener.updateCommentCount(this.commentCount);
        }
    }

    /**
     * Callbacks through which the owning presenter learns the outcome of each request; only one
     * listener is held at a time.
     */
    public interface OnResultListener {

        void sendCommentResult(int errorCode, String errorMsg, CommentItemBean comment);

        void deleteCommentResult(boolean success, CommentItemBean comment);

        void requestCommentListResult(boolean success, boolean hasMore, boolean isDefaultList, List<CommentItemBean> comments);

        void updateCommentCount(int count);

    }

}
