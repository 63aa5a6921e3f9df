package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.StatusViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishStatusModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;

/**
 * 状态的评论页。打开时带 uid、source_id、user_name，可带状态正文 "title" 与 with_status。
 */
public class StatusCommentFragment extends BaseCommentFragment {

    private static final int STATUS_COMMENT_TYPE = 1;

    private StatusViewBinder statusBinder;
    /** 状态正文 */
    private String statusText;
    /** 1 表示打开时已带状态正文 */
    private int withStatus;

    // A news row's model carries the owner id in timestamp and the status id in viewCount; the
    // name comes from the model's userName.
    public static void launch(Activity activity, StatusCommentModel model) {
        open(activity, model.userName, model.timestamp, model.viewCount,
                model.content, BaseCommentFragment.FROM_NEWS);
    }

    /** Opens the comments of a status from a news notification: its owner, the status id, the owner's name and text. */
    public static void launch(Activity activity, long uid, long sourceId, String userName, String title) {
        open(activity, userName, uid, sourceId, title, BaseCommentFragment.FROM_NEWS);
    }

    public static void show(Activity activity, StatusCommentModel model) {
        launch(activity, model);
    }

    public static void show(Activity activity, String userName, long uid, long sourceId, int from) {
        open(activity, userName, uid, sourceId, null, from);
    }

    public static void showOriginal(Activity activity, String userName, long uid, long sourceId, int from) {
        open(activity, userName, uid, sourceId, null, from);
    }

    public static void showOriginStatus(Activity activity, String userName, long uid, long sourceId, int from) {
        open(activity, userName, uid, sourceId, null, from);
    }

    public static void show(Activity activity, NewsfeedItem feedItem, String title, int fromType,
            boolean isAttachNewsfeed) {
        openFromNewsfeed(activity, feedItem, title, fromType, isAttachNewsfeed, 4);
    }

    public static void showComments(Activity activity, NewsfeedItem feedItem, String title, int fromType,
            boolean isAttachNewsfeed) {
        openFromNewsfeed(activity, feedItem, title, fromType, isAttachNewsfeed, 4);
    }

    public static void openFromNewsfeed(Activity activity, NewsfeedItem feedItem, String title,
            int fromType, boolean isAttachNewsfeed, int clickType) {
        Bundle data = new Bundle();
        BaseCommentFragment.putFeedArgs(data, feedItem, fromType, clickType);
        // An empty title falls back to the feed's own text.
        data.putString("title", TextUtils.isEmpty(title) ? feedItem.getDisplayTitle() : title);
        data.putInt("with_status", 1);
        data.putInt("fromType", fromType);
        data.putBoolean("attach_newsfeed", isAttachNewsfeed);
        TerminalIAcitvity.show(activity, StatusCommentFragment.class, data);
    }

    private static void open(Activity activity, String userName, long uid, long sourceId,
            String title, int from) {
        Bundle data = new Bundle();
        data.putString("user_name", userName);
        data.putLong("uid", uid);
        data.putLong("source_id", sourceId);
        data.putInt("fromType", from);
        if (!TextUtils.isEmpty(title)) {
            data.putString("title", title);
            data.putInt("with_status", 1);
        }
        TerminalIAcitvity.show(activity, StatusCommentFragment.class, data);
    }

    @Override
    protected void readArguments(Bundle args) {
        if (null != args) {
            readArgs(args);
            statusText = args.getString("title");
            withStatus = args.getInt("with_status", 0);
            // Opened without a feed item: a status feed.
            if (feedType < 0) {
                setFeedType(502);
            }
        }
    }

    @Override
    public void setupHeader() {
        headerText = statusText;
        super.setupHeader();
    }

    @Override
    protected StatusViewBinder createBinder() {
        if (statusBinder == null) {
            statusBinder = (StatusViewBinder) NewsfeedTemplate.STATUS_DETAIL.createViewBinder(this);
        }
        return statusBinder;
    }

    @Override
    protected void initSubViews() {
        setupHeader();
        // 状态正文, 同照片评论页的描述文字
        SpannableStringBuilder builder = RichTextParser.getInstance().parse(getContext(), headerText);
        if (!TextUtils.isEmpty(builder)) {
            statusBinder.titledTextTextView.setVisibility(View.VISIBLE);
            statusBinder.titledTextTextView.setText(builder, TextView.BufferType.SPANNABLE);
            statusBinder.titledTextTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
        } else {
            statusBinder.titledTextTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected XiangModel getXiangModel() {
        return new XiangPublishStatusModel(System.currentTimeMillis(), getUserName(), getUid(),
                null, statusText, null);
    }

    @Override
    protected Bundle getShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", statusText);
        bundle.putLong("onwerid", getUid());
        bundle.putLong("source_id", getSourceId());
        bundle.putString("type", "status");
        return bundle;
    }

    @Override
    public INetRequest newCommentRequest(boolean shouldDispatch) {
        INetResponse response = createResponse();
        INetRequest request = ServiceProvider.getCommentList(getSourceId(), getUid(), getCommentType(),
                pageNumber, PAGE_SIZE, commentLog, 0, response, null, !shouldDispatch);
        commentLog = null;
        return request;
    }

    @Override
    protected void sendReply(MiniPublisherMode mode, long replyUid) {
        INetResponse response = super.createCommentResponse();
        String text = mode.getReplyName() != null && !mode.getReplyName().equals("")
                ? mode.getReplyName() + mode.getContent() : mode.getContent();
        ServiceProvider.addStatusComment(getSourceId(), getUid(), replyUid, text, response, false,
                Methods.getRequestExtra(VarComponent.getCurrentActivity(), 0, true, 0));
    }

    @Override
    public void deleteComment(CommentItem item) {
        super.deleteComment(item);
        DeleteCommentParameters pa = new DeleteCommentParameters(
                DeleteCommentParameters.CommentFrom.STATUS);
        pa.commentId = item.getId();
        pa.ownerId = userId;
        pa.sourceId = sourceId;
        ServiceProvider.removeComment(deleteResponse, pa, false);
    }

    @Override
    public NewsfeedEvent getNewsfeedEvent() {
        if (newsfeedEvent == null) {
            newsfeedItem.setId(feedId);
            newsfeedItem.setType(getFeedType());
            newsfeedItem.setActorId(getUid());
            newsfeedItem.setSourceId(getSourceId());
            newsfeedItem.setActorName(getUserName());
            newsfeedItem.setDisplayTitle(statusText);
            newsfeedItem.setLikeData(getLikeData());
            newsfeedEvent = NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
        }
        return newsfeedEvent;
    }

    @Override
    public String getCommentSource() {
        return "status_" + getSourceId();
    }

    @Override
    protected int getCommentType() {
        return STATUS_COMMENT_TYPE;
    }
}
