/*
 * Builds a live-streaming landing page: a pull-to-refresh list of hot rooms with an auto-rolling
 * banner at its head, plus trailer, new-player and tag blocks placed between the rooms, a
 * followed-live count view, a floating activity button and a one-time guide overlay.
 * requestAllData sends one batch of requests. Their callbacks fill shared lists (bannerList,
 * trailers, newPlayers, displayItems, followList), then hand results to the UI thread or to
 * mainHandler. The order of calls matters: onViewCreated builds the runnables, views and callbacks
 * before onEnterAnimationEnd starts the first batch. onStart and onStop start and stop the banner
 * roll and the follow polling, and onDestroy unregisters the receivers and drops the handlers.
 * Paging uses pageIndex, with roomIdMap skipping rooms already listed.
 */
package com.meltavex.mobile.android.live;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.obvadex.renren.android.lib.base.utils.SPUtil;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.desktop.YoungModelDialog;
import com.meltavex.mobile.android.discover.DiscoverBannerData;
import com.meltavex.mobile.android.discover.InnerViewPager;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.live.giftanim.GiftAnim;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.android.live.model.LiveAggregateTag;
import com.meltavex.mobile.android.live.model.NewPlayer;
import com.meltavex.mobile.android.live.trailer.data.LiveTrailerItem;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.WebViewUtils;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.BannerViewPagerAdapter;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.CommonWebViewActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播聚合页面
 */
@BackTop(method = "returnTop")
public class LiveAggregatePageFragment extends BaseFragment {
    public static final String LOG_TAG = "LiveAggregatePageFragment";
    /**
     * Action that apngReceiver listens for; its "apngsurfacevi_status" extra is 1 to show the
     * activity button or image and 2 to hide both.
     */
    public static final String ACTION_APNG_SURFACE_UPDATE = "com.meltavex.mobile.android.live.update.apngsurfaceview";
    public static final String ACTION_SUB_CHANGED = "com.meltavex.mobile.android.SUB_CHANGED_ACTION";
    /**
     * Message code that onFollowListResponse sends to LiveAggregateHandler with the follow data
     * bundle.
     */
    public static final int MSG_UPDATE_FOLLOW = 1000;
    /**
     * Action that youngModelReceiver is registered for in onCreate.
     */
    public static final String ACTION_YOUNG_MODEL_CHANGE="renren.mobile.android.live.update.youngmodel_change";
    /**
     * Quiz-show room from hotLiveResponse. appendHotRooms puts it first in a refreshed list when
     * its liveState is 0. It is null whenever showStatus is missing or not 1, or the request
     * fails.
     */
    private LiveDataItem liveRoomItem;
    private LiveFollowCountView followCountView;
    private BaseActivity activity;
    LiveAggregateHotItemAdapter hotAdapter = null;
    ScrollOverListView listView;
    private EmptyErrorView errorView;
    /**
     * Mixed list handed to hotAdapter: LiveDataItem rooms, plus the trailers, newPlayers and
     * tagList lists each added as a single entry at fixed sizes (see appendHotRooms).
     */
    private List<Object> displayItems = new ArrayList<Object>();
    private RelativeLayout rootView;
    /**
     * True means the next hot-room response replaces displayItems, and a banner response may clear
     * bannerList; false means the response appends a page.
     */
    private boolean isRefreshing = false;
    /**
     * Rooms asked for per page; also used with pageIndex to decide whether more pages exist.
     */
    private final int pageSize = 14;
    /**
     * One-based page number, reset to 1 on refresh and incremented on the UI thread after each
     * successful hot-room page.
     */
    private int pageIndex = 1;
    // Banner 相关属性. 开始。
    private LiveBannerAdapter bannerAdapter;
    private InnerViewPager bannerPager;
    private FrameLayout pagerLayout;
    private LinearLayout.LayoutParams pagerLayoutParams;
    private LinearLayout pointContainer;
    /**
     * Pager position rather than banner index; reads reduce it modulo the adapter's real count to
     * pick the banner and its dot.
     */
    private int bannerPosition = 0;
    /**
     * Runs RollBannerRunnable every 3 seconds; set to null in onDestroy, so users check for null.
     */
    private Handler bannerHandler = new Handler();
    private ArrayList<DiscoverBannerData> bannerList = new ArrayList<DiscoverBannerData>();
    /**
     * Starts in dp and is converted to pixels once at the end of initViews, before any dots are
     * built.
     */
    private int pointMargin = 10;
    // 已加入列表的直播间 id
    private Map<Long, Object> roomIdMap = new HashMap<Long, Object>();
    private  Map<Integer, TextView> textViewMap = new HashMap<Integer,TextView>();
    private ArrayList<LiveAggregateTag> tagList = new ArrayList<LiveAggregateTag>();
    private ArrayList<NewPlayer> newPlayers = new ArrayList<NewPlayer>();
    private  ArrayList<LiveTrailerItem> trailers = new ArrayList<LiveTrailerItem>();
    private ArrayList<LiveFollowModel> followList = new ArrayList<LiveFollowModel>();
    /**
     * Holds the fragment only weakly, so queued follow updates do not keep it alive; removed and
     * nulled in onDestroy.
     */
    private Handler mainHandler = new LiveAggregateHandler(new WeakReference<LiveAggregatePageFragment>(this));
    private final int followRefreshInterval = 10 * 1000;
    private RollBannerRunnable rollBannerRunnable = null;
    private LiveFollowCountRunnable followCountRunnable = null;
    /**
     * Player ids from the latest follow response; copied into previousFollowIds before the next
     * response is parsed.
     */
    private ArrayList<Integer> currentFollowIds = new ArrayList<>();
    /**
     * Player ids from the response before the latest, used to tell which followed players are
     * newly live.
     */
    private ArrayList<Integer> previousFollowIds = new ArrayList<>();
    /**
     * Followed rooms collected across polls, one entry per room id; entries are added here but not
     * removed.
     */
    private ArrayList<LiveDataItem> allLivingItems = new ArrayList<>();
    FullScreenGuideView guideView;
    private long startTime;

    /**
     * Last list scroll state; 0 equals SCROLL_STATE_IDLE. The background return timer reads it as
     * well.
     */
    int scrollState = 0;
    /**
     * Either 0 (button in place) or buttonOffsetMax (button slid off to the side); the scroll
     * listener and the timer use it to avoid repeating an animation.
     */
    int buttonOffset = 0;
    private boolean dollGameOpen = false;
    private String activityImageUrl = "";
    private String dollGameJumpUrl = "";
    /**
     * Slide distance for the floating button, 58 dp converted to pixels.
     */
    int buttonOffsetMax = DisplayUtil.dpToPx(58.0F);
    private  View guideLayout;
    RelativeLayout guideViewOne;
    /**
     * Posts updateBannerView to the UI thread; nothing happens while activity is null, that is,
     * before onCreateView.
     */
    private void refreshBannerOnUi() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                updateBannerView();
            });
        }
    }
    /**
     * A pull-down resets paging and the duplicate-room map, then reloads every section in one
     * batch. Loading more fetches only the next hot-room page at the current pageIndex.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
        public void onRefresh() {
            isRefreshing = true;
            pageIndex = 1;
            roomIdMap.clear();
            requestAllData(false);
        }
        public void onMore() {
            isRefreshing = false;
            requestHotRooms(false);
        }
    };
    private INetResponse hotRoomResponse;
    private INetResponse bannerResponse;
    private INetResponse trailerResponse;
    private INetResponse configResponse;
    private INetResponse dollGameOpenResponse;
    private INetResponse dollGameEntranceResponse;
    private INetResponse hotLiveResponse;
    private INetResponse newPlayerResponse;
    private ImageView doingsImage;
    private ApngSurfaceView activityButton;
    /**
     * Falls back to the application context when the fragment has no activity yet.
     */
    private Context getSafeContext() {
        return activity == null ? RenrenApplication.getContext() : activity;
    }
    /**
     * Asks for up to 50 followed live rooms starting at 0. requestAllData passes true and collects
     * the returned request into its batch, while the poller passes false. requestTime is taken per
     * call, so each report measures that call.
     */
    private INetRequest requestFollowLiveList(boolean batchRun) {
        final long requestTime = System.currentTimeMillis();
        return ServiceProvider.getFollowLiveList(0, 50, batchRun, new INetResponse() { @Override public void response(INetRequest req, JsonValue jsonValue, Throwable error) { onFollowListResponse(requestTime, req, jsonValue, error); } });
    }

    /**
     * Hides the guide and clears the showing flag in settings before sending a broadcast.
     */
    void hideGuide() {
        guideViewOne.setVisibility(View.GONE);
        SettingManager.getInstance().setLiveGuideShowing(false);
        Intent intent = new Intent();
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Moves the banner pager forward one page every 3 seconds. It holds the fragment weakly and
     * reposts the fragment's rollBannerRunnable, so the fragment's handler keeps the cycle going.
     */
    private static class RollBannerRunnable implements Runnable {
        private Reference<LiveAggregatePageFragment> fragmentRef;
        public RollBannerRunnable(LiveAggregatePageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            // bannerAdapter is created in initViews, which runs in onViewCreated before onStart
            // first posts this runnable.
            int count = fragmentRef.get().bannerAdapter.getRealCount();
            // With zero or one banner the cycle stops without reposting; onPageSelected, onStart
            // or a new banner list posts it again.
            if (count <= 1) {
                return;
            }

            // Only the stored position is advanced here; the pager then calls onPageSelected,
            // which writes the same value back and resets the 3-second timer.
            fragmentRef.get().bannerPosition++;
            if (fragmentRef.get().bannerPager != null) {
                fragmentRef.get().bannerPager.setCurrentItem(fragmentRef.get().bannerPosition);
            }

            fragmentRef.get().bannerHandler.postDelayed(fragmentRef.get().rollBannerRunnable, 3 * 1000);
        }
    }

    /**
     * Polls the followed-live list every 10 seconds. The request is sent only when logged in, but
     * the runnable reposts itself either way, until onStop removes it or onDestroy nulls the
     * handler.
     */
    private static class LiveFollowCountRunnable implements Runnable {
        private Reference<LiveAggregatePageFragment> fragmentRef;

        public LiveFollowCountRunnable(LiveAggregatePageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragmentRef != null && fragmentRef.get() != null) {
                if (SettingManager.getInstance().isLogin()) {
                    fragmentRef.get().requestFollowLiveList(false);
                }
                if (fragmentRef.get().mainHandler != null) {
                    fragmentRef.get().mainHandler.postDelayed(fragmentRef.get().followCountRunnable, 10 * 1000);
                }
            }
        }
    }
    /**
     * Loads the hot-room page at the current pageIndex outside a batch; the progress bar appears
     * only if it exists and the caller asks for it.
     */
    private void requestHotRooms(final boolean isNeedShowBar) {
        if (isInitProgressBar() && isNeedShowBar) {
            showProgressBar();
        }

        ServiceProvider.getHotLiveRoomList(pageIndex, pageSize, 1, false, hotRoomResponse);
    }
    private void initErrorView() {
        // Error view shown over rootView in place of listView; showErrorView toggles it.
        errorView = new EmptyErrorView(activity, rootView, listView);
    }
    /**
     * Builds the quiz-show, hot-room and banner callbacks once, in onViewCreated. requestTime is
     * taken here, so reports from these callbacks measure from that moment, even for later pages
     * sent with the same hotRoomResponse.
     */
    private void initCallbacks() {
        final long requestTime = System.currentTimeMillis();
        // 热门接口相应结果
        hotLiveResponse = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                ObvaDexBiUtils.getInstance().reportRequest(requestTime, "/livevideo/liveRoomGetHotLiveRoomList", "", null);
                Log.d("QuizShow", "答题秀：" + jsonObject.toJsonString());
                // showStatus 1 means a quiz-show room is active: the room is parsed from roomInfo,
                // its question count goes to extraFlag and extraCount is set to 1. Any other value
                // clears liveRoomItem.
                if (jsonObject.containsKey("showStatus")) {
                    if ((int) jsonObject.getNum("showStatus") == 1) {
                        JsonObject roomInfo = jsonObject.getJsonObject("roomInfo");
                        liveRoomItem = LiveDataItem.fromJson(roomInfo);
                        liveRoomItem.extraFlag = (int) jsonObject.getNum("questionCount");
                        liveRoomItem.extraCount = 1;
                    } else {
                        liveRoomItem = null;
                    }

                } else {
                    liveRoomItem = null;
                }
            }

            @Override
            public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                // A failed request also clears liveRoomItem, so a stale quiz room is not inserted
                // into the next refreshed list.
                JsonObject jsonObject = (JsonObject) jsonValue;
                liveRoomItem = null;
                // A transport error goes to reportRequest; a server error without a throwable goes
                // to reportError with the server's error_msg.
                if (throwable != null) {
                    ObvaDexBiUtils.getInstance().reportRequest(requestTime, "/livevideo/liveRoomGetHotLiveRoomList", "", throwable);
                } else {
                    ObvaDexBiUtils.getInstance().reportError("/livevideo/liveRoomGetHotLiveRoomList", "error", requestTime, jsonObject.getString("error_msg"), "");
                }

            }
        };
        // 热门列表相应结果
        hotRoomResponse = new INetResponse() { @Override public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) { onHotRoomResponse(requestTime, req, jsonValue, throwable); } };

        // banner相应结果
        bannerResponse =  new INetResponse() { @Override public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) { onBannerResponse(requestTime, req, jsonValue, throwable); } };
    }
    /**
     * The error view appears only when the list is empty: a no-network message when isNetError is
     * set, otherwise an empty-list image and text. The load-more footer is hidden in both cases. A
     * non-empty list hides the error view.
     */
    private void showErrorView(final boolean isNetError) {
        if (displayItems == null) {
            return;
        }

        if (displayItems.size() == 0) {
            if (isNetError) {
                errorView.showNoNetwork();
                listView.setHideFooter();
            } else {
                errorView.showEmptyView(com.meltavex.mobile.android.R.drawable.common_ic_wuhaoyou_tuijian,
                        com.meltavex.mobile.android.R.string.live_video_no_lives);
                listView.setHideFooter();
            }
        } else {
            errorView.hideEmptyView();
        }
    }
    /**
     * Rebuilds the page dots: the container is hidden unless there are at least two banners, then
     * one dot is added per banner with the selected one at bannerPosition % count. With 3 banners
     * and bannerPosition 3, dot 0 is selected. Dots are appended, so updateBannerView clears the
     * container first.
     */
    private void updateBannerPoints() {

        this.pointContainer.setVisibility(View.GONE);
        if (bannerAdapter == null) {
            return;
        }
        int count = bannerAdapter.getRealCount();
        if (count <= 1) {
            return;
        }

        this.pointContainer.setVisibility(View.VISIBLE);
        int selectedIndex = (bannerPosition) % count;

        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getSafeContext());
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = pointMargin;
            point.setLayoutParams(layoutParams);

            if (i == selectedIndex) {
                point.setImageResource(com.meltavex.mobile.android.R.drawable.live_banner_point_selected);
            } else {
                point.setImageResource(com.meltavex.mobile.android.R.drawable.live_banner_point_normal);
            }

            pointContainer.addView(point, layoutParams);
        }
    }
    /**
     * Rebuilt on every requestAllData, so requestTime marks the start of that batch for these
     * callbacks' reports.
     */
    private void initRequestCallbacks() {
        final long requestTime = System.currentTimeMillis();
        // 直播预告 - 最新预告列表
        trailerResponse = new INetResponse() { @Override public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) { onTrailerResponse(requestTime, req, jsonValue, throwable); } };
        // 配置内容
        configResponse = new INetResponse() { @Override public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) { onConfigResponse(requestTime, req, jsonValue, throwable); } };

        // 抓娃娃开关
        dollGameOpenResponse = new INetResponse() { @Override public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) { onDollGameOpenResponse(requestTime, req, jsonValue, throwable); } };

        // 抓娃娃逛一逛图片位
        dollGameEntranceResponse = new INetResponse() { @Override public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) { onDollGameEntranceResponse(requestTime, req, jsonValue, throwable); } };
        // 直播聚合页新头像推荐
        newPlayerResponse = new INetResponse() { @Override public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) { onNewPlayerResponse(requestTime, req, jsonValue, throwable); } };
    }
    /**
     * Sends all page data at once: banner, new players, the latest 20 trailers, the quiz room, the
     * first hot page, followed rooms and three client config keys. isRefreshing is set so the hot
     * and banner responses replace their old contents.
     */
    private void requestAllData(boolean isNeedShowBar) {
        // 初始化数据
        initRequestCallbacks();
        isRefreshing = true;
        if (isInitProgressBar() && isNeedShowBar) {
            showProgressBar();
        }
        // Fixed slots, one per request. Slots 3 and 5 stay null when the user is not logged in.
        INetRequest[] requests = new INetRequest[9];

        // Banner 接口
        requests[0] = ServiceProvider.getBannerList(bannerResponse, true);

        // new Player
        requests[1] = ServiceProvider.getNewPlayerListByUser(newPlayerResponse, true, Variables.user_id);

        // 直播预告 - 最新预告列表
        requests[2] = ServiceProvider.getLatestLivePreview(trailerResponse, true,0,20, true);

        // 热门直播
        if (SettingManager.getInstance().isLogin()) {
            requests[3] = ServiceProvider.getQuizShowRoom(hotLiveResponse, true);
        }
        // 热门列表
        requests[4] = ServiceProvider.getHotLiveRoomList(pageIndex, pageSize, 1, true, hotRoomResponse);

        // 关注列表
        if (SettingManager.getInstance().isLogin()) {
            requests[5] = requestFollowLiveList(true);
        }
        // 抓娃娃配置参数
        requests[6] = ServiceProvider.getClientConfig(true, dollGameEntranceResponse, "android_doll_game_entrance_img_url");
        requests[7] = ServiceProvider.getClientConfig(true, dollGameOpenResponse, "android_is_doll_game_open");
        requests[8] = ServiceProvider.getClientConfig(true, configResponse, "android_doll_game_jump_url");

        // 应用请求
        ServiceProvider.batchRun(requests);
    }
    private void initViews() {
        // Memory cache of the image loader is cleared before the page is built.
        RecyclingImageLoader.clearMemoryCache();

        // The guide overlay is inflated without a parent and then added to rootView filling it, so
        // it covers the page until hideGuide or onPause hides its content.
        this.guideLayout =  android.view.LayoutInflater.from(getActivity()).inflate(com.meltavex.mobile.android.R.layout.live_agg_guide, null);
        FrameLayout.LayoutParams guideParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(guideLayout, guideParams);
        this.guideViewOne = guideLayout.findViewById(com.meltavex.mobile.android.R.id.guide_view_one);
        listView = (ScrollOverListView) rootView.findViewById(com.meltavex.mobile.android.R.id.liveListView);
        LinearLayout  headerView = (LinearLayout) LayoutInflater.from(activity).inflate(com.meltavex.mobile.android.R.layout.live_aggregate_banner_header, null);
        // The banner header is added before setAdapter further down, the order ListView expects
        // for header views.
        listView.addHeaderView(headerView);
        hotAdapter = new LiveAggregateHotItemAdapter(activity);

        listView.setOnPullDownListener(pullDownListener);

        // 用于判断直播预告是否可见的列表位置
        trailerIndex =  listView.getHeaderViewList().size() + 4 ;
        listView.setOnScrollListener(new ListViewScrollListener(hotAdapter, 3) {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The super call keeps the base listener's handling of hotAdapter; the visible
                // range is then stored for updateTrailerCycle.
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                firstVisibleIndex = firstVisibleItem;
                visibleCount = visibleItemCount;
                updateTrailerCycle();
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A drag on the list dismisses the guide if it is still showing.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        && guideViewOne.getVisibility() == View.VISIBLE) {
                    hideGuide();
                }

                // Slides the floating button out only on the change from idle to a touch drag, and
                // only if it is not already out.
                if (LiveAggregatePageFragment.this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        && buttonOffset == 0) {
                    animateButtonOut();
                }

                // When scrolling settles with the button out, a timer may bring it back.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && buttonOffset == buttonOffsetMax) {
                    startButtonReturnTimer();
                }

                // Stored last because the checks above compare the new state with the previous
                // one.
                LiveAggregatePageFragment.this.scrollState = scrollState;
            }
        });

        listView.setAdapter(hotAdapter);
        followCountView = (LiveFollowCountView) rootView.findViewById(R.id.follow_live_layout);
        doingsImage = (ImageView) rootView.findViewById(com.meltavex.mobile.android.R.id.iv_doings);
        activityButton =  rootView.findViewById(com.meltavex.mobile.android.R.id.activity_btn);
        activityButton.setOnClickListener(view -> onActivityButtonClick(view));
        View button = rootView.findViewById(com.meltavex.mobile.android.R.id.exit_young_model);
        button.setOnClickListener(view -> onExitYoungModelClick(view));
        // The exit-young-mode button is visible only in young mode; youngModelReceiver keeps it in
        // step with later changes.
        if(SettingManager.getInstance().isYoungModel()){
            button.setVisibility(View.VISIBLE);
        }else {
            button.setVisibility(View.GONE);
        }
        doingsImage.setOnClickListener(view -> onWebLinkClick(view));

        // 初始化 banner
        bannerPager = (InnerViewPager) headerView
                .findViewById(com.meltavex.mobile.android.R.id.live_aggreate_banner_pager);

        bannerAdapter = new LiveBannerAdapter(getSafeContext());
        bannerPager.setAdapter(bannerAdapter);
        pagerLayout = (FrameLayout) headerView.findViewById(com.meltavex.mobile.android.R.id.pager_layout);
        pagerLayoutParams = (LinearLayout.LayoutParams) pagerLayout.getLayoutParams();

        // Taps on the pager go to onBannerTouch; with a single banner, LiveBannerAdapter also sets
        // a click listener on the image.
        bannerPager.setOnSingleTouchListener(() -> onBannerTouch());
        pagerLayout = (FrameLayout) headerView
                .findViewById(com.meltavex.mobile.android.R.id.pager_layout);
        pagerLayoutParams = (LinearLayout.LayoutParams) pagerLayout.getLayoutParams();
        pointContainer = (LinearLayout) headerView
                .findViewById(com.meltavex.mobile.android.R.id.live_aggreate_header_point);

        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Dragging the banner also dismisses the guide.
                if (arg0 == ViewPager.SCROLL_STATE_DRAGGING
                        && guideViewOne.getVisibility() == View.VISIBLE) {
                    hideGuide();
                }
            }

            @Override
            public void onPageSelected(int arg0) {
                // Maps the pager position back to a banner index, for example position 5 with 3
                // banners gives 2. Indexes outside bannerList are ignored.
                int index = (arg0) % bannerAdapter.getRealCount();
                if(index < 0 || index >= bannerList.size()) {
                    return;
                }

                for (int i = 0; i < pointContainer.getChildCount(); i++) {
                    ImageView child = (ImageView) pointContainer.getChildAt(i);
                    if (i == index) {
                        child.setImageResource(com.meltavex.mobile.android.R.drawable.live_banner_point_selected);
                    }else {
                        child.setImageResource(com.meltavex.mobile.android.R.drawable.live_banner_point_normal);
                    }
                }
                // Remembers the page and restarts the 3-second roll, so a page the user swiped to
                // gets the full interval before moving on.
                bannerPosition = arg0;
                if (bannerHandler != null) {
                    bannerHandler.removeCallbacks(rollBannerRunnable);
                    bannerHandler.postDelayed(rollBannerRunnable, 3 * 1000);
                }
            }
        });

        // From here on pointMargin holds pixels.
        pointMargin = Methods.dpToPx(pointMargin);
    }
    /**
     * Tapping the guide opens the first room in the list (see onLiveItemClick).
     */
    protected View.OnClickListener guideClickListener = v -> onLiveItemClick(v);
    /**
     * Parses followed live rooms. followList gets up to 3 players who were not in the previous
     * response, currentFollowIds is rebuilt, and rooms not yet in allLivingItems are added. For
     * example, with previous ids {1,2} and players 2,3,4,5,6 arriving, followList becomes 3,4,5
     * and currentFollowIds becomes 2 to 6. On the first response every player counts as new. The
     * results go to mainHandler as a Bundle.
     */
    private void onFollowListResponse(final long requestTime, INetRequest req, JsonValue jsonValue, Throwable error) {
        ObvaDexBiUtils.getInstance().reportRequest(requestTime, "/livevideo/getFollowLiveList", "", error);
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(req, jsonObject, false)) {
            if (jsonObject == null) {
                return;
            }

            // 更新关注列表
            JsonArray liveRoomSimpleInfoList  = jsonObject.getJsonArray("liveRoomSimpleInfoList");
            if (followList != null) {
                followList.clear();
            }
            int count = 0;
            // An empty or missing list skips the id rotation, so both id lists keep their old
            // contents and count stays 0.
            if (liveRoomSimpleInfoList != null && liveRoomSimpleInfoList.size() != 0 ) {
                count = liveRoomSimpleInfoList.size();
                JsonObject[] items = new JsonObject[liveRoomSimpleInfoList.size()];
                liveRoomSimpleInfoList.copyInto(items);
                if (currentFollowIds != null) {
                    previousFollowIds.clear();
                    previousFollowIds.addAll(currentFollowIds);
                    currentFollowIds.clear();
                }
                for (int j = 0; j < items.length; j++) {
                    LiveFollowModel item = LiveFollowModel.fromJson(items[j]);
                    if (item != null) {
                        // 新增过来的关注列表
                        if (!previousFollowIds.contains(item.playerId) && followList.size() < 3) {
                            followList.add(item);
                        }
                        currentFollowIds.add(item.playerId);
                        // 过滤相同房间
                        boolean isExist = false;
                        // Matches by room id so a room already collected is not added twice.
                        for (LiveDataItem dataItem : allLivingItems) {
                            if (dataItem.liveRoomId == item.roomId) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            LiveDataItem newItem = new LiveDataItem();
                            newItem.liveRoomId = item.roomId;
                            newItem.playerId = item.playerId;
                            newItem.headUrl = item.headUrl;
                            newItem.name = item.name;
                            allLivingItems.add(newItem);
                        }
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("liveCount", count);
            bundle.putSerializable("newLivingList", followList);
            bundle.putSerializable("newAllLivingList", allLivingItems);
            // Read into a local because onDestroy can set the field to null.
            Handler handler = mainHandler;
            if (handler == null) {
                return;
            }
            Message message = handler.obtainMessage();
            message.what = MSG_UPDATE_FOLLOW;
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            ObvaDexBiUtils.getInstance().reportError("/livevideo/getFollowLiveList", "error", requestTime, jsonObject.getString("error_msg"), "");
        }
    }
    /**
     * Handles a hot-room page. hasMore compares total_count with the rooms asked for so far: with
     * total 30, page 2 gives 28 < 30, so more remain, and page 3 gives 42, so none remain.
     * appendHotRooms runs in the callback, and the paging and list updates run on the UI thread.
     */
    private void onHotRoomResponse(final long requestTime, INetRequest req, JsonValue jsonValue, Throwable error) {
        ObvaDexBiUtils.getInstance().reportRequest(requestTime, "/livevideo/liveRoomGetHotLiveRoomList", "", error);
        if (!(jsonValue instanceof JsonObject)) {
            return;
        }

        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(req, jsonObject)) {
            // 是否已分页完毕标记
            final boolean hasMore = jsonObject.getNum("total_count", 0L) > pageIndex * pageSize ? true
                    : false;

            JsonArray jsonArray = jsonObject.getJsonArray("live_room_info_list");
            appendHotRooms(jsonArray, isRefreshing);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // pageIndex advances only here, after hasMore has been worked out from the
                    // page just loaded.
                    pageIndex ++;
                    if (isInitProgressBar() && isProgressBarShow()) {
                        dismissProgressBar();
                    }
                    if (isRefreshing) {
                        listView.refreshComplete();
                    }

                    for (int i = 0; i < displayItems.size(); i++) {

                        // Only index 0 is checked: when the first entry is a room, its room and
                        // player ids are saved through SPUtil.
                        if (i == 0 && displayItems.get(i) instanceof LiveDataItem ) {
                            LiveDataItem item  = (LiveDataItem) displayItems.get(i);
                             SPUtil.setHotRoomId(item.liveRoomId);
                             SPUtil.setHotpalyerId(item.playerId);
                        }
                    }
                    hotAdapter.setDataList(displayItems);

                    // With more pages the footer stays available for load-more; otherwise
                    // load-more is switched off and the no-more footer is shown.
                    if (hasMore) {
                        listView.setShowFooter();
                    } else {
                        listView.setLoadMoreState(false, 1);
                        listView.setShowFooterNoMoreComments();
                    }
                    listView.notifyLoadMoreComplete();
                    showErrorView(false);
                    // 加载完毕之后再显示引导页
                    if (SettingManager.getInstance().isLogin()
                            && LoginUtils.getLoginType() == 1
                            && SettingManager.getInstance().needShowLiveGuide()) {
                        showGuide();
                    }
                }
            });
        } else {

            ObvaDexBiUtils.getInstance().reportError("/livevideo/liveRoomGetHotLiveRoomList", "error", requestTime, jsonObject.getString("error_msg"), "");
            runOnUiThread(() -> showHotRoomError(jsonObject));
        }
    }
    /**
     * Logs the guide view and marks the guide as shown and showing. The hint then bounces 5 dp up
     * and back forever, 800 ms per half cycle.
     */
    private void showGuide() {
        OpLog.create("Xp").setSecondLevel("Aa").setThirdLevel("Aa").submit();
        SettingManager.getInstance().setNeedShowLiveGuide(false);
        SettingManager.getInstance().setLiveGuideShowing(true);
        guideLayout.setVisibility(View.VISIBLE);
        guideViewOne.setVisibility(View.VISIBLE);
        guideViewOne.setOnClickListener(guideClickListener);
        ObjectAnimator animator = ObjectAnimator.ofFloat(guideViewOne, "translationY", 0, DisplayUtil.dpToPx(-5.0F), 0);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setDuration(800).start();
    }
    /**
     * Ends any progress bar or pull-down state after a failed hot-room page. The empty-list error
     * appears only if nothing is listed, and the network toast appears only for a failed
     * load-more, not a refresh.
     */
    private void showHotRoomError(final JsonObject jsonObject) {
        if (isInitProgressBar() && isProgressBarShow()) {
            dismissProgressBar();
        }
        if (isRefreshing) {
            listView.refreshComplete();
        }

        listView.notifyLoadMoreComplete();
        showErrorView(true);

        if (!isRefreshing) {
            if (Methods.isNetworkError(jsonObject)) {
                String message = RenrenApplication.getContext().getResources().getString(R.string.network_exception);
                Methods.showToast(message, false);
            }
        }
    }
    /**
     * Replaces the banner list from the response. During a refresh the old list is cleared first,
     * so a missing payload collapses the banner area; outside a refresh a missing payload keeps
     * the old banners. Each path ends by redrawing on the UI thread.
     */
    private void onBannerResponse(final long requestTime, INetRequest req, JsonValue jsonValue, Throwable error) {
        ObvaDexBiUtils.getInstance().reportRequest(requestTime, "/livevideo/getBannerList", "", error);
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(req, jsonObject)) {
            if (bannerList != null && isRefreshing) {
                bannerList.clear();
            }

            if (jsonObject == null) {
                refreshBannerOnUi();
                return;
            }

            JsonArray jsonArray = jsonObject.getJsonArray("bannerList");
            if (jsonArray == null) {
                refreshBannerOnUi();
                return;
            }

            bannerList.clear();
            JsonObject[] items = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(items);
            for (int i = 0; i < items.length; i ++) {
                DiscoverBannerData data = DiscoverBannerData.fromJson(items[i]);
                if (data != null) {
                    bannerList.add(data);
                }
            }
        } else {
            ObvaDexBiUtils.getInstance().reportError("/livevideo/getBannerList", "error", requestTime, jsonObject.getString("error_msg"), "");

        }
        refreshBannerOnUi();
    }

    /**
     * An empty list stops the roll and collapses the pager to zero height. Otherwise the pager is
     * restored to wrap its content, given the new items, moved to the start position and its dots
     * are rebuilt.
     */
    private void updateBannerView() {
        if (bannerList == null) {
            return;
        }

        if(bannerList.size() == 0) {
            if (bannerHandler != null) {
                bannerHandler.removeCallbacks(rollBannerRunnable);
            }
            pagerLayoutParams.height = 0;
            pagerLayout.setLayoutParams(pagerLayoutParams);
            return;
        }

        if (pagerLayout.getVisibility() != View.VISIBLE) {
            pagerLayout.setVisibility(View.VISIBLE);
        }
        pagerLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        pagerLayout.setLayoutParams(pagerLayoutParams);

        this.pointContainer.removeAllViews();

        int count = bannerList.size();
        if (count > 1) {
            // With several banners the pager starts at position count, which maps to banner 0:
            // with 3 banners, position 3 gives 3 % 3 = 0.
            bannerPosition = count;
        }
        Methods.logInfo("showBanner", " "+bannerPosition+"   "+count);
        bannerPager.setAdapter(bannerAdapter);
        bannerAdapter.setItems(bannerList);
        bannerPager.setCurrentItem(bannerPosition);
        updateBannerPoints();
    }
    /**
     * Fills displayItems from one hot-room page, placing blocks by list size. Before each room is
     * added, trailers go in at size 8, new players at 14 and tags at 22, each later threshold
     * moved up by 1 for every earlier block whose list is non-empty. A block is added only when
     * the size is hit exactly during the loop, and rooms already in roomIdMap are skipped.
     */
    private void appendHotRooms(JsonArray jsonArray, boolean isNeedClear) {
        if (isNeedClear) {
            displayItems.clear();
        }

        // On a refresh, an active quiz room with liveState 0 takes the first slot, so the first
        // block thresholds count it.
        if (this.liveRoomItem != null && isNeedClear && liveRoomItem.liveState == 0) {
            displayItems.add(this.liveRoomItem);
        }

        if (jsonArray == null || jsonArray.size() <= 0) {
            return;
        }
        int count = jsonArray.size();
        // 记录直播预告和新人推荐是否已存入列表
        boolean isAddTrailer = !Methods.isListEmpty(trailers);
        boolean isAddPlayers = !Methods.isListEmpty(newPlayers);

        for (int i = 0; i < count; i ++) {
            // Banner 和 热门直播 之间放一个直播预告
            if(displayItems.size() == 8 && !Methods.isListEmpty(trailers)) {
                displayItems.add(trailers);
            }
            // 热门直播和热门主播之间放一个新人推荐
            if(displayItems.size() == 14 + (isAddTrailer ? 1 : 0) && !Methods.isListEmpty(newPlayers)) {
                displayItems.add(newPlayers);
            }
            // 热门主播和热门话题之间放一个tag水平滚动条
            if(displayItems.size() == 22 + (isAddTrailer ? 1 : 0) + (isAddPlayers ? 1 : 0) && !Methods.isListEmpty(tagList)) {
                displayItems.add(tagList);
            }
            JsonObject jsonObject = (JsonObject)jsonArray.get(i);
            long roomId = jsonObject.getNum("live_room_id");
            if (roomIdMap != null && !roomIdMap.containsKey(roomId)) {
                roomIdMap.put(roomId, null);
                LiveDataItem dataItem = LiveDataItem.fromJson(jsonObject);
                displayItems.add(dataItem);
            }
        }
    }
    /**
     * The class-level BackTop annotation names this method, and ProguardKeep keeps that name.
     */
    @ProguardKeep
    public void returnTop () {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    // trailer cycle
    int firstVisibleIndex;
    int visibleCount;
    private int trailerIndex;
    /**
     * Runnable with a flag recording whether it is posted; the instance below supplies the real
     * work.
     */
    class TrailerCycleRunnable implements Runnable {
        public boolean scheduled = false;
        @Override
        public void run() {
        }
    }
    /**
     * Advances the adapter's trailer page every 5 seconds and reposts itself on listView until
     * updateTrailerCycle or onPause removes it.
     */
    TrailerCycleRunnable trailerCycleRunnable = new TrailerCycleRunnable() {
        @Override
        public void run() {
            Log.d("Trailer", "trailerCycleRunnable addTrailerCycle");
            hotAdapter.nextTrailerPage();
            listView.postDelayed(this, 5 * 1000);
        }
    };
    /**
     * Cycles trailers only when there are more than 4 and trailerIndex lies within the visible
     * range. With firstVisibleIndex 3, visibleCount 5 and trailerIndex 6, 3 <= 6 and 8 >= 6, so
     * cycling starts. The scheduled flag keeps repeated scroll events from posting it twice;
     * leaving the range removes it.
     */
    final void updateTrailerCycle() {
        // 如果 visible
        if (trailers.size() > 4 && firstVisibleIndex <= trailerIndex && firstVisibleIndex + visibleCount >= trailerIndex) {
            if (!trailerCycleRunnable.scheduled) {
                listView.postDelayed(trailerCycleRunnable, 5 * 1000);
                trailerCycleRunnable.scheduled = true;
            }
        } else if(trailerCycleRunnable.scheduled) {
            if (listView != null) {
                listView.removeCallbacks(trailerCycleRunnable);
            }
            trailerCycleRunnable.scheduled = false;
        }
    }
    /**
     * Rebuilds the trailer list and hands it to the adapter. The list is cleared before the array
     * is checked, so a response without livePreviewInfoList leaves no trailers.
     */
    private void onTrailerResponse(final long requestTime, INetRequest req, JsonValue jsonValue, Throwable error) {
        ObvaDexBiUtils.getInstance().reportRequest(requestTime, "/livepreview/getLatestLivePreview", "", error);
        JsonObject jsonObject = (JsonObject) jsonValue;
        Log.d("Trailer", "liveTrailerResponse: " + jsonObject.toJsonString());
        if (Methods.noError(req, jsonObject)) {
            trailers.clear();

            final JsonArray livePreviewInfoList = jsonObject.getJsonArray("livePreviewInfoList");
            if (livePreviewInfoList == null) {
                return;
            }

            JsonObject[] items = new JsonObject[livePreviewInfoList.size()];
            livePreviewInfoList.copyInto(items);

            for (int i = 0; i < items.length; i++) {
                LiveTrailerItem trailer = LiveTrailerItem.fromShowJson(items[i]);
                if (trailer != null) {
                    trailers.add(trailer);
                }
            }
            hotAdapter.setTrailerList(trailers);
        } else {
            ObvaDexBiUtils.getInstance().reportError("/livepreview/getLatestLivePreview", "error", requestTime, jsonObject.getString("error_msg"), "");
        }
    }
    /**
     * The content value is the jump URL used by the activity button and the image link.
     */
    private void onConfigResponse(final long requestTime, INetRequest req, JsonValue jsonValue, Throwable error) {
        ObvaDexBiUtils.getInstance().reportRequest(requestTime, "/client/config", "", error);
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(req, jsonObject)) {
            dollGameJumpUrl = jsonObject.getString("content");
        } else {
            ObvaDexBiUtils.getInstance().reportError("/client/config", "error", requestTime, jsonObject.getString("error_msg"), "");
        }
    }
    private void onDollGameOpenResponse(final long requestTime, INetRequest req, JsonValue jsonValue, Throwable error) {
        ObvaDexBiUtils.getInstance().reportRequest(requestTime, "/livepreview/getLatestLivePreview", "", error);
        JsonObject jsonObject = (JsonObject) jsonValue;
        // A content value of 1 opens the game; the button visibility is then refreshed on the UI
        // thread.
        if (Methods.noError(req, jsonObject)) {
            // 1：开
             try {
                 dollGameOpen = Integer.parseInt(jsonObject.getString("content")) == 1;
             } catch (NumberFormatException e) {
                 // Content that is not a number keeps the previous value.
             }
             runOnUiThread(() -> refreshActivityButton());
        } else {
            ObvaDexBiUtils.getInstance().reportError("/livepreview/getLatestLivePreview", "error", requestTime, jsonObject.getString("error_msg"), "");
        }
    }
    /**
     * Stores the entrance image URL and shows it on the UI thread; a ".png" URL picks the static
     * image view, anything else the animated button.
     */
    private void onDollGameEntranceResponse(final long requestTime, INetRequest req, JsonValue jsonValue, Throwable error) {
        ObvaDexBiUtils.getInstance().reportRequest(requestTime, "/livepreview/getLatestLivePreview", "", error);
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(req, jsonObject)) {
            activityImageUrl = jsonObject.getString("content");
            runOnUiThread(() -> onActivityImageResponse());
        } else {
            ObvaDexBiUtils.getInstance().reportError("/livepreview/getLatestLivePreview", "error", requestTime, jsonObject.getString("error_msg"), "");
        }
    }

    /**
     * Unlike the trailer handler, a response without redPersonRoomInfoList returns before
     * clearing, so the previous new players stay.
     */
    private void onNewPlayerResponse(final long requestTime, INetRequest req, JsonValue jsonValue, Throwable error) {
        ObvaDexBiUtils.getInstance().reportRequest(requestTime, "/discover/getNewPlayerListByUser", "", error);
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(req, jsonObject)) {
            if (jsonObject == null) {
                return;
            }

            final JsonArray redPersonRoomInfoList = jsonObject.getJsonArray("redPersonRoomInfoList");
            if (redPersonRoomInfoList == null) {
                return;
            }
            newPlayers.clear();
            JsonObject[] items = new JsonObject[redPersonRoomInfoList.size()];
            redPersonRoomInfoList.copyInto(items);

            for (int i = 0; i < items.length; i++) {
                NewPlayer newPlayer = NewPlayer.parseData(items[i]);
                if (newPlayer != null) {
                    newPlayers.add(newPlayer);
                }
            }
            hotAdapter.setPlayerList(newPlayers);
        } else {
            ObvaDexBiUtils.getInstance().reportError("/discover/getNewPlayerListByUser", "error", requestTime, jsonObject.getString("error_msg"), "");
        }
    }
    /**
     * Slides whichever button the image URL selects out by buttonOffsetMax over 800 ms. The offset
     * is set first so the scroll and timer checks see the new state at once.
     */
    void animateButtonOut() {
        buttonOffset = buttonOffsetMax;
        if (activityImageUrl.contains(".png")) {
            ObjectAnimator.ofFloat(doingsImage, "translationX", 0, buttonOffsetMax).setDuration(800).start();
        } else {
            ObjectAnimator.ofFloat(activityButton, "translationX", 0, buttonOffsetMax).setDuration(800).start();
        }
    }
    // 异步--》回到主线程
    private void animateButtonBackOnUi() {
        animateButtonBack();
    }
    /**
     * Young mode blocks the click with a toast. Otherwise the click is logged and the game page
     * opens only if a jump URL has arrived.
     */
    private void  onActivityButtonClick(View view) {
        if (SettingManager.getInstance().isYoungModel()) {
            Toast.makeText(view.getContext(), "当前为青少年模式，其他界面暂不能访问！", Toast.LENGTH_SHORT).show();
            return;
        }
        OpLog.create("As").setSecondLevel("Bb").submit();
        if (!TextUtils.isEmpty(dollGameJumpUrl)) {
            BaseWebViewFragment.show(activity, "抓娃娃", dollGameJumpUrl);
        }
    }
    // 退出青年模式的icon
    private void onExitYoungModelClick(View view){
        SharedPrefHelper.setYoungModelDialogType(1);
        new YoungModelDialog(activity).show();
    }
    /**
     * Makes the chosen button visible without checking dollGameOpen; refreshActivityButton, run
     * when the switch response arrives, hides both buttons if the switch is off.
     */
    private void onActivityImageResponse(){
        if (activityImageUrl.contains(".png")) {
            doingsImage.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(activityImageUrl).into(doingsImage);
        } else {
            activityButton.setVisibility(View.VISIBLE);
            GiftAnim giftAnim = new GiftAnim(getActivity(), activityButton, null);
            GiftAnimItem animItem = new GiftAnimItem();
            // Integer.MAX_VALUE repeats make the APNG play in effect without end.
            animItem.repeatCount = Integer.MAX_VALUE;
            animItem.url = activityImageUrl;
            giftAnim.playApng(animItem);
        }
    }
    /**
     * Opens the jump URL only when it contains one particular domain, appending the device id and
     * user id. The "&" assumes the URL already carries a query string.
     */
    private void onWebLinkClick(View view){
        if (!TextUtils.isEmpty(dollGameJumpUrl) && dollGameJumpUrl.contains("uzhuanqian.com")) {
            String url = dollGameJumpUrl + "&d=" + WebViewUtils.getDeviceID(getActivity()) + "&uid=" + Variables.user_id;
            BaseWebViewFragment.show(activity, "国庆七天乐", url);
        }
    }
    // banner 响应 touch 事件
    private void onBannerTouch() {
        if (SettingManager.getInstance().isYoungModel()) {
            Toast.makeText(getActivity(), "当前为青少年模式，其他界面暂不能访问！", Toast.LENGTH_SHORT).show();
            return;
        }
        OpLog.create("Bl").setSecondLevel("Ac").submit();
        if (!SettingManager.getInstance().isLogin()) {
            new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, -2, 1, 0, "desktop").showAtLocation(bannerPager, Gravity.BOTTOM, 0, 0);
            return;
        }
        int index = (bannerPager.getCurrentItem()) % bannerAdapter.getRealCount();
        if (bannerHandler != null) {
            bannerHandler.removeCallbacks(rollBannerRunnable);
        }

        DiscoverBannerData data = bannerList.get(index);
        String url = data.jumpUrl;
        if (url.contains("uzhuanqian.com")) {
            url += "&d=" + WebViewUtils.getDeviceID(getActivity()) + "&uid=" + Variables.user_id;
        }
        CommonWebViewActivity.Companion.start(activity, url);
    }

    // 直播间响应点击事件 - 引导用户看下直播
    private void onLiveItemClick(View v) {
        OpLog.create("Xp").setSecondLevel("Aa").setThirdLevel("Ab").submit();
        if (displayItems != null && displayItems.size() > 0) {
            hideGuide();
            Object object = displayItems.get(0);
            if (object != null && object instanceof LiveDataItem) {
                LiveDataItem dataItem = (LiveDataItem)displayItems.get(0);
                LiveVideoActivity.startWithPlayer(getActivity(), dataItem.liveRoomId, dataItem.playerId);
            }
        }
    }
    /**
     * Reverses animateButtonOut, sliding the same button back to offset 0.
     */
    void animateButtonBack() {
        buttonOffset = 0;
        if (activityImageUrl.contains(".png")) {
            ObjectAnimator.ofFloat(doingsImage, "translationX", buttonOffsetMax, 0).setDuration(800).start();
        } else {
            ObjectAnimator.ofFloat(activityButton, "translationX", buttonOffsetMax, 0).setDuration(800).start();
        }
    }
    /**
     * With the game on, shows the static image for a ".png" URL and the animated button otherwise,
     * including while no URL has arrived. With it off, hides both and stops the APNG.
     */
    private void refreshActivityButton(){
        if (dollGameOpen) {
            if (!TextUtils.isEmpty(activityImageUrl) && activityImageUrl.contains(".png")) {
                doingsImage.setVisibility(View.VISIBLE);
            } else {
                activityButton.setVisibility(View.VISIBLE);
            }
        } else {
            doingsImage.setVisibility(View.GONE);
            activityButton.setVisibility(View.GONE);
            activityButton.stopPlaying();
        }
    }
    /**
     * Same choice as onActivityImageResponse but for the URL given; onResume uses it to show the
     * button again after onPause hid it.
     */
    private void showActivityImage(final String url) {
        if (url.contains(".png")) {
            doingsImage.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(url).into(doingsImage);
        } else {
            activityButton.setVisibility(View.VISIBLE);
            GiftAnim giftAnim = new GiftAnim(getActivity(), activityButton, null);
            GiftAnimItem animItem = new GiftAnimItem();
            animItem.repeatCount = Integer.MAX_VALUE;
            animItem.url = url;
            giftAnim.playApng(animItem);
        }
    }
    /**
     * Starts a background thread that waits 1.2 seconds and then slides the button back if nothing
     * moved in the meantime.
     */
    void startButtonReturnTimer() {
        Thread thread = new Thread(() -> scheduleButtonReturn());
        thread.start();
    }
    private void scheduleButtonReturn() {
        try {
            Thread.sleep(1200);
            // Scrolling again during the wait changes scrollState, and a new slide-out changes
            // nothing here, so the button returns only if the list is still idle and the button is
            // still out.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && buttonOffset == buttonOffsetMax) {
                runOnUiThread(() -> animateButtonBackOnUi());
            }
        } catch (InterruptedException exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the activity is captured here, so earlier calls fall back to
        // the application context. startTime anchors the stay duration logged in onStop.
        rootView = (RelativeLayout) inflater.inflate(R.layout.live_aggregate_page, null);
        activity =  getActivity();
        startTime = System.currentTimeMillis();
        return rootView;
    }
    /**
     * Status 1 shows the static image when the URL is empty or a ".png", and the animated button
     * otherwise; status 2 hides both; any other value is ignored.
     */
    private BroadcastReceiver apngReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int surfaceViewStatus = intent.getIntExtra("apngsurfacevi_status",0);
            if(surfaceViewStatus == 1 && (TextUtils.isEmpty(activityImageUrl)  || (activityImageUrl.contains(".png")))){
                doingsImage.setVisibility(View.VISIBLE);
            }else if(surfaceViewStatus == 1) {
                activityButton.setVisibility(View.VISIBLE);
            }else if(surfaceViewStatus == 2){
                doingsImage.setVisibility(View.GONE);
                activityButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Shows the exit button in young mode and switches the desktop to tab 1 when the host is
     * NewDesktopActivity; outside young mode it hides the button.
     */
    BroadcastReceiver youngModelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            View button = rootView.findViewById(R.id.exit_young_model);
            if(SettingManager.getInstance().isYoungModel()){
                button.setVisibility(View.VISIBLE);
                if(activity instanceof NewDesktopActivity){
                    ((NewDesktopActivity) activity).onTabItemClick(1, null);
                }
            }else {
                button.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开始注册广播
        if(getActivity() != null) {
            getActivity().registerReceiver(apngReceiver, new IntentFilter(ACTION_APNG_SURFACE_UPDATE));
            getActivity().registerReceiver(youngModelReceiver, new IntentFilter(ACTION_YOUNG_MODEL_CHANGE));
        }
    }

    /**
     * Unregisters the receivers, empties the data lists, and nulls the maps, handlers and
     * runnables. The null checks in other methods and runnables handle these fields after this
     * point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getActivity() != null) {
            getActivity().unregisterReceiver(apngReceiver);
            getActivity().unregisterReceiver(youngModelReceiver);
        }
        //清空tagList
        if(tagList != null){
            tagList.clear();
        }
        //清空trailers
        if(trailers != null){
            trailers.clear();
        }
        //清空newPlayers
        if(newPlayers != null){
            newPlayers.clear();
        }
        if (displayItems != null) {
            displayItems.clear();
        }

        if (bannerList != null) {
            bannerList.clear();
        }

        if (roomIdMap != null) {
            roomIdMap.clear();
            roomIdMap = null;
        }

        if (textViewMap != null) {
            textViewMap.clear();
            textViewMap = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (bannerHandler != null) {
            bannerHandler.removeCallbacks(rollBannerRunnable);
            bannerHandler.removeCallbacksAndMessages(null);
            bannerHandler = null;
            rollBannerRunnable = null;
            followCountRunnable = null;
        }
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // The first full load, with the progress bar, waits until the enter animation has
        // finished.
        requestAllData(true);
    }

    /**
     * Stops trailer cycling, hides the guide and hides both activity buttons; onResume shows them
     * again if the game is still on.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (guideView != null) {
            guideView.dismiss();
        }
        if (trailerCycleRunnable.scheduled) {
            if (listView != null) {
                listView.removeCallbacks(trailerCycleRunnable);
            }
            trailerCycleRunnable.scheduled = false;
        }
        if (guideViewOne.getVisibility() == View.VISIBLE) {
            hideGuide();
        }

        if (activityButton.getVisibility() ==  View.VISIBLE) {
            // The APNG is stopped and the offset restored before hiding, so the button is in place
            // when it reappears.
            activityButton.stopPlaying();
            if (buttonOffset == buttonOffsetMax) {
                animateButtonBack();
            }
            activityButton.setVisibility(View.GONE);
        }
        if (doingsImage.getVisibility() == View.VISIBLE) {
            doingsImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a hidden animated button with the game on is re-shown, and only once an image URL
        // has arrived.
        if (activityButton.getVisibility() ==  View.GONE && dollGameOpen) {
            if(!TextUtils.isEmpty(activityImageUrl)) {
                showActivityImage(activityImageUrl);
            }
        }

    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.live_aggregate_page_title);
    }

    /**
     * Resumes trailer cycling, the banner roll and follow polling. Each callback is removed before
     * posting so a restart never runs two copies.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateTrailerCycle();
        if (bannerHandler != null) {
            bannerHandler.removeCallbacks(rollBannerRunnable);
            bannerHandler.postDelayed(rollBannerRunnable, 3 * 1000);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(followCountRunnable);
            mainHandler.postDelayed(followCountRunnable, 10 * 1000);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The stay duration is logged at most once per 8,640,000 ms (2.4 hours), in seconds since
        // onCreateView.
        if ((System.currentTimeMillis() - SettingManager.getInstance().getLiveStayLogTime()) > 8640000L) {
            long duration = (System.currentTimeMillis() - startTime) / 1000;
            OpLog.create("Bu").setSecondLevel("Ea").setExtra("{duration:"+duration+"}").submit();
            SettingManager.getInstance().setLiveStayLogTime(System.currentTimeMillis());
        }

        if (bannerHandler != null) {
            bannerHandler.removeCallbacks(rollBannerRunnable);
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacks(followCountRunnable);
        }
    }

    /**
     * The runnables are created first because initViews' listeners post them. The network
     * callbacks are built after the views, and the progress bar is set up last over rootView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rollBannerRunnable = new RollBannerRunnable(this);
        followCountRunnable = new LiveFollowCountRunnable(this);
        initViews();
        initErrorView();
        initCallbacks();
        super.initProgressBar(rootView);
    }

    /**
     * Uses the list's own auto refresh when the list exists, then the pull-down listener, then a
     * direct reset and full reload.
     */
    @Override
    public void refreshData() {
        if (listView != null) {
            listView.autoRefresh();
        } else if (pullDownListener != null) {
            pullDownListener.onRefresh();
        } else {
            isRefreshing = true;
            pageIndex = 1;
            requestAllData(false);
        }
    }
    /**
     * Banner adapter over DiscoverBannerData items; getRealCount is the number of banners behind
     * the pager positions.
     */
    public class LiveBannerAdapter extends BannerViewPagerAdapter {

        public LiveBannerAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindItem(Object item, BannerHolder holder) {
            DiscoverBannerData data = (DiscoverBannerData) item;
            String url = data.imageUrl;
            holder.image.loadImage(url);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void bindItemDetails(final Object item, BannerHolder holder) {
            // A click listener is added only when there is exactly one banner; the pager's
            // single-touch listener, onBannerTouch, handles taps otherwise.
            if (getRealCount() == 1) {
                holder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        OpLog.create("Bk").setSecondLevel("Aa").submit();
                        if (!SettingManager.getInstance().isLogin()) {
                            new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, -2, 1, 0, "desktop").showAtLocation(arg0, Gravity.BOTTOM, 0, 0);
                            return;
                        }

                        if (bannerHandler != null) {
                            bannerHandler.removeCallbacks(rollBannerRunnable);
                        }
                        DiscoverBannerData data = (DiscoverBannerData) item;
                        String url = data.jumpUrl;
                        if (url.contains("uzhuanqian.com")) {
                            url += "&d=" + WebViewUtils.getDeviceID(getActivity()) + "&uid=" + Variables.user_id;
                        }
                        CommonWebViewActivity.Companion.start(activity, url);
                    }
                });
            }

        }
    }
    /**
     * Delivers follow updates to followCountView through a weak reference, so a message that
     * arrives after the fragment is collected is dropped.
     */
    private static class LiveAggregateHandler extends Handler{
        private Reference<LiveAggregatePageFragment> fragmentRef;

        public LiveAggregateHandler(Reference<LiveAggregatePageFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveAggregatePageFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATE_FOLLOW: {
                    Bundle data = msg.getData();

                    if (fragmentRef != null && fragmentRef.get() != null) {
                        fragmentRef.get().followCountView.setData(data);
                    }
                    break;
                }
            default:
                    break;
            }
        }
    }
}
