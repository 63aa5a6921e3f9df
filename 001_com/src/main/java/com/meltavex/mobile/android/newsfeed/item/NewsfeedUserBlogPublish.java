/*
 * Models a blog-post feed entry: it turns the shared feedItem into share, bookmark, quote, like,
 * forward and delete actions, and into title and content taps that open the blog screen. Most
 * click listeners are built lazily and cached in the fields below. isPageFeed() selects both the
 * share source type (20 or 1) and the forward ref type (6 or 3), so page and personal blogs stay
 * consistent across all dialogs. Each handler that checks clickDisabled returns before doing any
 * work while it is set. Comments go to the blog comment service with the actor as the blog owner.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.BlogViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareBolgModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;

import java.util.ArrayList;
import java.util.Arrays;

public class NewsfeedUserBlogPublish extends NewsfeedEvent {

    /**
     * Lazily created listeners. Delete, favorite and forward stay null while their conditions
     * fail, and those conditions are checked again on each later getter call.
     */
    private OnClickListener      deleteListener;

    private OnClickListener      favoriteListener;

    private OnClickListener      collectListener;

    private OnClickListener      forwardListener;

    private OnClickListener      commentListener;

    private OnClickListener      shareListener;

    private OnClickListener      contentClickListener;

    public NewsfeedUserBlogPublish(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
    }

    @Override
    public final XiangModel getXiangModel() {
        // The actor is recorded as the source user. The model is stamped with the current time and
        // carries the blog's source id, title and description.
        final String sourceUserName = feedItem.getActorName();
        final long sourceUserId = feedItem.getActorId();
        return new XiangShareBolgModel(System.currentTimeMillis(), sourceUserName, sourceUserId, feedItem.getSourceId(),
                feedItem.getTitle(), feedItem.getDescription(), null);
    }

    @Override
    public final void addComment(Message msg, INetResponse response, long replyToUserId) {
        // msg.obj holds the comment text and msg.arg1 is passed through unchanged. The same text
        // also feeds the statistics parameters, and the actor id is used as the blog owner.
        ServiceProvider.m_blogAddComment(feedItem.getSourceId(), feedItem.getActorId(), replyToUserId, (String) msg.obj, msg.arg1, response,
                false, buildCommentStatParams(this, (String) msg.obj));
    }

    @Override
    protected final void bindClickHandlers(NewsfeedViewBinder holder) {
        // Only a BlogViewBinder exposes a content view, so other binders get no content handler
        // from this method.
        if (holder instanceof BlogViewBinder) {
            ((BlogViewBinder) holder).content.setOnClickListener(getContentClickListener());
        }
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        String[] images = getImageUrls();
        // Falls back to one drawable-scheme URI for the bundled share image when there are no URLs
        // or the first is empty. shareImageUrls therefore always holds at least one entry.
        if (images == null || images.length == 0 || TextUtils.isEmpty(images[0])) {
            images = new String[] { RecyclingUtils.Scheme.DRAWABLE
                    .wrap(RecyclingUtils.resIdToString(R.drawable.feed_share_app_slices)) };
        }
        // A new ArrayList is made because Arrays.asList returns a fixed-size list backed by the
        // array.
        shareModel.shareImageUrls = new ArrayList<String>(Arrays.asList(images));
        shareModel.shareUrl = feedItem.getUrlByShare();
    }

    /**
     * Registers one listener per action key. Like, quote, forward and delete are added only when
     * their checks pass, so for example a page feed never offers quote.
     */
    @Override
    protected final void initActions() {
        // 分享
        mActions.put(ACTION_SHARE, getShareListener());
        // 评论
        mActions.put(ACTION_INLINE_COMMENT, createReplyListener(this));

        // The reference action is offered only for feeds that are not page feeds.
        if (!isPageFeed()) {
            // 引用
            mActions.put(ACTION_REPOST, createShareListener(feedItem));
        }

        // 收藏
        mActions.put(ACTION_COLLECT, new OnClickListener() {

            // Opens the share dialog with the bookmark labels and the same share type as
            // getCollectListener.
            @Override
            public void onClick(View v) {
                shareToFeed(VarComponent.getCurrentActivity(), getShareType(), feedItem.getSourceId(), feedItem.getActorId(), "收藏日志",
                        "收藏");
            }
        });

        // 点赞
        if (canLike()) {
            mActions.put(ACTION_LIKE, createLikeListener(feedItem.getLikeData()));
        }

        if (canForward(feedItem)) {
            // Forward ref type is 6 for page feeds and 3 otherwise. It must stay in step
            // with getForwardListener.
            final int refType = isPageFeed() ? 6 : 3;
            mActions.put(ACTION_FORWARD, createRepostListener(refType, Long.valueOf(feedItem.getSourceId()),
                    feedItem.getDescription(), null, feedItem.getTitle(), null, Long.valueOf(feedItem.getActorId()), feedItem.getActorName(), null));
        }

        if (feedItem.isOwnFeed() && feedItem.isDeletable()) {
            mActions.put(ACTION_DELETE, createDeleteListener(feedItem));
        }
    }

    @Override
    public final OnClickListener getInlineCommentListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap while clicks are disabled.
                if (clickDisabled) {
                    return;
                }
                // The last argument is true only when the tapped view is tv_share_and_comment. The
                // comment title is passed as a plain String.
                BlogCommentFragment.startFromNewsfeed(VarComponent.getCurrentActivity(), feedItem,
                        getCommentTitle().toString(), null, BlogCommentFragment.FROM_FEED, v
                                .getId() == R.id.tv_share_and_comment);
            }
        };
    }

    @Override
    public final OnClickListener getContentClickListener() {
        // Built once and reused by bindClickHandlers and by the title span in buildTitleText, so
        // both open the same content screen.
        if (contentClickListener == null) {
            contentClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickDisabled) {
                        return;
                    }
                    // Logs the click with code "3" before opening the blog content screen.
                    StatisticsManager.logClick("3");
                    // The feed time is formatted by DateFormat and turned into a String by
                    // concatenation with "".
                    BlogContentFragment.show(VarComponent.getCurrentActivity(), feedItem.getActorId(),
                            feedItem.getActorName(), feedItem.getSourceId(), feedItem.getTitle(), feedItem.getDescription(), ""
                                    + DateFormat.formatTime(feedItem.getTime()), feedItem.getType(), BlogContentFragment.fromTypeDefault);
                }
            };
        }
        return contentClickListener;
    }

    @Override
    public final OnClickListener getDeleteListener() {
        // Only the owner of a deletable feed gets a listener; for anyone else this returns null.
        if (deleteListener == null && feedItem.isOwnFeed() && feedItem.isDeletable()) {
            deleteListener = createDeleteListener(feedItem);
        }
        return deleteListener;
    }

    @Override
    public final OnClickListener getFavoriteListener() {
        // Returns null while canLike() is false and tries again on the next call.
        if (favoriteListener == null && canLike()) {
            favoriteListener = createLikeListener(feedItem.getLikeData());
        }
        return favoriteListener;
    }

    @Override
    public final OnClickListener getCollectListener() {
        // Unlike the share listener, this one does not check clickDisabled, the flag value or
        // phone binding before opening the dialog.
        if (collectListener == null) {
            collectListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shareToFeed(VarComponent.getCurrentActivity(), getShareType(), feedItem.getSourceId(), feedItem.getActorId(), "收藏日志",
                            "收藏");
                }
            };
        }
        return collectListener;
    }

    @Override
    protected final boolean isSameXiang(NewsfeedEvent newsfeedEvent) {
        // Different types may still share a template. In that case the result comes from
        // isTypeCompatible alone and titles are not compared.
        if (getType() != newsfeedEvent.getFeedTypeId()) {
            new StringBuilder().append(this.getClass().getSimpleName()).append(" type match fail:real type = ")
                    .append(getType()).append(",fake type = ").append(newsfeedEvent.getFeedTypeId());
            // 不相等的TYPE里面，可能有相同的模板类型，这里针对处理
            return isTypeCompatible(getType(), newsfeedEvent.getFeedTypeId());
        }
        // For the same type, the items match only when their titles are equal according to
        // isSameText.
        if (!isSameText(getItem().getTitle(), newsfeedEvent.getFeedItem().getTitle())) {
            return false;
        }
        return true;
    }

    @Override
    public final int getShareType() {
        // Source type is 20 for page feeds and 1 otherwise. It is passed to every share
        // and bookmark dialog in this class.
        if (isPageFeed()) {
            return 20;
        }
        return 1;
    }

    @Override
    public final SpannableStringBuilder buildTitleText() {
        // The builder starts empty, so the span covers the whole title. For a title "Trip", start
        // is 0 and end is 4, and tapping any part opens the content screen.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = builder.length();
        builder.append(feedItem.getTitle());
        int end = builder.length();
        builder.setSpan(new TextViewClickableSpan(0, getContentClickListener()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.BLOG;
    }

    @Override
    public final OnClickListener getShareListener() {
        if (shareListener == null) {
            // saveToLocal is false here; the cached listener runs the same flag and phone checks
            // as the one bound in bindViews.
            shareListener = createShareClickListener(false);
        }
        return shareListener;
    }

    @Override
    public final OnClickListener getCommentListener() {
        if (commentListener == null) {
            commentListener = createReplyListener(this);
        }
        return commentListener;
    }

    @Override
    public final OnClickListener getForwardListener() {
        if (forwardListener == null && canForward(feedItem)) {
            final int refType = isPageFeed() ? 6 : 3;
            forwardListener = createRepostListener(refType, Long.valueOf(feedItem.getSourceId()),
                    feedItem.getDescription(), null, feedItem.getTitle(), null, Long.valueOf(feedItem.getActorId()), feedItem.getActorName(),
                    null);
        }
        return forwardListener;
    }

    @Override
    protected final void bindViews(NewsfeedViewBinder holder) {
        // Replaces the like layout handler so it can set click type 2 on the item before
        // delegating to the base like listener.
        holder.likeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickDisabled) {
                    return;
                }
                // The click type is set before delegating, so the like handler sees the value 2.
                feedItem.setClickType(2);
                getLikeListener().onClick(v);
            }
        });
        // 重写分享事件,增加绑定手机检测
        holder.shareTextView.setOnClickListener(createShareClickListener(false));
    }

    @Override
    public final MessageHistory fillHistory(MessageHistory history) {
        // Only the blog description is copied into the talk history, and the post is marked as not
        // forwarded with the string "0".
        history.feedTalk.content = feedItem.getDescription();
        history.feedTalk.isFoward = "0";
        return history;
    }

    @Override
    public final OnClickListener createShareClickListener(boolean saveToLocal) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDisabled) {
                    return;
                }
                // Only a flag value of 99 allows sharing; any other value shows the blocked toast
                // and stops. The checks run in order: clickDisabled, then flag, then phone
                // binding, then the dialog.
                if (feedItem.getFlagValue() != 99) {
                    Methods.showToast(R.string.share_to_xiang_block,
                            false);
                    return;
                }
                // When checkBindPhone returns true, the share is abandoned for this tap.
                if (BindPhoneUtils.checkBindPhone(VarComponent.getCurrentActivity())) {
                    return;
                }
                shareToFeed(VarComponent.getCurrentActivity(), getShareType(), feedItem.getSourceId(),
                        feedItem.getActorId(), "分享日志", "分享");
            }
        };
    }
}
