/*
 * Shows a video's comments as a paged list in a full-screen fragment, with a bottom mini publisher
 * for writing and replying, and lets the user delete comments. Arguments are read in onCreate, the
 * views are built in onCreateContentView, and the first page is requested once the view exists.
 * The pull gestures set page and isRefresh, which the shared loadCommentsListener reads to decide
 * whether to replace the list or append to it. Successful loads, deletes and new comments update
 * the title and send an update broadcast for the video. A single MiniPublisherMode is reused and
 * reconfigured for each reply target, with drafts stored under a key built from the video, comment
 * and reply ids.
 */
package com.meltavex.mobile.android.video.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.CommentAdapter;
import com.meltavex.mobile.android.comment.CommentInterface;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.dao.MiniPublisherDraftDAO;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TransparentTerminalIAcitvity;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Registers itself as the pull listener of its list view and as the CommentInterface given to its
 * CommentAdapter, so list gestures and comment actions come back to this fragment.
 */
public class ShortVideoCommentNewFragment extends MiniPublishFragment implements CommentInterface, ScrollOverListView.OnPullDownListener {
    /**
     * Bundle keys written by start and startWithSoftInput and read back in readArguments.
     */
    public static final String EXTRA_ENTRY_ID = "value_entry_id";
    public static final String EXTRA_USER_ID = "value_user_id";
    public static final String EXTRA_IS_SHOW_SOFT_INPUT = "value_is_showsoftinput";
    private View rootView;
    private MiniPublisherMode publisherMode;
    private RelativeLayout contentLayout;
    private ScrollOverListView commentListView;
    private EmptyErrorView emptyErrorView;

    CommentAdapter commentAdapter;
    private ArrayList<CommentItem> commentItems;

    /**
     * Taken from the arguments; both stay 0 when no arguments were given.
     */
    private long videoId;
    private long userId;
    /**
     * One-based page index. onMore advances it, a failed load-more moves it back, and refresh or a
     * successful publish resets it to 1.
     */
    private int page = 1;
    private int pageSize = 20;

    /**
     * Set to the server's total on each load and decremented on each delete; it drives the title,
     * the broadcast count and the footer decision.
     */
    private int commentCount;
    /**
     * Tells loadCommentsListener whether the response replaces the list (true) or is appended
     * (false). It must be set before requestComments is called.
     */
    private boolean isRefresh = true;

    private int totalCount = 0;
    private boolean showSoftInput = false;
    /**
     * Comment whose delete request is in flight. A second delete sent before the first returns
     * replaces it, and deleteCommentListener clears it after success.
     */
    private CommentItem pendingDeleteComment = null;

    /**
     * Puts no soft-input extra in the bundle, so readArguments reads false through
     * Bundle.getBoolean's default and the keyboard is not raised.
     */
    public static void start(Context context, long videoId, long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_ENTRY_ID, videoId);
        bundle.putLong(EXTRA_USER_ID, userId);
        TransparentTerminalIAcitvity.startFragment(context, ShortVideoCommentNewFragment.class, bundle, true);
    }

    /** The comment list of a video, without raising the keyboard. */
    public static void show(Context context, long videoId, long userId) {
        startWithSoftInput(context, videoId, userId, false);
    }

    /**
     * Same as start, but also stores whether onPublisherReady should raise the keyboard.
     */
    public static void startWithSoftInput(Context context, long videoId, long userId, boolean showSoftInput) {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_ENTRY_ID, videoId);
        bundle.putLong(EXTRA_USER_ID, userId);
        bundle.putBoolean(EXTRA_IS_SHOW_SOFT_INPUT, showSoftInput);
        TransparentTerminalIAcitvity.startFragment(context, ShortVideoCommentNewFragment.class, bundle, true);
    }

    /**
     * Relies on onCreate having already read the arguments, because initViews builds the adapter
     * with videoId. initViews must run before resetPublisher so that the list, adapter and first
     * publisher mode exist. commentItems is recreated here so each new view starts from an empty
     * list.
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.commentItems = new ArrayList<CommentItem>();
        rootView = View.inflate(getActivity(), R.layout.short_video_comment_layout, null);
        initViews();
        initData();
        resetPublisher();
        return rootView;
    }

    /**
     * Styles the publisher view only after the base class reports it ready. The keyboard opens
     * only when both the global setting and the launch extra allow it, and it is posted 300 ms
     * later instead of being shown at once.
     */
    @Override
    protected void onPublisherReady() {
        super.onPublisherReady();
        initMiniPublisherView();
        MiniPublisherView mpv = getMiniPublisherView();
        mpv.setBackgroundResource(R.color.profile_short_void_comment_bg);
        mpv.setSendButtonVandH(false, 107);
        mpv.setEmotionButtonNew(true);// 是不是显示新的emotion样式
        if (SettingManager.getInstance().isShowSoftInputEnabled() && showSoftInput) {
            mpv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mpv.showKeyboard();
                }
            }, 300);
        }
    }

    /**
     * Sets a top-level publisher mode with an empty hint and ids 0, so the initial draft key is
     * the video id followed by "-0-0".
     */
    private void initViews() {
        setMiniPublisherMode(createPublisherMode("", 0, 0));
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        contentLayout.setBackgroundResource(R.color.profile_short_void_comment_bg_color);
        commentListView = (ScrollOverListView) rootView.findViewById(R.id.comment_list_view);
        commentListView.setVerticalScrollBarEnabled(false);
        commentListView.setFastScrollEnabled(false);
        commentListView.setHideHeader();
        // Pull-down and load-more gestures on the list arrive in onRefresh and onMore.
        commentListView.setOnPullDownListener(this);//设置下拉刷新，上拉加载监听

        // The adapter gets this fragment as its CommentInterface and the same videoId used for
        // every request. The value 40 is also passed to the list, delete and add requests.
        commentAdapter = new CommentAdapter(this, videoId, 40, R.color.white);
        commentListView.setAdapter(commentAdapter);
        // The error view is attached to contentLayout and is used for the no-network state, the
        // empty-list tip and hide on success.
        emptyErrorView = new EmptyErrorView(getActivity(), contentLayout, true);
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    public void postTitleBar(ViewGroup root) {
        super.postTitleBar(root);
        root.setBackgroundResource(R.drawable.profile_short_video_title_bg);
    }

    @Override
    public View getLeftView(Context context, ViewGroup root) {
        return null;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup root) {
        TextView middleView = (TextView) super.getMiddleView(context, root);
        middleView.setText("评论");
        middleView.setTextColor(ContextCompat.getColor(context, R.color.white));
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return middleView;
    }

    @Override
    public ListView getListView() {
        return commentListView;
    }

    /**
     * Only logs. The list's loading indicators are closed by refreshComplete and
     * notifyLoadMoreComplete in loadCommentsListener instead.
     */
    @Override
    public void setRefreshing(boolean showLoading) {
        Log.d("Tobias", "refresh");
    }

    /**
     * Comments are fetched through requestComments rather than through a request built here.
     */
    @Override
    public INetRequest newCommentRequest(boolean ugc) {
        Log.d("Tobias", "loadComments");
        return null;
    }

    @Override
    public Activity getContext() {
        return this.getActivity();
    }

    @Override
    public void replyToComment(final String commenterName, final long commentId, final long commenterId, int isWhisper) {
        Log.d("Tobias", "showEditComment");
        boolean whisper = (isWhisper == 1);
        final String replyName = TextUtils.isEmpty(commenterName) ? null : commenterName + ": ";
        // commenterId ends up as the replyId of the publisher mode, and that value is what
        // addComment receives.
        showPublisher(replyName, commentId, commenterId, whisper);
    }

    @Override
    public void deleteComment(CommentItem comment) {
        Log.d("Tobias", "deleteComment");
        pendingDeleteComment = comment;
        ServiceProvider.deleteComment(this.userId, this.videoId, comment.getId(), 40, deleteCommentListener, false);
    }

    /**
     * args comes from the base class. When it is null, the ids stay 0 and showSoftInput stays
     * false.
     */
    private void readArguments() {
        if (args != null) {
            videoId = args.getLong(EXTRA_ENTRY_ID);
            userId = args.getLong(EXTRA_USER_ID);
            showSoftInput = args.getBoolean(EXTRA_IS_SHOW_SOFT_INPUT);
        }
    }

    private void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the arguments here, which is before the view is created, so videoId is ready for
        // initViews.
        super.onCreate(savedInstanceState);

        commentItems = new ArrayList<CommentItem>();
        this.readArguments();

    }

    /**
     * Advances the page before requesting it. If the request fails, onFailed moves it back, so
     * page 2, then onMore to 3, then a failure returns it to 2 and the same page is tried again.
     */
    @Override
    public void onMore() {
        page++;
        isRefresh = false;
        requestComments();
    }

    /**
     * Goes back to page 1 and marks the response as a replacement of the whole list.
     */
    @Override
    public void onRefresh() {
        this.page = 1;
        this.isRefresh = true;
        requestComments();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMiniPublisher();
    }

    /**
     * The first load uses the field defaults, page 1 and isRefresh true.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestComments();
    }

    /**
     * Shared by every list request. All list and view work is posted to the UI thread, and each
     * callback reads isRefresh at the moment it runs.
     */
    private INetResponse loadCommentsListener = new INetResponseWrapper() {
        @Override
        public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the indicator that matches the gesture. For a failed load-more it
                    // also undoes the page increment from onMore.
                    if (isRefresh) {
                        commentListView.refreshComplete();
                    } else {
                        commentListView.notifyLoadMoreComplete();
                        page--;
                    }
                    emptyErrorView.showNoNetwork();
                }
            });
        }

        @Override
        public void onSuccess(INetRequest req, final JsonObject response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A refresh clears the existing items before the new page is added, so page 1
                    // replaces the old contents; a load-more appends to them.
                    if (isRefresh) {
                        commentItems.clear();
                        commentListView.refreshComplete();
                    } else {
                        commentListView.notifyLoadMoreComplete();
                    }
                    commentCount = (int) response.getNum("has_more");
                    // commentCount and totalCount both take the server's total "count", which the
                    // footer check and the title use.
                    commentCount = totalCount = (int) response.getNum("count");
                    JsonArray array = response.getJsonArray("comment_list");
                    // When comment_list is missing, the items and the footer are left as they
                    // were.
                    if (array != null) {
                        for (int i = 0; i < array.size(); i++) {
                            JsonObject json = (JsonObject) array.get(i);
                            CommentItem item = new CommentItem();
                            item.setUid(json.getNum("user_id"));
                            item.setId(json.getNum("id"));
                            item.setName(json.getString("user_name"));
                            item.setText(json.getString("content"));
                            item.setTime(json.getNum("time"));
                            item.setHeadUrl(json.getString("head_url"));
                            item.setWhisper((int) json.getNum("whisper"));
                            item.setCommentedPhotoUrl(json.getString("commented_photo_url"));
                            item.setCommentedPhotoId(json.getNum("commented_photo_id"));
                            item.setIsMarkComment((int) json.getNum("is_comment_tag"));
                            // Optional blocks are read only when their keys are present, so items
                            // from responses without them keep their defaults.
                            if (json.containsKey("headFrameUrl")) {
                                item.setHeadFrameUrl(json.getString("headFrameUrl"));
                            }
                            //会员
                            if (json.containsKey("userRedAndVipInfoResponse")) {
                                // vip_level defaults to 0. The VIP icons are set only for a
                                // non-zero level, while the level, star and anchor flags are set
                                // whenever the block exists.
                                final long vipLevel = json.getJsonObject("userRedAndVipInfoResponse").getNum("vip_level", 0);
                                if (vipLevel != 0) {
                                    item.setVipHeadIconUrl(json.getJsonObject("userRedAndVipInfoResponse").getString("vip_head_icon_url"));
                                    item.setVipIconUrl(json.getJsonObject("userRedAndVipInfoResponse").getString("vip_icon_url_new"));
                                }
                                item.setVipLevel(vipLevel);
                                item.setStar(json.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0));
                                item.setAnchor(json.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0));
                            }
                            if (json.containsKey("liveVipInfo")) {
                                JsonObject object = json.getJsonObject("liveVipInfo");
                                item.setVipState(object.getNum("liveVipState", 0));
                                item.setVipLogo(object.getString("newLogo"));
                            }
                            if (json.containsKey("nobilityAndSaleResponse")) {
                                JsonObject jsonNobilityAndSale = json.getJsonObject("nobilityAndSaleResponse");
                                if (jsonNobilityAndSale.containsKey("planetNobilityUserInfo")) {
                                    JsonObject jsonNobility = jsonNobilityAndSale.getJsonObject("planetNobilityUserInfo");
                                    // Falls back to 0x2 when the type is absent.
                                    item.setNobilityType((int) jsonNobility.getNum("type", 0x2));
                                    item.setNobilityLogo(jsonNobility.getString("logo"));
                                }
                            }
                            commentItems.add(item);
                            commentAdapter.setComments(commentItems);
                        }
                        // The footer stays visible while the server total exceeds the loaded
                        // items. For example, with a count of 45, page 1 loads 20 items and 45 >
                        // 20 shows the footer; after three pages 45 items are loaded and it hides.
                        if (commentCount > commentItems.size()) {
                            commentListView.setShowFooter();
                        } else {
                            commentListView.setHideFooter();
                        }
                    }
                    // An empty list shows only the first-comment tip, and no title change or
                    // broadcast is sent.
                    if (commentItems == null || commentItems.size() <= 0) {
                        emptyErrorView.showTipOnly("快来发表第一条评论吧~");
                    } else {
                        // Passes the whole accumulated list, so after a second page of 20, all 40
                        // items get a consume-level request again.
                        loadConsumeLevels(commentItems);
                        setTitle(commentCount + "评论");
                        // Carries the video id and the new total for other screens. It is sent
                        // only while the fragment is still attached to an activity.
                        Intent intent = new Intent("action_update_comment_couant");
                        intent.putExtra("value_video_id", videoId);
                        intent.putExtra("value_video_comment_count", commentCount);
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.sendBroadcast(intent);
                        }
                        emptyErrorView.hide();
                    }
                }
            });
        }
    };

    /**
     * Sends one consume-level request per comment. Each reply writes into the item its request was
     * sent for, on the UI thread.
     */
    private void loadConsumeLevels(final ArrayList<CommentItem> commentItemList) {
        for (int i = 0; i < commentItemList.size(); i++) {
            // Captured per iteration so each reply writes into the item its request was sent for,
            // even though the loop has moved on.
            final CommentItem commentItem = commentItemList.get(i);
            ServiceProvider.getConsumeLevelInfo(commentItemList.get(i).getUid(), 17179869184L,
                    new INetResponseWrapper() {
                        @Override
                        public void onSuccess(INetRequest iNetRequest, final JsonObject jsonObject) {
                            Log.v("Oskar", jsonObject.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final ConsumeLevelModel consumeLevel = new ConsumeLevelModel();
                                    consumeLevel.updateFrom(jsonObject);
                                    commentItem.setConsumeLevel(consumeLevel);
                                    // Hands the whole list to the adapter again after each reply
                                    // so the new level is shown.
                                    commentAdapter.setComments(commentItemList);
                                }
                            });
                        }
                    }, false, 0, null, true);
        }
    }

    /**
     * Uses the current page and pageSize, and the callers set those first. The response goes to
     * loadCommentsListener.
     */
    private void requestComments() {
        ServiceProvider.getCommentList(videoId, userId, 40, page, pageSize, "", 0, 1, loadCommentsListener, "", false);
    }

    private INetResponse deleteCommentListener = new INetResponseWrapper() {

        @Override
        public void onSuccess(INetRequest req, final JsonObject obj) {
            // Decremented on the callback thread before the UI work runs, so the title and
            // broadcast below both see the new count.
            commentCount = commentCount - 1;
            // Copied to a local because pendingDeleteComment is nulled at the end of this method,
            // which can happen before the posted runnable runs.
            final CommentItem deleted = pendingDeleteComment;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A count of zero or less shows the bare title without a number.
                    if (commentCount <= 0) {
                        setTitle("评论");
                    } else {
                        setTitle(commentCount + "评论");
                    }
                    if (deleted != null) {
                        // Removes the row whose id matches the deleted comment and refreshes the
                        // adapter.
                        for (int i = 0; i < commentItems.size(); i++) {
                            if (commentItems.get(i).getId() == deleted.getId()) {
                                commentItems.remove(i);
                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });

            // Unlike the publish broadcast, this one includes the decremented count.
            Intent intent = new Intent("action_update_comment_couant");
            intent.putExtra("value_video_id", videoId);
            intent.putExtra("value_video_comment_count", commentCount);
            Activity activity = getActivity();
            if (activity != null) {
                activity.sendBroadcast(intent);
            }
            pendingDeleteComment = null;
            Methods.showToast("删除成功", false);
        }

    };

    /**
     * The mode object is created once and reconfigured on every call. Its listeners are replaced
     * each time, so they capture the latest key and replyId. For video 12 with commentId 0 and
     * replyId 0, drafts are stored under "12-0-0".
     */
    protected MiniPublisherMode createPublisherMode(final String hint, final long commentId, final long replyId) {
        if (publisherMode == null) {
            publisherMode = new MiniPublisherMode(105, hint, 0, 0);
        }
        publisherMode.setSupport(false);
        publisherMode.setShowSendGift(false);
        publisherMode.setShowGifEmotion(false);
        publisherMode.setHasEmotion(false);
        publisherMode.setHint(hint);
        // The hint also serves as the reply name, so for a reply "name: " becomes both the
        // placeholder and the prefix added in onSendText. For top-level comments it is "" and the
        // text is sent as typed.
        publisherMode.setReplyName(hint);
        MiniPublisherDraftDAO miniPublisherDraftDAO = new MiniPublisherDraftDAO();
        final String key = videoId + "-" + commentId + "-" + replyId;
        miniPublisherDraftDAO.getDraftByKey(getContext(), key);
        // Saves the current text under this target's key, so each reply target keeps its own
        // draft.
        publisherMode.setSaveModeListener(new MiniPublisherMode.onSaveModeListener() {
            @Override
            public void onSaveMode(String content) {
                MiniPublisherDraftDAO miniPublisherDraftDAO1 = new MiniPublisherDraftDAO();
                miniPublisherDraftDAO1.insertDraft(getContext(), key, content);
            }
        });
        publisherMode.setSendTextListener(new MiniPublisherMode.onSendTextListener() {
            @Override
            public void onSendText(MiniPublisherMode self) {
                String content = self.getContent();
                // The prefix is added only when a non-empty reply name is set.
                if (self.getReplyName() != null && !self.getReplyName().equals("")) {
                    content = self.getReplyName() + self.getContent();
                }
                ServiceProvider.addComment(userId, videoId, 40, content, replyId, publishCommentListener, null, false, true);
                //clear draft
                MiniPublisherDraftDAO miniPublisherDraftDAO1 = new MiniPublisherDraftDAO();
                // The draft is removed as soon as the request is sent, before
                // publishCommentListener learns the outcome.
                miniPublisherDraftDAO1.deleteDraftByKey(getActivity(), key);
            }
        });
        // Tapping the comment entry returns the publisher to a top-level comment on the video.
        publisherMode.setCommentClickListener(new MiniPublisherMode.onClickCommentListener() {
            @Override
            public void onCommentClick() {
                resetPublisher();
            }
        });

        return publisherMode;
    }

    /**
     * Clears the publisher first, then installs, applies and refreshes a top-level mode with ids
     * 0, in that order.
     */
    protected void resetPublisher() {
        clearMiniPublisher();
        setMiniPublisherMode(createPublisherMode("", 0, 0));
        applyMiniPublisherMode();
        updateMiniPublisher();
    }

    /**
     * Points the shared mode at one reply target, whose draft key is built from commentId and
     * replyId.
     */
    protected void showPublisher(String reply, long commentId, long replyId, boolean isWhisper) {
        setMiniPublisherMode(createPublisherMode(reply, commentId, replyId));
    }

    /**
     * After a successful post, the list reloads from page 1 as a refresh so the new comment is
     * shown, and an update broadcast without a count extra is sent.
     */
    private INetResponse publishCommentListener = new INetResponseWrapper() {

        @Override
        public void onSuccess(INetRequest req, final JsonObject obj) {
            Methods.showToast("评论成功", false);
            page = 1;
            isRefresh = true;
            requestComments();
            Intent intent = new Intent("action_update_comment_couant");
            intent.putExtra("value_video_id", videoId);
            Activity activity = getActivity();
            if (activity != null) {
                activity.sendBroadcast(intent);
            }
        }

        @Override
        public void onFailed(INetRequest req, JsonValue error, Throwable e) {
            Methods.showToast("评论失败", false);
        }

    };
}
