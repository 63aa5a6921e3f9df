/*
 * Builds the newsfeed card for a newly posted short video and wires its tap actions: card body,
 * video button, comment, share, repost, favorite and delete. The body, video, comment and share
 * handlers check the item's audit state when clicked, and show a toast and stop while it is under
 * audit. The video, delete, favorite and repost listeners are created on first request and cached
 * in fields. The body, comment and share listeners are built new on each call. Deletion sends a
 * network request that broadcasts the feed id on success, and fillHistory turns the item into an
 * app message for chat.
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
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Newsfeed card for a newly posted short video. Play, comment and share are refused while the
 * video is under audit, meaning mediaType is 100 and auditStatus is 0.
 */
public class NewsfeedNewShortVideo extends NewsfeedEvent {
    /**
     * Cached listeners stay null until their getter first runs with its condition met. If the
     * condition fails, the getter returns null and checks again on the next call.
     */
    private View.OnClickListener deleteListener;
    private View.OnClickListener videoListener;
    private View.OnClickListener shareListener;
    private View.OnClickListener favoriteListener;

    public NewsfeedNewShortVideo(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
    }

    @Override
    protected final void bindViews(NewsfeedViewBinder binder) {
        // Tapping the card body opens the play terminal for this owner and source id, after
        // the audit check that the video button applies.
        binder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Under audit means mediaType 100 with auditStatus 0. For example, mediaType 100
                // with auditStatus 1 passes through to playback, and so does any other mediaType.
                if (getItem().mediaType > 0 && getItem().mediaType == 100 && getItem().auditStatus == 0) {
                    Methods.showToast("视频审核中，请稍后再试", false);
                    return;
                }
                // Opens the play terminal keyed by owner id, while the video button below launches
                // with the actor id and the new-video cover URL instead.
                ShortVideoPlayTerminalFragment.show(VarComponent.getCurrentActivity(), mItem.getSourceId(), mItem.getOwnerId(), 0);
            }
        });
        // false is the isFromDetail flag, which is passed unchanged into shareToActivityWithBar.
        binder.shareView.setOnClickListener(createShareClickListener(false));
    }

    @Override
    public final int getItemType() {
        // Fixed type code, the same for every instance whatever its mediaType or audit state.
        return 66;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.NEW_SHORT_VIDEO;
    }

    @Override
    public final boolean isShareable() {
        return true;
    }

    @Override
    public final void fillShareModel(ShareModel model) {
        super.fillShareModel(model);
        // Set after the base fill, so the flag is applied on top of whatever the base class wrote.
        model.isVideo = true;
    }

    @Override
    public final View.OnClickListener getVideoListener() {
        // The listener reads the item inside onClick rather than at creation, so a cached listener
        // still sees audit changes made later.
        if (this.videoListener == null) {
            this.videoListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getItem().mediaType > 0 && getItem().mediaType == 100 && getItem().auditStatus == 0) {
                        Methods.showToast("视频审核中，请稍后再试", false);
                        return;
                    }
                    // Launches the single video view with source id, actor id and the new-video
                    // cover URL.
                    SingleVideoView.launch(VarComponent.getCurrentActivity(), mItem.getSourceId(), mItem.getActorId(), mItem.getNewVideoCoverUrl());
                }
            };
        }
        return this.videoListener;
    }

    @Override
    public final View.OnClickListener getCommentClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clickDisabled is checked before the audit test, so a disabled card shows no
                // toast even while under audit.
                if (clickDisabled) {
                    return;
                }
                if (getItem().mediaType > 0 && getItem().mediaType == 100 && getItem().auditStatus == 0) {
                    Methods.showToast("视频审核中，请稍后再试", false);
                    return;
                }
                // The final flag is true only when the tap came from the action-bar comment view.
                // Any other view id passes false.
                ShortVideoCommentFragment.startFromNewsfeed(VarComponent.getCurrentActivity(), getItem(), getContentText().toString(), BaseCommentFragment.FROM_NEWSFEED, (view.getId() == R.id.newsfeed_actionbar_comment_view ? true : false));
            }
        };
    }

    @Override
    public final void addComment(Message msg, INetResponse handler, long ownerId) {
        // msg.obj must hold the comment text as a String, or the cast throws ClassCastException.
        // msg.arg1 and the caller's ownerId are passed alongside the item's own owner and source
        // ids.
        ServiceProvider.m_shortVideoAddComment(mItem.getOwnerId(), (String) msg.obj, mItem.getSourceId(), ownerId, handler, false, msg.arg1,
                Methods.getCommonParams(VarComponent.getAppContext(), 0, true, 0), this.buildCommentExtra(this, (String) msg.obj));
    }

    @Override
    public final View.OnClickListener getDeleteClickListener() {
        // Built once, and only for deletable items. For others this returns null on every call.
        if (this.deleteListener == null && mItem.isDeletable() && mItem.isDeletable()) {
            // mediaType 100 uses this class's own delete flow, with its confirmation dialog and
            // short-video delete request, whatever the audit status. Any other mediaType uses the
            // inherited createDeleteListener(mItem).
            if (getItem().mediaType > 0 && getItem().mediaType == 100) {
                int status = getItem().auditStatus;
                this.deleteListener = createDeleteListener();
            } else {
                this.deleteListener = createDeleteListener(this.mItem);
            }
        }
        return this.deleteListener;
    }

    @Override
    public final View.OnClickListener getFavoriteListener() {
        // Returns null whenever canFavorite is false.
        if (this.favoriteListener == null && canFavorite()) {
            this.favoriteListener = createFavoriteListener(mItem.getSourceId(), mItem.getTitle());
        }
        return this.favoriteListener;
    }

    /**
     * Builds the same spannable as getTitleText: an optional red audit prefix followed by the
     * rich-text-parsed title.
     */
    private SpannableStringBuilder buildAuditTitle() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (getItem().mediaType > 0 && getItem().mediaType == 100 && getItem().auditStatus == 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(VarComponent.getAppResources().getColor(R.color.common_red));
            spannableStringBuilder.append("(审核中...)");
            // The prefix is 8 characters, so span 0 to 8 covers exactly the prefix. If the prefix
            // text changes, the end index must change with it. EXCLUSIVE_EXCLUSIVE keeps the title
            // appended after it from picking up the red color.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The title goes through RichTextParser with the current activity, and its result is
        // appended after the prefix, or alone when the item is not under audit.
        spannableStringBuilder.append(RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(), mItem.getTitle()));
        return spannableStringBuilder;
    }

    @Override
    public final SpannableStringBuilder getTitleText() {
        // When the item is under audit, the red 8-character prefix comes first. Otherwise the
        // parsed title is returned alone.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (getItem().mediaType > 0 && getItem().mediaType == 100 && getItem().auditStatus == 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(VarComponent.getAppResources().getColor(R.color.common_red));
            spannableStringBuilder.append("(审核中...)");
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(), mItem.getTitle()));
        return spannableStringBuilder;
    }

    @Override
    public final View.OnClickListener getRepostListener() {
        if (this.shareListener == null && canRepost(mItem)) {
            // Repost type 13. The title is passed in several text positions and the cover URL as
            // the image.
            shareListener = createRepostListener(13, mItem.getOwnerId(), mItem.getTitle(), mItem.getCoverUrl(), mItem.getTitle(), null, mItem.getSourceId(), mItem.getTitle(), null);
        }
        return shareListener;
    }

    @Override
    public final View.OnClickListener createShareClickListener(final boolean isFromDetail) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder sb = new StringBuilder("getItem().getFlagValue()：");
                sb.append(getItem().getFlagValue());
                // Any flag value other than 99 shows the visibility toast and stops before the
                // audit check. For example, flag 99 with an item under audit reaches the audit
                // toast instead.
                if (mItem.getFlagValue() != 99) {
                    sb = new StringBuilder("mItem :");
                    sb.append(mItem.getFlagValue());
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.publish_mini_feed_visible_me), false);
                    return;
                }

                if (getItem().mediaType > 0 && getItem().mediaType == 100 && getItem().auditStatus == 0) {
                    Methods.showToast("视频审核中，请稍后再试", false);
                    return;
                }

                // Share code 100001 and the caller's isFromDetail flag pass through to the base
                // share method along with source id, owner id, cover URL and title.
                shareToActivityWithBar(
                        VarComponent.getCurrentActivity(),
                        100001,
                        mItem.getSourceId(),
                        mItem.getOwnerId(),
                        mItem.getCoverUrl(),
                        mItem.getTitle(),
                        "\u5206\u4eab",
                        isFromDetail
                );
            }
        };
    }

    private View.OnClickListener createDeleteListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile items need confirmation through a dialog whose positive button runs
                // delete(). The negative button has a null listener and does nothing beyond the
                // dialog's own handling. Non-profile items delete at once.
                if (mItem.isProfile()) {
                    new RenrenConceptDialog.Builder(VarComponent.getCurrentActivity())
                            .setMessage("你的好友将无法看到此条新鲜事\n确认删除?")
                            .setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.common_certain),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            delete();
                                        }
                                    }
                            )
                            .setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.common_cancel), null)
                            .create().show();
                } else {
                    delete();
                }
            }
        };
    }

    /**
     * Sends the short-video delete request for this owner and source id. The response is cast to
     * JsonObject and treated as success only when Methods.noError passes and result equals 1. A
     * clean response with any other result does nothing, and a failed check shows the failure
     * toast.
     */
    private void delete() {
        final long sourceId = mItem.getSourceId();
        final long ownerId = mItem.getOwnerId();
        ServiceProvider.deleteShortVideo(ownerId, sourceId, new INetResponse() {
            @Override
            public final void response(INetRequest request, JsonValue response, Throwable error) {
                JsonObject ret = (JsonObject) response;
                if (Methods.noError(request, ret)) {
                    if (ret.getNum("result") == 1) {
                        // The broadcast carries the feed item id from getId(), not the source id
                        // used for the request.
                        Intent intent = new Intent("com.meltavex.mobile.android.DELETE_SHORT_VIDEO");
                        intent.putExtra("DELETE_FEED_ID", mItem.getId());
                        VarComponent.getAppContext().sendBroadcast(intent);
                    }
                } else {
                    Methods.showToast("删除失败", false);
                }
            }
        }, false);
    }

    /**
     * Converts the item into an APPMSG history entry with fixed app id, SDK version, action and
     * type values. The incoming history must already have a non-null feedTalk, and getImageUrls()
     * must have at least one element, or index 0 throws.
     */
    @Override
    public final MessageHistory fillHistory(MessageHistory history) {
        history.type = MessageType.APPMSG;
        history.appMsg = new AppMsg();
        history.appMsg.appId = "0";
        history.appMsg.sdkVer = "1.0";
        history.appMsg.title = new XMPPNode("title");
        history.appMsg.title.setValue(mItem.getTitle());
        history.appMsg.action = new XMPPNode("action");
        history.appMsg.action.setValue("1");
        history.appMsg.type = new XMPPNode("type");
        history.appMsg.type.setValue("10");
        history.feedTalk.mainUrl = mItem.getImageUrls()[0];
        history.feedTalk.isFoward = "0";
        history.appMsg.feedToTalk = history.feedTalk;
        return history;
    }
}
