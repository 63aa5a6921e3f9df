/*
 * Builds a feed entry for a user's public multi-photo post and supplies what the feed needs to
 * show and act on it: title text taken from photo descriptions, share and chat-history data,
 * fake-feed matching, and click listeners. Most getters build their listener lazily and cache it
 * in a field. initActions builds its own set of listeners into actionListeners, and
 * bindClickHandlers wires the comment area and share text directly. buildTitleText stores the
 * chosen description in title and hasRichTitle reads it, so the delete and album actions depend on
 * whether the title has been built yet. Sharing and collecting both go through shareToFeed with
 * the code from getShareType.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentRecommendFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.interaction.FeedSocialInteractionFragment;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareAlbumModel;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedUserPhotoPublicMore extends NewsfeedEvent {

    /**
     * Holds the description chosen by buildTitleText. It starts empty and becomes null when the
     * item has no usable description.
     */
    private String title="";
    /**
     * Lazily created listeners. Each getter builds its listener once and returns that same
     * instance afterwards. A null field means the listener was never built or its conditions
     * failed.
     */
    private View.OnClickListener saveImageListener;
    private View.OnClickListener saveAllImagesListener;
    private View.OnClickListener shareListener;
    private View.OnClickListener forwardListener;
    private View.OnClickListener deleteListener;
    private View.OnClickListener albumListener;
    private View.OnClickListener collectAlbumListener;
    private View.OnClickListener defaultListener;

    public NewsfeedUserPhotoPublicMore(NewsfeedItem newsfeedItem, MiniPublishFragment fragment) {
        super(newsfeedItem, fragment);
    }

    /**
     * True only for flagged items whose stored title contains special rich-text content. Unflagged
     * items never reach the parser.
     */
    private boolean hasRichTitle() {
        if (!feedItem.isFlagged()) {
            return false;
        }
        return RichTextParser.getInstance().hasSpecialContent(title);
    }

    /**
     * The description falls back in this order: the event's share text, then the item's share
     * content, then a fixed string resource.
     */
    @Override
    public final void fillShareModel(ShareModel shareModel) {
        super.fillShareModel(shareModel);
        // A fresh builder. desc is only replaced by a non-empty value, so the fallback append
        // below only ever writes into this new builder and never into a borrowed one.
        SpannableStringBuilder desc = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(getShareTitle())) {
            desc =  getShareTitle();
        } else if (!TextUtils.isEmpty(feedItem.getShareContent())) {
            desc = feedItem.getShareContent();
        }
        if (TextUtils.isEmpty(desc)) {
            desc.append(RenrenApplication.getContext().getString(2131757352));
        }
        shareModel.content = desc;
        // The photo count prefers the album count and falls back to the photo count when that is
        // zero. For example, an album count of 0 with 5 photos gives 5.
        int pageType = feedItem.getAlbumCount();
        if (pageType == 0) {
            pageType = feedItem.getPhotoCount();
        }
        shareModel.photoCount = pageType;
    }

    @Override
    public final boolean canShare() {
        return true;
    }

    @Override
    public final int getItemType() {
        return 1;
    }

    @Override
    public final void sendComment(Message message, INetResponse response, long replyId) {
        // message.obj carries the comment text, which is used both for the request and for the
        // comment extra, and arg1 is passed through. The origin flag is true when the item has no
        // origin user.
        ServiceProvider.m_photosAddComment_photo(feedItem.getSourceId(), 0L, feedItem.getFromUserId(), replyId, (String) message.obj,
                message.arg1, response, false,
                Methods.getCommentFrom(VarComponent.getRootActivity(), 0, feedItem.getOriginUserId() == 0L, (int) feedItem.originType),
                buildCommentExtra(this, (String) message.obj));
    }

    @Override
    protected final boolean isSameXiang(NewsfeedEvent event) {
        // A type mismatch does not reject the match outright. The result then comes from
        // isTypeCompatible, and URLs are never compared.
        if (getType() != event.getFeedTypeId()) {
            com.meltavex.mobile.android.network.talk.db.orm.util.Log.d("FakeFeedMatcher", getClass().getSimpleName() + " type match fail:real type = " + getType() + ",fake type = " + event.getFeedTypeId());
            return isTypeCompatible(getType(), event.getFeedTypeId());
        }

        String[] urls = getImageUrls();
        String[] xiangUrls = event.getImageUrls();

        // With both URL arrays present, one shared URL is enough for a match: [a, b] against [c,
        // b] returns true on b. Every pair is compared, so the cost grows with the product of the
        // two lengths.
        if (urls != null && xiangUrls != null) {
            final int length = urls.length;
            for (int i = 0; i < length; i++) {
                final String url = urls[i];
                final int xiangUrlCount = xiangUrls.length;
                for (int j = 0; j < xiangUrlCount; j++) {
                    final String xiangUrl = xiangUrls[j];
                    if (url.equals(xiangUrl)) {
                        Methods.logInfo("FakeFeedMatcher", "equal4Xiang return : " + true);
                        return true;
                    }
                }
            }
            Methods.logInfo("FakeFeedMatcher", "equal4Xiang return : " + false + "  其它原因");
            return false;
        }
        // Reached only when either array is null. The log names which side was missing before the
        // method returns false.
        String log = getClass().getSimpleName() + " urls match fail:";
        log += urls == null ? "real urls == null," : ",";
        log += xiangUrls == null ? "xiangUrls urls == null" : "";
        com.meltavex.mobile.android.network.talk.db.orm.util.Log.d("FakeFeedMatcher", log);

        return false;
    }

    @Override
    public final MessageHistory fillHistory(MessageHistory messageHistory) {
        // Uses the first main URL and the first photo ID, so both arrays must hold at least one
        // entry. The content is a resource string formatted with the photo count, and isFoward "0"
        // marks the entry as not forwarded.
        messageHistory.feedTalk.mainUrl = feedItem.getMainUrls()[0];
        messageHistory.feedTalk.mediaId = String.valueOf(feedItem.getPhotoIds()[0]);
        messageHistory.feedTalk.content = VarComponent.getAppContext().getString(2131755728, feedItem.getPhotoCount());
        messageHistory.feedTalk.isFoward = "0";
        return messageHistory;
    }

    @Override
    public final SpannableStringBuilder buildTitleText() {
        SpannableStringBuilder result = new SpannableStringBuilder();
        // Takes the first description, or the second when the first is empty or missing. For
        // example, ["", "Beach"] yields Beach, while a null array leaves photoText null.
        String photoText = null;
        if(feedItem.getPhotoDescriptions() != null){
            if(feedItem.getPhotoDescriptions().length >0 ){
                photoText = feedItem.getPhotoDescriptions()[0];
            }
        }

        if(TextUtils.isEmpty(photoText)){
            if(feedItem.getPhotoDescriptions() != null){
                if(feedItem.getPhotoDescriptions().length >1 ){
                    photoText = feedItem.getPhotoDescriptions()[1];
                }
            }
        }
        // Stored even when null, so hasRichTitle and the delete and album checks see the title
        // that is actually shown.
        title = photoText;

        if(!TextUtils.isEmpty(photoText)){
            result.append(photoText);
            // The plain text is replaced by the parser's result, which is built with the item as
            // context.
            result = RichTextParser.getInstance().parse(VarComponent.getBaseActivity(), result.toString(), feedItem);
        }
        return result;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.MULI_IMAGE;
    }

    @Override
    public final View.OnClickListener getSavePhotoListener() {
        if (null == saveImageListener) {
            saveImageListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsfeedImageHelper.getInstance();
                    NewsfeedImageHelper.saveImage(item, false);
                }
            };
        }
        return saveImageListener;
    }

    @Override
    public final View.OnClickListener getSaveAllImagesListener() {
        if (null == saveAllImagesListener) {
            saveAllImagesListener = new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Downloads each large image in turn. The URL array is fetched again for every
                    // bound check and every index.
                    for (int i = 0; i < getLargeImageUrls().length; i++) {
                        NewsfeedImageHelper.downloadImage(getLargeImageUrls()[i]);
                    }
                }
            };
        }
        return saveAllImagesListener;
    }

    @Override
    public final int getShareType() {
        // Page feeds use a distinct share type code. The same value goes to the share and collect
        // calls.
        return isPageFeed() ? 136 : 8;
    }

    @Override
    public final View.OnClickListener getShareListener() {
        // 分享相册
        if (null == shareListener) {
            shareListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //实名认证
                    if (BindPhoneUtils.needBindPhone(VarComponent.getRootActivity())) {
                        return;
                    }
                    // Only items with privacy value 99 are shared. Any other value shows a toast
                    // instead.
                    if (item.getPrivacy() == 99) {
                        shareToFeed(VarComponent.getRootActivity(), getShareType(), item.getSourceId(), item.getFromUserId(), "分享相册", "分享");
                    } else {
                        Methods.showToast(fragment.getResources().getString(2131757043), false);
                    }
                }
            };
        }
        return shareListener;
    }

    @Override
    public final View.OnClickListener getShareToNewsfeedListener() {
        if (forwardListener == null) {
            // When forwarding is not allowed, the field stays null. The check then runs again on
            // the next call, and null is returned meanwhile.
            if (canForward(feedItem)) {
                // This needs at least one photo ID. A missing first photo description is passed as
                // null.
                forwardListener = createRepostListener(2, Long.valueOf(feedItem.getPhotoIds()[0]), null, getFirstSharedUrl(), getFirstPhotoDescription(), null, feedItem.getFromUserId(), feedItem.getFromUserName(), null);
            }
        }
        return forwardListener;
    }

    @Override
    public final View.OnClickListener getDeleteClickListener() {
        if (deleteListener == null) {
            // Delete needs a deletable item owned by the user and no rich title. It also needs
            // either a recommendation type of 0 or a host that is a
            // NewsfeedContentRecommendFragment.
            if (feedItem.isDeletable() && feedItem.isOwnFeed() && !hasRichTitle() && !(feedItem.getRecommendType() != 0 && !(fragment instanceof NewsfeedContentRecommendFragment))) {
                deleteListener = createDeleteClickListener(feedItem);
            }
        }
        return deleteListener;
    }

    @Override
    public final View.OnClickListener getSeeAlbumListener() {
        if (albumListener == null) {
            // Follows the same recommendation and rich-title rules as delete, and additionally
            // requires canOpenAlbum.
            if (canOpenAlbum() && !hasRichTitle() && !(feedItem.getRecommendType() != 0 && !(fragment instanceof NewsfeedContentRecommendFragment))) {
                albumListener = createAlbumListener(feedItem.getFromUserId(), feedItem.getFromUserName());
            }
        }
        return albumListener;
    }

    @Override
    public final View.OnClickListener getCollectListener() {
        if (collectAlbumListener == null) {
            collectAlbumListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collecting reuses shareToFeed with collect labels and the same share type.
                    // No privacy or phone check is made here.
                    shareToFeed(VarComponent.getRootActivity(), getShareType(), item.getSourceId(), item.getFromUserId(), "收藏相册", "收藏");
                }
            };
        }
        return collectAlbumListener;
    }

    @Override
    public final View.OnClickListener getInteractionClickListener() {
        // Returns a new listener on every call. Clicks are ignored while clickDisabled is set.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickDisabled) {
                    return;
                }
                FeedSocialInteractionFragment.show(VarComponent.getBaseActivity(), item.getId(), item);
            }
        };
    }

    @Override
    public final View.OnClickListener getCommentListener() {
        if (defaultListener == null) {
            defaultListener = createReplyListener(this);
        }
        return defaultListener;
    }

    @Override
    public final View.OnClickListener getPhotoListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDisabled) {
                    return;
                }
                ((RenrenApplication) VarComponent.getRootActivity().getApplication()).setBitmap(Methods.captureView(v));

                // The owner falls back to the poster when the owner ID is 0 or the owner name is
                // empty. The screen opens on the first photo ID, with 0 as the index argument.
                RenrenPhotoActivity.launchAlbumPhoto(VarComponent.getRootActivity(), item.getOwnerId() != 0 ? item.getOwnerId() : item.getFromUserId(),
                        TextUtils.isEmpty(item.getOwnerName()) ? item.getFromUserName() : item.getOwnerName(), getNewsfeedItem().getSourceId(), getNewsfeedItem().getTitle(), getPhotoIds()[0], 0, v);
            }
        };
    }

    @Override
    public final XiangModel getXiangModel() {
        String fromUserName = feedItem.getFromUserName();
        long fromUserId = feedItem.getFromUserId();
        // Only the first description is passed, or null when the array is absent. The model is
        // stamped with the current time.
        XiangPhotoInfo xiangPhotoInfo = new XiangPhotoInfo(feedItem.getImageUrls(), feedItem.getPhotoIds(), feedItem.getTitle(), feedItem.getSourceId(),
                feedItem.getPhotoDescriptions() != null ? feedItem.getPhotoDescriptions()[0] : null, feedItem.getImageWidths(), feedItem.getImageHeights());
        XiangShareAlbumModel model = new XiangShareAlbumModel(System.currentTimeMillis(), fromUserName, fromUserId, xiangPhotoInfo, null);
        return model;
    }

    @Override
    public final View.OnClickListener getVideoActionListener(boolean isNetworkComment) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Sharing here is allowed both for the poster and for privacy 99. It always
                    // uses share type 8, whatever the page-feed state.
                    if (Variables.user_id == item.getFromUserId() || item.getPrivacy() == 99) {
                        shareToFeed(VarComponent.getRootActivity(), 8, item.getSourceId(), item.getFromUserId(), "分享相册", "分享");
                    } else {
                        Methods.showToast(fragment.getResources().getString(2131757043), false);
                    }

            }
        };
    }

    @Override
    protected final void initActions() {
        // Computed once so the album and delete checks below agree with each other. It reads
        // title, which only buildTitleText sets.
        final boolean status = hasRichTitle();

        actionListeners.put(ACTION_SHARE, getShareListener());

        // Unlike the cached getters, this builds fresh listener instances, except for the share
        // entry, which comes from getShareListener.
        actionListeners.put(ACTION_INLINE_COMMENT, createReplyListener(this));
        // Repost is offered only outside page feeds.
        if (!isPageFeed()) {
            actionListeners.put(ACTION_REPOST, createShareListener(feedItem));
        }

        //收藏相册
        actionListeners.put(ACTION_COLLECT, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareToFeed(VarComponent.getRootActivity(), getShareType(), item.getSourceId(), item.getFromUserId(), "收藏相册", "收藏");
            }
        });

        // Uses the same conditions as getSeeAlbumListener, with the precomputed rich-title flag.
        if (canOpenAlbum() && !status && !(feedItem.getRecommendType() != 0 && !(fragment instanceof NewsfeedContentRecommendFragment))) {
            actionListeners.put(ACTION_ALBUM, createAlbumListener(feedItem.getFromUserId(), feedItem.getFromUserName()));
        }
        //保存单张照片
        actionListeners.put(ACTION_SAVE_IMAGE, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewsfeedImageHelper.getInstance();
                NewsfeedImageHelper.saveImage(item, false);
            }
        });
        //保存所有照片
        actionListeners.put(ACTION_SAVE_ALL_IMAGES, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (int i = 0; i < getLargeImageUrls().length; i++) {
                    NewsfeedImageHelper.downloadImage(getLargeImageUrls()[i]);
                }
            }
        });
        // Mirrors getShareToNewsfeedListener and likewise needs at least one photo ID.
        if (canForward(feedItem)) {
            actionListeners.put(ACTION_FORWARD, createRepostListener(2, Long.valueOf(feedItem.getPhotoIds()[0]), null, getFirstSharedUrl(), getFirstPhotoDescription(), null, feedItem.getFromUserId(), feedItem.getFromUserName(), null));
        }

        //删除
        if (feedItem.isDeletable() && feedItem.isOwnFeed() && !status && !(feedItem.getRecommendType() != 0 && !(fragment instanceof NewsfeedContentRecommendFragment))) {
            actionListeners.put(ACTION_DELETE, createDeleteClickListener(feedItem));
        }
    }

    /**
     * Returns null for a missing or empty description array instead of indexing into it.
     */
    private String getFirstPhotoDescription() {
        String[] descriptions = feedItem.getPhotoDescriptions();
        return descriptions != null && descriptions.length > 0 ? descriptions[0] : null;
    }

    @Override
    protected final void bindClickHandlers(NewsfeedViewBinder binder) {
        binder.commentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets click type 2 on the item before handing the click to the content click
                // listener, so that listener runs with the type already set.
                item.setClickType(2);
                getContentClickListener().onClick(v);
            }
        });
        binder.shareTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // Applies the privacy 99 rule from getShareListener, but without its phone
                    // binding check.
                    if (item.getPrivacy() == 99) {
                        shareToFeed(VarComponent.getRootActivity(), getShareType(), item.getSourceId(), item.getFromUserId(), "分享相册", "分享");
                    } else {
                        Methods.showToast(fragment.getResources().getString(2131757043), false);
                    }
                }

        });
    }

}
