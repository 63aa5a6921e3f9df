/*
 * Models a newsfeed entry in which a user shares a name card, supplying the inherited feedItem's
 * click handlers, comment sending, share and favorite payloads, display text and chat-history data
 * to the NewsfeedEvent base class. Most getters create their listener once and cache it in a
 * field, while initActions registers separate instances in the inherited actionListeners map. The
 * item's share URL is the common thread: it drives link opening, sharing, favoriting, the Xiang
 * model, chat history and the same-item comparison. The comment and open-link listeners ignore
 * clicks while the inherited clickDisabled flag is set.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareLinkModel;
import com.meltavex.mobile.android.profile.info.ProfileInfoFragment;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.webview.WebProtocolDealUtil;
import com.meltavex.mobile.net.INetResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class NewsfeedUserShareNameCard extends NewsfeedEvent {
    /**
     * Lazily filled listener caches; each stays null until its getter first runs and its
     * condition, if any, holds.
     */
    private OnClickListener userListener;
    private OnClickListener avatarListener;
    private OnClickListener deleteListener;
    private OnClickListener openLinkListener;
    private OnClickListener defaultListener;
    private OnClickListener favoriteListener;

    public NewsfeedUserShareNameCard(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item,fragment);
    }

    @Override
    public final void addComment(Message message, INetResponse response,
            long newsfeedId) {
        // The comment text comes from message.obj, which must be a String or the cast throws; the
        // same text is sent and also passed to the statistics builder.
        ServiceProvider.shareAddComment(feedItem.getActorId(), newsfeedId, feedItem.getSourceId(),
                (String) message.obj, response,
                Methods.getMiscInfo(VarComponent.getCurrentActivity(), 0, true, 0),
                buildCommentStatParams(this, (String) message.obj));
    }

    @Override
    public final OnClickListener getCommentListener() {
        // Unlike the other getters, this builds a new listener on every call, so nothing is
        // cached.
        return new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (clickDisabled) {
                    return;
                }
                // The boolean argument is true only when the clicked view is the comment
                // container, which lets one listener serve both the container and other views.
                ShareLinkCommentFragment.openFromNewsfeedWithClickType(VarComponent.getCurrentActivity(), feedItem,
                        getCommentTitle().toString(), BaseCommentFragment.FROM_FEED, 0, v
                                .getId() == R.id.linear_feed_share_comment_container, feedItem.getClickType());
            }
        };
    }

    @Override
    public final View.OnClickListener getHeadListener() {
        if (avatarListener == null) {
            avatarListener = createUserClickListener(this);
        }
        return avatarListener; 
    }

    @Override
    public final OnClickListener getDeleteListener() {
        // Both delete flags must be true; while either is false, null is returned and the check
        // runs again on the next call.
        if (deleteListener == null && feedItem.canDelete && feedItem.isDeletable()) {
            deleteListener = createDeleteListener(feedItem);
        }
        return deleteListener;
    }

    @Override
    public final OnClickListener getClickListener() {
        // defaultListener ends up as the very same object as openLinkListener, so the link
        // listener is created at most once whichever getter runs first.
        if (defaultListener == null) {
            if (openLinkListener == null) {
                openLinkListener = new OnClickListener() {
    
                    @Override
                    public void onClick(View v) {
                        if (clickDisabled) {
                            return;
                        }
                        String fullUrl = feedItem.getUrlByShare();
                        // URLs containing this host path are first offered to
                        // WebProtocolDealUtil.handleUrl, and a true result consumes the click; any
                        // other URL, or one the handler declines, falls through to
                        // Methods.openUrl.
                        if (fullUrl.contains("//public.meltavex.com/")) {
                            VarComponent.getCurrentActivity();
                            if (WebProtocolDealUtil.handleUrl(v, fullUrl)) {
                                return;
                            }
                        }
                        Methods.openUrl(feedItem.getUrlByShare(),
                                VarComponent.getCurrentActivity());
                    }
                };
            }
            defaultListener = openLinkListener;
        }
        return defaultListener;
    }
    
    /**
     * Builds the same open-link behaviour as getClickListener and shares its cache field, so both
     * hand out one instance.
     */
    private OnClickListener getOpenLinkListener() {
        if (openLinkListener == null) {
            openLinkListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickDisabled) {
                        return;
                    }
                    String fullUrl = feedItem.getUrlByShare();
                    if (fullUrl.contains("//public.meltavex.com/")) {
                        VarComponent.getCurrentActivity();
                        if (WebProtocolDealUtil.handleUrl(v, fullUrl)) {
                            return;
                        }
                    }
                    Methods.openUrl(feedItem.getUrlByShare(),
                            VarComponent.getCurrentActivity());
                }
            };
        }
        return openLinkListener;
    }

    @Override
    protected final void initActions() {
        // ACTION_HEAD receives a fresh listener here, a different instance from the one cached by
        // getHeadListener.
        actionListeners.put(ACTION_HEAD, createUserClickListener(this));
        actionListeners.put(ACTION_PROFILE, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileInfoFragment.startProfileWithSource(VarComponent.getCurrentActivity(),
                        feedItem.getUserId(), null, feedItem.getName(), null,
                        "is_from_newsfeed_share_card");
            }
        });
        actionListeners.put(ACTION_FAVORITE, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favoriting passes the card's user id in the fourth position, where the share
                // listener passes the actor id.
                shareToActivity(VarComponent.getCurrentActivity(), getShareType(),
                        feedItem.getSourceId(),
                        feedItem.getUserId(),
                        feedItem.getUrlByShare(),
                        "收藏链接", "收藏");

            }
        });
        // The user action is registered only when canShowMenu() allows it. Otherwise ACTION_USER
        // gets no entry.
        if (canShowMenu()) {
            actionListeners.put(ACTION_USER, createUserClickListener(this));
        }
        // Uses the same two delete conditions as getDeleteListener; if either fails, ACTION_DELETE
        // gets no entry.
        if (feedItem.canDelete && feedItem.isDeletable()) {
            actionListeners.put(ACTION_DELETE, createDeleteListener(feedItem));
        }
    }
    
    @Override
    public final XiangModel getXiangModel(){
        // When getImageUrls returns null, the model is built with a null photo info instead of an
        // empty one.
        String[] urls = getImageUrls();
        XiangPhotoInfo photoInfo = null;
        if (urls != null) {
            photoInfo = new XiangPhotoInfo(urls);
        }
        
        // Each call stamps the model with the current time, so two calls yield models with
        // different timestamps.
        return new XiangShareLinkModel(System.currentTimeMillis(), null,
                feedItem.getTitle(), feedItem.getDescription(), feedItem.getUrlByShare(), photoInfo);
    }

    @Override
    public final SpannableStringBuilder buildTitleText(){
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        // A null or empty title yields an empty builder; otherwise the builder is replaced by the
        // parser's result for the title text.
        if (!TextUtils.isEmpty(feedItem.getTitle())) {
            titleBuilder.append(feedItem.getTitle());
            titleBuilder =  RichTextParser.getInstance().parse(VarComponent.getAppContext(), titleBuilder.toString());
        }
        
        return titleBuilder;
    }
    
    @Override
    protected final void bindViews(NewsfeedViewBinder viewBinder) {
        
    }

    @Override
    public final int getShareType() {
        // The same share type is passed to shareToActivity by the share, favorite and action
        // listeners.
        return 157;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SHARE_NAMECARD;
    }

    @Override
    public final SpannableStringBuilder buildExtraText(Context context) {
        SpannableStringBuilder summaryBuilder = new SpannableStringBuilder();
        // The extra text is the fixed name-card string resource and does not depend on the feed
        // item.
        summaryBuilder.append(context.getString(R.string.share_name_card));
        return summaryBuilder;
    }

    @Override
    protected final boolean isSameXiang(NewsfeedEvent other) {
        // A type mismatch returns false at once without comparing URLs; with equal types, the
        // result rests only on isSameText over the two share URLs.
        if (getType() != other.getFeedTypeId()) {
            StringBuilder errorMsg = new StringBuilder().append(
                    getClass().getSimpleName()).append(" type match fail:");
            errorMsg.append("real type = ").append(getType()).append(",fake type = ").append(other.getFeedTypeId());
            return false;
        }
        
        if(!isSameText(feedItem.getUrlByShare(), other.getFeedItem().getUrlByShare())){
            return false;
        }
        return true;
    }
    
    @Override
    public final OnClickListener createShareClickListener(boolean isClicker) {
        // A new listener is returned on each call; it sends the actor id together with the share
        // labels, in contrast to the favorite path.
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                    shareToActivity(VarComponent.getCurrentActivity(),getShareType(),
                            feedItem.getSourceId(),
                            feedItem.getActorId(),
                            feedItem.getUrlByShare(),
                            "分享链接", "分享");

            }
        };
    }

    @Override
    public final OnClickListener getUserListener() {
        // Stays null while canShowMenu() is false. The check runs again on each call.
        if (userListener == null && canShowMenu()) {
            userListener = createUserClickListener(this);
        }
        return userListener;
    }

    @Override
    public final OnClickListener getFavoriteListener() {
        // Created once and cached; it passes the same arguments as the ACTION_FAVORITE entry but
        // is a separate instance.
        if (favoriteListener == null) {
            favoriteListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToActivity(VarComponent.getCurrentActivity(),getShareType(),
                            feedItem.getSourceId(),
                            feedItem.getUserId(),
                            feedItem.getUrlByShare(),
                            "收藏链接", "收藏");

                }
            };
            
        }
        return favoriteListener;
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        String[] urls = getImageUrls();
        String[] shareImages = null;
        // Only the first entry is checked: for urls of {"", "b.jpg"} the default image is still
        // used, while {"a.jpg", ""} is passed through as it is.
        if((urls == null || urls.length==0)||TextUtils.isEmpty(urls[0])) {
            // fall back to the default head image when the card has no picture
            shareImages = new String[]{RecyclingUtils.Scheme.DRAWABLE.wrap(
                    RecyclingUtils.resIdToString(R.drawable.common_default_head))};
        }else{
            shareImages = urls;
        }
        // Copying into a new ArrayList gives the model its own resizable list and replaces any
        // list it held before.
        shareModel.shareImageUrls = new ArrayList<String>(Arrays.asList(shareImages));
        shareModel.actorName = feedItem.getName();
    }

    @Override
    public final MessageHistory fillHistory(MessageHistory messageHistory) {
        // An empty or null thumb URL is stored as null rather than as an empty string.
        messageHistory.feedTalk.mainUrl = (feedItem.getThumbUrl() != null && feedItem.getThumbUrl().length()>0)?feedItem.getThumbUrl():null;
        messageHistory.feedTalk.shareUrl = feedItem.getUrlByShare();
        // The flag is only ever set to "1"; for an item that is not forwarded it keeps whatever
        // value the passed history already had.
        if (isForwarded()) {
            messageHistory.feedTalk.isFoward = "1";
        }
        // The same object passed in is returned after being filled in place.
        return messageHistory;
    }

}
