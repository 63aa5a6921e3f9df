/*
 * Sets up the click handlers for a live-video newsfeed entry (share, forward, favorite, like,
 * repost-to-chat and delete), sends its comments and fills chat messages that share it.
 * initActions puts handlers into the inherited actions map and builds fresh like, forward, repost
 * and delete handlers there. The public getters build equivalent handlers once and cache them in
 * fields. Like and delete are offered only when the feed tag is 0 or the host fragment is a
 * NewsfeedContentRecommendFragment, and delete also needs an own, deletable feed. Both share paths
 * stop with a toast unless the item's flag value is 99.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.LiveVideoCommentFragment;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentRecommendFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetResponse;

/**
 * 直播新鲜事
 */
public class NewsfeedLiveVideo extends NewsfeedEvent{

    /**
     * Each listener field is a lazy cache: it stays null until its getter's conditions first pass,
     * and a getter whose conditions fail returns null and checks them again on the next call.
     */
    private View.OnClickListener deleteListener;
    private View.OnClickListener praiseListener;
    private View.OnClickListener favoriteListener;
    private View.OnClickListener talkForwardListener;
    private View.OnClickListener forwardListener;
    private View.OnClickListener shareListener;
    
    public NewsfeedLiveVideo(NewsfeedItem data, MiniPublishFragment fragment) {
        super(data, fragment);
    }

    @Override
    protected final void initActions() {
        // Reuses the cached share listener, so the map and getShareListener hand out the same
        // instance.
        actions.put(ACTION_SHARE, getShareListener());
        // System-recommended feeds get no forward action, which matches the null that
        // getForwardListener returns for them.
        if (!isSystemRecommend(feedItem)) {
            actions.put(ACTION_FORWARD, createShareListener(feedItem));
        }
        // Favorite is registered unconditionally and passes the fixed share type from
        // getShareType.
        actions.put(ACTION_FAVORITE, new View.OnClickListener() {
            
            @Override
            public void onClick(View p1) {
                shareToActivity(
                            VarComponent.getCurrentActivity(),
                            getShareType(),
                            item.getSourceId(),
                            item.getUserId(),
                            item.getUrlByShare(),
                            "收藏直播",
                            "收藏");
            }
        });

        // Like needs canLike plus either feed tag 0 or a recommend-fragment host; getLikeListener
        // applies the same test.
        if (canLike() && (feedItem.getFeedTag() == 0
                            || fragment instanceof NewsfeedContentRecommendFragment)) {
            actions.put(ACTION_PRAISE,
                        createLikeListener(feedItem.getLikeData()));
        }

        if (canForward(feedItem)) {
            // Live state 0 (or no live info) sends 12 and any other state sends 11. The int ids are widened to long.
            actions.put(TEXT_FEED_TO_TALK, createRepostListener(
                                                    feedItem.getLiveVideoItem() == null || feedItem.getLiveVideoItem().liveState == 0 ? 12 : 11,
                                                    feedItem.getSourceId(),
                                                    feedItem.getTitle(),
                                                    null,
                                                    feedItem.getTitle(),
                                                    null,
                                                    feedItem.getUserId(),
                                                    feedItem.getUserName(),
                                                    null));
        }

        // System-recommended feeds delete through the local confirmation dialog; all others use
        // the inherited buildDeleteListener.
        if (feedItem.isOwnFeed() && feedItem.isDeletable() && (feedItem.getFeedTag() == 0
                || fragment instanceof NewsfeedContentRecommendFragment)) {
            if (isSystemRecommend(feedItem)) {
                actions.put(ACTION_DELETE, createDeleteListener());
            } else {
                actions.put(ACTION_DELETE, buildDeleteListener(feedItem));
            }
        }
    }

    @Override
    public final View.OnClickListener getCommentListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickDisabled is read at click time, so a listener created earlier still obeys a
                // later disable.
                if (clickDisabled) {
                    return;
                }
                LiveVideoCommentFragment.showFromNewsfeed(
                    VarComponent.getCurrentActivity(),
                    item,
                    BaseCommentFragment.FROM_FEED);
            }
        };
    }

    @Override
    public final View.OnClickListener getDeleteListener() {
        // The conditions are tested only while the field is null; once a listener is cached, later
        // changes to the feed's ownership or tag do not remove it.
        if (deleteListener == null
                && feedItem.isOwnFeed()
                && feedItem.isDeletable()
                && (feedItem.getFeedTag() == 0
                    || fragment instanceof NewsfeedContentRecommendFragment)) {
            deleteListener = isSystemRecommend(feedItem) ? createDeleteListener() : buildDeleteListener(feedItem);
        }
        return deleteListener;
    }

    @Override
    public final View.OnClickListener getLikeListener() {
        if (praiseListener == null &&
                canLike() &&
                (feedItem.getFeedTag() == 0
                    || fragment instanceof NewsfeedContentRecommendFragment)) {
            praiseListener = createLikeListener(feedItem.getLikeData());
        }
        return praiseListener;
    }

    @Override
    public final View.OnClickListener getFavoriteListener() {
        // Unlike the other getters, this one has no gating condition, so it never returns null.
        if (favoriteListener == null) {
            favoriteListener = new View.OnClickListener() {

                @Override
                public void onClick(View p1) {
                    shareToActivity(
                                VarComponent.getCurrentActivity(),
                                getShareType(),
                                item.getSourceId(),
                                item.getUserId(),
                                item.getUrlByShare(),
                                "收藏直播",
                                "收藏");
                }
            };
        }
        return favoriteListener;
    }

    @Override
    public final int getShareType() {
        // The same constant goes to shareToActivity for favorite and to shareToFeed for both share
        // handlers.
        return 158; 
    }

    @Override
    public final SpannableStringBuilder getSpannableTitle() {
        // The title is parsed again on every call; no result is cached.
        return RichTextParser.getInstance().parse(VarComponent.getContext(), feedItem.getTitle(), feedItem);
    }

    @Override
    public final View.OnClickListener getShareListener() {

        if (shareListener == null) {
            shareListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When needBindPhone reports true, the click ends here without a share or the
                    // flag check.
                    if (BindPhoneUtils.needBindPhone(VarComponent.getCurrentActivity())) {
                        // 请去绑定手机
                        return;
                    }

                    // Only a flag value of exactly 99 allows sharing; for example a value of 0
                    // shows the resource-string toast and returns.
                    int shareStatus = item.getFlagValue();
                    if (shareStatus != 99) {
                        Methods.showToast(fragment.getResources().getString(
                                2131757043), false);
                        return;
                    }
                    shareToFeed(
                                VarComponent.getCurrentActivity(),
                                getShareType(),
                                item.getSourceId(),
                                item.getUserId(),
                                "分享直播",
                                "分享");
                }

            };
        }
        return shareListener;
    }

    @Override
    public final View.OnClickListener getForwardListener() {
        // Cached only for non-system-recommended feeds; for those feeds this returns null on every
        // call.
        if (forwardListener == null && !isSystemRecommend(feedItem)) {
            forwardListener = createShareListener(feedItem);
        }
        return forwardListener;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        // A null item or a button tag other than the fixed string yields LIVE_VIDEO. Calling
        // equals on the literal keeps a null tag safe.
        return (this.item != null && "直播推荐".equals(this.item.getButtonTag()))
                    ? NewsfeedTemplate.RECOMMEND_LIVE_VIDEO
                    : NewsfeedTemplate.LIVE_VIDEO;
    }

    @Override
    public final View.OnClickListener getTalkListener() {
        // Because the listener is cached on first success, the 12-or-11 choice is fixed by the
        // live state at that moment.
        if (talkForwardListener == null && canForward(feedItem)) {
            // Built with the same arguments as in initActions, and cached only once
            // canForward passes.
            talkForwardListener = createRepostListener(
                    feedItem.getLiveVideoItem() == null || feedItem.getLiveVideoItem().liveState == 0 ? 12 : 11,
                    feedItem.getSourceId(),
                    feedItem.getTitle(),
                    null,
                    feedItem.getTitle(),
                    null,
                    feedItem.getUserId(),
                    feedItem.getUserName(),
                    null);
        }
        return talkForwardListener;
    }
    
    /*
     *  执行删除动作
     */
    private final View.OnClickListener createDeleteListener() {
        return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The response is created on each click before the dialog opens. It is
                    // declared final so the button handler can capture it, and it is dropped if
                    // the dialog is dismissed.
                    final INetResponse response = createDeleteResponse(item);
                    new RenrenConceptDialog.Builder(VarComponent.getCurrentActivity()).setMessage(getDeleteMessage(item)).setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View p1) {
                                    // Removal uses the item's user id and its own id, not the
                                    // source id that the comment and share calls use.
                                    ServiceProvider.liveVideoRemove(item.getUserId(), item.getId(), response, false);
                                }

                            }).create().show();
                }
            };
    }

    @Override
    public final void sendComment(Message msg, final INetResponse response, long forwardId) {
        // msg.obj must be a String; any other type throws ClassCastException here before a request
        // is sent.
        String msgStr = (String) msg.obj;
        // Sends against the feed's user and source ids with the fixed type 39, forwarding the
        // caller's forwardId and response unchanged.
        ServiceProvider.commentAddComment(
                    feedItem.getUserId(),
                    feedItem.getSourceId(),
                    39,
                    msgStr,
                    forwardId,
                    response,
                    buildCommentExtra(this, (String) msg.obj),
                    false,
                    true);
    }

    @Override
    protected final void bindViews(NewsfeedViewBinder holder) {
        // setClickType(2) runs before delegating, so the detail listener sees this click type when
        // it handles the click.
        holder.titledTextTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setClickType(2);
                    getDetailClickListener().onClick(v);
                }
            });
        holder.shareTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the same flag-99 gate and toast as the share listener before calling
                    // shareToFeed with the same arguments.
                    if (item.getFlagValue() != 99) {
                        Methods.showToast(fragment.getResources().getString(
                                2131757043), false);
                        return;
                    }
                    shareToFeed(
                                VarComponent.getCurrentActivity(),
                                getShareType(),
                                item.getSourceId(),
                                item.getUserId(),
                                "分享直播",
                                "分享");
                }
            });
    }

    @Override
    public final void fillShareModel(ShareModel model) {
        // The parent fills the common share fields first; the live flag is set afterwards.
        super.fillShareModel(model);
        model.isLiveShare = true;
    }

    @Override
    public final MessageHistory fillHistory(MessageHistory message) {
        // Recasts the message as an app message with fixed app id, SDK version, action and type
        // values, titled with the feed owner's name.
        message.type = MessageType.APPMSG;
        message.appMsg = new AppMsg();
        message.appMsg.appId = "0";
        message.appMsg.sdkVer = "1.0";
        message.appMsg.title = new XMPPNode("title");
        message.appMsg.title.setValue(feedItem.getUserName());
        message.appMsg.action = new XMPPNode("action");
        message.appMsg.action.setValue("1");
        message.appMsg.type = new XMPPNode("type");
        message.appMsg.type.setValue("10");
        // message.feedTalk must already be non-null. The same object becomes appMsg.feedToTalk, so
        // the URL and forward flag set here appear through both references.
        message.feedTalk.mainUrl = getFirstSharedUrl();
        message.feedTalk.isFoward = "0";
        message.appMsg.feedToTalk = message.feedTalk;
        return message;
    }
}
