/*
 * Runs the comment area of a live or replayed room, from incoming data to what the list, unread
 * badge, danmu layer and arrival banner show. Comments from the helper, from local sends and from
 * guard messages all go into pendingComments. A Timer task takes one from the front each
 * refreshPeriodMs and posts it to the UI thread, where it is prepared, filtered and pushed onto
 * the front of commentDatas, which the adapter reads directly. The scroll listener and the timer
 * share the autoScroll, atBottom and lastReadPosition flags to decide between auto-scrolling and
 * showing an unread count. Calls go in this order: construct, initHelper or init, then start, and
 * destroy stops the timer.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.emotion.common.EmotionsTools;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.comment.Danmu.DanmuShowManager;
import com.meltavex.mobile.android.live.comment.LiveUserAnimUtil;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.player.LiveVideoPlayerManagerProxy;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.live.util.DoubleEndedArrayList;
import com.meltavex.mobile.android.live.util.NameUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 直播评论管理器
 */
public class LiveCommentManager {
    
    private static final String logTag = "LiveCommentManager";
    
    public static final int MAX_COMMENT_LENGTH = 140;
    
    public static final int MAX_NICK_LENGTH = 39;
    
    /** 刷新周期（毫秒） */
    public static long refreshPeriodMs = 50L;
    
    /**
     * Client type used by the two-argument constructor and passed through to
     * LiveComingViewManager.
     */
    public static final int DEFAULT_MODE = 1;
    
    // UI组件
    private final WeakReference<Activity> activityRef;
    /**
     * Null when built from an Activity, so every roomInfo.quality check first tests fragment and
     * falls back to the default sizes.
     */
    private BaseLiveRoomFragment fragment;
    private LinearLayout rootLayout;
    private ListView commentListView;
    private TextView headerView;
    private TextView unreadCountView;
    private LinearLayout stayLayout;
    /**
     * Created by createGuide and holds stayLayout while the guide overlay is up; hideGuide sets it
     * back to null.
     */
    LinearLayout maskLayout;
    
    // 数据管理
    public DoubleEndedArrayList<LiveCommentData> commentDatas = new DoubleEndedArrayList<>();
    /**
     * Filled from many threads and drained by the timer thread, one item per tick. Local sends and
     * guard messages use addFirst so they appear on the next tick ahead of queued server comments;
     * everything else is appended.
     */
    LinkedBlockingDeque<LiveCommentData> pendingComments = new LinkedBlockingDeque<>();
    /**
     * A plain list, so blocking the same uid twice stores it twice and one unblockUser call
     * removes only one of the copies.
     */
    private final List<Long> blockedUids = new ArrayList<>();
    
    // 滚动控制
    public boolean autoScroll = true;
    /**
     * Recomputed on every onScroll call; onScrollStateChanged reads it on idle to turn autoScroll
     * back on.
     */
    public boolean atBottom = false;
    public boolean atTop = false;
    /**
     * Running position of the newest comment the user has seen, or -1 when none; onScroll only
     * raises it, scrollToLatest and resetScrollState set it directly.
     */
    public int lastReadPosition = -1;
    public boolean userScrolling = false;
    /**
     * commentDatas.totalCount() at the last auto-scroll, so the timer scrolls only when the count
     * has changed since then.
     */
    private int lastCount = 0;
    
    // 适配器和管理器
    private CommentAdapter commentAdapter;
    public LiveComingViewManager comingViewManager;
    private DanmuShowManager danmuManager;
    public CommentHelper commentHelper;
    
    // 定时器
    public Timer timer = new Timer();
    private TimerTask refreshTask;
    
    // 直播相关
    private LiveRoomAudienceModel audienceModel;
    FullScreenGuideView guideView;
    public boolean guideShowing = false;
    private boolean isVod = false;
    
    // 布局尺寸
    int savedHeight;
    int savedWidth;

    /**
     * Takes the activity from the fragment's own weak reference and keeps the fragment so the
     * layout and unread threshold can check roomInfo.quality.
     */
    public LiveCommentManager(LinearLayout commentRootLayout, BaseLiveRoomFragment fragment, int clientType) {
        this.rootLayout = commentRootLayout;
        this.fragment = fragment;
        Activity activity = fragment.activityRef.get();
        this.activityRef = new WeakReference<>(activity);
        initViews(clientType);
    }

    /**
     * No fragment here, so the list always gets the 185dp default height unless the activity is
     * the recorder.
     */
    public LiveCommentManager(LinearLayout commentRootLayout, Activity activity, int clientType) {
        this.rootLayout = commentRootLayout;
        this.activityRef = new WeakReference<>(activity);
        initViews(clientType);
    }

    /**
     * The default client mode.
     */
    public LiveCommentManager(LinearLayout commentRootLayout, Activity activity) {
        this(commentRootLayout, activity, DEFAULT_MODE);
    }

    /**
     * Loads the comment emotions (the defaults on first use).
     */
    public static void loadEmotions() {
        EmotionsTools.initEmotions(RenrenApplication.getContext());
    }

    /**
     * Same as initHelper.
     */
    public void init(boolean isVOD, long roomId, long playerId) {
        initHelper(isVOD, roomId, playerId);
    }

    /**
     * Starts fetching the room's comments and arrivals; init must have run first.
     */
    public void start() {
        // Needs commentHelper, which exists only after initHelper or init has run.
        commentHelper.requestUserList();
    }

    /**
     * If the activity is gone or the root is null this returns with no views, adapter, timer task
     * or danmu manager set up. The steps are ordered: the views must be found before
     * configureLayoutParams reads their params, and the header must be created before
     * configureCommentListView adds it ahead of the adapter.
     */
    private void initViews(int clientType) {
        if (activityRef == null || activityRef.get() == null || rootLayout == null) {
            return;
        }
        
        // 初始化基础UI组件
        unreadCountView = rootLayout.findViewById(R.id.unDisplayCommentNum);
        commentListView = rootLayout.findViewById(R.id.audience_comment_list_view);
        headerView = new TextView(activityRef.get());
        stayLayout = rootLayout.findViewById(R.id.stayForMove);
        
        // 初始化管理器
        comingViewManager = new LiveComingViewManager(activityRef, rootLayout, clientType);
        
        // 设置布局参数
        configureLayoutParams();
        
        // 配置列表视图
        configureCommentListView();
        
        // 初始化适配器
        commentAdapter = new CommentAdapter(activityRef.get(), fragment);
        // Binding is posted to the UI thread; when the constructor already runs there,
        // runOnUiThread executes it at once.
        runOnUi(() -> bindAdapter());
        
        // The timer starts before initHelper; isVod is still false, so queued comments flow from
        // the first tick.
        startRefreshTimer();

        // Tapping the unread badge jumps to the newest comment and marks everything as read.
        unreadCountView.setOnClickListener((view) -> scrollToLatest(view));

        // 初始化弹幕管理器
        danmuManager = new DanmuShowManager((FrameLayout) rootLayout.findViewById(R.id.comment_list_outer_framelayout));
    }
    
    /**
     * 配置布局参数
     */
    private void configureLayoutParams() {
        // Picks the list height: 165dp in the recorder, 195dp for quality 1 rooms (with the unread
        // badge pulled up by 20dp), otherwise 185dp. Each case reserves 20% of portrait width on
        // the right; a 1080 px wide screen gives a 216 px right margin.
        if (activityRef.get() instanceof LiveRecorderActivity) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) commentListView.getLayoutParams();
            layoutParams.height = Methods.dpToPx(165);
            layoutParams.rightMargin = (int) (Variables.screenWidthForPortrait * 0.2f);
            commentListView.setLayoutParams(layoutParams);
        } else if (fragment != null && fragment.roomInfo != null && fragment.roomInfo.quality == 1) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) commentListView.getLayoutParams();
            layoutParams.height = Methods.dpToPx(195);
            layoutParams.rightMargin = (int) (Variables.screenWidthForPortrait * 0.2f);
            commentListView.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams unreadParams = (LinearLayout.LayoutParams) unreadCountView.getLayoutParams();
            unreadParams.topMargin = Methods.dpToPx(-20);
            unreadCountView.setLayoutParams(unreadParams);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) commentListView.getLayoutParams();
            layoutParams.height = Methods.dpToPx(185);
            layoutParams.rightMargin = (int) (Variables.screenWidthForPortrait * 0.2f);
            commentListView.setLayoutParams(layoutParams);
        }
    }
    
    /**
     * 配置评论列表视图
     */
    private void configureCommentListView() {
        // The header occupies list position 0, which is why other methods add 1 when converting a
        // comment index to a list position.
        headerView.setTextColor(Color.rgb(255, 255, 255));
        headerView.setTextSize(12);
        commentListView.addHeaderView(headerView);
        commentListView.setItemsCanFocus(true);
        commentListView.setFocusable(false);
        commentListView.setAddStatesFromChildren(true);
        commentListView.setFocusableInTouchMode(false);
        commentListView.setVerticalFadingEdgeEnabled(false);
        commentListView.setDivider(null);
        commentListView.setHeaderDividersEnabled(false);
        commentListView.setFooterDividersEnabled(false);

        commentListView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d("LiveCommentManagera", "onScroll");
                Log.d(logTag,
                        "firstVisibleItem: " + firstVisibleItem + " visibleItemCount: " + visibleItemCount +
                                " totalItemCount: " + totalItemCount + " 中的数据：" + commentDatas.size());
                
                // 检查是否滚动到底部
                if (firstVisibleItem + visibleItemCount == totalItemCount &&
                        totalItemCount > 0) {
                    atBottom = true;
                    Log.d(logTag, "滚动到最后一行");
                } else {
                    atBottom = false;
                }

                // 检查是否滚动到顶部
                if (firstVisibleItem <= 1) {
                    atTop = true;
                    Log.d(logTag, "滚动到第一行");
                } else {
                    atTop = false;
                }

                // 更新最后读取位置
                int tempPosition = firstVisibleItem + visibleItemCount;
                int newPosition = -1;
                if (totalItemCount > 0 && tempPosition <= totalItemCount) {
                    if (tempPosition < 1) tempPosition = 1;
                    if (tempPosition > commentDatas.size() + 1) tempPosition = commentDatas.size() + 1;
                    newPosition = commentDatas.getRightPosition(tempPosition - 1);
                    Log.d(logTag, "temp:" + tempPosition + "  commentDatas.getRightPosition：" + newPosition);
                }
                
                // Only moves forward, so scrolling back up never makes already-seen comments
                // unread again.
                if (newPosition > lastReadPosition) {
                    lastReadPosition = newPosition;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A finger drag turns auto-scroll off, and it comes back only when scrolling
                // settles with the list at the bottom; a fling changes no state.
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE://闲置状态
                        Log.d("LiveCommentManagera", "SCROLL_STATE_IDLE");
                        if (atBottom) {
                            autoScroll = true;
                        }
                        break;

                    case OnScrollListener.SCROLL_STATE_FLING:
                        Log.d("LiveCommentManagera", "SCROLL_STATE_FLING");
                        break;

                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Log.d("LiveCommentManagera", "SCROLL_STATE_TOUCH_SCROLL");
                        userScrolling = true;
                        autoScroll = false;
                        break;
                }
            }
        });
    }

    private void bindAdapter() {
        // The adapter gets the same list instance the timer writes to, so later changes only need
        // notifyDataSetChanged on the UI thread.
        commentAdapter.setData(commentDatas);
        commentListView.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();
    }

    private void scrollToLatest(View view) {
        // Selects past the header plus all comments, and sets lastReadPosition to totalCount - 1
        // so the timer's unread count becomes zero.
        commentListView.setSelection(commentDatas.size() + 1);
        lastReadPosition = commentDatas.totalCount() - 1;
        unreadCountView.setVisibility(View.GONE);
        autoScroll = true;
    }
    
    /**
     * 平滑滚动到指定位置
     */
    private void smoothScrollTo(final int position) {
        if (commentListView != null) {
            // Adds 1 to skip the header row.
            commentListView.smoothScrollToPosition(position + 1);
        }
    }
    
    /**
     * 清空评论数据和待显示队列
     */
    private void clearCommentsAndQueue() {
        // Touches the adapter, so callers post it to the UI thread.
        commentDatas.clear();
        pendingComments.clear();
        notifyAdapterChanged();
    }
    
    /**
     * 释放评论资源
     */
    private void releaseComments() {
        // Runs from destroy via runOnUi; for a replay it also stops the VOD helper's own timer
        // task.
        commentDatas.clear();
        commentAdapter.notifyDataSetChanged();
        if (commentHelper instanceof VODCommentHelper) {
            VODCommentHelper vodHelper = (VODCommentHelper) commentHelper;
            vodHelper.stopTimerTask();
        }
    }
    
    /**
     * 移除指导层（仅在显示时隐藏）
     */
    public void restoreGuideIfShowing() {
        if (guideShowing) {
            hideGuide();
        }
    }

    /**
     * Expanded layout for the guide: restores the root to the size saved by showGuide and makes
     * the list 205dp tall with no right margin.
     */
    public void restoreFullLayout() {
        // 恢复根布局到保存的尺寸
        ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
        rootParams.height = savedHeight;
        rootParams.width = savedWidth;
        rootLayout.requestLayout();

        // 调整评论列表尺寸
        ViewGroup.MarginLayoutParams listParams =
                (ViewGroup.MarginLayoutParams) commentListView.getLayoutParams();
        listParams.height = Methods.dpToPx(205);
        listParams.rightMargin = 0;
        commentListView.requestLayout();
    }

    public void seekVod(long position) {
        if (commentHelper instanceof VODCommentHelper) {
            // Scroll state is reset and the list and queue are cleared before the helper seeks, so
            // comments from the old position are not kept. The clear runs at once on the UI
            // thread, otherwise later.
            resetScrollState();
            runOnUi(() -> clearCommentsAndQueue());
            VODCommentHelper vodHelper = (VODCommentHelper) commentHelper;
            vodHelper.onSeek(position);
            unreadCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 应用紧凑布局样式
     */
    public void applyCompactLayout() {
        // 调整根布局大小
        ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
        // Compact layout after the guide closes: the root wraps its content at the saved width and
        // the list goes back to 185dp with the 20% right margin.
        rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootParams.width = savedWidth;
        rootLayout.requestLayout();

        // 调整评论列表尺寸
        ViewGroup.MarginLayoutParams listParams =
                (ViewGroup.MarginLayoutParams) commentListView.getLayoutParams();
        listParams.height = Methods.dpToPx(185);
        listParams.rightMargin = (int) (Variables.screenWidthForPortrait * 0.2f);
        commentListView.requestLayout();
    }

    /**
     * 隐藏根布局
     */
    public void hideRoot() {
        rootLayout.setVisibility(View.INVISIBLE);
    }

    public void pauseHelper() {
        commentHelper.requestUserList();
    }

    /**
     * Scans from index 0, where processIncomingComment inserts the newest comment, and returns the
     * roomId of the first type 1 entry. The entry must come from another user, or from the current
     * user with a roomId above 0; && binds tighter than ||, so both belong inside the bracket.
     * Returns -1 when nothing matches.
     */
    public long findFirstSpecialUid() {
        int i = 0;
        for (; i < commentDatas.size(); i++) {
            if (commentDatas.get(i).commentType == 1 && (commentDatas
                    .get(i).userId != Variables.user_id || commentDatas.get(i).userId == Variables.user_id &&
                    commentDatas.get(i).roomId > 0L)) {
                return commentDatas.get(i).roomId;
            }
        }
        return -1L;
    }

    /**
     * 加载欢迎消息
     */
    public void loadWelcomeMessage() {
        // The welcome notice skips pendingComments, prepareComment and shouldShow: it goes
        // straight to the end of commentDatas as a type 2 entry with userId -1.
        ServiceProvider.getLiveWelcomeNotice(false, new INetResponseWrapper() {

            private void appendComment(final LiveCommentData commentData) {
                LiveCommentManager.this.commentDatas.addLast(commentData);
                if (LiveCommentManager.this.commentAdapter != null) {
                    LiveCommentManager.this.commentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(INetRequest req, JsonObject responseObj) {
                String content = responseObj.getString("content");
                LiveCommentData w = new LiveCommentData();
                w.setCommentType(2);
                w.userId = -1L;
                w.userName = "示例平台";
                // Server text has a fixed prefix removed; an empty or missing content field falls
                // back to the built-in notice.
                if (!TextUtils.isEmpty(content)) {
                    w.commentText = content == null ? content : content.replace("示例平台：", "");
                } else {
                    w.commentText = "欢迎各位来到直播间，直播内容包括任何低俗和暴露的内容将会被封禁账号，安全部门会24小时巡查哦~";
                }
                // The response may arrive off the UI thread, so the list change and adapter
                // refresh are posted.
                LiveCommentManager.this.runOnUi(() -> appendComment(w));
            }
        });
    }
    
    public void stopRefresh() {
        commentHelper.release();
    }
    
    public void clearHelper() {
        commentHelper.clear();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }
    
    /**
     * 刷新直播辅助类
     */
    public void refreshLiveHelper() {
        if (commentHelper instanceof LiveCommentHelper) {
            LiveCommentHelper liveHelper = (LiveCommentHelper) commentHelper;
            liveHelper.refreshLiveHelper();
        }
    }

    /**
     * 检查用户是否被屏蔽
     */
    public boolean isBlocked(long uid) {
        // The uid is boxed to Long, so matching is by value, not by reference.
        return blockedUids.contains(uid);
    }

    /**
     * 检查评论数据是否被屏蔽
     */
    public boolean isBlockedComment(LiveCommentData data) {
        // A null comment counts as not blocked.
        return data != null ? blockedUids.contains(data.userId) : false;
    }

    /**
     * 发送普通评论
     */
    public void sendComment(String text) {
        // Builds the local echo of the user's own comment from the signed-in user's globals, with
        // roomId 0. VIP, level, guard and medal fields are copied only when setAudienceModel has
        // supplied a model.
        LiveCommentData commentData = new LiveCommentData();
        commentData.subText = Variables.head_url;
        commentData.userId = Variables.user_id;
        commentData.commentText = text;
        commentData.userName = Variables.user_name;
        commentData.roomId = 0L;

        // 设置消费等级和VIP信息
        if (audienceModel != null) {
            commentData.consumeLevel.copyFrom(audienceModel.consumeLevelModel);
            commentData.vipCommentColor = audienceModel.liveVipCommentColor;
            commentData.vipState = audienceModel.liveVipState;
            commentData.vipUrlInfo.copy(audienceModel.vipUrlInfo);
            commentData.planetUrlInfo.copy(audienceModel.planetAndSaleUrlInfo);
            commentData.isGuard = audienceModel.isGuard;
            commentData.badgeText = audienceModel.activityMedalName;
            commentData.tagText = audienceModel.activityMedalUrl;
        }

        if (commentDatas != null) {
            // addFirst lets the echo jump ahead of queued comments and show on the next timer
            // tick.
            pendingComments.addFirst(commentData);
        }
    }

    /**
     * 发送弹幕评论
     */
    public void sendSpecialComment(String text) {
        // Same as sendComment, but danmuType 1 and showOnScreen make processIncomingComment also
        // hand it to the danmu layer; the medal URL is not copied to tagText here.
        LiveCommentData commentData = new LiveCommentData();
        commentData.subText = Variables.head_url;
        commentData.userId = Variables.user_id;
        commentData.commentText = text;
        commentData.userName = Variables.user_name;
        commentData.roomId = 0L;
        commentData.danmuType = 1;
        commentData.showOnScreen = true;

        // 设置消费等级和VIP信息
        if (audienceModel != null) {
            commentData.consumeLevel.copyFrom(audienceModel.consumeLevelModel);
            commentData.vipCommentColor = audienceModel.liveVipCommentColor;
            commentData.vipState = audienceModel.liveVipState;
            commentData.vipUrlInfo.copy(audienceModel.vipUrlInfo);
            commentData.planetUrlInfo.copy(audienceModel.planetAndSaleUrlInfo);
            commentData.isGuard = audienceModel.isGuard;
            commentData.badgeText = audienceModel.activityMedalName;
        }

        if (commentDatas != null) {
            pendingComments.addFirst(commentData);
        }
    }

    public void showRoot() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 添加评论到待显示队列
     */
    public void enqueueComment(LiveCommentData commentData) {
        // Appended at the tail, so it waits behind everything already queued, including items
        // added with addFirst.
        pendingComments.add(commentData);
    }

    /**
     * 通知适配器数据变化
     */
    public void notifyAdapterChanged() {
        if (rootLayout != null && commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 批量添加评论到待显示队列
     */
    public void enqueueAll(ArrayList<LiveCommentData> commentList) {
        pendingComments.addAll(commentList);
    }

    public void addComment(LiveCommentData commentData) {
        enqueueComment(commentData);
    }

    public void addComments(ArrayList<LiveCommentData> commentList) {
        enqueueAll(commentList);
    }

    /**
     * 通过根布局延迟执行任务
     */
    public void postDelayedOnUi(long delay, Runnable runnable) {
        // Silently drops the task when the activity or root is gone, or after destroy has cleared
        // rootLayout.
        if (activityRef == null || activityRef.get() == null || rootLayout == null) {
            return;
        }
        rootLayout.postDelayed(runnable, delay);
    }

    /**
     * 取消拉黑用户
     */
    public void unblockUser(long uid) {
        // The long is boxed, so this calls remove(Object) and deletes one matching entry rather
        // than treating uid as an index.
        blockedUids.remove(uid);
    }

    public void blockUser(long uid) {
        blockedUids.add(uid);
    }

    /**
     * 调整底部偏移
     */
    public void adjustBottomOffset(View... bottomViews) {
        // Only acts while the guide exists; showGuide calls it right after createGuide has set
        // maskLayout.
        if (guideView == null) {
            return;
        }

        // Sums height plus bottom margin of each visible view, so a 120 px view with a 30 px
        // margin lifts the mask by 150 px; hidden or null views add nothing.
        int totalOffset = 0;
        if (bottomViews != null) {
            for (View view : bottomViews) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    totalOffset += params.height + params.bottomMargin;
                }
            }
        }

        // 应用偏移到蒙版布局
        RelativeLayout.LayoutParams maskParams = (RelativeLayout.LayoutParams) maskLayout.getLayoutParams();
        maskParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        maskParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        Log.d(logTag, "bottom" + totalOffset);
        // 确保底部边距至少为0
        maskParams.bottomMargin = totalOffset > 0 ? totalOffset : 0;
        // The fixed 55dp bottom padding is applied on top of the margin on every call.
        maskLayout.setPadding(0, 0, 0, Methods.dpToPx(55));
        maskLayout.setLayoutParams(maskParams);
    }

    /**
     * 添加待处理评论
     */
    public void addPendingComment(LiveCommentData info) {
        pendingComments.add(info);
    }

    /**
     * Clears the VOD helper's paused flag; it has no effect in a live room.
     */
    public void disableVodSync() {
        if (commentHelper instanceof VODCommentHelper) {
            VODCommentHelper vodHelper = (VODCommentHelper) commentHelper;
            vodHelper.setPaused(false);
        }
    }

    /**
     * 批量添加待处理评论
     */
    public void addPendingAll(ArrayList<LiveCommentData> datas) {
        pendingComments.addAll(datas);
    }

    /**
     * 在UI线程执行任务
     */
    public void runOnUi(Runnable runnable) {
        // Does nothing once the activity has been collected; on the UI thread runOnUiThread runs
        // the task at once, otherwise it is posted.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        activityRef.get().runOnUiThread(runnable);
    }

    /**
     * 处理守护消息
     */
    public void handleGuardMessage(String msg) {
        // Turns a guard arrival message into a type 4 comment with displayType 1 and queues it at
        // the front. Missing imgLevel and level default to 0; carId is stored in sendCount.
        JsonObject response = (JsonObject) JsonParser.parse(msg);
        if (response == null) {
            return;
        }

        LiveCommentData msgInfo = new LiveCommentData();
        msgInfo.roomId = 0L;

        msgInfo.guardHonorName = response.getString("honorName");
        msgInfo.giftIconTag = response.getString("carName");
        boolean isVip = Boolean.parseBoolean(response.getString("isVip"));
        msgInfo.vipState = isVip ? 1 : 0;
        msgInfo.vipUrlInfo.parseVipUrl(response, "guard talk");
        msgInfo.planetUrlInfo.parsePlanetUrl(response, "guard talk");
        msgInfo.userName = response.getString("name");
        msgInfo.extraFlag = true;
        msgInfo.giftKey = response.getString("action");
        msgInfo.giftIconTag = response.getString("carName");
        msgInfo.sendCount = (int) response.getNum("carId");
        msgInfo.guardHonorName = response.getString("honorName");
        msgInfo.guardOrder = (int) response.getNum("honorOrder");
        msgInfo.isGuard = true;
        msgInfo.displayType = 1;
        msgInfo.consumeLevel.imageLevel = (int) response.getNum("imgLevel", 0L);
        msgInfo.consumeLevel.level = (int) response.getNum("level", 0L);
        msgInfo.commentType = 4;

        // 解析礼物动画资源
        JsonValue animData = response.getJsonValue("dynamicApng");

        // The array is taken from the text between the first '[' and the last ']' of the value's
        // string form; a null entry leaves its slot null.
        if (animData != null) {
            String animString = animData.toString();
            if (animString.contains("[") && animString.contains("]")) {
                JsonArray animArray = JsonArray.parseArray(
                        animString.substring(animString.indexOf("[") + 1, animString.lastIndexOf("]"))
                );
                if (animArray != null && animArray.size() >= 1) {
                    msgInfo.guardPngItems = new GiftAnimItem[animArray.size()];
                    for (int i = 0; i < animArray.size(); i++) {
                        JsonObject item = (JsonObject) animArray.get(i);
                        if (item != null) {
                            String mediaUrl = item.getString("url");
                            int repeatCount = (int) item.getNum("count");

                            msgInfo.guardPngItems[i] = new GiftAnimItem();
                            msgInfo.guardPngItems[i].type = 0x100;
                            msgInfo.guardPngItems[i].url = mediaUrl;
                            msgInfo.guardPngItems[i].repeatCount = repeatCount;
                        }
                    }
                }
            }
        }
        // Same parsing as dynamicApng, but the last item is flagged detachOnEnd.
        JsonValue animUrl = response.getJsonValue("dynamicUrl");
        if (animUrl != null) {
            String animString = animUrl.toString();
            if (animString.contains("[") && animString.contains("]")) {
                JsonArray animArray = JsonArray.parseArray(
                        animString.substring(animString.indexOf("[") + 1, animString.lastIndexOf("]"))
                );
                if (animArray != null && animArray.size() >= 1) {
                    msgInfo.dynamicUrlItems = new GiftAnimItem[animArray.size()];
                    for (int i = 0; i < animArray.size(); i++) {
                        JsonObject item = (JsonObject) animArray.get(i);
                        if (item != null) {
                            String mediaUrl = item.getString("url");
                            int repeatCount = (int) item.getNum("count");
                            msgInfo.dynamicUrlItems[i] = new GiftAnimItem();
                            msgInfo.dynamicUrlItems[i].type = 0x100;
                            msgInfo.dynamicUrlItems[i].url = mediaUrl;
                            msgInfo.dynamicUrlItems[i].repeatCount = repeatCount;
                            if (i == animArray.size() - 1) {
                                msgInfo.dynamicUrlItems[i].detachOnEnd = true;
                            }
                        }
                    }
                }
            }
        }
        // addFirst makes the guard message the next one the timer shows.
        pendingComments.addFirst(msgInfo);
    }

    /**
     * 自动滚动开启时平滑滚动到指定位置
     */
    public void scrollToPosition(int index) {
        // Does nothing while the user has auto-scroll off. The index is clamped to 0..size before
        // posting, so with 10 comments a request for 15 scrolls to list position 11 once the
        // header offset is added.
        if (commentListView != null ) {
            if (!autoScroll) {
                return;
            }
            if (index > this.commentDatas.size()) {
                index = this.commentDatas.size();
            }
            if (index < 0) {
                index = 0;
            }
            final int finalIndex = index;
            runOnUi(() -> {
                smoothScrollTo(finalIndex);
            });
        }
    }

    public void showGuide() {
        // An empty root means stayLayout is already in the mask, so a second call returns early.
        if (rootLayout.getChildCount() <= 0) {
            return;
        }

        // 保存当前布局尺寸
        savedHeight = rootLayout.getHeight();
        savedWidth = rootLayout.getWidth();

        // stayLayout moves from the root into the overlay's mask and back again in hideGuide; it
        // is never in both parents at once.
        rootLayout.removeView(stayLayout);

        restoreFullLayout();
        createGuide();
        if (maskLayout != null) {
            maskLayout.addView(stayLayout);
            if (activityRef != null && activityRef.get() != null) {
                // Lifts the mask above the guessing-game panel when that panel is visible.
                adjustBottomOffset(activityRef.get().findViewById(R.id.live_guess_game_layout));
            }
        }
        guideView.show();
        guideShowing = true;
    }

    /**
     * 启动刷新定时器
     * 设置固定频率的任务来处理评论刷新
     */
    public void startRefreshTimer() {
        // Runs on the Timer's thread, so every view change goes through runOnUi. Each tick moves
        // at most one comment; with 50 ms that is up to 20 per second.
        refreshTask = new TimerTask() {
            
            @Override
            public void run() {
                // 处理视频播放的自动播放逻辑
                if (!isVod || LiveVideoPlayerManagerProxy.autoPlay) {
                    // 获取待显示的评论
                    LiveCommentData pollFirst = pendingComments.pollFirst();
                    // Called even when the queue is empty, so the danmu layer still advances every
                    // tick.
                    dispatchComment(pollFirst);

                    // 处理特殊用户和VIP用户的动画显示
                    if (comingViewManager != null && pollFirst != null) {
                        if (LiveUserAnimUtil.isSpecialComing(pollFirst) || LiveUserAnimUtil.isVipHighlight(pollFirst)) {
                            comingViewManager.addComment(pollFirst);
                        }
                        // Only runs when a comment was polled; special arrivals and VIP highlights
                        // are added to the banner first.
                        comingViewManager.scheduleNext();
                    }
                    
                    // 处理自动滚动到底部
                    if (autoScroll && lastCount != commentDatas.totalCount()) {
                        lastCount = commentDatas.totalCount();
                        scrollToPosition(commentDatas.size());
                    }
                    
                    // 处理未读评论提示
                    if (lastReadPosition < commentDatas.totalCount()) {
                        int temp = commentDatas.findNextPosition(lastReadPosition, false);
                        int visibleCommentCount = 7;
                        if (fragment != null && fragment.roomInfo != null && 
                            fragment.roomInfo.quality == 1) {
                            visibleCommentCount = 8;
                        }
                        
                        if (temp >= 0 && commentDatas.size() > visibleCommentCount) {
                            if (temp <= commentDatas.size() - 1) {
                                runOnUi(() -> {
                                    // With totalCount 30 and lastReadPosition 24 this shows 5
                                    // unread; the badge hides when the count is 0 or auto-scroll
                                    // is back on.
                                    int unreadCount = commentDatas.totalCount() - (lastReadPosition + 1);
                                    if (unreadCount > 0 && !autoScroll) {
                                        unreadCountView.setVisibility(View.VISIBLE);
                                        if (activityRef != null && activityRef.get() != null) {
                                            unreadCountView.setText(
                                                activityRef.get().getString(R.string.live_room_unread_comment_num, unreadCount)
                                            );
                                        }
                                    } else {
                                        unreadCountView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
        
        // Starts at once with no delay. refreshPeriodMs is read only here, so changing it later
        // does not affect a running task.
        timer.scheduleAtFixedRate(refreshTask, 0L, refreshPeriodMs);
    }

    /**
     * 移除指导层并恢复评论布局
     */
    public void hideGuide() {
        // Dismisses and drops the overlay and its mask; stayLayout is put back only if the root
        // has no children, which then gets the compact layout.
        if (guideView != null) {
            guideView.dismiss();
            
            // 清理遮罩布局
            if (maskLayout != null) {
                maskLayout.removeView(stayLayout);
                maskLayout = null;
            }
            guideView = null;
        }
        
        // 恢复根布局的评论内容
        if (rootLayout != null && rootLayout.getChildCount() == 0) {
            rootLayout.addView(stayLayout);
            applyCompactLayout();
        }
        
        guideShowing = false;
    }


    /**
     * 设置录播结束时间
     */
    public void setVodEndTime(long endTime) {
        // Sets the replay's total duration; it does nothing in a live room.
        if (commentHelper instanceof VODCommentHelper) {
            VODCommentHelper vodHelper = (VODCommentHelper) commentHelper;
            vodHelper.totalDuration = endTime;
        }
    }

    /**
     * 重置滚动状态和未读计数
     */
    public void resetScrollState() {
        // Ends with lastReadPosition at -1 and lastCount at 0, so the next tick scrolls again if
        // auto-scroll is on.
        lastReadPosition = 0;
        atBottom = false;
        atTop = true;
        lastCount = 0;
        lastReadPosition = -1;
    }

    /**
     * 绑定礼物显示管理器
     */
    public void bindGiftShow(LiveGiftShowManager giftShowManager) {
        // Ignored once release or destroy has cleared the coming view manager.
        if (comingViewManager != null) {
            comingViewManager.setGiftShowManager(giftShowManager);
        }

    }

    /**
     * 清空所有评论数据
     */
    public void clearAll() {
        // Notifies the adapter directly, so it must be called on the UI thread.
        commentDatas.clear();
        pendingComments.clear();
        notifyAdapterChanged();
    }

    /**
     * 初始化评论辅助类
     */
    public void initHelper(boolean isVOD, long roomId, long playerId) {
        // isVod gates the timer's queue polling, and the helper type decides which of the VOD-only
        // or live-only methods below do anything.
        this.isVod = isVOD;
        if (isVOD) {
            // 初始化录播弹幕辅助类
            commentHelper = new VODCommentHelper(this);
        } else {
            // 初始化直播弹幕辅助类
            commentHelper = new LiveCommentHelper(this);
        }
        // Room and player ids must be set before initListener runs.
        commentHelper.roomId = roomId;
        commentHelper.userId = playerId;
        commentHelper.initListener();
    }

    /**
     * 切换指导层状态
     */
    public void toggleGuide() {
        // Opens the guide when it is not showing; otherwise it only dismisses and drops the guide
        // view and leaves guideShowing as it is.
        if (!guideShowing) {
            showGuide();
        } else {
            if (guideView != null) {
                guideView.dismiss();
                this.guideView = null;
            }
        }
    }

    /**
     * 设置观众模型
     */
    public void setAudienceModel(LiveRoomAudienceModel masterModel) {
        this.audienceModel = masterModel;
    }

    /**
     * 创建指导层
     * 初始化并配置直播间指导覆盖层
     */
    public void createGuide() {
        // Replaces any existing overlay and sets up a new one aimed at the showComment view. The
        // overlay cannot be cancelled and its background takes no clicks. Its show and dismiss
        // callbacks switch the text size through expandComments and collapseComments.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        
        // 清理之前的指导层
        if (guideView != null) {
            if (guideView.isShowing()) {
                guideView.dismiss();
            }
            guideView = null;
        }
        
        // 创建新的指导层
        guideView = new FullScreenGuideView(activityRef.get());
        guideView.backgroundView.setOnClickListener(null);
        guideView.backgroundView.setClickable(false);
        guideView.backgroundView.setLongClickable(false);

        guideView.setTargetView(activityRef.get().getWindow().getDecorView().findViewById(R.id.showComment));
        guideView.setOffset(0);
        guideView.setCancelable(false);

        // 收起与展开时的回调
        guideView.setOnDismissCallback(() -> collapseComments());
        guideView.setOnShowCallback(() -> expandComments());
        
        // 创建背景蒙版
        maskLayout = new LinearLayout(activityRef.get());
        maskLayout.setBackgroundDrawable(
            activityRef.get().getResources().getDrawable(R.drawable.live_comment_bg_mask));
        guideView.addCustomView(maskLayout, Gravity.BOTTOM, 0, 0, 0, 0, null);
        
    }

    /**
     * 折叠评论视图
     * 移除指导层并恢复正常布局
     */
    private void collapseComments() {
        // Hides the arrival banner first so it does not animate while the layout changes, then
        // restores the normal layout and text size.
        if (comingViewManager != null) {
            comingViewManager.hideQuietly();
        }
        hideGuide();
        commentAdapter.setLargeText(false);
        notifyAdapterChanged();
        if (comingViewManager != null) {
            comingViewManager.setLargeTextSize(false);
            comingViewManager.reset();
        }
    }
    /**
     * 展开评论视图
     */
    private void expandComments() {
        // Same steps as collapseComments, but with large text and no layout change, because
        // showGuide has already expanded the layout.
        if (comingViewManager != null) {
            comingViewManager.hideQuietly();
        }
        commentAdapter.setLargeText(true);
        notifyAdapterChanged();
        if (comingViewManager != null) {
            comingViewManager.setLargeTextSize(true);
            comingViewManager.reset();
        }
    }

    /**
     * 设置录播时长范围
     * 配置录播的起始和结束时间
     */
    public void setVodRange(long startTime, long duration) {
        // Sets the replay's start time and duration; it does nothing in a live room.
        if (commentHelper instanceof VODCommentHelper) {
            VODCommentHelper vodHelper = (VODCommentHelper) commentHelper;
            vodHelper.baseTimeMillis = startTime;
            vodHelper.totalDuration = duration;
        }
    }

    /**
     * 释放进场视图管理器和评论列表引用
     */
    public void release() {
        // After this, scrollToPosition and smoothScrollTo do nothing because they check
        // commentListView for null.
        if (comingViewManager != null) {
            comingViewManager.release();
        }
        comingViewManager = null;
        commentListView = null;
    }

    /**
     * 在UI线程处理评论并刷新弹幕
     */
    public void dispatchComment(final LiveCommentData commentData) {
        // Two separate posts run in order, so the new comment is inserted before the danmu layer
        // advances.
        if (commentData != null) {
            runOnUi(() -> processIncomingComment(commentData));
        }
        runOnUi(() -> hideDanmu());
    }

    /**
     * 处理新评论数据
     */
    private void processIncomingComment(final LiveCommentData commentData) {
        // Runs on the UI thread. Comments rejected by shouldShow are dropped; accepted ones go to
        // the front of commentDatas and, only when danmuType is 1, to the danmu queue as well.
        this.prepareComment(commentData);
        if (commentData.shouldShow()) {
            commentDatas.addFirst(commentData);
            notifyAdapterChanged();
            if (danmuManager != null && commentData.danmuType == 1) {
                danmuManager.addCommentLast(commentData);
            }
        }
    }

    /**
     * Called every timer tick, including ticks where no comment arrived.
     */
    private void hideDanmu() {
        if (danmuManager != null) {
            danmuManager.showNextComment();
        }
    }

    public void notifyNewData(final boolean isUpdate) {
        // Clears the header text; when isUpdate is true it also scrolls to position 0, but only if
        // auto-scroll is on.
        runOnUi(() -> updateUnreadHint(isUpdate));
    }
    
    /**
     * 清空列表头部文本，有新数据时滚动到顶部
     */
    private void updateUnreadHint(final boolean isUpdate) {
        headerView.setText("");
        if (isUpdate) {
            scrollToPosition(0);
        }
    }

    public void beginHelper() {
        commentHelper.reset();
    }

    public void enableVodSync() {
        if (commentHelper instanceof VODCommentHelper) {
            VODCommentHelper vodHelper = (VODCommentHelper) commentHelper;
            vodHelper.setPaused(true);
        }
    }

    /**
     * 准备评论数据
     */
    public void prepareComment(LiveCommentData commentData) {
        // A null comment is logged and skipped. Otherwise the comment is merged with the local
        // audience model and whitespace and Arabic characters are stripped from the user name.
        if (commentData == null) {
            Log.error(logTag, "怎么会为空？");
            return;
        }

        LiveRoomAudienceModel.upDateLocalData(commentData, audienceModel);
        commentData.userName = NameUtil.stripWhitespaceAndArabic(commentData.userName);
    }

    /**
     * 销毁评论管理器，释放所有资源
     */
    public void destroy() {
        // Cancelling the timer stops all future ticks. Clearing the list is posted to the UI
        // thread, and nulling rootLayout afterwards makes notifyAdapterChanged and postDelayedOnUi
        // return early from then on.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        
        if (comingViewManager != null) {
            comingViewManager.release();
            comingViewManager = null;
        }
        
        runOnUi(() -> releaseComments());
        
        rootLayout = null;
        Methods.logInfo("释放资源了", "释放资源了");
    }

    public void onDestroyView() {
    }
}
