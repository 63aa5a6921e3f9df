/*
 * Models a feed entry for a shared link. It turns the item's share URL, title, description and
 * image URLs into the Xiang model, the share model and the message history. It also supplies the
 * click handlers for the entry's views and its menu. Most handlers are built on first request and
 * cached in the listener fields, so later calls return the same object; getCommentListener and
 * createShareClickListener build a new one on every call. isForwarded decides the share type and
 * whether the history is marked as forwarded.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareLinkModel;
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

public class NewsfeedUserShareLink extends NewsfeedEvent {

    /**
     * Each cached listener stays null until its getter first builds it. The delete, head and
     * report caches also stay null while their permission check fails, so every later call checks
     * again.
     */
    private View.OnClickListener deleteClickListener;
    private View.OnClickListener userActionClickListener;
    private View.OnClickListener collectClickListener;
    private View.OnClickListener reportClickListener;
    private View.OnClickListener moreClickListener;
    private View.OnClickListener shareClickListener;
    private View.OnClickListener contentClickListener;
    private View.OnClickListener openLinkClickListener;

    public NewsfeedUserShareLink(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
    }

    /**
     * Builds the link-opening handler once and reuses it; getContentClickListener hands out this
     * same instance. When clickDisabled is set, a tap does nothing.
     */
    private View.OnClickListener getOpenLinkClickListener() {
        if (this.openLinkClickListener == null) {
            this.openLinkClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (NewsfeedUserShareLink.this.clickDisabled) {
                        return;
                    }
                    String sharePageURL = NewsfeedUserShareLink.this.newsfeedItem.getUrlByShare();
                    // Public page links are handled in-app when possible
                    if (sharePageURL.contains("//public.meltavex.com/")) {
                        VarComponent.getCurrentActivity();
                        // When the web-protocol handler reports that it handled the URL, the tap
                        // ends here. Otherwise, and for any URL without the public host, control
                        // falls through to the generic opener below.
                        if (WebProtocolDealUtil.handleUrl(view, sharePageURL)) {
                            return;
                        }
                    }
                    // The share URL is read again here rather than reusing sharePageURL, so the
                    // generic opener gets whatever value the item holds at tap time.
                    Methods.openUrl(NewsfeedUserShareLink.this.newsfeedItem.getUrlByShare(), VarComponent.getCurrentActivity());
                }
            };
        }
        return this.openLinkClickListener;
    }

    @Override
    public final XiangModel getXiangModel() {
        XiangPhotoInfo photoModel;
        // A photo model is built only when getSharedUrls returns an array; a null result gives a
        // link model with no photo. The timestamp is taken at call time, so each call produces a
        // model with its own time.
        String[] urls = getSharedUrls();
        if (urls != null) {
            photoModel = new XiangPhotoInfo(urls);
        } else {
            photoModel = null;
        }
        return new XiangShareLinkModel(System.currentTimeMillis(), null, this.newsfeedItem.getTitle(), this.newsfeedItem.getDescription(), this.newsfeedItem.getUrlByShare(), photoModel);
    }

    @Override
    public final void addComment(Message message, INetResponse iNetResponse, long sid) {
        // The comment text comes from message.obj, which must be a String or the cast throws. The
        // same text feeds the stat params. The caller's sid is passed second, between the actor id
        // and the source id.
        ServiceProvider.shareAddComment(this.newsfeedItem.getActorId(), sid, this.newsfeedItem.getSourceId(), (String) message.obj, iNetResponse, Methods.buildStatisticsInfo(VarComponent.getCurrentActivity(), 0, true, 0), buildCommentStatParams(this, (String) message.obj));
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        String[] localShareImgUrls;
        String[] urls = getSharedUrls();
        // Only the first entry is checked. For example, null, {} and {""} all take the fallback
        // and produce one drawable-scheme URL, while {"a.jpg", ""} is kept whole with both
        // entries.
        if (urls == null || urls.length == 0 || TextUtils.isEmpty(urls[0])) {
            // Fall back to the built-in share icon when the link has no image
            localShareImgUrls = new String[1];
            localShareImgUrls[0] = RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.resIdToString(R.drawable.certify_share_icon));
        } else {
            localShareImgUrls = urls;
        }
        // The array is copied into a new ArrayList, so the share model gets a resizable list
        // rather than the fixed-size view that Arrays.asList returns.
        shareModel.shareImageUrls = new ArrayList<>(Arrays.asList(localShareImgUrls));
        shareModel.shareUrl = this.newsfeedItem.getUrlByShare();
    }

    @Override
    protected final void initMenuItems() {
        // ACTION_SHARE reuses the cached share listener, which includes the bind-phone check.
        // ACTION_MORE gets a freshly created more-listener, separate from the one
        // getBottomListener caches.
        this.menuActions.put(ACTION_SHARE, getShareClickListener());
        this.menuActions.put(ACTION_MORE, createMoreClickListener());
        // The collect action is a new listener with the same body as the one in
        // getCollectClickListener; it is not the cached instance.
        this.menuActions.put(ACTION_COLLECT, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NewsfeedUserShareLink.this.shareToActivity(VarComponent.getCurrentActivity(), NewsfeedUserShareLink.this.getShareType(), NewsfeedUserShareLink.this.newsfeedItem.getSourceId(), NewsfeedUserShareLink.this.newsfeedItem.getActorId(), NewsfeedUserShareLink.this.newsfeedItem.getUrlByShare(), "收藏链接", "收藏");
            }
        });
        // These conditions match the ones in getHeadListener, getReportListener
        // and getDeleteClickListener, so the menu and the standalone buttons offer the same
        // actions; change them together.
        if (canShowMenu()) {
            this.menuActions.put(ACTION_USER, createUserClickListener(this));
        }
        if (canReportFeed(this.newsfeedItem)) {
            // Passes the source id and actor id boxed as Long, along with the subtitle, share URL,
            // title and actor name.
            this.menuActions.put(ACTION_REPORT, createInformListener(4, Long.valueOf(this.newsfeedItem.getSourceId()), getSubtitle(), this.newsfeedItem.getUrlByShare(), this.newsfeedItem.getTitle(), null, Long.valueOf(this.newsfeedItem.getActorId()), this.newsfeedItem.getActorName(), null));
        }
        if (this.newsfeedItem.isOwnFeed() && this.newsfeedItem.isDeletable()) {
            this.menuActions.put(ACTION_DELETE, createDeleteListener(this.newsfeedItem));
        }
    }

    @Override
    public final View.OnClickListener getCommentListener() {
        // No caching here. The comment-layout handler in bindViews calls this method on each tap
        // and uses the listener it gets back.
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (NewsfeedUserShareLink.this.clickDisabled) {
                    return;
                }
                // The last argument is true only when the tapped view is the comment icon;
                // getCommentTitle() must not return null.
                ShareLinkCommentFragment.openFromNewsfeedWithClickType(VarComponent.getCurrentActivity(), NewsfeedUserShareLink.this.newsfeedItem, NewsfeedUserShareLink.this.getCommentTitle().toString(), BaseCommentFragment.FROM_FEED, 0, view.getId() == R.id.comment_icon, NewsfeedUserShareLink.this.newsfeedItem.getClickType());
            }
        };
    }

    @Override
    public final View.OnClickListener getContentClickListener() {
        if (this.contentClickListener == null) {
            this.contentClickListener = getOpenLinkClickListener();
        }
        return this.contentClickListener;
    }

    @Override
    public final View.OnClickListener getDeleteClickListener() {
        // The null check and the permission check share one condition. When the feed is not the
        // user's own or is not deletable, this returns null and does not cache that result.
        if (this.deleteClickListener == null && this.newsfeedItem.isOwnFeed() && this.newsfeedItem.isDeletable()) {
            this.deleteClickListener = createDeleteListener(this.newsfeedItem);
        }
        return this.deleteClickListener;
    }

    @Override
    public final View.OnClickListener getHeadListener() {
        // Returns null while canShowMenu is false, and retries the check on the next call.
        if (this.userActionClickListener == null && canShowMenu()) {
            this.userActionClickListener = createUserClickListener(this);
        }
        return this.userActionClickListener;
    }

    @Override
    public final View.OnClickListener getCollectClickListener() {
        // Once built, this one listener is shared by every caller. The labels passed to
        // shareToActivity differ from those used by the share handlers.
        if (this.collectClickListener == null) {
            this.collectClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewsfeedUserShareLink.this.shareToActivity(VarComponent.getCurrentActivity(), NewsfeedUserShareLink.this.getShareType(), NewsfeedUserShareLink.this.newsfeedItem.getSourceId(), NewsfeedUserShareLink.this.newsfeedItem.getActorId(), NewsfeedUserShareLink.this.newsfeedItem.getUrlByShare(), "收藏链接", "收藏");
                }
            };
        }
        return this.collectClickListener;
    }

    // Forwarded shares and original links use different share types
    @Override
    public final int getShareType() {
        // This value is passed to every shareToActivity call in this class, so forwarded and
        // original links take different share paths.
        if (isForwarded()) {
            return 21;
        }
        return 6;
    }

    @Override
    public final SpannableStringBuilder getTitleText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A null or empty title gives an empty builder. Otherwise the text is passed through
        // RichTextParser, and the builder it returns replaces the local one.
        if (!TextUtils.isEmpty(this.newsfeedItem.getTitle())) {
            spannableStringBuilder.append(this.newsfeedItem.getTitle());
            spannableStringBuilder = RichTextParser.getInstance().parseText(VarComponent.getAppContext(), spannableStringBuilder.toString());
        }
        return spannableStringBuilder;
    }

    @Override
    public final View.OnClickListener getShareClickListener() {
        // Built once. Unlike the other share handlers in this class, it goes through the
        // bind-phone check first.
        if (this.shareClickListener == null) {
            this.shareClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // When the bind-phone check returns true, sharing stops here; the shareTextView
                    // listener in bindViews and createShareClickListener call shareToActivity
                    // without this check.
                    if (BindPhoneUtils.checkBindPhone(VarComponent.getCurrentActivity())) {
                        return;
                    }
                    NewsfeedUserShareLink.this.shareToActivity(VarComponent.getCurrentActivity(), NewsfeedUserShareLink.this.getShareType(), NewsfeedUserShareLink.this.newsfeedItem.getSourceId(), NewsfeedUserShareLink.this.newsfeedItem.getActorId(), NewsfeedUserShareLink.this.newsfeedItem.getUrlByShare(), "分享链接", "分享");
                }
            };
        }
        return this.shareClickListener;
    }

    @Override
    public final View.OnClickListener getBottomListener() {
        if (this.moreClickListener == null) {
            // Caches its own more-listener, which is a different object from the ACTION_MORE entry
            // created in initMenuItems.
            this.moreClickListener = createMoreClickListener();
        }
        return this.moreClickListener;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SHARE_LINK;
    }

    @Override
    public final View.OnClickListener getReportListener() {
        // The report arguments must stay identical to the ones built in initMenuItems.
        if (this.reportClickListener == null && canReportFeed(this.newsfeedItem)) {
            // Built only when canReportFeed allows it; otherwise the method returns null and
            // checks again on the next call.
            this.reportClickListener = createInformListener(4, Long.valueOf(this.newsfeedItem.getSourceId()), getSubtitle(), this.newsfeedItem.getUrlByShare(), this.newsfeedItem.getTitle(), null, Long.valueOf(this.newsfeedItem.getActorId()), this.newsfeedItem.getActorName(), null);
        }
        return this.reportClickListener;
    }

    @Override
    protected final void bindViews(NewsfeedViewBinder newsfeedViewBinder) {
        // setOnClickListener replaces any listener already on these views. The share text view
        // goes straight to shareToActivity with the share-link labels.
        newsfeedViewBinder.shareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                NewsfeedUserShareLink.this.shareToActivity(VarComponent.getCurrentActivity(), NewsfeedUserShareLink.this.getShareType(), NewsfeedUserShareLink.this.newsfeedItem.getSourceId(), NewsfeedUserShareLink.this.newsfeedItem.getActorId(), NewsfeedUserShareLink.this.newsfeedItem.getUrlByShare(), "分享链接", "分享");
            }
        });
        newsfeedViewBinder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The click type is set before delegating, so the comment listener sees it.
                NewsfeedUserShareLink.this.newsfeedItem.setClickType(2);
                // A new comment listener is fetched on each tap, so clickDisabled is read at tap
                // time.
                NewsfeedUserShareLink.this.getCommentListener().onClick(v);
            }
        });
    }

    @Override
    public final SpannableStringBuilder buildExtraText(Context context) {
        // The extra text is always the share_link string resource, with no item data added.
        return new SpannableStringBuilder(context.getString(R.string.share_link));
    }

    @Override
    protected final boolean isSameXiang(NewsfeedEvent newsfeedEvent) {
        // Two entries match only when their feed type ids are equal and isSameText agrees on their
        // share URLs. A type mismatch returns false without comparing URLs.
        if (getType() != newsfeedEvent.getFeedTypeId()) {
            new StringBuilder().append(getClass().getSimpleName()).append(" type match fail:real type = ")
                    .append(getType()).append(",fake type = ").append(newsfeedEvent.getFeedTypeId());
            return false;
        } else if (!isSameText(this.newsfeedItem.getUrlByShare(), newsfeedEvent.getFeedItem().getUrlByShare())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final View.OnClickListener createShareClickListener(boolean isFromMenu) {
        // Every call returns a new listener, whatever the value of the flag. It uses the same
        // share-link labels as the shareTextView handler and has no bind-phone check.
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NewsfeedUserShareLink.this.shareToActivity(VarComponent.getCurrentActivity(), NewsfeedUserShareLink.this.getShareType(), NewsfeedUserShareLink.this.newsfeedItem.getSourceId(), NewsfeedUserShareLink.this.newsfeedItem.getActorId(), NewsfeedUserShareLink.this.newsfeedItem.getUrlByShare(), "分享链接", "分享");
            }
        };
    }

    @Override
    public final MessageHistory fillHistory(MessageHistory messageHistory) {
        // mainUrl is the first photo URL, or null when the array is null or empty; for example,
        // {"p1","p2"} gives "p1". This reads getPhotoUrls, whereas the share model and the Xiang
        // model read getSharedUrls.
        messageHistory.feedTalk.mainUrl = this.newsfeedItem.getPhotoUrls() == null || this.newsfeedItem.getPhotoUrls().length <= 0 ? null : this.newsfeedItem.getPhotoUrls()[0];
        messageHistory.feedTalk.shareUrl = this.newsfeedItem.getUrlByShare();
        // isFoward is written only for forwarded entries. For other entries it keeps whatever
        // value the passed-in history already had.
        if (isForwarded()) {
            messageHistory.feedTalk.isFoward = "1";
        }
        // Returns the same instance it was given, now filled in, so callers can chain the call or
        // ignore the return value.
        return messageHistory;
    }
}
