/*
 * Shows the comment list of one feed inside an interaction screen, on top of BaseCommentFragment.
 * The feed type picks the comment-list request, the @-friends scene and, through ConstConversion,
 * the from type used for listing, adding and deleting comments. An input button hides its
 * container and opens the mini publisher, whose input listener toggles that container. After
 * comments load or clear, the count is reported to an optional communicator. State is restored
 * only from a saved-instance bundle in readArguments.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.BaseCommentFragment.DeleteCommentParameters.CommentFrom;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.IntercomponentCommunicatableFragment;
import com.meltavex.mobile.android.utils.ConstConversion;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;

@BackTop(method = "backTop")
@FlipperHeadMenu(menuMethods={"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"},
        menuTitles={R.string.feed_comment_importest, R.string.feed_comment_list, R.string.feed_comment_my_zan})
public class FeedCommentInteractionFragment extends BaseCommentFragment {
    private static int defaultSourceType = 3;
    // Sent as the filter argument of the generic comment-list request in newCommentRequest.
    private String feedFilter = "{\"isFrom\":\"20000001\"}";

    // May be null (the private constructor passes null), so every use is guarded.
    private IntercomponentCommunicatableFragment communicator;
    protected ViewGroup inputContainer;
    private Button inputButton;
    private INetRequest[] netRequests;

    protected View moreView;
    // Restored from saved state; only the first entry is used, as the business id for feed type
    // 1621.
    private long[] attachedPhotoIds;


    private FeedCommentInteractionFragment(Bundle args){
        this(args,null);
    }

    public FeedCommentInteractionFragment(Bundle args, IntercomponentCommunicatableFragment communicator) {
        this.args = args;
        this.communicator = communicator;
    }

    // Scene passed to the @-friends picker for the current feed type; 0 means none.
    protected int getSourceType() {
        // Example: 9000 maps to 3 like 709, while an unlisted type such as 104 gives 0, so
        // getAtFriends returns null.
        switch(feedType) {
            case 601:
                return 1;
            case 701:
                return 2;
            case 709:
            case 9000:
                return 3;
            case 9001:
                return 1;
            default:
                return 0;
        }
    }

    private static CommentFrom toCommentFrom(int commentType) {
        CommentFrom commentFrom = CommentFrom.PHOTOS;
        switch (commentType) {
            case 2:
                commentFrom = CommentFrom.BLOG;
                break;
            case 3:
            case 4:
                commentFrom = CommentFrom.PHOTOS;
                break;
            case 9:
                commentFrom = CommentFrom.SHARE;
                break;
            case 25:
                commentFrom = CommentFrom.STATUS;
                break;
            case 32:
                commentFrom = CommentFrom.SHORTVIDEO;
                break;
        }
        return commentFrom;
    }
    // Example: feed type 601 with source id 42 gives "feed_601_42".
    @Override
    public final String getCommentSource() {
        // Cache and share key of the feed's comment list.
        return "feed_" + getFeedType() + "_" + getSourceId();
    }

    @Override
    public final NewsfeedEvent getNewsfeedEvent() {
        return null;
    }

    protected final int getRequestId() {
        return this.hashCode();
    }

    @Override
    protected final void initSubViews() {
        // Needs contentView inflated from comment_fragment with btn_input and container_input, or
        // the casts and the listener setup fail.
        inputButton = (Button) contentView.findViewById(R.id.btn_input);
        inputContainer = (ViewGroup) contentView.findViewById(R.id.container_input);
        inputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is shown again through the onInputShow callback set in
                // showPublisher.
                inputContainer.setVisibility(View.GONE);
                showPublisher();
                getMiniPublisherView().requestInputFocus();
            }
        });
    }

    @Override
    public final String getHint() {
        return "";
    }

    @Override
    protected final AtFriendsInfo getAtFriends() {
        // A scene of 0 means the feed type has no @-friends picker, so null is returned.
        int scene = getSourceType();
        return scene != 0 ? new AtFriendsInfo(getUid(), getSourceId(), scene) : null;
    }

    @Override
    protected final int getFromType() {
        // Shared by deleteComment, sendReply and the generic list request, so all three send the
        // same code for a feed.
        return ConstConversion.convertCode(getFeedType());
    }

    @Override
    protected final Bundle getShareBundle() {
        return null;
    }

    @Override
    protected final XiangModel getXiangModel() {
        return null;
    }

    @Override
    protected final <T extends NewsfeedViewBinder> T createBinder() {
        return null;
    }

    @Override
    protected final boolean isCommentEnabled() {
        return true;
    }

    @Override
    public final void showPublisher() {
        // Built with no reply target. Type 106 and the input listener are set only when a mode was
        // created, but showWithMode is called either way.
        MiniPublisherMode publisherMode = createPublisherMode(null, 0L, 0L);
        if (publisherMode != null) {
            publisherMode.setPublisherType(106);
            publisherMode.setInputStateListener(new MiniPublisherMode.OnInputStateChangeListener() {
                @Override
                public void onInputHide() {
                    inputContainer.setVisibility(View.GONE);
                }

                @Override
                public void onInputShow() {
                    inputContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEmotionClose() {
                }

                @Override
                public void onEmotionOpen() {
                }
            });
        }
        showWithMode(publisherMode);
    }

    @Override
    protected final void onCommentsLoaded() {
        super.onCommentsLoaded();
        // The empty view appears only for a zero count when the error view exists; the
        // communicator gets message 0 carrying the count.
        if (getCommentCount() == 0 && emptyErrorView != null) {
            emptyErrorView.showEmptyView(R.drawable.common_ico_zwnr, R.string.feed_no_comment);
        }
        if (communicator != null) {
            communicator.receiveCommunication(0, getCommentCount());
        }
    }

    @Override
    protected final void onCommentsCleared() {
        // Clearing reports the same message 0 with a count of 0.
        super.onCommentsCleared();
        if (communicator != null) {
            communicator.receiveCommunication(0, 0);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.comment_fragment;
    }


    @Override
    public final void addMoreView() {
        // Must run before setMoreViewVisible, which uses moreView without a null check.
        moreView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_more_layout, null);
        footerLayout.addView(moreView);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMore();
            }
        });
    }

    @Override
    public final void deleteComment(CommentItem info) {
        super.deleteComment(info);
        // The superclass handles the local removal; the server delete then reports through
        // deleteResponse.
        ServiceProvider.deleteComment(userId, sourceId, info.getId(), getFromType(), deleteResponse, false);
    }

    @Override
    protected final void sendReply(MiniPublisherMode publisherMode, long replyToId) {
        INetResponse response = super.createCommentResponse();
        // Example: prefix "ab" and content "cd" send "abcd"; a null or empty prefix sends the
        // content alone.
        String content = publisherMode.getPrefix() != null && !publisherMode.getPrefix().equals("")
                ? publisherMode.getPrefix() + publisherMode.getContent() : publisherMode.getContent();

        ServiceProvider.addComment("1.0", false, (int) getUid(), getSourceId(), getFromType(), content, (int) replyToId,
                "", 0, null, false, 0, response);
    }

    @Override
    protected final void setMoreViewVisible(final boolean visible) {
        // The visibility change is posted to the UI thread, so callers on other threads can use
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }


    @Override
    public final INetRequest newCommentRequest(boolean refreshCache) {
        INetResponse response = super.createResponse();
        INetRequest request = null;
        // Types 1621 and 1622 use the photo-group list; 1621 sends type 1 with a photo id, and
        // 1622 sends type 2 with the source id. Both fetch pages of 20.
        switch (feedType) {
            case 1621:
            case 1622:
                int type;
                long business_id;
                if (1621 == feedType) {
                    // Example: ids {77, 78} give 77; a null or empty array gives 0.
                    business_id = attachedPhotoIds == null || attachedPhotoIds.length <= 0 ? 0 : attachedPhotoIds[0];
                    type = 1;
                } else {
                    business_id = super.getSourceId();
                    type = 2;
                }
                request = ServiceProvider.get3GPhotoGroupFeedCommentList(userId, groupId,
                        business_id, type, pageNumber, 20, true, response, refreshCache);
                break;
            default:
                // Any other feed type uses the generic list with feedFilter and the current
                // cursor, also 20 per page.
                request = ServiceProvider.getCommentList(getSourceId(), getUid(), getFromType(),
                        pageNumber, 20, feedFilter, 0, response, commentCursor, refreshCache);
        }
        // The cursor is handed to at most one request and then cleared, so the next call passes
        // null unless it is set again.
        commentCursor = null;
        commentsRequested = true;
        return request;
    }

    @Override
    public final INetRequest newDetailRequest(boolean refreshCache) {
        return null;
    }

    @Override
    public final INetRequest[] requestAll(boolean refreshCache) {
        // Only the comment request is issued, its result is discarded and no detail request is
        // made; callers get null.
        newCommentRequest(false);
        return null;
    }

    @Override
    protected final void readArguments(Bundle savedInstanceState) {
        // With a null bundle nothing is read here, so state comes only from what the superclass
        // reads elsewhere.
        if (savedInstanceState != null) {
            super.readArgs(savedInstanceState);
            setPassword(savedInstanceState.getString("password"));
            attachedPhotoIds = savedInstanceState.getLongArray("attached_photo_ids");
            // Missing privacy defaults to 99, and a negative feed type falls back to 104.
            privacy = savedInstanceState.getInt("privacy", 99);
            if (feedType < 0) {
                setFeedType(104);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment opts out of page flipping and of the title bar.
        setFragmentFlipPage(false);
        titleBarEnable = false;
    }
}
