/*
 * Comment page for one live video. It loads the live room detail and the comment list, shows them
 * under a LiveVideoViewBinder header, and sends comments, replies, deletes and shares, all with
 * comment type 39. Live fields are package-private so that LiveVideoCommentFragment$2 can fill
 * them off the UI thread, and LiveVideoCommentFragment$2$2 or refreshView can bind them.
 * readArguments stores the title and publish time and installs the LiveVideoCommentFragment$1
 * share handler, which publishes shares with a LiveVideoCommentFragment$1$1 listener.
 */
package com.meltavex.mobile.android.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.friends.at.AtFreqFriendsTools;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.LongClickMenuListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.LiveVideoViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;

import java.util.ArrayList;
import java.util.Arrays;

@BackTop(method = "backTop")
@FlipperHeadMenu(menuTitles = {R.string.common_privacy, R.string.common_refresh, R.string.common_return_top}, menuMethods = {"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
public class LiveVideoCommentFragment extends BaseCommentFragment implements MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {
    // Live room values, written by LiveVideoCommentFragment$2 from the detail reply and read
    // whenever the header is bound.
    int channelType;
    int coverHeight;
    int coverWidth;
    int liveState;
    // Header binder, null until createBinder or getLiveVideoBinder first runs. Both binding paths
    // skip their work while it is null.
    LiveVideoViewBinder viewBinder;
    private static final String TAG = "LiveCommentFragment";
    private INetRequest[] requests;
    // Holds the publish time from the arguments at first, then start_time from the detail reply.
    long startTime;
    long mDuration;
    int transcodeStatus;
    String mCoverUrl;
    // Created with the fragment and handed to the base class by readArguments as the share
    // handler.
    private Handler handler = new LiveVideoCommentFragment$1(this);

    // Creates the binder lazily. createBinder follows the same steps, so both return the same
    // instance.
    private LiveVideoViewBinder getLiveVideoBinder() {
        if (this.viewBinder == null) {
            this.viewBinder = (LiveVideoViewBinder) NewsfeedTemplate.LIVE_VIDEO_DETAIL.createViewBinder(this);
        }
        return this.viewBinder;
    }

    // Binds the header from the fields as they stand. With no binder it returns at once. Otherwise
    // it sets up the header, shows the rich-text title or hides it when empty, then binds cover
    // size, live state and click targets.
    private void refreshView() {
        if (this.viewBinder == null) {
            return;
        }
        setupHeader();
        SpannableStringBuilder builder = RichTextParser.getInstance().parse(this.hostActivity, this.mTitle);
        if (!TextUtils.isEmpty(builder)) {
            this.viewBinder.titleView.setVisibility(View.VISIBLE);
            this.viewBinder.titleView.setText(builder, TextView.BufferType.SPANNABLE);
            this.viewBinder.titleView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            this.viewBinder.titleView.setOnLongClickListener(new LongClickMenuListener(this.hostActivity, builder.toString()));
        } else {
            this.viewBinder.titleView.setVisibility(View.GONE);
        }
        this.viewBinder.bindCover(this.mCoverUrl, this.coverWidth, this.coverHeight);
        this.viewBinder.bindLiveState(this.startTime, this.mDuration, this.liveState, this.transcodeStatus, this.channelType);
        this.viewBinder.bindClick(getActivity(), getSourceId(), getUid(), this.userName);
    }

    // Opens this page in TerminalIAcitvity with the feed item's common arguments plus its title
    // and time. readArguments reads these back as mTitle and startTime.
    public static void showFromNewsfeed(Activity activity, NewsfeedItem newsfeedItem, int fromType) {
        new StringBuilder("show uid = ").append(newsfeedItem.getUserId()).append(" sourceId = ").append(newsfeedItem.getSourceId());
        Bundle bundle = new Bundle();
        putFeedArgs(bundle, newsfeedItem, fromType, 4);
        bundle.putString("title", newsfeedItem.getTitle());
        bundle.putLong("publish_time", newsfeedItem.getTime());
        TerminalIAcitvity.show(activity, LiveVideoCommentFragment.class, bundle);
    }

    // Builds the same arguments as showFromNewsfeed and opens the same page.
    private static void showFromNewsfeedInternal(Activity activity, NewsfeedItem newsfeedItem, int fromType, int i2) {
        new StringBuilder("show uid = ").append(newsfeedItem.getUserId()).append(" sourceId = ").append(newsfeedItem.getSourceId());
        Bundle bundle = new Bundle();
        putFeedArgs(bundle, newsfeedItem, fromType, 4);
        bundle.putString("title", newsfeedItem.getTitle());
        bundle.putLong("publish_time", newsfeedItem.getTime());
        TerminalIAcitvity.show(activity, LiveVideoCommentFragment.class, bundle);
    }

    // Opens the page from a user id and source id alone, with fromType 0. Because there is no
    // title or publish_time, readArguments sets mTitle to null and startTime to 0 until the detail
    // reply fills them.
    public static void showFromUser(Context context, long uid, String userName, long sourceId, int i) {
        new StringBuilder("show uid = ").append(uid).append(" sourceId = ").append(sourceId);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putLong("uid", uid);
        bundle.putLong("source_id", sourceId);
        bundle.putInt("fromType", 0);
        TerminalIAcitvity.show(context, LiveVideoCommentFragment.class, bundle);
    }

    @Override
    public final NewsfeedEvent getNewsfeedEvent() {
        return null;
    }

    @Override
    protected final int getCommentKey() {
        // The key follows this fragment instance, not the source id.
        return hashCode();
    }

    @Override
    protected final void onBeforeLoad() {
    }

    @Override
    public final String getCommentSource() {
        // For example, source 123 gives "livevideo_123".
        return "livevideo_" + getSourceId();
    }

    @Override
    protected final AtFriendsInfo getAtFriends() {
        // @-friend lookup scoped to the page owner and this source.
        return new AtFriendsInfo(getUid(), getSourceId(), 0);
    }

    @Override
    protected final Bundle getShareBundle() {
        return null;
    }

    @Override
    protected void initSubViews() {
        // Binds whatever is already set. On first show that is the title and publish time from the
        // arguments, if a binder exists.
        refreshView();
    }

    @Override
    public final XiangModel getXiangModel() {
        return null;
    }

    @Override
    protected final NewsfeedViewBinder createBinder() {
        // Reusing the binder keeps one set of header views for refreshView and
        // LiveVideoCommentFragment$2$2 to write to.
        if (this.viewBinder == null) {
            this.viewBinder = (LiveVideoViewBinder) NewsfeedTemplate.LIVE_VIDEO_DETAIL.createViewBinder(this);
        }
        return this.viewBinder;
    }

    @Override
    public final void deleteComment(CommentItem commentItem) {
        // The base class runs first. The server delete then goes out with this page's owner and
        // source, and its reply is handled by deleteResponse.
        super.deleteComment(commentItem);
        BaseCommentFragment.DeleteCommentParameters deleteCommentParameters = new BaseCommentFragment.DeleteCommentParameters(BaseCommentFragment.DeleteCommentParameters.CommentFrom.COMMENT);
        deleteCommentParameters.ownerId = this.userId;
        deleteCommentParameters.sourceId = this.sourceId;
        deleteCommentParameters.type = 39;
        deleteCommentParameters.commentId = commentItem.getId();
        ServiceProvider.deleteComment(this.deleteResponse, deleteCommentParameters, false);
    }

    @Override
    protected final void sendReply(MiniPublisherMode miniPublisherMode, long replyUid) {
        INetResponse response = super.createCommentResponse();
        // A null or empty reply prefix sends the content alone; otherwise the prefix comes first.
        // For example, prefix "Re: " and content "hi" give "Re: hi".
        String content = (miniPublisherMode.getReplyPrefix() == null || miniPublisherMode.getReplyPrefix().equals("")) ? miniPublisherMode.getContent() : miniPublisherMode.getReplyPrefix() + miniPublisherMode.getContent();
        // At-uids are parsed from the combined text, including any prefix.
        ServiceProvider.commentAddComment(getUid(), getSourceId(), 39, content, replyUid, response, AtFreqFriendsTools.parseAtUids(content), false, true);
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        super.fillShareModel(shareModel);
        // A null or empty title falls back to a fixed label. The cover URL becomes a one-item
        // list, which holds null when mCoverUrl is null.
        shareModel.title = TextUtils.isEmpty(this.mTitle) ? "发布直播" : this.mTitle;
        shareModel.shareImageUrls = new ArrayList<>(Arrays.asList(this.mCoverUrl));
        shareModel.isLiveShare = true;
    }

    @Override
    public final INetRequest newCommentRequest(boolean batchRun) {
        INetResponse response = super.createResponse();
        // Requests page pageNumber (20 a page), from commentCursor when one is set.
        return ServiceProvider.getCommentList(getSourceId(), getUid(), 39, pageNumber, 20, null, 0, response, commentCursor, batchRun);
    }

    @Override
    public final INetRequest newDetailRequest(boolean batchRun) {
        // A new listener for each request. It fills this fragment's fields and posts the UI
        // updates.
        LiveVideoCommentFragment$2 response = new LiveVideoCommentFragment$2(this);
        return ServiceProvider.getLiveRoom(getSourceId(), response, true);
    }

    @Override
    @SuppressLint({"NewApi"})
    protected final void readArguments(Bundle bundle) {
        // With null arguments nothing is read and no share handler is installed.
        if (bundle != null) {
            readArgs(bundle);
            this.mTitle = bundle.getString("title");
            // getLong gives 0 when publish_time is absent, as it is for showFromUser.
            this.startTime = bundle.getLong("publish_time");
            setFeedType(1113);
            setShareHandler(this.handler);
        }
    }

    @Override
    protected final MiniPublisherMode createPublisherMode(String hint, long replyId, long ownerId) {
        // The base class sets the hint, reply target and owner; only the option flag is changed
        // here.
        MiniPublisherMode mode = super.createPublisherMode(hint, replyId, ownerId);
        mode.setOptionEnabled(false);
        return mode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Reloads only on RESULT_OK. Any other result, including cancel, leaves the page as
        // it is.
        if (resultCode == Activity.RESULT_OK) {
            refreshData(true);
        }
    }
}
