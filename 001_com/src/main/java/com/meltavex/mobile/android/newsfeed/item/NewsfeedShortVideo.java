/*
 * Adapts a short-video feed entry to the newsfeed's shared click, share, comment and delete
 * machinery by overriding hooks of NewsfeedEvent. Most listener getters build their listener on
 * first call and cache it in a field, so later calls return the same object. The same under-review
 * test (media type 100 with audit status 0) recurs in the title, play, root-click, comment and
 * share paths: a reviewed item gets a red prefix in its title and a toast in place of those
 * actions. Deletion goes through the network service and, on success, broadcasts the deleted feed
 * id.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.ShortVideoCommentFragment;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.video.SingleVideoView;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Each listener field starts null and is filled lazily by its getter. Some getters fill it only
 * when the item meets a condition, so those getters can return null.
 */
public class NewsfeedShortVideo extends NewsfeedEvent {
    private View.OnClickListener mPrimaryClickListener;
    private View.OnClickListener mDetailClickListener;
    private View.OnClickListener mFavoriteClickListener;
    private View.OnClickListener mRepostClickListener;
    private View.OnClickListener mDeleteClickListener;
    private View.OnClickListener mShareClickListener;
    private View.OnClickListener mPlayClickListener;

    public NewsfeedShortVideo(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
    }

    /**
     * When the item has a non-zero share source id, a dialog asks for confirmation before
     * deleting. The cancel button has no listener, so it only closes the dialog. When the share
     * source id is zero, delete() runs at once with no dialog.
     */
    private View.OnClickListener createDeleteWithConfirmListener() {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (NewsfeedShortVideo.this.mItem.getSourceIdByShare() != 0) {
                    new RenrenConceptDialog.Builder(VarComponent.getCurrentActivity()).setMessage("你的好友将无法看到此条新鲜事\n确认删除?").setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.publisher_share_send), new View.OnClickListener() {
                        @Override
                        public final void onClick(View view2) {
                            delete();
                        }
                    }).setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.common_please_cancel), null).create().show();
                } else {
                    delete();
                }
            }
        };
    }

    private SpannableStringBuilder buildAuditTitleText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A media type of 100 with an audit status of 0 marks the video as still under review.
        if (getItem().mediaType > 0 && getItem().mediaType == 100 && getItem().auditStatus == 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(VarComponent.getResources().getColor(R.color.red_d9));
            spannableStringBuilder.append("(审核中...)");
            // The span covers indices 0 to 8, the full length of the 8-character prefix
            // "(审核中...)". The span is exclusive at both ends, so the title text appended
            // next does not pick up the red colour.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(), this.mItem.getTitle()));
        return spannableStringBuilder;
    }

    /**
     * The actor id is captured as a final local so the anonymous response callback can pass it
     * along.
     */
    private void delete() {
        final long id = this.mItem.getActorId();
        ServiceProvider.deleteShortVideo(this.mItem.getSourceId(), id, new INetResponse() {
            @Override
            public final void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
                // There are three outcomes. If noError fails, a failure toast is shown. If noError
                // passes and result is 1, a broadcast is sent. If noError passes and result is
                // anything else, the callback returns silently. The response is cast to JsonObject
                // without a type check.
                if (Methods.noError(iNetRequest, (JsonObject) jsonValue)) {
                    if (((JsonObject) jsonValue).getNum("result") == 1) {
                        // Receivers of this action get the feed item's id, not the video's source
                        // id, under the DELETE_FEED_ID extra.
                        Intent intent = new Intent("com.meltavex.mobile.android.DELETE_SHORT_VIDEO");
                        intent.putExtra("DELETE_FEED_ID", NewsfeedShortVideo.this.mItem.getId());
                        VarComponent.getContext().sendBroadcast(intent);
                        return;
                    }
                    return;
                }
                Methods.showToast("删除失败", false);
            }
        }, false);
    }

    @Override
    public final int getItemType() {
        // This constant identifies the short-video view type among the newsfeed item types.
        return 66;
    }

    @Override
    public final View.OnClickListener getVideoListener() {
        // The audit state is read when the listener is clicked, not when it is created. A cached
        // listener therefore reflects a later audit status change.
        if (this.mPlayClickListener == null) {
            this.mPlayClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (NewsfeedShortVideo.this.getItem().mediaType > 0 && NewsfeedShortVideo.this.getItem().mediaType == 100 && NewsfeedShortVideo.this.getItem().auditStatus == 0) {
                        Methods.showToast("视频审核中，请稍后再试", false);
                    } else {
                        // Playback is given the source id, actor id and cover URL, and opens in
                        // the current activity.
                        SingleVideoView.launch(VarComponent.getCurrentActivity(), NewsfeedShortVideo.this.mItem.getSourceId(), NewsfeedShortVideo.this.mItem.getActorId(), NewsfeedShortVideo.this.mItem.getNewVideoCoverUrl());
                    }
                }
            };
        }
        return this.mPlayClickListener;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SHORT_VIDEO;
    }

    @Override
    public final boolean canForward() {
        return true;
    }

    @Override
    public final View.OnClickListener getShareClickListener() {
        if (this.mShareClickListener == null) {
            // isOriginal is false here. The cached listener is the same one bindClickHandlers
            // builds separately.
            this.mShareClickListener = createShareClickListener(false);
        }
        return this.mShareClickListener;
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        // isVideo is set after the superclass has filled the model, so it overrides whatever value
        // the superclass set.
        super.fillShareModel(shareModel);
        shareModel.isVideo = true;
    }

    @Override
    public final SpannableStringBuilder buildTitleText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // media type 100 with audit status 0 means the video is still under review
        if (getItem().mediaType > 0 && getItem().mediaType == 100 && getItem().auditStatus == 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(VarComponent.getResources().getColor(R.color.red_d9));
            spannableStringBuilder.append("(审核中...)");
            // The span again covers the 8-character prefix, exclusive at both ends.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(), this.mItem.getTitle()));
        return spannableStringBuilder;
    }

    @Override
    public final View.OnClickListener getRepostListener() {
        // The listener is built only when canRepost allows it; otherwise this returns null until a
        // later call succeeds. originId must parse as a long, or Long.parseLong throws
        // NumberFormatException. The item title is passed in two argument positions.
        if (this.mRepostClickListener == null && canRepost(this.mItem)) {
            this.mRepostClickListener = createRepostListener(9, Long.valueOf(Long.parseLong(this.mItem.originId)), this.mItem.getTitle(), this.mItem.getOriginUrl(), this.mItem.getTitle(), null, Long.valueOf(this.mItem.getActorId()), this.mItem.getActorName(), null);
        }
        return this.mRepostClickListener;
    }

    @Override
    protected final void bindClickHandlers(NewsfeedViewBinder newsfeedViewBinder) {
        // The root listener is attached on every bind and is not cached. An item under review
        // shows a toast and does not set the click type.
        newsfeedViewBinder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (NewsfeedShortVideo.this.getItem().mediaType > 0 && NewsfeedShortVideo.this.getItem().mediaType == 100 && NewsfeedShortVideo.this.getItem().auditStatus == 0) {
                    Methods.showToast("视频审核中，请稍后再试", false);
                    return;
                }
                // The click type 2 is set on the item before the content listener runs, so that
                // listener sees the new value.
                NewsfeedShortVideo.this.mItem.setClickType(2);
                NewsfeedShortVideo.this.getContentClickListener().onClick(view);
            }
        });
        // A new share listener is created on each bind rather than reusing mShareClickListener.
        newsfeedViewBinder.shareTextView.setOnClickListener(createShareClickListener(false));
    }

    @Override
    public final View.OnClickListener getDeleteListener() {
        // A delete listener is created only for items that are deletable and belong to the viewer;
        // otherwise this returns null. Media type 100 items get the confirm-capable listener
        // whatever their audit status. Other media types use the generic createDeleteListener.
        if (this.mPrimaryClickListener == null && this.mItem.isDeletable() && this.mItem.isOwnFeed()) {
            this.mPrimaryClickListener = (getItem().mediaType > 0 && getItem().mediaType == 100) ? getItem().auditStatus == 0 ? createDeleteWithConfirmListener() : createDeleteWithConfirmListener() : createDeleteListener(this.mItem);
        }
        return this.mPrimaryClickListener;
    }

    @Override
    public final View.OnClickListener getCommentListener() {
        // A new listener is returned on every call. clickDisabled is checked at click time, so a
        // disabled item ignores comment taps silently.
        return new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (NewsfeedShortVideo.this.clickDisabled) {
                    return;
                }
                if (NewsfeedShortVideo.this.getItem().mediaType > 0 && NewsfeedShortVideo.this.getItem().mediaType == 100 && NewsfeedShortVideo.this.getItem().auditStatus == 0) {
                    Methods.showToast("视频审核中，请稍后再试", false);
                } else {
                    // The last argument is true only when the tapped view's id is
                    // R.id.action_item. The comment title is converted to a plain String, which
                    // drops any spans.
                    ShortVideoCommentFragment.startFromNewsfeed(VarComponent.getCurrentActivity(), NewsfeedShortVideo.this.getItem(), NewsfeedShortVideo.this.getCommentTitle().toString(), BaseCommentFragment.FROM_FEED, view.getId() == R.id.action_item ? true : false);
                }
            }
        };
    }

    @Override
    public final View.OnClickListener getDetailClickListener() {
        // Items with an actor id of 0 get no user-detail listener, and this returns null for them.
        if (this.mDetailClickListener == null && this.mItem.getActorId() != 0) {
            this.mDetailClickListener = createUserClickListener(this);
        }
        return this.mDetailClickListener;
    }

    @Override
    public final MessageHistory fillHistory(MessageHistory messageHistory) {
        // The history entry becomes an app message. Its title node holds the actor's name, its
        // action node holds "1" and its type node holds "10".
        messageHistory.type = MessageType.APPMSG;
        messageHistory.appMsg = new AppMsg();
        messageHistory.appMsg.appId = "0";
        messageHistory.appMsg.sdkVer = "1.0";
        messageHistory.appMsg.title = new XMPPNode("title");
        messageHistory.appMsg.title.setValue(this.mItem.getActorName());
        messageHistory.appMsg.action = new XMPPNode("action");
        messageHistory.appMsg.action.setValue("1");
        messageHistory.appMsg.type = new XMPPNode("type");
        messageHistory.appMsg.type.setValue("10");
        // getImageUrls() must return at least one element; otherwise indexing [0] throws. The same
        // feedTalk object is assigned to the app message, so it is shared rather than copied.
        messageHistory.feedTalk.mainUrl = this.mItem.getImageUrls()[0];
        messageHistory.feedTalk.isFoward = "0";
        messageHistory.appMsg.feedToTalk = messageHistory.feedTalk;
        return messageHistory;
    }

    @Override
    public final View.OnClickListener getCollectClickListener() {
        if (this.mFavoriteClickListener == null) {
            this.mFavoriteClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Favoriting uses the same type code 100001 as the share path, along with the
                    // item's source id and actor id.
                    shareToFeed(VarComponent.getCurrentActivity(), 100001, NewsfeedShortVideo.this.mItem.getSourceId(), NewsfeedShortVideo.this.mItem.getActorId(), "收藏短视频", "收藏");
                }
            };
        }
        return this.mFavoriteClickListener;
    }

    @Override
    public final void addComment(Message message, INetResponse iNetResponse, long replyId) {
        // message.obj must be the comment text as a String. message.arg1 and replyId are passed to
        // the service unchanged, and the caller's INetResponse receives the result.
        ServiceProvider.m_shortVideoAddComment(this.mItem.getSourceId(), (String) message.obj, this.mItem.getActorId(), replyId, iNetResponse, false, message.arg1, Methods.getClientInfo(VarComponent.getContext(), 0, true, 0), buildCommentExtra(this, (String) message.obj));
    }

    @Override
    public final View.OnClickListener getDeleteClickListener() {
        // Only items whose share source id is 0 get the "more" listener. Shared items get null.
        if (this.mDeleteClickListener == null && getItem().getSourceIdByShare() == 0) {
            this.mDeleteClickListener = createMoreClickListener();
        }
        return this.mDeleteClickListener;
    }

    @Override
    public final View.OnClickListener createShareClickListener(final boolean isOriginal) {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new StringBuilder("getItem().getFlagValue()：").append(NewsfeedShortVideo.this.getItem().getFlagValue());
                // When the user still needs to bind a phone, the click does nothing at all: no
                // share and no toast.
                if (!BindPhoneUtils.needBindPhone(VarComponent.getContext())) {
                    // Only a flag value of 99 allows sharing. For any other value, the generic
                    // server-failure toast from the string resources is shown.
                    if (NewsfeedShortVideo.this.mItem.getFlagValue() == 99) {
                        if (NewsfeedShortVideo.this.getItem().mediaType > 0 && NewsfeedShortVideo.this.getItem().mediaType == 100 && NewsfeedShortVideo.this.getItem().auditStatus == 0) {
                            Methods.showToast("视频审核中，请稍后再试", false);
                            return;
                        } else {
                            // isOriginal is passed through from the factory argument. The item
                            // title is used as the share text, and the description argument is
                            // null.
                            shareToActivityWithBar(VarComponent.getCurrentActivity(), 100001, NewsfeedShortVideo.this.mItem.getSourceId(), NewsfeedShortVideo.this.mItem.getActorId(), null, NewsfeedShortVideo.this.mItem.getTitle(), "分享", isOriginal);
                            return;
                        }
                    }
                    new StringBuilder("mItem :").append(NewsfeedShortVideo.this.mItem.getFlagValue());
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_exception_be_server_fail), false);
                }
            }
        };
    }
}
