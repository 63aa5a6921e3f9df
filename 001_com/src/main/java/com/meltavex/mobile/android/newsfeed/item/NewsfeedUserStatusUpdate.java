/*
 * Adapts a newsfeed item for a user status, or a status shared from another user, to the feed's
 * event interface. It chooses which text fields serve as title, content, share title and
 * chat-history text. It also builds the click listeners for commenting, forwarding, sharing,
 * liking, deleting, banning and favoriting. Most getters create their listener on first use and
 * cache it in a field; a field stays null while the item's conditions do not allow that listener.
 * Title text follows one rule throughout: origin content when a from-user exists, the item title
 * otherwise.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishStatusModel;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedUserStatusUpdate extends NewsfeedEvent {
    /**
     * Cached listeners for the lazy getters below. A null field means the listener is not built
     * yet, or its conditions failed; in that case the next call checks the conditions again.
     */
    private View.OnClickListener deleteListener;
    private View.OnClickListener feedActionListener;
    private View.OnClickListener favoriteListener;
    private View.OnClickListener likeListener;
    private View.OnClickListener shareListener;
    private View.OnClickListener forwardListener;

    public NewsfeedUserStatusUpdate(NewsfeedItem newsfeedItem, MiniPublishFragment publishFragment) {
        super(newsfeedItem, publishFragment);
    }

    /**
     * True only when the item has rich text and the chosen source text holds a rich tag. The
     * source is the origin content whenever origin or main content is non-empty, otherwise the
     * title, the same choice getRichTitle makes.
     */
    private boolean hasRichContent() {
        if (!this.item.hasRichText()) {
            return false;
        }
        // In this branch the origin content is tested for a tag even when only the main content is
        // non-empty.
        if (!TextUtils.isEmpty(this.item.getOriginContent()) || !TextUtils.isEmpty(this.item.getMainContent())) {
            RichTextParser.getInstance();
            return RichTextParser.containsRichTag(this.item.getOriginContent());
        }
        RichTextParser.getInstance();
        return RichTextParser.containsRichTag(this.item.getTitle());
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final XiangModel getXiangModel() {
        String userName = this.item.getFromName();
        long userId = this.item.getFromId();
        // The title must be picked before userName and userId are replaced with the actor, because
        // the choice depends on the original from-name and from-id. With no from-user (null name or
        // id 0) the title is used, otherwise the origin content.
        String title = (userName == null || userId == 0) ? this.item.getTitle() : this.item.getOriginContent();
        if (userName == null || userId == 0) {
            userName = this.item.getActorName();
            userId = this.item.getActorId();
        }
        // The content passed is getContentText, so a non-empty main content wins over the default
        // content.
        return new XiangPublishStatusModel(System.currentTimeMillis(), userName, userId, null, title, getContentText());
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final void addComment(Message message, INetResponse iNetResponse, long replyId) {
        // The comment text comes from message.obj cast to String. It is used both for the request
        // and for the statistics parameters, so the message must carry a String there.
        ServiceProvider.m_statusAddComment(this.item.getSourceId(), this.item.getActorId(), replyId, (String) message.obj, iNetResponse, false, Methods.buildMiscInfo(VarComponent.getRootActivity(), 0, true, 0), buildCommentStatParams(this, (String) message.obj));
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final void fillShareModel(ShareModel shareModel) {
        super.fillShareModel(shareModel);
        String fromName = this.item.getFromName();
        long fromId = this.item.getFromId();
        // The super call runs first, and then only the title is overridden. The title uses the
        // same from-user rule as getXiangModel: a null from-name or a zero from-id selects the
        // title, otherwise the origin content.
        shareModel.title = (fromName == null || fromId == 0) ? this.item.getTitle() : this.item.getOriginContent();
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final String getContentText() {
        // The result is never null. With main "hi" the result is "hi"; with empty main and default
        // "d" it is "d"; with both empty it is "".
        String defaultContent = TextUtils.isEmpty(this.item.getDefaultContent()) ? "" : this.item.getDefaultContent();
        return !TextUtils.isEmpty(this.item.getMainContent()) ? this.item.getMainContent() : defaultContent;
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    protected final void initActions() {
        // Computed once up front because it gates the delete action below.
        boolean hasRichContent = hasRichContent();
        this.actionMap.put(NewsfeedEvent.ACTION_FORWARD, getForwardListener());
        // The share entry gets a fresh listener rather than the instance cached by
        // getShareListener.
        this.actionMap.put(NewsfeedEvent.ACTION_SHARE, createShareListener(this.item));
        if (canShowMenu()) {
            this.actionMap.put(NewsfeedEvent.TEXT_BAN, createBanListener(this.item.getActorId(), this.item.getActorName()));
        }
        if (this.item.getLikeData() != null) {
            this.actionMap.put(NewsfeedEvent.ACTION_PRAISE, createLikeListener(this.item.getLikeData()));
        }
        // Delete needs all three conditions: an own feed, a deletable item and no rich content.
        // getDeleteListener applies the same three conditions.
        if (this.item.isOwnFeed()) {
            if (this.item.isDeletable() && !hasRichContent) {
                this.actionMap.put(NewsfeedEvent.ACTION_DELETE, createDeleteListener(this.item));
            }
        }
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final View.OnClickListener getCommentListener() {
        return new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Clicks on a disabled item are ignored.
                if (!NewsfeedUserStatusUpdate.this.item.isEnabled()) {
                    return;
                }
                // The last argument is true only when the clicked view is the publish-comment
                // editor, as opposed to another comment entry point.
                StatusCommentFragment.showComments(VarComponent.getRootActivity(), NewsfeedUserStatusUpdate.this.item, NewsfeedUserStatusUpdate.this.getCommentTitle().toString(), BaseCommentFragment.FROM_FEED, view.getId() == R.id.publish_comment_editor);
            }
        };
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final View.OnClickListener createCommentFragmentListener() {
        return new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                StatisticsManager.logAction("7");
                // Opens the original status using the from-user and the share source id, not the
                // item's own source id.
                StatusCommentFragment.showOriginal(VarComponent.getCurrentActivity(), NewsfeedUserStatusUpdate.this.item.getFromName(), NewsfeedUserStatusUpdate.this.item.getFromId(), NewsfeedUserStatusUpdate.this.item.getShareSourceId(), BaseCommentFragment.FROM_FEED);
            }
        };
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final View.OnClickListener getDeleteListener() {
        // If any condition fails, null is returned and nothing is cached. A later call
        // re-evaluates the conditions, for example after the item becomes deletable.
        if (this.deleteListener == null && this.item.isOwnFeed() && this.item.isDeletable() && !hasRichContent()) {
            this.deleteListener = createDeleteListener(this.item);
        }
        return this.deleteListener;
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final View.OnClickListener getMaskPersonListener() {
        // Built only when canShowMenu allows it; otherwise the result stays null.
        if (this.feedActionListener == null && canShowMenu()) {
            this.feedActionListener = createBanListener(this.item.getActorId(), this.item.getActorName());
        }
        return this.feedActionListener;
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final View.OnClickListener getFavoriteListener() {
        if (this.favoriteListener == null) {
            this.favoriteListener = new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // Shows a fixed toast; no favorite request is made for this item type.
                    Methods.showToast("状态目前不支持收藏", false);
                }
            };
        }
        return this.favoriteListener;
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final SpannableStringBuilder getRichTitle() {
        // The source text is chosen by the same rule as hasRichContent. Origin content is parsed
        // whenever origin or main content is non-empty, otherwise the title.
        return (!TextUtils.isEmpty(this.item.getOriginContent()) || !TextUtils.isEmpty(this.item.getMainContent())) ? RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(), this.item.getOriginContent(), this.item) : RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(), this.item.getTitle(), this.item);
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final View.OnClickListener getForwardListener() {
        if (this.forwardListener == null) {
            // Forwarding passes false to createShareClickListener. The cached instance is the one
            // initActions puts under ACTION_FORWARD.
            this.forwardListener = createShareClickListener(false);
        }
        return this.forwardListener;
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final View.OnClickListener getShareListener() {
        if (this.shareListener == null) {
            this.shareListener = createShareListener(this.item);
        }
        return this.shareListener;
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final NewsfeedTemplate getTemplateType() {
        // A share source id of zero marks a plain status; any other value marks a shared status
        // and selects the share template.
        if (this.item.getShareSourceId() == 0) {
            return NewsfeedTemplate.STATUS;
        }
        return NewsfeedTemplate.SHARE_STATUS;
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final View.OnClickListener getLikeListener() {
        // Without like data no listener is created and null is returned, so callers must handle
        // null.
        if (this.likeListener == null && this.item.getLikeData() != null) {
            this.likeListener = createLikeListener(this.item.getLikeData());
        }
        return this.likeListener;
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    protected final void bindClickHandlers(NewsfeedViewBinder newsfeedViewBinder) {
        newsfeedViewBinder.titledTextTextView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The click type is set before delegating, so the content click listener sees the
                // value 2 for this text view.
                NewsfeedUserStatusUpdate.this.item.setClickType(2);
                NewsfeedUserStatusUpdate.this.getContentClickListener().onClick(view);
            }
        });
        // The share text view gets a new listener on each bind instead of the cached
        // forwardListener.
        newsfeedViewBinder.shareTextView.setOnClickListener(createShareClickListener(false));
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final void forwardStatus(Message message) {
        // Only an arg1 of exactly 1 gives true; any other value gives false.
        boolean z = message.arg1 == 1;
        String forwardText = (String) message.obj;
        // The Xiang JSON is rebuilt at send time, so it carries a new timestamp and the item's
        // current fields.
        ServiceProvider.statusForward(getXiangModel().toJsonObject().toString(), forwardText, this.item.getSourceId(), this.item.getActorId(), z, false, null, false, getShareType(), buildShareStatParams(this, 0));
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    protected final boolean isSameXiang(NewsfeedEvent newsfeedEvent) {
        // Events of a different type are left to isTypeCompatible rather than compared here.
        if (getType() != newsfeedEvent.getFeedTypeId()) {
            StringBuilder sb = new StringBuilder();
            sb.append(getClass().getSimpleName());
            sb.append(" type match fail:real type = ");
            sb.append(getType());
            sb.append(",fake type = ");
            sb.append(newsfeedEvent.getFeedTypeId());
            return isTypeCompatible(getType(), newsfeedEvent.getFeedTypeId());
        }
        // The title is compared only when there is no from-name, matching the rule that selects
        // the title when no from-user exists.
        if (TextUtils.isEmpty(this.item.getFromName()) && !isSameText(getFeedItem().getTitle(), newsfeedEvent.getFeedItem().getTitle())) {
            return false;
        }
        // The content must match in every case.
        if (!isSameText(this.item.getContent(), newsfeedEvent.getFeedItem().getContent())) {
            return false;
        }
        // The from-id is compared only when a from-name exists. For example, from-name "A" with
        // from-ids 5 and 6 returns false, while an empty from-name with equal content returns true
        // whatever the ids are.
        if (TextUtils.isEmpty(this.item.getFromName()) || this.item.getFromId() == newsfeedEvent.getFeedItem().getFromId()) {
            return true;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" FromId match fail:real FromId() = ");
        sb.append(this.item.getFromId());
        sb.append(",fake FromId() = ");
        sb.append(newsfeedEvent.getFeedItem().getFromId());
        return false;
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final View.OnClickListener createShareClickListener(boolean isOriginal) {
        return new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // When a phone binding is required, the click stops here.
                if (BindPhoneUtils.needBindPhone(VarComponent.getRootActivity())) {
                    return;
                }
                // Only items whose flag value is 99 can be forwarded; every other value gets the
                // unsupported-share toast.
                if (NewsfeedUserStatusUpdate.this.item.getFlagValue() != 99) {
                    Methods.showToast(R.string.News_Share_Fail_Support, false);
                    return;
                }
                // The plain title is the rich title with its markup parsed back to plain text.
                CharSequence plainTitle = RichTextParser.getInstance().parsePlain(VarComponent.getCurrentActivity().getApplicationContext(), NewsfeedUserStatusUpdate.this.getRichTitle());
                // This title rule checks only the from-id, unlike getXiangModel, which also treats
                // a null from-name as having no from-user.
                String title = NewsfeedUserStatusUpdate.this.item.getFromId() == 0 ? NewsfeedUserStatusUpdate.this.item.getTitle() : NewsfeedUserStatusUpdate.this.item.getOriginContent();
                int i = 1;
                // The mode passed to the publisher is 1 for the user's own feed and 2 for anyone
                // else's.
                if (!NewsfeedUserStatusUpdate.this.item.isOwnFeed()) {
                    i = 2;
                }
                InputPublisherActivity.showForwardPublisher(VarComponent.getRootActivity(), NewsfeedUserStatusUpdate.this.item.getSourceId(), NewsfeedUserStatusUpdate.this.item.getActorId(), NewsfeedUserStatusUpdate.this.item.getActorName(), plainTitle.toString(), i, NewsfeedUserStatusUpdate.this.getXiangModel().toJsonObject().toString(), NewsfeedUserStatusUpdate.this.forwardHandler, title);
            }
        };
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedEvent
    public final MessageHistory fillHistory(MessageHistory messageHistory) {
        // Non-empty origin content marks the history entry as a forward and becomes its content.
        // Otherwise the entry is marked as not forwarded, and its content keeps whatever value it
        // already had.
        if (this.item.getOriginContent() != null && this.item.getOriginContent().length() > 0) {
            messageHistory.feedTalk.content = this.item.getOriginContent();
            messageHistory.feedTalk.isFoward = "1";
        } else {
            messageHistory.feedTalk.isFoward = "0";
        }
        // When the status has content text, the history content is replaced by a template string.
        // The plain status template is used if the content is empty; otherwise the share template
        // wraps the existing content. For example, origin "abc" with main "x" produces the share
        // template filled with "abc".
        if (!TextUtils.isEmpty(getContentText())) {
            messageHistory.feedTalk.content = TextUtils.isEmpty(messageHistory.feedTalk.content) ? VarComponent.getAppContext().getString(R.string.nofificationtemplaet_status) : VarComponent.getAppContext().getString(R.string.nofificationtemplaet_share_status_1, messageHistory.feedTalk.content);
        }
        return messageHistory;
    }
}
