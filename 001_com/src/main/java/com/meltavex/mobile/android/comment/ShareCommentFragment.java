package com.meltavex.mobile.android.comment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.LongClickMenuListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedShareBinder;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * ShareCommentFragment 用于实现分享类的评论页面(包括分享各种东西的评论页面)
 *
 */
public abstract class ShareCommentFragment extends BaseCommentFragment {
    public static final int SHARE_TYPE_DEFAULT = 0;
    public static final int SHARE_TYPE_ALT = 1;
    private String shareUrl;
    private String shareReason2;
    private long ownerUserId;
    private String ownerUserName;
    /**
     * @see #SHARE_TYPE_DEFAULT
     */
    private int shareType;
    private long sourceId2;
    protected boolean shareEnabled = false;
    /** 被分享内容的浏览数, 启动参数 "view_count" */
    protected int viewCount;

    @Override
    protected MiniPublisherMode createPublisherMode(final String text, final long uid, final long shareId) {
        publisherMode = super.createPublisherMode(text, uid, shareId);
        // The mini comment button appears only for SHARE_TYPE_DEFAULT (0), on pages that take
        // comments.
        boolean hasMiniCommentButton = getShareType() == 0 && isCommentEnabled();
        publisherMode.setHasCommentButton(hasMiniCommentButton);
        return publisherMode;
    }

    /**
     * 分享的理由
     */
    @Override
    public void setShareReason(String shareReason) {
        this.shareReason2 = shareReason;
    }

    @Override
    public String getShareReason() {
        return shareReason2;
    }

    public void bindShareInfo() {
        ((NewsfeedShareBinder) createBinder()).bindFrom(getOwnerUserName(),
                createUserClickListener(getOwnerUserId(), getOwnerUserName()));
    }

    public void bindShareText() {
        // With flagSet false the share reason text is hidden entirely.
        if (!flagSet) {
            createBinder().shareTextView.setVisibility(View.GONE);
        } else {
            String text = shareReason2;
            // Null or empty reasons fall back to getDefaultShareReason, which subclasses may
            // override.
            if (TextUtils.isEmpty(text)) {
                text = getDefaultShareReason();
            }
            SpannableStringBuilder spannableStringBuilder = RichTextParser.getInstance().parse(getContext(), text);
            createBinder().shareTextView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            createBinder().shareTextView.setOnLongClickListener(new LongClickMenuListener(hostActivity, text));
            createBinder().shareTextView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean handleErrorCode(JsonObject json) {
        long errorCode = json.getNum("error_code");
        if (20001 == errorCode) {
            showDeletedDialog();
        }
        return false;
    }


    /** Whether the shared item is a video; not by default. */
    protected boolean isVideoShare() {
        return false;
    }

    protected MessageHistory getMessageHistory() {
        return null;
    }

    protected boolean isSpecialShare() {
        return false;
    }

    public String getDefaultShareReason() {
        // Video share pages give their own default text.
        String videoLabel = getShareVideoLabel();
        if (videoLabel != null) {
            return videoLabel;
        }
        return getActivity().getApplicationContext().getString(R.string.vc_0_0_1_newsfeed_share_photo);
    }

    /** Default share text of a video share page; other pages have none. */
    public String getShareVideoLabel() {
        return null;
    }

    /** Whether the shared video is not a short video; pages that share no short video say true. */
    protected boolean isNotShortVideo() {
        return true;
    }

    /** Whether the page takes comments (shows the mini comment button). */
    protected boolean isCommentEnabled() {
        return true;
    }

    /** Share type used when the arguments carry no "type". */
    protected int getDefaultType() {
        return SHARE_TYPE_DEFAULT;
    }

    /** Feed type used when the arguments carry no "feed_type". */
    protected int getDefaultFeedType() {
        return -1;
    }

    /** The binder of the shared item; pages that build their binder here leave createBinder alone. */
    protected NewsfeedShareBinder createShareBinder() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends NewsfeedViewBinder> T createBinder() {
        return (T) createShareBinder();
    }

    /** The xiang model of the shared item; pages that build it here leave getXiangModel alone. */
    public XiangModel createXiangModel() {
        return null;
    }

    @Override
    protected XiangModel getXiangModel() {
        return createXiangModel();
    }

    /** Extras of a share made from this page; none by default. */
    protected Bundle buildShareExtras() {
        return new Bundle();
    }

    @Override
    protected Bundle getShareBundle() {
        return buildShareExtras();
    }

    /** The feed event of the shared item; the one already built by default. */
    public NewsfeedEvent createNewsfeedEvent() {
        return newsfeedEvent;
    }

    @Override
    public NewsfeedEvent getNewsfeedEvent() {
        return createNewsfeedEvent();
    }

    /** Binds the sharer and the share text; pages with more to show override it. */
    @Override
    protected void initSubViews() {
        bindShareInfo();
        bindShareText();
    }

    /** The share detail request; pages that build it here leave requestComment alone. */
    public INetRequest createDetailRequest(boolean batchRun) {
        return super.requestComment(batchRun);
    }

    @Override
    public INetRequest requestComment(boolean refresh) {
        return createDetailRequest(refresh);
    }

    /** Reads the page arguments; pages that read more override it and call initArguments. */
    protected void parseArguments(Bundle b) {
        initArguments(b);
    }

    /** The common arguments of a share page. */
    protected void initArguments(Bundle b) {
        super.readArguments(b);
        if (b == null) {
            return;
        }
        viewCount = b.getInt("view_count", 0);
        if (!b.containsKey("type")) {
            setShareType(getDefaultType());
        }
        if (!b.containsKey("feed_type")) {
            setFeedType(getDefaultFeedType());
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        parseArguments(bundle);
    }

    /** Hook run when the page is destroyed, to let go of what the page holds. */
    protected void onRelease() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onRelease();
    }

    public long getSourceId2() {
        return sourceId2;
    }

    public long getOwnerUserId() {
        return ownerUserId;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    /**
     * @see #SHARE_TYPE_DEFAULT
     */
    public int getShareType() {
        return shareType;
    }

    /**
     * 分享的原链接
     */
    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * 分享的原id
     *
     * @param ownerSoureId
     */
    public void setSourceId(long ownerSoureId) {
        this.sourceId2 = ownerSoureId;
    }

    /**
     * 分享的原titleUid
     *
     * @param ownerUserId
     */
    public void setOwnerUserId(long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    /**
     * 分享的原titlename
     *
     * @param ownerUserName
     */
    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * 分享的原链接
     *
     * @param shareUrl
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public INetRequest[] requestAll(final boolean batchRun) {
        return createRequests(batchRun);
    }

    /** The page's requests: the share detail first, then the parent's. */
    public INetRequest[] createRequests(final boolean batchRun) {
        // Parent requests are built unsent so everything can go out in one batch. This fragment's
        // own comment request goes first, at index 0, followed by the parent's in their order.
        INetRequest[] netRequests = super.requestAll(false);
        INetRequest[] shareNetRequests = new INetRequest[netRequests.length + 1];
        shareNetRequests[0] = requestComment(true);
        System.arraycopy(netRequests, 0, shareNetRequests, 1, netRequests.length);

        // With batchRun false the caller receives the array and must send it.
        if (batchRun) {
            ServiceProvider.sendBatchRequest(shareNetRequests);
        }
        return shareNetRequests;
    }

    /** The layout of the shared item's part of the page; the page layout by default. */
    protected int getLayoutId2() {
        return getLayoutId();
    }

    /** The source type sent when the item is shared on; the comment type by default. */
    protected int getShareSourceType() {
        return getCommentType();
    }

    /** Pages whose own header shows the shared item hide the default share text. */
    protected boolean isDefaultShareHidden() {
        return false;
    }

    /** Whether the shared item carries a voice note. */
    protected boolean hasVoice() {
        return false;
    }

    @Override
    public void deleteComment(final CommentItem comment) {
        super.deleteComment(comment);

        DeleteCommentParameters params = new DeleteCommentParameters(DeleteCommentParameters.CommentFrom.SHARE);
        params.commentId = comment.getId();
        params.ownerId = this.userId;
        params.sourceId = this.sourceId;
        ServiceProvider.deleteComment(deleteResponse, params, false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved under "type", the same key the live-video subclass reads back in readArguments.
        bundle.putInt("type", shareType);
    }

    @Override
    protected void sendReply(MiniPublisherMode publisherMode, long userId3) {
        INetResponse response = super.createCommentResponse();
        String replyName = publisherMode.getReplyName();
        String commentContent = publisherMode.getContent();
        // A non-empty reply name is prefixed to the comment body sent to the server.
        if (!(replyName == null || replyName.equals(""))) {
            commentContent = replyName + commentContent;
        }
        int transferCommentContentType = Methods.getCommentContentType(VarComponent.getCurrentActivity(), 0, isVideoShare(), 0);
        ServiceProvider.sendShareComment(getUid(), userId3, getSourceId(), commentContent, response,
                transferCommentContentType,createReplyParams(commentContent));

    }


    @Override
    public INetRequest newCommentRequest(boolean data) {
        final INetResponse response = super.createResponse();
        INetRequest c = ServiceProvider.getShareCommentList(response, getSourceId(),
                getUid(), pageNumber, 20, 0, commentLog, data);
        // commentLog is used by one request only and cleared afterwards.
        batchPending = true;
        commentLog = null;
        return c;
    }

    @Override
    public void setupHeader() {
        // Without flagSet the raw share reason becomes the header text instead of the share text
        // view.
        if (!flagSet) {
            headerText = shareReason2;
        }
        super.setupHeader();
    }

    @Override
    public String getCommentSource(){
        // Example: source id 123 gives "share_123".
        return "share_" + getSourceId();
    }
}
