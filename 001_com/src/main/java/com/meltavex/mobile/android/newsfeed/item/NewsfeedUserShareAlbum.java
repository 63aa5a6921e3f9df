/*
 * Turns one shared-album feed item into the behaviour the newsfeed needs: click handlers, share
 * and comment payloads, a snapshot model and a chat-history entry. Every method reads the wrapped
 * feedItem held by the NewsfeedEvent base class, and the instance keeps no data of its own except
 * cached listeners. Most getters build their listener on first use and reuse it afterwards.
 * initActions fills the base class's actionListeners map with some of those same handlers. Some
 * entries are added only when the item's ownership, deletability or favourite and forward checks
 * allow them. Sharing and collecting both go through shareToFeed with the type from getShareType.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareAlbumModel;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetResponse;

/**
 *  用户分享相册
 * */
public class NewsfeedUserShareAlbum extends NewsfeedEvent {

    /**
     * Lazily built click handlers cached for the life of this event. Each stays null until its
     * getter first runs and that getter's conditions hold, so a getter can return null.
     */
    private View.OnClickListener deleteListener;
    private View.OnClickListener favoriteListener;
    private View.OnClickListener collectAlbumListener;
    private View.OnClickListener forwardListener;
    private View.OnClickListener defaultListener;
    private View.OnClickListener shareListener;
    private View.OnClickListener photoListener;

    /**
     * The feed item and publish fragment are handed straight to NewsfeedEvent, which owns feedItem
     * and the action map.
     */
    public NewsfeedUserShareAlbum(NewsfeedItem item, MiniPublishFragment miniPublishFragment) {
        super(item, miniPublishFragment);
    }

    @Override
    public final XiangModel getXiangModel() {
        // The snapshot takes the sharer from the from-name and from-id, not the actor fields.
        String actor = this.feedItem.getFromName();
        long fromId = this.feedItem.getFromId();
        String[] url = getPhotoUrls();
        XiangPhotoInfo photo = null;
        // Without photo URLs the model is built with a null photo. Only the first photo
        // description is kept, and only when the descriptions array exists.
        if (url != null) {
            photo = new XiangPhotoInfo(url,
                    this.feedItem.getMediaIds(), this.feedItem.getTitle(), this.feedItem.getSourceId(),
                    this.feedItem.getPhotoDescriptions() == null ? null : this.feedItem.getPhotoDescriptions()[0],
                    feedItem.getImageWidths(), feedItem.getImageHeights());
        }
        // The model is stamped with the current wall-clock time in milliseconds, so two calls give
        // different timestamps.
        return  new XiangShareAlbumModel(System.currentTimeMillis(), actor,fromId,photo,null);
    }

    @Override
    public final void sendComment(final Message message ,final INetResponse response ,final long rootId) {
        // The message's obj is cast to String, so callers must put the comment text there. rootId
        // is passed through untouched, and the same text also feeds buildCommentExtra.
        ServiceProvider.shareAddComment(this.feedItem.getActorId(), rootId, this.feedItem.getId(), (String) message.obj,response,Methods.getSourceTag(VarComponent.getCurrentActivity(), 0, true, 0),  buildCommentExtra(this, (String) message.obj));
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        super.fillShareModel(shareModel);
        // Content is picked in order: parsed rich text first, then the item's spannable content,
        // and the default string last. The fresh builder is replaced only by a non-empty source,
        // so the default is always appended to an empty builder of our own.
        SpannableStringBuilder shareContent = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(getContentText())) {
            shareContent = getContentText();
        } else if (!TextUtils.isEmpty(this.feedItem.getSpannableContent())) {
            shareContent = this.feedItem.getSpannableContent();
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent.append(RenrenApplication.getContext().getString(R.string.kx_share_default_content));
        }
        shareModel.content = shareContent;
        int albumCount = this.feedItem.getAlbumCount();
        // An album count of zero falls back to the photo count. For example, albumCount 0 with
        // photoCount 12 gives 12, while albumCount 5 gives 5 whatever the photo count is.
        shareModel.photoCount = albumCount == 0 ? feedItem.getPhotoCount() : albumCount;
    }

    @Override
    public final SpannableStringBuilder getContentText() {
        String decodeContent = this.feedItem.getContent();

        // Empty or null content yields null rather than an empty builder, and fillShareModel
        // relies on TextUtils.isEmpty to handle that. Parsing uses the root activity as its
        // context.
        if (!TextUtils.isEmpty(decodeContent)) {
            return RichTextParser
                    .getInstance()
                    .parse(VarComponent.getRootActivity(), decodeContent);
        }
        return null;
    }

    @Override
    public final boolean isShareable() {
        return true;
    }

    @Override
    public final View.OnClickListener getPhotoListener() {

        // Created once and cached. The clickDisabled check runs on every click, so disabling
        // clicks later still takes effect.
        if (photoListener == null) {
            photoListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (clickDisabled) {
                        return;
                    }

                    // The photo viewer is opened for the album identified by the sharer's id and
                    // name and the source id, and the feed item's flag value is passed last.
                    PhotosNew.show(VarComponent.getCurrentActivity(),
                            feedItem.getFromId(),
                            feedItem.getFromName(),
                            feedItem.getSourceId(),
                            0L,
                            feedItem.getTitle(),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            0,
                            null,
                            0,
                            0,
                            -100,
                            feedItem.getFlagValue());
                }

            };
        }
        return photoListener;
    }

    @Override
    protected final void initActions() {
        // The share and detail actions reuse the cached getters. The collect handler below is a
        // separate new instance, not the one cached by getCollectClickListener.
        this.actionListeners.put(ACTION_SHARE, getShareListener());
        this.actionListeners.put(ACTION_DETAIL, getContentClickListener());
        // The album action is bound only for non-page feeds.
        if (!isPageFeed()) {
            this.actionListeners.put(ACTION_ALBUM, createAlbumListener(feedItem.getFromId(), feedItem.getFromName()));
        }

        this.actionListeners.put(ACTION_COLLECT, new View.OnClickListener() {
            public void onClick(View v) {
                shareToFeed(VarComponent.getCurrentActivity(), getShareType(), feedItem.getId(), feedItem.getActorId(), "收藏相册", "收藏");
            }
        });

        // The favourite and forward entries go into the map only when their checks pass at init
        // time. The key is absent otherwise, not mapped to null.
        if (canFavorite()) {
            this.actionListeners.put(ACTION_FAVORITE, createFavoriteListener(feedItem.getActorId(), feedItem.getActorName()));
        }

        if( canForward(feedItem)) {
            this.actionListeners.put(ACTION_FORWARD, createRepostListener(4, feedItem.getId(), feedItem.getFromName(),
                    feedItem.getThumbUrl(), feedItem.getTitle(), null, feedItem.getActorId(), feedItem.getActorName(),
                    null));
        }
        // Delete is offered only when the viewer owns the feed and the item is deletable, which
        // matches the rule in getDeleteListener.
        if (this.feedItem.isOwnFeed() && feedItem.isDeletable()) {
            this.actionListeners.put(ACTION_DELETE, createDeleteListener(feedItem));
        }
    }

    @Override
    public final View.OnClickListener getCommentListener() {
        // Not cached: each call returns a new listener.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDisabled) {
                    return;
                }

                // The last-but-one flag is true only when the clicked view is the comment bar's
                // forward button, so a single listener serves both the comment and the
                // forward-comment entry points.
                ShareAlbumCommentFragment.startFromNewsfeedWithClickType(VarComponent.getCurrentActivity(), feedItem, getCommentTitle().toString(), BaseCommentFragment.FROM_FEED, 0, v.getId()== R.id.default_comment_common_cmt_forward, feedItem.getClickType());
            }
        };
    }

    @Override
    public final View.OnClickListener getPhotoCommentListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {

                // A statistics event is logged before the album comment screen opens, so every
                // click is counted.
                StatisticsManager.onEvent("6");
                AlbumCommentFragment
                        .show(VarComponent.getCurrentActivity(),
                                NewsfeedUserShareAlbum.this.feedItem.getFromName(),

                                NewsfeedUserShareAlbum.this.feedItem.getFromId(),
                                NewsfeedUserShareAlbum.this.feedItem.getSourceId(),
                                feedItem.getTitle(),
                                BaseCommentFragment.FROM_FEED);
            }
        };
    }

    @Override
    public final View.OnClickListener getDeleteListener() {
        // The creation is retried on each call while the field is null. If the item is not owned
        // or not deletable, this keeps returning null.
        if( this.deleteListener == null && feedItem.isOwnFeed() && feedItem.isDeletable() ) {
            this.deleteListener = createDeleteListener(feedItem);
        }
        return this.deleteListener;
    }

    @Override
    public final View.OnClickListener getFavoriteListener() {
        // Returns null when canFavorite fails, so callers must check before attaching it.
        if( this.favoriteListener == null && canFavorite() ) {
            this.favoriteListener = createFavoriteListener(feedItem.getActorId(), feedItem.getActorName());
        }
        return this.favoriteListener;
    }

    @Override
    public final View.OnClickListener getCollectClickListener() {
        // Opens the same collect dialog that initActions puts under ACTION_COLLECT.
        if( this.collectAlbumListener == null ) {
            this.collectAlbumListener = new View.OnClickListener() {
                public void onClick(View v) {
                    shareToFeed(VarComponent.getCurrentActivity(), getShareType(), feedItem.getId(), feedItem.getActorId(), "收藏相册", "收藏");
                }
            };;
        }
            return this.collectAlbumListener;

    }

    @Override
    public final int getShareType() {
        // The same type value reaches shareToFeed from both the collect and share listeners,
        // so it switches with isPageFeed().
        return isPageFeed() ? 136 : 8;
    }

    @Override
    public final SpannableStringBuilder getShareTitle() {
        SpannableStringBuilder albumName = new SpannableStringBuilder();
        // The album title is wrapped in corner brackets to form the share heading.
        albumName.append("【" + feedItem.getTitle() + "】");
        return albumName;
    }

    @Override
    public final View.OnClickListener getShareListener() {
        if( shareListener == null ) {
            // Cached after the first call. bindViews, however, attaches its own new instance
            // rather than this one.
            shareListener = createShareClickListener(false);
        }
        return this.shareListener;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        if( this.defaultListener == null ) {
            // Caches whatever getContentClickListener returns on the first call; later calls do
            // not ask again.
            this.defaultListener = getContentClickListener();
        }
        return this.defaultListener;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        // Album shares use the multi-image share layout.
        return NewsfeedTemplate.SHARE_MULI_IMAGE;
    }

    @Override
    public final View.OnClickListener getForwardListener() {
        // Same repost arguments as the ACTION_FORWARD entry in initActions, so both entry points
        // repost identically.
        if (this.forwardListener == null && canForward(feedItem)) {
            this.forwardListener = createRepostListener(4, feedItem.getId(), feedItem.getFromName(),
                    feedItem.getThumbUrl(), feedItem.getTitle(),null, feedItem.getActorId(), feedItem.getActorName(),
                    null);
        }
        return forwardListener;
    }

    @Override
    protected final void bindViews(NewsfeedViewBinder holder) {
        holder.titledTextTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click type is set to 2 before the content click runs, so the detail screen
                // reached from the title sees that value. getCommentListener later forwards it via
                // getClickType.
                NewsfeedUserShareAlbum.this.feedItem.setClickType(2);
               getContentClickListener().onClick(v);

            }
        });

        // A fresh share listener is attached on each bind.
        holder.shareTextView.setOnClickListener(createShareClickListener(false));
    }

    @Override
    public final SpannableStringBuilder buildExtraText(Context context) {
        // The summary line is a fixed localized string and does not depend on the item.
        return new SpannableStringBuilder(context.getString(R.string.news_feed_share_album_summary));
    }

    @Override
    protected final boolean isSameXiang(NewsfeedEvent newEvent) {
        // Checks run in order of feed type, source id and from id, and the first mismatch returns
        // false. Two events count as the same only when all three are equal.
        if (getType() != newEvent.getFeedTypeId()) {
            StringBuilder nonMatchSb = new StringBuilder();
            nonMatchSb.append(getClass().getSimpleName())
                    .append(" type match fail:real type = ")
                    .append(getType())
                    .append(",fake type = ")
                    .append(newEvent.getFeedTypeId());
            return false;
        }

        if (this.feedItem.getSourceId() != newEvent.getFeedItem().getSourceId()) {
            StringBuilder nonMatchSb = new StringBuilder();
            nonMatchSb.append(getClass().getSimpleName())
                    .append(" SourceId match fail:real SourceId = ")
                    .append(this.feedItem.getSourceId())
                    .append(",fake SourceId = ")
                    .append(newEvent.getFeedItem().getSourceId());
            return false;
        }

        if (this.feedItem.getFromId() != newEvent.getFeedItem().getFromId()) {
            StringBuilder nonMatchSb = new StringBuilder();
            nonMatchSb.append(getClass().getSimpleName())
                    .append(" FromId match fail:real FromId() = ")
                    .append(this.feedItem.getFromId())
                    .append(",fake FromId() = ")
                    .append(newEvent.getFeedItem().getFromId());
            return false;
        }
        return true;
    }

    @Override
    public final View.OnClickListener createShareClickListener(final boolean shareFromDetail) {

        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the user still has to bind a phone, the click stops here and nothing is
                // shared.
                if (BindPhoneUtils.needBindPhone(VarComponent.getCurrentActivity())) {
                    return;
                }
                // The share type is read at click time, so it follows isPageFeed() then rather
                // than when the listener was made.
                shareToFeed(VarComponent.getCurrentActivity(), getShareType(), feedItem.getId(), feedItem.getActorId(), "分享相册", "分享");
            }
        };
    }

    @Override
    public final MessageHistory fillHistory(MessageHistory message) {

        // Requires non-empty main-URL and media-id arrays, because index 0 is read
        // unconditionally. An empty first main URL falls back to the first entry of getUrls.
        String trueUrl = this.feedItem.getMainUrls()[0];
        message.feedTalk.mainUrl = TextUtils.isEmpty(trueUrl) ? this.feedItem.getUrls()[0] : trueUrl;
        message.feedTalk.mediaId = String.valueOf(this.feedItem.getMediaIds()[0]);
        // The history text is the share-album string formatted with the item's photo count, and
        // the entry is marked as forwarded with "1".
        message.feedTalk.content = VarComponent.getAppContext().getString(com.meltavex.mobile.android.R.string.newsfeed_talk_share_album, this.feedItem.getPhotoCount());
        message.feedTalk.isFoward = "1";
        return message;
    }

}
