/*
 * Builds the newsfeed card for a shared live video. Most action listeners are cached in fields on
 * first request, subject to their conditions. initActions fills the actionListeners map from the
 * same conditions. Share taps stop when BindPhoneUtils.needBindPhone returns true, and otherwise
 * open sharing with share type 158. The video button opens the live player from the live video
 * item's room and player ids and submits an OpLog entry. fillHistory writes the first shared URL
 * and the live room id into the chat feed-talk fields.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.ShareLiveVideoCommentFragment;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedShareLiveVideo extends NewsfeedEvent {
    /**
     * Each stays null until its getter first runs with its condition met. defaultListener backs
     * both getClickListener and the ACTION_SHARE entry.
     */
    private View.OnClickListener liveListener;
    private View.OnClickListener deleteListener;
    private View.OnClickListener favoriteListener;
    private View.OnClickListener collectListener;
    private View.OnClickListener repostListener;
    private View.OnClickListener profileListener;
    private View.OnClickListener defaultListener;

    public NewsfeedShareLiveVideo(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
    }

    @Override
    protected final void bindViews(NewsfeedViewBinder binder) {
        // Gets a newly built share listener, not the cached defaultListener.
        binder.shareTextView.setOnClickListener(createShareClickListener(false));
        binder.titledTextTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click type is set before delegating, so the content listener sees 2.
                mItem.setClickType(2);
                getContentClickListener().onClick(v);
            }
        });
    }

    @Override
    public final int getShareType() {
        // getShareType feeds both the collect and share listeners, so changing 158 changes both
        // paths.
        return 158;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SHARE_VIDEO;
    }

    @Override
    public final void fillShareModel(ShareModel model) {
        super.fillShareModel(model);
        model.isVideo = true;
    }

    @Override
    public final View.OnClickListener getCommentListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickDisabled) {
                    return;
                } else {
                    // The target type is 0 only when the live item exists and liveState is 1. For
                    // example, a null live item or liveState 2 gives 1.
                    int targetItemType = (mItem.getLiveVideoItem() != null && mItem.getLiveVideoItem().liveState == 1 ? 0 : 1);
                    ShareLiveVideoCommentFragment.show(VarComponent.getCurrentActivity(), mItem.getActorId(), mItem.getActorName(), mItem.getSourceId(), targetItemType);
                }
            }
        };
    }

    @Override
    public final View.OnClickListener getRepostListener() {
        if (this.repostListener == null && canRepost(mItem)) {
            // Repost type 4. The share comment is the second text argument, and the share cover
            // URL is the image.
            this.repostListener = createRepostListener(4, mItem.getOwnerId(), mItem.getCommentByShare(), mItem.getShareCoverUrl(), mItem.getTitle(), null, mItem.getSourceId(), mItem.getTitle(), null);
        }
        return this.repostListener;
    }

    @Override
    public final View.OnClickListener getFavoriteListener() {
        if (this.favoriteListener == null && canFavorite()) {
            this.favoriteListener = createFavoriteListener(mItem.getSourceId(), mItem.getTitle());
        }
        return this.favoriteListener;
    }

    @Override
    public final View.OnClickListener getCollectClickListener() {
        // A profile share type of 2 leaves this null.
        if (this.collectListener == null && mItem.getProfileShareType() != 2) {
            this.collectListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses shareToActivity without the bar, with the share type, ids, cover URL
                    // and two fixed label strings.
                    shareToActivity(VarComponent.getCurrentActivity(),
                            getShareType(),
                            mItem.getSourceId(),
                            mItem.getOwnerId(),
                            mItem.getShareCoverUrl(),
                            "收藏直播",
                            "收藏"
                    );
                }
            };
        }
        return this.collectListener;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        // Created without any condition, so getClickListener never returns null.
        if (this.defaultListener == null) {
            this.defaultListener = createShareClickListener(false);
        }
        return this.defaultListener;
    }

    @Override
    public final View.OnClickListener getHeadListener() {
        // The item's own profile card gets no head listener, and the getter returns null.
        if (this.profileListener == null && !mItem.isProfile()) {
            this.profileListener = createUserClickListener(this);
        }
        return this.profileListener;
    }

    /**
     * Fills actionListeners from the same conditions as the getters. Only ACTION_SHARE reuses
     * the cached listener. The others are built new here, so they are not the instances the
     * getters return.
     */
    @Override
    protected final void initActions() {
        // ACTION_SHARE is always registered. The other keys are added only when their condition
        // holds, so lookups for them can miss.
        actionListeners.put(ACTION_SHARE, getClickListener());
        if (!mItem.isProfile()) {
            actionListeners.put(
                    ACTION_PROFILE,
                    createUserClickListener(this)
            );
        }

        if (mItem.getProfileShareType() != 2) {
            actionListeners.put(
                    ACTION_COLLECT,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareToActivity(VarComponent.getCurrentActivity(),
                                    getShareType(),
                                    mItem.getSourceId(),
                                    mItem.getOwnerId(),
                                    mItem.getShareCoverUrl(),
                                    "收藏直播",
                                    "收藏"
                            );
                        }
                    }
            );
        }

        if (canFavorite()) {
            actionListeners.put(
                    ACTION_FAVORITE,
                    createFavoriteListener(mItem.getSourceId(), mItem.getTitle())
            );
        }
        if (canRepost(mItem)) {
            actionListeners.put(
                    ACTION_REPOST,
                    createRepostListener(4, mItem.getOwnerId(), mItem.getCommentByShare(), mItem.getShareCoverUrl(), mItem.getTitle(), null, mItem.getSourceId(), mItem.getTitle(), null)
            );
        }
        // Delete is registered only for deletable items, using the inherited delete listener.
        if (mItem.isDeletable() && mItem.isDeletable()) {
            actionListeners.put(
                    ACTION_DELETE,
                    createDeleteListener(mItem)
            );
        }
    }

    @Override
    public final View.OnClickListener getVideoListener() {
        if (this.liveListener == null) {
            this.liveListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The live video item is looked up at click time and must be non-null then, or
                    // this throws NullPointerException. The log entry is submitted after the
                    // activity start call returns.
                    LiveVideoActivity.startWithPlayer(VarComponent.getCurrentActivity(), mItem.getLiveVideoItem().liveRoomId, mItem.getLiveVideoItem().playerId);
                    OpLog.create("Bl").setSource("Fb").submit();
                }
            };
        }
        return this.liveListener;
    }

    @Override
    public final SpannableStringBuilder buildExtraText(Context context) {
        // Fixed label text. The context argument does not affect the result.
        return new SpannableStringBuilder("分享直播");
    }

    @Override
    public final SpannableStringBuilder getTitleText() {
        // Only the parsed title, with no audit prefix, unlike the short video card.
        return RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(), mItem.getTitle());
    }

    @Override
    public final View.OnClickListener getDeleteClickListener() {
        // Built once, and only for deletable items, from the inherited createDeleteListener.
        if (this.deleteListener == null && mItem.isDeletable() && mItem.isDeletable()) {
            this.deleteListener = createDeleteListener(this.mItem);
        }
        return this.deleteListener;
    }

    @Override
    public final View.OnClickListener createShareClickListener(final boolean isFromDetail) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // When needBindPhone returns true, the tap ends here and no share screen opens.
                if (BindPhoneUtils.needBindPhone(VarComponent.getAppContext())) {
                    return;
                }
                shareToActivityWithBar(
                        VarComponent.getCurrentActivity(),
                        NewsfeedShareLiveVideo.this.getShareType(),
                        mItem.getSourceId(),
                        mItem.getOwnerId(),
                        mItem.getShareCoverUrl(),
                        mItem.getTitle(),
                        "分享",
                        isFromDetail
                );
            }

        };
    }

    @Override
    public final void addComment(Message msg, INetResponse handler, long ownerId) {
        // Argument order: source id, the caller's ownerId, the item's owner id, then the comment
        // text. msg.obj must be a String or the cast throws.
        ServiceProvider.shareAddComment(mItem.getSourceId(), ownerId, mItem.getOwnerId(), (String) msg.obj, handler,
                Methods.getCommonParams(VarComponent.getAppContext(), 0, true, 0), this.buildCommentExtra(this, (String) msg.obj));
    }

    @Override
    public final MessageHistory fillHistory(MessageHistory history) {
        // Only feed-talk fields are set here. feedTalk and the live video item must be non-null.
        // The room id is turned into its decimal string, so 12345 becomes "12345", and isFoward is
        // "1" where the short video card uses "0".
        history.feedTalk.mainUrl = getFirstSharedUrl();
        history.feedTalk.mediaId = "" + mItem.getLiveVideoItem().liveRoomId;
        history.feedTalk.isFoward = "1";
        return history;
    }

}
