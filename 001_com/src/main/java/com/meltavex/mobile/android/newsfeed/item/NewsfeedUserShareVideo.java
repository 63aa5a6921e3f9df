/*
 * Adapts a newsfeed item that shares a video to the feed event model, supplying its template,
 * share type, title, comment posting, chat-message payload and click listeners. Getters create
 * listeners lazily and cache them in fields, while initActions fills the inherited actionMap with
 * separately built instances. Much of the behaviour splits on feedItem.isShortVideo(): share type,
 * tap handling in VideoContentClickListener and the chat message format all differ. The package's
 * listener classes keep a reference back to this object and read feedItem and clickDisabled only
 * when clicked, so they see the item's state at click time.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareVideoModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangVideoInfo;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedUserShareVideo extends NewsfeedEvent {
    /**
     * Cached listeners are null until their getter first runs; the delete, favorite and repost
     * ones stay null when their getter's condition fails, so those getters can return null.
     */
    private View.OnClickListener contentClickListener;
    private View.OnClickListener defaultClickListener;
    private View.OnClickListener deleteListener;
    private View.OnClickListener favoriteListener;
    private View.OnClickListener favoriteClickListener;
    private View.OnClickListener repostListener;
    private View.OnClickListener likeClickListener;
    private View.OnClickListener shareClickListener;
    public NewsfeedUserShareVideo(NewsfeedItem newsfeedItem, MiniPublishFragment fragment) {
        super(newsfeedItem, fragment);
    }

    @Override
    public final XiangModel getXiangModel() {
        // Prefers the item's sender, but if the name is null or the id is 0, both are replaced by
        // the actor's; a sender name with id 0 therefore still yields the actor's name and id.
        String uname = feedItem.getFromName();
        long userId = feedItem.getFromId();
        if (uname == null || userId == 0) {
            uname = feedItem.getActorName();
            userId = feedItem.getActorId();
        }
        // Photo info is built only when shared urls exist; otherwise the model gets null for it.
        String[] previewImage = getSharedUrls();
        XiangPhotoInfo photoInfo = null;
        if (previewImage != null) {
            photoInfo = new XiangPhotoInfo(previewImage);
        }
        XiangVideoInfo videoInfo = new XiangVideoInfo(feedItem.getUrlByShare(), feedItem.getVideoUrl(), feedItem.getVideoType());
        // The model's time is the moment this method is called, not a time taken from the feed
        // item.
        XiangModel xiangModel = new XiangShareVideoModel(
                System.currentTimeMillis(),
                uname,
                userId,
                null,
                feedItem.getTitle(),
                videoInfo, photoInfo);
        return xiangModel;
    }

    @Override
    public final void addComment(Message message, INetResponse callback, long feedId) {
        // message.obj must hold the comment text as a String; it is sent as the comment body and
        // also used to build the stat parameters.
        ServiceProvider.shareAddComment(feedItem.getActorId(), feedId, feedItem.getSourceId(), (String) message.obj, callback,
                Methods.getSourceTag(VarComponent.getCurrentActivity(), 0, true, 0), buildCommentStatParams(this, (String) message.obj));
    }

    @Override
    public final void fillShareModel(ShareModel model) {
        // The parent fills the shared fields first, and the video flag is set afterwards so it is
        // the final value.
        super.fillShareModel(model);
        model.isVideo = true;
    }


    @Override
    public final boolean isShareable() {
        return true;
    }

    @Override
    public final OnClickListener getContentClickListener() {
        if (contentClickListener == null) {
            contentClickListener = new VideoContentClickListener(this);
        }
        return contentClickListener;
    }
    @Override
    protected final void initActions() {
        // The share action reuses the cached listener, whose send-to-friend flag is false.
        actionMap.put(ACTION_SHARE, getShareClickListener());
        actionMap.put(ACTION_LIKE, createLikeListener(feedItem.getLikeData()));
        // Only short videos or items of type 1011 get the send-to-talk action, built with the flag
        // true and not cached.
        if (feedItem != null && (feedItem.isShortVideo() || feedItem.getType() == 1011)) {
            actionMap.put(TEXT_FEED_TO_TALK, createShareClickListener(true));
        }
        // The collect action is always added, as a fresh instance on each call, separate from the
        // one getCollectClickListener caches.
        actionMap.put(ACTION_COLLECT, new FavoriteActionListener(this));
        if (canFavorite()) {
            actionMap.put(ACTION_FAVORITE, createFavoriteListener(feedItem.getActorId(), feedItem.getActorName()));
        }
        if (canRepost(feedItem)) {
            actionMap.put(ACTION_REPOST, createRepostListener(4, feedItem.getSourceId(), feedItem.getDigest(), feedItem.getUrlByShare(),
                    feedItem.getTitle(), null, feedItem.getActorId(), feedItem.getActorName(), null));
        }
        // Delete is offered only when the item is both deletable and the user's own feed.
        if (feedItem.isDeletable()) {
            if (feedItem.isOwnFeed()) {
                actionMap.put(ACTION_DELETE, createDeleteListener(feedItem));
            }
        }
    }

    @Override
    public final OnClickListener getCommentListener() {
        // Unlike most getters here, this builds a new listener on every call.
        return new CommentClickListener(this);
    }

    @Override
    public final OnClickListener getClickListener() {
        // The default tap handler is the same instance as the content listener, so both behave
        // alike.
        if (defaultClickListener == null) {
            defaultClickListener = getContentClickListener();
        }
        return defaultClickListener;
    }
    @Override
    public final OnClickListener getDeleteListener() {
        // While the result is null the conditions are checked again on each call, so a later
        // change in the item can still produce a listener.
        if (deleteListener == null && feedItem.isDeletable() && feedItem.isOwnFeed()) {
            deleteListener = createDeleteListener(feedItem);
        }
        return deleteListener;
    }
    @Override
    public final OnClickListener getFavoriteListener() {
        // Same lazy pattern as delete, gated by canFavorite().
        if (favoriteListener == null && canFavorite()) {
            favoriteListener = createFavoriteListener(feedItem.getActorId(), feedItem.getActorName());
        }
        return favoriteListener;
    }

    @Override
    public final OnClickListener getCollectClickListener() {
        if (favoriteClickListener == null) {
            favoriteClickListener = new FavoriteViewClickListener(this);
        }
        return favoriteClickListener;
    }

    @Override
    protected final boolean showsActionBar() {
        return true;
    }

    @Override
    public final int getShareType() {
        // Short videos take 100001 whatever their item type; otherwise type 2006 maps to 23 and
        // anything else to 10, so a non-short item of type 2006 gives 23.
        int type = 10;
        if (feedItem.isShortVideo()) {
            type = 100001;
        } else if (feedItem.getType() == 2006) {
            type = 23;
        }
        return type;
    }


    @Override
    public final SpannableStringBuilder getTitleText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(feedItem.getTitle());
        // The title is run through the rich text parser with the application context, so the
        // result does not depend on the current activity.
        return RichTextParser.getInstance().parse(VarComponent.getApplicationContext(), ssb.toString());
    }

    @Override
    public final OnClickListener getShareClickListener() {
        if (shareClickListener == null) {
            shareClickListener = createShareClickListener(false);
        }
        return shareClickListener;
    }

    @Override
    public final OnClickListener getLikeListener() {
        if (likeClickListener == null) {
            likeClickListener = createLikeListener(feedItem.getLikeData());
        }
        return likeClickListener;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SHARE_VIDEO;
    }

    @Override
    public final OnClickListener getRepostListener() {
        if (repostListener == null && canRepost(feedItem)) {
            // Repost passes type 4 and the item's source, digest, share url, title and actor, and
            // is created only when canRepost allows it.
            repostListener = createRepostListener(4, feedItem.getSourceId(), feedItem.getDigest(), feedItem.getUrlByShare(),
                    feedItem.getTitle(), null, feedItem.getActorId(), feedItem.getActorName(), null);
        }
        return repostListener;
    }

    @Override
    protected final void bindViews(NewsfeedViewBinder holder) {
        // Each bind installs a new share listener instead of the cached one. The content text
        // goes through ActionClickListener, which sets the click type before delegating.
        holder.shareTextView.setOnClickListener(createShareClickListener(false));
        holder.titledTextTextView.setOnClickListener(new ActionClickListener(this));

    }

    @Override
    public final SpannableStringBuilder buildExtraText(Context context) {
        // The extra text is a fixed string resource, independent of the item.
        return new SpannableStringBuilder(context.getString(2131757351));
    }

    @Override
    protected final boolean isSameXiang(NewsfeedEvent another) {
        // Two events match only when type, sender id, share url and video url all agree, checked
        // in that order; the first difference returns false.
        if (getType() != another.getFeedTypeId()) {
            new StringBuilder()
                    .append(this.getClass().getSimpleName()).append(" type match fail:")
                    .append("real type = ").append(getType()).append(",")
                    .append("fake type = ").append(another.getFeedTypeId());
            return false;
        }
        if (feedItem.getFromId() != another.getFeedItem().getFromId()) {
            new StringBuilder()
                    .append(this.getClass().getSimpleName()).append(" FromId match fail:")
                    .append("real FromId() = ").append(feedItem.getFromId()).append(",")
                    .append("fake FromId() = ").append(another.getFeedItem().getFromId());
            return false;
        }
        if (!isSameText(feedItem.getUrlByShare(), another.getFeedItem().getUrlByShare())) {
            return false;
        }
        if (!isSameText(feedItem.getVideoUrl(), another.getFeedItem().getVideoUrl())) {
            return false;
        }
        return true;
    }

    @Override
    public final OnClickListener createShareClickListener(final boolean isSendToFriend) {
        // Returns a new listener each time; bindViews calls this on every bind, and
        // getShareClickListener caches one result.
        return new ShareActionListener(this, isSendToFriend);
    }

    @Override
    public final MessageHistory fillHistory(MessageHistory messageHistory) {
        // Both branches read getUrls()[0], so the item must have at least one url. A long video
        // keeps the default message type and only fills the feed-talk part, while a short video
        // becomes an app message.
        if (!feedItem.isShortVideo()) {
            messageHistory.feedTalk.mainUrl = feedItem.getUrls()[0];
            messageHistory.feedTalk.videoUrl = feedItem.getVideoUrl();
            messageHistory.feedTalk.isFoward = "1";
        } else {
            messageHistory.type = MessageType.APPMSG;
            messageHistory.data0 = AppMsg.class.getName();
            messageHistory.appMsg = new AppMsg();
            messageHistory.appMsg.appId = "0";
            messageHistory.appMsg.sdkVer = "1.0";
            messageHistory.appMsg.title = new XMPPNode("title");
            messageHistory.appMsg.title.setValue(feedItem.getActorName());
            messageHistory.appMsg.action = new XMPPNode("action");
            messageHistory.appMsg.action.setValue("1");
            messageHistory.appMsg.type = new XMPPNode("type");
            messageHistory.appMsg.type.setValue("10");
            // The type is the item's own type, while the subtype is fixed at the short-video share
            // type 100001.
            messageHistory.feedTalk.type = Integer.toString(feedItem.getType());
            messageHistory.feedTalk.subType = "100001";
            messageHistory.feedTalk.mainUrl = feedItem.getUrls()[0];
            messageHistory.feedTalk.isFoward = "1";
            // The app message points at the same feedTalk object that messageHistory holds, so
            // both see the fields set above.
            messageHistory.appMsg.feedToTalk = messageHistory.feedTalk;
        }
        return messageHistory;
    }
}
