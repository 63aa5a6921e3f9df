/*
 * Shows the news feed in a pull-to-refresh list and keeps it current. A refresh or load-more goes
 * through loadFeedList, which by NewsAdManager's status fetches ads first or not, then requests a
 * feed page from ServiceProvider. The static call* methods expose the private steps that filter
 * parsed items (buildFeedItems), drop duplicates and restore ad slots (appendNewEvents) and re-add
 * publish placeholders (mergePendingEvents). The shown rows are currentRequest's events and
 * eventIds, which the same-named fields alias. Receivers registered in onCreate and removed in
 * onDestroy delete, refresh and repaint rows, while guests skip the feed requests and see a login
 * overlay.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.FestivalActivityRemind.FestivalActivityRemindManager;
import com.meltavex.mobile.android.FestivalActivityRemind.FestivalActivityRemindTip;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsfeedNewDao;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.img.ImageController.ModeAutoChangeListener;
import com.meltavex.mobile.android.img.recycling.BaseImageListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.music.ugc.VoiceStatusController;
import com.meltavex.mobile.android.news.NewsBirthdayHelper;
import com.meltavex.mobile.android.news.NewsBirthdayItem;
import com.meltavex.mobile.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertFactory;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertType;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertView;
import com.meltavex.mobile.android.newsfeed.insert.model.CampusData;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedBirthdayRemind;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedRecommendLivingFriend;
import com.meltavex.mobile.android.newsfeed.newsad.NewsAdManager;
import com.meltavex.mobile.android.newsfeed.newsad.TanxAd;
import com.meltavex.mobile.android.newsfeed.newsad.TanxAdData;
import com.meltavex.mobile.android.newsfeed.video.VideoKSYPlayer;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.android.photo.tag.PhotoTagUpdater;
import com.meltavex.mobile.android.photo.tag.PhotoTagUpdater.onTagUpdateListener;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.service.GetVoiceIdReceiver;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.soundUGCPublisher.SoundQueueHelper;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.SwingBottomInAnimationAdapter;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.BaseLayout;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView.ViewDismissListener;
import com.meltavex.mobile.android.ui.view.FullScreenViewForNewRegisterTask;
import com.meltavex.mobile.android.live.view.LiveAutoScrollLayout;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.TimeUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

@BackTop(method = "returnTop")
public class NewsfeedContentFragment extends MiniPublishFragment implements
        ModeAutoChangeListener, onTagUpdateListener, ViewDismissListener,
        OnPullDownListener {
    /**
     * Each receiver below stays null until registerReceiver creates it in onCreate, and
     * unregisterReceivers removes only the ones that are non-null.
     */
    private BroadcastReceiver deleteFeedReceiver = null;
    private BroadcastReceiver deleteShortVideoReceiver = null;
    private BroadcastReceiver updateFeedReceiver = null;
    private BroadcastReceiver refreshFeedReceiver = null;
    private BroadcastReceiver updateVoiceCountReceiver = null;
    private BroadcastReceiver feedToTalkReceiver = null;
    private BroadcastReceiver bindPhoneReceiver = null;
    private BroadcastReceiver commentCountReceiver = null;
    private BroadcastReceiver loginSuccessReceiver = null;
    private BroadcastReceiver showLiveVideoReceiver = null;
    /**
     * Read from string resources when the class loads; it is defaultRequest's typeName, which
     * switchNewsType compares against the shown request.
     */
    public static final String defaultNewsfeedType = NewsfeedUtils
            .getString(R.string.news_newsfeed_all);

    /**
     * Set when a live broadcast arrives and cleared when the bubble is tapped; while it stays
     * true, onResume shows the bubble again.
     */
    boolean showLiveTip = false;

    long liveRoomId = 0L;

    long playerId = 0L;

    private static String TAG = "jd_NewsfeedContentFragment";
    private static String feedTypeListOld = "102,103,104,107,110,117,150,2003,2004,2005,2006,2009,2032,2035,2036,2055,2056,2057,2058,8025";
    private static String feedTypeListA = "102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117";
    private static String feedTypeListB = "501,701,709,2063,2062,3912,708,1113,1411";
    /**
     * Only this joined list goes into defaultRequest; mergePendingEvents tests a pending event's
     * type number against it with String.contains, a substring match.
     */
    private static String feedTypeListAll = feedTypeListA + "," + feedTypeListB;
    /**
     * 1,800,000 ms; refreshRpIfNeeded skips its request when the last successful one is more
     * recent than this.
     */
    private static long halfHourMillis = 1 * 30 * 60 * 1000;
    /**
     * 86,400,000 ms; loadFeedFromServer takes refresh times modulo this value, which gives the
     * time of day in UTC.
     */
    private static long oneDayMillis = 24 * 60 * 60 * 1000;
    // BaseActivity.onStop sets it once another app's task is on top
    public static boolean wentToBackground = false;

    /** 已显示的广告条数; 清广告缓存时归0 */
    public static int adCount = 0;
    private static String photoUploadRemindKey = "show_photo_upload_remind_mengceng";

    /**
     * The recommended-living-friends entry goes at index 7, the eighth row, once a refreshed page
     * has at least 8 events, and at the end of the page otherwise.
     */
    private static final int maxRecommendPosition = 8;
    /**
     * The same rule for the birthday reminder: index 2 once the page has at least 3 events, else
     * the end.
     */
    private static final int birthdayPosition = 3;

    // 广告插入位置（从1开始）
    List<Integer> adPositions = new ArrayList<Integer>();
    /**
     * Type-converted insert ads from the last ad response; loadInsertFeeds replaces the whole
     * array on each response instead of adding to it.
     */
    JsonArray insertItems = new JsonArray();
    /**
     * Target of moveInsertItems, which splices insert items into it at the ad positions.
     */
    JsonArray feedItems = new JsonArray();
    /**
     * Cleared at the start of every moveInsertItems call.
     */
    AtomicBoolean insertDone = new AtomicBoolean(false);

    private String lastNewsType;

    /**
     * Persisted as refreshFeedTime in MY_PREF; only default-feed loads move it, and
     * loadFeedFromServer compares against it to decide a forced refresh.
     */
    private long lastFeedRefreshTime;

    boolean isFirstLoad = false;

    BaseActivity activity;

    String titleText;

    /**
     * True between onResume and onPause; the live bubble broadcast shows the bubble right away
     * only while this holds.
     */
    private boolean isResumed = false;

    private boolean isFirstResume = true;

    public static final String defaultType = defaultNewsfeedType;

    private static List<WeakReference<TypeChangerViewListener>> typeChangerListeners;

    private ImageView rightTitleView;

    private ImageView leftTitleView;
    private FrameLayout rootLayout;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;

    long pendingTimeA = 0L;
    long pendingTimeB = 0L;
    private int pendingCountA;
    private int pendingCountB;

    private int pendingState;
    EmptyErrorView emptyErrorView;

    private TextView tipTextView;
    private ShareBarView shareBarView;
    private LiveAutoScrollLayout autoScrollLayout;

    private static String bindPhoneReceiverAction = "bind_phone_number_receiver";

    /**
     * Enables its view only while the selected type equals the type it was built with. The view is
     * held weakly, so a listener does not keep a detached view from being collected, and a
     * collected view is simply skipped.
     */
    private static class TypeChangerViewListener {
        private String mType;
        private WeakReference<View> mSelectedView;

        public TypeChangerViewListener(View view, String t) {
            mType = t;
            mSelectedView = new WeakReference<View>(view);
        }

        public void onTypeChanged(String t) {
            View view = mSelectedView.get();
            if (view != null) {
                view.setEnabled(t.equals(mType));
            }
        }
    }

    /**
     * Listens for the broadcast_logout action and reacts by finishing the hosting activity, the
     * same step handleLogout takes.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity != null) {
                activity.finish();
            }
        }
    };

    /**
     * The only entry in allRequests, so clear and resetRequests reset just this request;
     * currentRequest starts as this object and isDefaultRequest compares the two with equals.
     */
    NewsfeedRequest defaultRequest = new NewsfeedRequest(0, 0, 0,
            feedTypeListAll, NewsfeedContentFragment.defaultNewsfeedType);
    NewsfeedRequest currentRequest = defaultRequest;
    private NewsfeedRequest[] allRequests = new NewsfeedRequest[] {
            defaultRequest
    };

    NewsfeedAdapter adapter = null;
    HorTipsManager horTipsManager;
    HorTipsBuilder horTipsBuilder;

    private SwingBottomInAnimationAdapter animationAdapter = null;
    /**
     * Field initializers run top to bottom, so currentRequest is already set here. These aliases
     * must be re-pointed whenever currentRequest changes, as switchRequest and onCreateContentView
     * do, or edits would land in the old request's collections.
     */
    List<NewsfeedEvent> events = currentRequest.events;
    Set<Long> eventIds = currentRequest.eventIds;

    public NewsFeedScrollOverListView listView = null;

    AdBarManager adBarManager;

    /**
     * Created on the main looper in initHandlers; it carries the 60-second refresh timeout.
     */
    private Handler uiHandler;
    Handler mainHandler = new Handler(Looper.getMainLooper());

    AutoAttachRecyclingImageView floatingImage;

    /**
     * isRefresh marks a first-page load and isLoadingMore a next-page load; onRefresh,
     * refreshFeed, onMore and switchRequest set them together, and the insert helpers and
     * appendNewEvents read them.
     */
    boolean isRefresh = false;
    boolean isLoadingMore = false;

    NewsfeedBirthdayRemind birthdayRemind;

    TextView tipsText;

    private FullScreenViewForNewRegisterTask newRegisterGuide;

    FullScreenGuideView guideView;

    /**
     * Posted 60 seconds ahead by onRefresh and refreshFeed and removed by finishRefresh; if no
     * response has ended the refresh by then, it ends it so the list leaves its refreshing state.
     */
    private Runnable refreshTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isRefresh) {
                finishRefresh(true);
            }
        }
    };

    private boolean isLoading;

    /**
     * The overlays (floating image, share bar, tips and login views) are added to rootLayout
     * before initView wires the list, because initView's soft-input listener already uses
     * loginRemindView. Guests do not get the automatic refresh state at start.
     */
    @Override
    protected final View onCreateContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(
                R.layout.new_feed_fragment_layout, container, false);
        createFloatingImage();
        initShareBar(inflater, rootLayout);
        initTipsView(inflater, rootLayout);
        initLoginView(inflater, rootLayout);
        initView();
        events = currentRequest.events;
        eventIds = currentRequest.eventIds;
        // 游客浏览时不进入下拉刷新状态
        if (!shouldSkipNetwork()) {
            listView.update2RefreshStatus();
        }
        initLivePopup(getActivity());
        return rootLayout;
    }

    /**
     * Builds the live bubble once and keeps it for later calls. The popup takes no focus and
     * ignores outside touches; tapping it dismisses it and clears showLiveTip so onResume does not
     * bring it back.
     */
    private void initLivePopup(Context mContext) {
        if (livePopup == null) {
            LayoutInflater aInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View popupView = aInflater.inflate(R.layout.live_popup_layout,
                    null);
            livePopupText = (TextView) popupView.findViewById(R.id.live_text);
            livePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            livePopup.setFocusable(false);
            livePopup.setOutsideTouchable(false);
            livePopup.setBackgroundDrawable(new BitmapDrawable());
            popupView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (livePopup != null && livePopup.isShowing()) {
                        livePopup.dismiss();
                    }
                    showLiveTip = false;
                }
            });
        }
    }

    PopupWindow livePopup;
    private TextView livePopupText;

    private String playerName;

    long lastRequestTime;

    /**
     * Sets the shared page size, captures the activity, restores lastFeedRefreshTime from MY_PREF
     * and reads isRefresh from the arguments, then registers the receivers, creates the
     * main-thread handlers and attaches the upload listeners. sp must be set here before any load,
     * since loadFeedFromServer and loadInsertFeeds read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Methods.logInfo("ContactTest", ">>> onCreate()");
        // pageSize is static, so this sets 20 for every NewsfeedEvent in the process.
        NewsfeedEvent.pageSize = 20;
        activity = getActivity();
        super.onCreate(savedInstanceState);
        titleText = getActivity().getResources().getString(
                R.string.title_newfeed_content_fragment);

        isRefresh = false;
        isLoadingMore = false;
        lastRequestTime = 0L;

        sp = activity.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        lastFeedRefreshTime = sp.getLong("refreshFeedTime", 0L);

        if (this.args != null) {
            args.getString("newsfeed_type");
            isRefresh = args.getBoolean("isRefresh", false);
            new StringBuilder("isRefresh ").append(isRefresh);
        }
        registerReceiver();
        registerMessageCountReceiver();
        initHandlers();
        initListener();
    }

    /**
     * Both listeners repaint the list when an upload queue changes. The QueueManager callback
     * moves to the UI thread and checks the adapter for null; the sound-queue callback calls
     * notifyDataSetChanged directly, with neither a thread change nor a null check.
     */
    private void initListener() {
        QueueManager.getInstance();
        QueueManager.setQueueListener(new QueueManager.QueueListener() {
            @Override
            public void onUpdate() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        // 声音上传状态变化时刷新列表
        SoundQueueHelper.getInstance().setListener(new SoundQueueHelper.SoundTaskListener() {
            @Override
            public void onUpdate() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The list's pull listener is this fragment, its header tips come from HorTipsBuilder, and
     * NewsfeedAdapter sits inside a SwingBottomInAnimationAdapter, which is what the list actually
     * holds. tipsLayoutParams is created here and every applyHeaderMargins call uses it, so
     * initView must run before any page is shown.
     */
    private void initView() {
        getActivity().findViewById(R.id.content)
                .setBackgroundDrawable(null);
        listView = (NewsFeedScrollOverListView) rootLayout
                .findViewById(R.id.list_newsfeed);
        if (NewsAdManager.getInstance().getStatus() > 0
                && !shouldSkipNetwork() && isResumed) {
            NewsAdManager.getInstance();
        }
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        adBarManager = new AdBarManager(activity, listView);

        horTipsManager = new HorTipsManager(listView, activity);
        horTipsBuilder = new HorTipsBuilder(activity, horTipsManager);
        tipsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        horTipsBuilder.addAllHeaders();
        horTipsBuilder.setUnreadCount(SettingManager.getInstance().getUnreadFeedCount());
        // 设置底端加载提示条并隐藏
        setFooterVisible(false);

        adapter = new NewsfeedAdapter(activity, listView, this);
        animationAdapter = new SwingBottomInAnimationAdapter(adapter);
        animationAdapter.setListView(listView);
        listView.setAdapter(animationAdapter);
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
            }
        });
        scrollListener = new NewsfeedListViewScrollListener(adapter);
        // The scroll callbacks go through the scrollListener field with a null check because
        // unregisterReceivers sets that field to null during teardown.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem,
                            visibleItemCount, totalItemCount);
                }
            }
        });
        listView.setScrollingCacheEnabled(false);

        initEmptyView();
        checkUserNameGuide();
        setSoftInputListener();
    }

    /**
     * Created once and reused; onResume calls this again, which does nothing once the view exists.
     * Its button puts the list into its refresh state through refresh.
     */
    private void initEmptyView() {
        if (emptyErrorView == null) {
            emptyErrorView = new EmptyErrorView(activity,
                    rootLayout, listView);
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }

            };
            emptyErrorView.addButton(R.string.network_empty_d, listener);
        }
    }

    /**
     * Hides the login overlay while the keyboard is open and brings it back for guests when the
     * keyboard closes.
     */
    private void setSoftInputListener() {
        getMiniPublisherView().setOnSoftInputOpenListener(
                new MiniPublishFragment.onSoftInputOpenListener() {
                    @Override
                    public void onSoftInputOpen() {
                        loginRemindView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSoftInputClose() {
                        if (shouldSkipNetwork()) {
                            loginRemindView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /** The current request's page (NewsfeedContentFragment$23). */
    static int getCurrentPage(NewsfeedContentFragment fragment) {
        return fragment.getPage();
    }

    private int getPage() {
        return currentRequest.page;
    }

    private Set<Long> getEventIds() {
        return currentRequest.eventIds;
    }

    private List<NewsfeedEvent> getEvents() {
        return currentRequest.events;
    }

    /**
     * An open keyboard is closed, otherwise the mini publisher is hidden; the live popup, floating
     * image and toasts are dismissed, and video is stopped and the player released so nothing
     * keeps playing off screen.
     */
    @Override
    public void onPause() {
        isResumed = false;
        if (Methods.isSoftInputOpen(activity)) {
            Methods.hideSoftInput(super.getMiniPublisherView());
        } else {
            super.hideMiniPublisher();
        }
        if (livePopup != null && livePopup.isShowing()) {
            livePopup.dismiss();
        }
        hideFloatingImage();
        Methods.clearToast();
        VideoPlayerController.getInstance().stop();
        VideoKSYPlayer.getInstance(activity).release();
        super.onPause();
    }

    final void setPage(int page) {
        currentRequest.page = page;
    }

    /** Where a newly published event goes: before the first unpinned event (NewsfeedContentFragment$13$2, $16$1$1). */
    static int callFindInsertIndex(NewsfeedContentFragment fragment, List<NewsfeedEvent> eventList) {
        return findInsertIndex(eventList);
    }

    /**
     * Scans from the top for the first event whose item is not pinned and returns its index: for
     * [pinned, pinned, unpinned] that is 2. A null or empty list, a list that is all pinned, or a
     * scan that meets a null item before any unpinned event all give 0, the top.
     */
    private static int findInsertIndex(List<NewsfeedEvent> eventList) {
        if (eventList != null) {
            if (eventList.size() == 0) {
                return 0;
            }
            // 遇到没有数据的事件即停止查找
            for (int i = 0; i < eventList.size() && eventList.get(i).getItem() != null; ++i) {
                if (!eventList.get(i).getItem().isPinned()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** Puts still-pending publish placeholders into a new page (NewsfeedContentFragment$23). */
    static void callMergePendingEvents(NewsfeedContentFragment fragment, List<NewsfeedEvent> newEvents) {
        fragment.mergePendingEvents(newEvents);
    }

    /**
     * Works on the default feed only. Pending placeholders that the new page already contains
     * (isSameAs) are dropped so the server copy takes their place; their keys are collected first
     * and removed after the loop, because removing from pendingEvents while iterating its keySet
     * would throw ConcurrentModificationException. The remaining placeholders whose type number
     * appears in currentRequest.type are then put before the page's first unpinned event.
     */
    private void mergePendingEvents(List<NewsfeedEvent> newEvents) {
        if (!isDefaultRequest()) {
            return;
        }
        if (pendingEvents != null && pendingEvents.size() > 0) {
            ArrayList<Object> removeKeys = new ArrayList<Object>();
            for (Object key : pendingEvents.keySet()) {
                NewsfeedEvent oldPendingEvent = pendingEvents.get(key);
                for (NewsfeedEvent items : newEvents) {
                    if (items.isSameAs(oldPendingEvent)) {
                        removeKeys.add(key);
                    }
                }
            }

            for (Object key : removeKeys) {
                pendingEvents.remove(key);
            }

            for (Object key : pendingEvents.keySet()) {
                NewsfeedEvent oldPendingEvent = pendingEvents.get(key);
                if (currentRequest.type.contains("" + oldPendingEvent.getType())) {
                    // Each insert goes to the current first unpinned slot, so with unpinned
                    // placeholders A then B in map order the page ends up starting B, A.
                    newEvents.add(findInsertIndex(newEvents), oldPendingEvent);
                }
            }
        }
    }

    /**
     * Only on a refresh, and only when the recommendation, its item and its friend list all exist.
     * The index is min(size, maxRecommendPosition - 1): with 5 events it goes at index 5, the end;
     * with 12 events at index 7.
     */
    private void insertRecommendFriend(List<NewsfeedEvent> newEvents) {
        if (isRefresh) {
            if (recommendLivingFriend != null
                    && recommendLivingFriend.getItem() != null) {
                if (recommendLivingFriend.getItem()
                        .getRecLivingFriends() != null) {
                    if (newEvents.size() == 0) {
                        newEvents.add(recommendLivingFriend);
                    } else {
                        newEvents
                                .add(newEvents.size() < maxRecommendPosition ? newEvents
                                        .size() : (maxRecommendPosition - 1),
                                        recommendLivingFriend);
                    }
                }
            }
        }
    }

    /**
     * Same rule with birthdayPosition: with 2 events it goes at index 2, the end; with 10 events
     * also at index 2, the third row. birthdayRemind is rebuilt by loadFeedFromServer before each
     * online load.
     */
    private void insertBirthdayRemind(List<NewsfeedEvent> newEvents) {
        if (isRefresh) {
            if (birthdayRemind != null && birthdayRemind.getItem() != null) {
                if (birthdayRemind.getItem()
                        .getBirthdayItems() != null) {
                    if (newEvents.size() == 0) {
                        newEvents.add(birthdayRemind);
                    } else {
                        newEvents.add(
                                newEvents.size() < birthdayPosition ? newEvents
                                        .size() : (birthdayPosition - 1),
                                birthdayRemind);
                    }
                }
            }
        }
    }

    // 去掉已加载的新鲜事，并把广告位上的条目放回对应位置
    private List<NewsfeedEvent> reorderInsertEvents(
            List<NewsfeedEvent> newEvents) {
        // The result is a new list; newEvents itself is not changed.
        List<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
        HashMap<Integer, NewsfeedEvent> tempMap = new HashMap<Integer, NewsfeedEvent>();
        int seq = 0;
        for (NewsfeedEvent event : newEvents) {
            seq++;
            // 去重
            if (isEventLoaded(event.getId())) {
                continue;
            }
            if (adPositions.contains(seq)) {
                tempMap.put(seq, event);
                continue;
            } else {
                events.add(event);
            }
        }
        // seq counts every incoming event, duplicates included, so positions refer to the server's
        // order. With adPositions [2, 5] and six new events, events 2 and 5 are held back, events
        // becomes [1, 3, 4, 6], size is 6, and the loop puts 2 at index 1 and 5 at index 4, giving
        // [1..6]. This works when positions ascend; positions past size are skipped and their held
        // events lost, and a position whose event was a duplicate puts in null.
        int size = events.size() + tempMap.size();
        for (Integer seqCount : adPositions) {
            if (seqCount > size || seqCount <= 0) {
                continue;
            }
            events.add(seqCount - 1, tempMap.get(seqCount));
        }
        return events;
    }

    /** Shows a page of new events (NewsfeedContentFragment$21$1, $23$1). */
    static void callAppendNewEvents(NewsfeedContentFragment fragment, List<NewsfeedEvent> newEvents) {
        fragment.appendNewEvents(newEvents);
    }

    /**
     * Same duplicate removal and ad-slot restore as reorderInsertEvents, after which the result is
     * appended to the shown list.
     */
    private void appendNewEvents(List<NewsfeedEvent> newEvents) {
        List<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
        HashMap<Integer, NewsfeedEvent> tempMap = new HashMap<Integer, NewsfeedEvent>();
        int seq = 0;
        for (NewsfeedEvent event : newEvents) {
            seq++;
            // 去重
            if (isEventLoaded(event.getId())) {
                continue;
            }
            if (adPositions.contains(seq)) {
                tempMap.put(seq, event);
                continue;
            } else {
                events.add(event);
            }
        }
        int size = events.size() + tempMap.size();
        for (Integer seqCount : adPositions) {
            if (seqCount > size || seqCount <= 0) {
                continue;
            }
            events.add(seqCount - 1, tempMap.get(seqCount));
        }
        // A non-empty result hides the empty view, appends its non-null events and hands the list
        // to the adapter; on a refresh that is not a load-more the list also jumps to the top and
        // toasts are cleared.
        if (events.size() > 0) {
            emptyErrorView.hide();
            horTipsBuilder.applyHeaderMargins(tipsLayoutParams,
                    false);
            // Nulls left by the ad-slot restore are skipped here.
            for (int i = 0; i < events.size(); i++) {
                NewsfeedEvent event = events.get(i);
                if (event != null && !isEventLoaded(event.getFeedId())) {
                    this.events.add(event);
                    eventIds.add(event.getId());
                }
            }
            adapter.setData(this.events);
            if (isRefresh && !isLoadingMore) {
                scrollToTop();
                Methods.clearToast();
                return;
            }
        } else {
            // An empty result shows the empty state only when nothing at all is loaded; otherwise
            // the rows already shown stay.
            if (this.events.size() == 0) {
                showEmptyState();
                adapter.setData(this.events);
                listView.invalidate();
            } else {
                emptyErrorView.hide();
                horTipsBuilder.applyHeaderMargins(tipsLayoutParams,
                        false);
            }
        }
    }

    /**
     * Relabels the empty view's refresh button, sets its image and text, shows it and hides the
     * load-more footer; callers use it once the shown list is empty.
     */
    final void showEmptyState() {
        Button button = (Button) emptyErrorView.emptyView
                .findViewById(R.id.refresh_btn);
        if (button != null) {
            button.setText("不，我要改变");
        }
        emptyErrorView.setEmptyImageAndText(R.drawable.default_ic_no_content_2,
                "玩人人易 看新鲜事不易 且行且珍惜");
        emptyErrorView.showEmpty();
        listView.setHideFooter();
    }

    /** Drops the event cached under a failed or dropped publish request (NewsfeedContentFragment$13, $14, $17). */
    static void callRemoveCachedEvent(NewsfeedContentFragment fragment, Object key) {
        fragment.removeCachedEvent(key);
    }

    /**
     * Removes the entry for key from removedEvents and repaints on the UI thread; an unknown key
     * only causes the repaint.
     */
    private void removeCachedEvent(Object key) {
        removedEvents.remove(key);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Publish placeholders keyed by their request; LinkedHashMap keeps insertion order, which sets
     * the order in which mergePendingEvents puts them back.
     */
    LinkedHashMap<Object, NewsfeedEvent> pendingEvents = new LinkedHashMap<Object, NewsfeedEvent>();
    LinkedHashMap<Object, NewsfeedEvent> removedEvents = new LinkedHashMap<Object, NewsfeedEvent>();

    /**
     * Full width and wrap-content height; created in initView and passed to every
     * applyHeaderMargins call.
     */
    LinearLayout.LayoutParams tipsLayoutParams;

    private long lastAdTime;

    /**
     * Action 0 deletes the feed given by DELETE_FEED_ID with the same steps as deleteFeed, and -1
     * means no id and does nothing; every other action is ignored.
     */
    @Override
    public void dispatchAction(int what, Bundle args) {
        switch (what) {
            case 0: {
                final long feedId = args.getLong("DELETE_FEED_ID");
                if (feedId == -1) {
                    break;
                }
                VideoPlayerController.getInstance().stop();
                VideoKSYPlayer.getInstance(activity).release();
                // Removing inside the for-each works only because the loop breaks right after, so
                // only the first matching event is removed.
                for (final NewsfeedEvent item : events) {
                    if (item.getFeedId() == feedId) {
                        events.remove(item);
                        eventIds.remove(item.getId());
                        break;
                    }
                }

                adapter.setData(events);
                if (events.size() == 0) {
                    listView.setHideFooter();
                    showEmptyState();
                } else {
                    horTipsBuilder.applyHeaderMargins(
                            tipsLayoutParams, false);
                    emptyErrorView.hide();
                }

                try {
                    NewsfeedNewDao feedNewDao = (NewsfeedNewDao) DAOFactory
                            .getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED);
                    feedNewDao.deleteById(activity, feedId);
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * The receivers call this with -1 when the intent carries no id. Playback stops first, the
     * first event with that feed id leaves both the list and eventIds, the adapter gets the new
     * list, an emptied list shows the empty state, and the cached copy is deleted through the
     * newsfeed DAO; a missing DAO is only logged.
     */
    private void deleteFeed(long feedId) {
        if (feedId == -1L) {
            return;
        }
        VideoPlayerController.getInstance().stop();
        VideoKSYPlayer.getInstance(activity).release();
        // Same single-match removal as dispatchAction: the break right after the remove is what
        // keeps the for-each valid.
        for (NewsfeedEvent item : events) {
            if (item.getFeedId() == feedId) {
                events.remove(item);
                eventIds.remove(item.getId());
                break;
            }
        }
        adapter.setData(events);
        if (events.size() == 0) {
            listView.setHideFooter();
            showEmptyState();
        } else {
            horTipsBuilder.applyHeaderMargins(tipsLayoutParams, false);
            emptyErrorView.hide();
        }
        try {
            ((NewsfeedNewDao) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED))
                    .deleteById(activity, feedId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True from a successful showGuide until onViewDismiss; onKeyDown consumes every key
     * meanwhile.
     */
    boolean guideShown = false;

    /**
     * Order matters: while guideShown every key is consumed, otherwise a showing guide is
     * dismissed by the key, and only after both checks does the base class see it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (guideShown) {
            return true;
        }
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tab-started refresh: isTabRefresh makes onRefresh log the source as tab, the list enters its
     * refresh state, a pending notify tip is cleared and a hidden title bar slides back in.
     */
    @Override
    public void refreshData() {
        isTabRefresh = true;
        listView.update2RefreshStatus();
        resetHorTips();
        showTitleBarForRefresh();
    }

    /**
     * Enters the list's refresh state only; unlike refreshData it leaves the tips and the title
     * bar alone.
     */
    public final void refresh() {
        listView.update2RefreshStatus();
    }

    /**
     * Loads the image as a GIF without WebP and makes the view visible only when loading succeeds;
     * on failure its visibility is left unchanged, with imageOnFail as the fallback drawable.
     */
    public final void loadFloatingImage(final AutoAttachRecyclingImageView view,
            String url) {
        LoadOptions options = new LoadOptions();
        options.setRequestWebp(false);
        options.imageOnFail = R.drawable.playhouse_fabu_icon;
        options.resContext = RenrenApplication.getContext();
        options.isGif = true;

        view.loadImage(url, options, new BaseImageListener() {
            @Override
            public void onComplete(String url, final ImageView imageView,
                    LoadOptions options, boolean success) {
                if (success) {
                    view.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @Override
    public View getRightView(Context context, ViewGroup v) {
        if (this.rightTitleView == null) {
            rightTitleView = TitleBarUtils.createRightImageView(context);
            OpLog.create("Aa")
                    .setAction("Aa")
                    .commit();
            rightTitleView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    returnTop();
                }
            });
        }
        registerTitleBarView(rightTitleView, R.drawable.publish_news_normal,
                R.drawable.publish_news_pressed);
        return rightTitleView;
    }

    /**
     * Created once; a tap runs refreshData, the same path as a tab refresh.
     */
    @Override
    public View getLeftView(Context context, ViewGroup v) {
        if (this.leftTitleView == null) {
            leftTitleView = TitleBarUtils.createLeftButton(context);
            leftTitleView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    refreshData();
                }
            });
        }
        registerTitleBarView(leftTitleView, R.drawable.title_bar_refresh_normal,
                R.drawable.title_bar_refresh_pressed);
        return leftTitleView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean createNew(Bundle args) {
        return false;
    }

    @Override
    public void onDetach() {
        Methods.clearToast();
        super.onDetach();
    }

    /**
     * Unregisters everything registered in onCreate and empties all request data, then stops video
     * and drops any queued refresh message so the handler never calls onRefresh on a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        if (shareBarView != null) {
            shareBarView.unregisterShareBarReceiver();
        }
        unregisterReceivers();
        clear();
        super.onDestroy();
        VideoPlayerController.getInstance().stop();
        VideoKSYPlayer.getInstance(activity).release();
        messageHandler.removeMessages(refreshMessageWhat);
    }

    /**
     * isForeground gates onModeAutoChanged and the message-count receiver; the image mode is
     * checked again before the image settings are loaded.
     */
    @Override
    public void onStart() {
        super.onStart();
        isForeground = true;
        ImageController.getInstance();
        ImageController.checkMode();
        SettingManager.getInstance().loadImageSettings();
    }

    /**
     * While stopped, this fragment is the image-mode listener and the current mode is saved; a
     * refresh still running is ended so the list does not stay in its refreshing state.
     */
    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
        ImageController.getInstance().setModeAutoChangeListener(this);
        SettingManager.getInstance().saveImageMode(ImageController.getInstance().getMode());
        finishRefresh(true);
    }

    /**
     * Next-page load on the calling thread, unlike onRefresh; loadFeedList reads the page number
     * from currentRequest.
     */
    @Override
    public void onMore() {
        isLoadingMore = true;
        isRefresh = false;
        loadFeedList(null);
    }

    /**
     * Full first-page reload: video stops, insert views and the desktop's new-feed dot are
     * cleared, the page goes back to 1, and the flags are set before startLoadData because
     * loadFeedList reads isRefresh on the new thread. The 60-second timeout is armed afterwards
     * and a pending notify tip is cleared.
     */
    @Override
    public void onRefresh() {
        JsonObject params = new JsonObject();
        params.put("source", "newsget-" + (isTabRefresh ? "tab" : "drag"));
        params.put("action", "click");

        VideoPlayerController.getInstance().stop();
        VideoKSYPlayer.getInstance(activity).release();
        NewsfeedInsertView.getInstance().clear();
        sendClearNewFeedBroadcast();
        setPage(1);
        startRefreshData();

        isRefresh = true;
        isLoadingMore = false;
        if (NewsAdManager.getInstance().getStatus() > 0
                && !shouldSkipNetwork() && isResumed) {
            NewsAdManager.getInstance();
        }
        adBarManager.onRefresh();
        startLoadData(params);
        uiHandler.postDelayed(refreshTimeoutTask, 60 * 1000L);
        resetHorTips();
    }

    /**
     * Clears the stored notify tip and its text, and hides the tip view only when one is shown.
     */
    private void resetHorTips() {
        if (SettingManager.getInstance().hasNotifyTip()) {
            SettingManager.getInstance().setHasNotifyTip(false);
            SettingManager.getInstance().setNotifyTipText("");

            if (horTipsManager != null && HorTipsManager.tipVShown) {
                horTipsBuilder.hideNotifyTip();
            }
        }
    }

    /**
     * Each call starts a new thread for loadFeedList; params is the log payload of the request and
     * may be null.
     */
    private void startLoadData(final JsonObject params) {
        new StringBuilder("begin getData ").append(dataStartTime = System.currentTimeMillis());
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFeedList(params);
            }
        }).start();
    }

    /**
     * Main-thread handler whose only message, refreshMessageWhat, calls onRefresh when the default
     * feed is shown; on any other feed the message is ignored.
     */
    Handler messageHandler;
    private static final int refreshMessageWhat = 1234;

    /**
     * Both handlers exist only when activity is non-null; finishRefresh, onRefresh and onDestroy
     * use them without checks, so onCreate must have run with an activity.
     */
    private void initHandlers() {
        if (activity != null) {
            uiHandler = new Handler(Looper.getMainLooper());
            messageHandler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case refreshMessageWhat:
                            if (currentRequest == defaultRequest) {
                                onRefresh();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (isFirstResume) {
            isFirstResume = false;
            if (NewsAdManager.getInstance().getStatus() > 0
                    && !shouldSkipNetwork()) {
                NewsAdManager.getInstance();
            }
        }
        // Guests get the login overlay and a list that cannot be pulled, and the rest of onResume
        // is skipped.
        if (shouldSkipNetwork()) {
            loginRemindView.setVisibility(View.VISIBLE);
            listView.setRefreshable(false);
            return;
        } else {
            loginRemindView.setVisibility(View.GONE);
            listView.setRefreshable(true);
        }
        if (showLiveTip) {
            showLiveBubble();
        }
        SingleImageViewBinder.interceptBack = false;
        initEmptyView();
        // 更新节日信息
        loadFestivalRemind();
        // Shows the desktop's tab host again when it is hidden and the fragment is not full
        // screen.
        if (getActivity() instanceof NewDesktopActivity
                && !((NewDesktopActivity) getActivity()).isTabHostShown() && !isFullScreen()) {
            ((NewDesktopActivity) getActivity()).setTabHostVisible(true);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        adBarManager.onResume();
        if (getMiniPublisherView() != null) {
            getMiniPublisherView().onResume();
        }
        if (horTipsBuilder != null) {
            horTipsBuilder.refreshTips();
            horTipsBuilder.showNotifyTip();
        }
        // Bubble priority: an unread-count bubble when its flag is set and the count is positive,
        // else a plain refresh bubble, else a tips view that was already visible is shown again;
        // each flag is cleared once used.
        if (SettingManager.getInstance().hasNewFeedBubble()
                && SettingManager.getInstance().getUnreadFeedCount() > 0) {
            showFeedBubble(SettingManager.getInstance().getUnreadFeedCount(), false);
            SettingManager.getInstance().setHasNewFeedBubble(false);
        } else if (SettingManager.getInstance().hasRefreshBubble()) {
            showFeedBubble(0, true);
            SettingManager.getInstance().setHasRefreshBubble(false);
        } else if (tipsView.getVisibility() == View.VISIBLE) {
            showTipsView();
        }
        // A null, blank or 新用户-containing user name offers the guide, subject to showGuideView's
        // own limits.
        final String userName = Variables.user_name;
        if (userName == null || "".equals(userName.trim())
                || userName.contains("新用户")) {
            showGuideView();
        }
    }

    private boolean isTabRefresh;
    long dataStartTime;

    private BroadcastReceiver messageCountReceiver = null;

    /**
     * Repaints on message-count broadcasts, but only while foreground and once the adapter exists.
     */
    private void registerMessageCountReceiver() {
        messageCountReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (isForeground && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        activity.registerReceiver(messageCountReceiver, new IntentFilter(
                "com.meltavex.mobile.android.update_message_count"));
    }

    private BroadcastReceiver voiceIdReceiver = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ad bar is told whether the default feed is shown along with the new configuration.
        adBarManager.onConfigurationChanged(newConfig,
                isShowingDefaultFeed());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns on the auto-hiding title bar with the bar's next sibling as content.
        autoHideTitleBar(true, null);
    }

    /**
     * enable: the title bar and the content below it move into a LiveAutoScrollLayout, so an
     * upward swipe slides the bar away and a downward one brings it back. content is the view kept
     * below the bar; null takes the view that follows the bar in the root. false shows the bar and
     * stops following swipes.
     */
    final void autoHideTitleBar(boolean enable, View content) {
        if (!enable) {
            if (autoScrollLayout != null) {
                autoScrollLayout.showTitleBarForRefresh();
                autoScrollLayout.setViews(null, null);
            }
            return;
        }
        // The wrapper is built only once, and only when the title bar exists and sits inside a
        // ViewGroup.
        if (autoScrollLayout != null || titleBar == null || !(titleBar.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup root = (ViewGroup) titleBar.getParent();
        // The default content is the bar's next sibling: for children [bar, list] that is the
        // list; a bar with no next sibling leaves nothing to wrap and the method returns.
        if (content == null) {
            int barIndex = root.indexOfChild(titleBar);
            content = barIndex + 1 < root.getChildCount() ? root.getChildAt(barIndex + 1) : null;
        }
        if (content == null) {
            return;
        }
        int index = root.indexOfChild(titleBar);
        LiveAutoScrollLayout layout = new LiveAutoScrollLayout(root.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Both views are detached before being added to the new layout, since Android refuses to
        // add a view that still has a parent.
        root.removeView(titleBar);
        ((ViewGroup) content.getParent()).removeView(content);
        ViewGroup contentGroup;
        // Content that is not a ViewGroup is wrapped in a FrameLayout, so setViews always receives
        // a ViewGroup.
        if (content instanceof ViewGroup) {
            contentGroup = (ViewGroup) content;
        } else {
            contentGroup = new FrameLayout(root.getContext());
            contentGroup.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layout.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(contentGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setViews(titleBar, contentGroup);
        // Added at the bar's old index with height 0 and weight 1, so the wrapper takes the place
        // the bar had and fills the space left.
        root.addView(layout, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        autoScrollLayout = layout;
    }

    /**
     * Slides a hidden title bar back in, so a refresh started from the tab shows it.
     */
    final void showTitleBarForRefresh() {
        if (autoScrollLayout != null) {
            autoScrollLayout.showTitleBarForRefresh();
        }
    }

    final boolean isDefaultRequest() {
        return defaultRequest.equals(currentRequest);
    }

    boolean isForeground;

    /**
     * Same sequence as onRefresh, but the load carries the caller's params, which are null when
     * refreshFeedReceiver calls it.
     */
    private void refreshFeed(JsonObject params) {
        VideoPlayerController.getInstance().stop();
        VideoKSYPlayer.getInstance(activity).release();
        NewsfeedInsertView.getInstance().clear();
        sendClearNewFeedBroadcast();
        setPage(1);
        startRefreshData();
        isRefresh = true;
        isLoadingMore = false;
        if (NewsAdManager.getInstance().getStatus() > 0
                && !shouldSkipNetwork() && isResumed) {
            NewsAdManager.getInstance();
        }
        adBarManager.onRefresh();
        startLoadData(params);
        uiHandler.postDelayed(refreshTimeoutTask, 60 * 1000L);
        resetHorTips();
    }

    /**
     * A new register user of type 1 with the register guide still enabled has it turned off here;
     * then the same user-name check as in onResume may open the guide.
     */
    private void checkUserNameGuide() {
        if (SettingManager.getInstance().isNewRegisterUser()
                && SettingManager.getInstance().isRegisterGuideEnabled()
                && LoginUtils.getUserType() == 1) {
            SettingManager.getInstance().setRegisterGuideEnabled(false);
        }
        final String userName = Variables.user_name;
        if (userName == null || "".equals(userName.trim())
                || userName.contains("新用户")) {
            showGuideView();
        }
    }

    private boolean isDefaultRequestPrivate() {
        return defaultRequest.equals(currentRequest);
    }

    /**
     * Same equality test as isDefaultRequest and isDefaultRequestPrivate.
     */
    final boolean isShowingDefaultFeed() {
        return defaultRequest.equals(currentRequest);
    }

    /** Ends the refresh once a feed response is handled (NewsfeedContentFragment$23$2, $23$3). */
    static void callFinishRefresh(NewsfeedContentFragment fragment, boolean finish) {
        fragment.finishRefresh(finish);
    }

    /**
     * false does nothing. true removes the pending timeout, ends the base fragment's refresh state
     * and completes the list's pull-to-refresh; uiHandler must already exist.
     */
    final void finishRefresh(boolean finish) {
        if (finish) {
            // 移除刷新超时任务
            uiHandler.removeCallbacks(refreshTimeoutTask);
            finishRefreshData();
            if (listView != null) {
                listView.refreshComplete();
            }
        }
    }

    static {
        new ArrayList<String>();
    }

    /**
     * Reads the cached feed stored under the current request's typeName; returns null when the DAO
     * is not found.
     */
    final JsonArray loadCachedFeeds() {
        try {
            NewsfeedNewDao newsfeedDao = (NewsfeedNewDao) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED);
            return newsfeedDao.loadContentsBySort(activity,
                    currentRequest.typeName);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The dialog has one positive button with no action and auto-dismiss turned off.
     */
    private void showConceptDialog() {
        RenrenConceptDialog aRenrenConceptDialog = new RenrenConceptDialog.Builder(
                activity).setMessage(
                getResources().getString(R.string.discover_public_dialog_text_2))
                .setPositiveBinderButton("知道了", null).create();
        aRenrenConceptDialog.setAutoDismiss(false);
        aRenrenConceptDialog.show();
    }

    /** Moves the loaded insert items into the feed list at the ad positions (NewsfeedContentFragment$23). */
    static void callMoveInsertItems(NewsfeedContentFragment fragment) {
        fragment.moveInsertItems();
    }

    /**
     * Pairs insert item i with adPositions[i] for the first min(insertItems.size(),
     * adPositions.size()) items and passes it with pos - 1 to feedItems.add. Only positions from 1
     * to feedItems.size() - 1 are used: with 10 feed items, position 4 is used while 10 and 0 are
     * skipped.
     */
    private void moveInsertItems() {
        insertDone.set(false);
        if (insertItems.size() > 0 && adPositions.size() > 0) {
            int count = insertItems.size() < adPositions.size() ? insertItems
                    .size() : adPositions.size();
            for (int i = 0; i < count; i++) {
                int pos = adPositions.get(i);
                if (pos >= feedItems.size() || pos <= 0) {
                    continue;
                }
                Methods.log("" + insertItems.get(i));
                feedItems.add(insertItems.get(i), pos - 1);
            }
        }
    }

    /** The insert feed items with their types converted (used by NewsfeedContentFragment$25). */
    static JsonArray callConvertInsertTypes(NewsfeedContentFragment fragment, JsonArray insert) {
        return convertInsertTypes(insert);
    }

    /**
     * Keeps only JsonObject entries. The type is read from data.type as a numeric string when
     * non-empty, else as a number, mapped through NewsfeedInsertType.convertType and written back
     * as a string into the same data object, so the input entries change in place. Each entry
     * needs a data object and a parsable type, or the call throws.
     */
    private static JsonArray convertInsertTypes(JsonArray insert) {
        JsonArray result = new JsonArray();
        int size = insert.size();
        for (int i = 0; i < size; i++) {
            JsonValue value = insert.get(i);
            if (value instanceof JsonObject) {
                JsonObject object = (JsonObject) value;
                JsonObject data = object.getJsonObject("data");
                int type = !TextUtils.isEmpty(data.getString("type")) ? Integer
                        .valueOf(data.getString("type")) : (int) data
                        .getNum("type");
                data.put("type", String.valueOf(NewsfeedInsertType
                        .convertType(type)));
                result.add(object);
            }
        }
        return result;
    }

    /** Parses feed JSON into items (NewsfeedContentFragment$16$1, $21, $23). */
    static List<NewsfeedItem> callBuildFeedItems(NewsfeedContentFragment fragment, JsonArray feeds) {
        return buildFeedItems(feeds);
    }

    /**
     * Turns each JSON object into a NewsfeedItem and drops the ones this list does not show,
     * keeping the order of the rest. Entries with adzoneid are parsed as adverts from their data
     * and dropped when that gives null; with the STATUS_TANX status, type 55500000 entries are
     * parsed by TanxAd; all others go to NewsfeedFactory.parseFeed. Null or empty input gives an
     * empty list.
     */
    private static List<NewsfeedItem> buildFeedItems(JsonArray feeds) {
        List<NewsfeedItem> stubs = new ArrayList<NewsfeedItem>();
        if (feeds != null && feeds.size() > 0) {
            int size = feeds.size();
            JsonObject[] cacheDatas = new JsonObject[size];
            feeds.copyInto(cacheDatas);
            for (int i = 0; i < size; i++) {
                JsonObject object = cacheDatas[i];
                NewsfeedItem located = null;
                if (object.containsKey("adzoneid")) {
                    Methods.log("" + object);
                    located = NewsfeedInsertFactory
                            .parseAdvert(object.getJsonObject("data"));
                    Methods.log(located != null ? located.getType() + " " : "null");
                    if (located == null) {
                        continue;
                    }
                } else if (NewsAdManager.getInstance().getStatus() == NewsAdManager.STATUS_TANX
                        && (object.getNum("type") == 55500000L)) {
                    located = TanxAd.parseAd(object);
                } else {
                    located = NewsfeedFactory.parseFeed(object);
                }
                // Type 3905 is kept only with show style 1.
                if (located.getType() == 3905 && located.getShowStyle() != 1L) {
                    continue;
                }
                // 图片模式下不展示的类型
                boolean isFx = (located.getType() == 8030
                        || located.getType() == 8031
                        || located.getType() == 8026
                        || located.getType() == 3901
                        || located.getType() == 3902
                        || located.getType() == 3906
                        || located.getType() == 8120
                        || located.getType() == 3905)
                        && ImageController.getInstance().getMode() == 1;
                // Together with the list above, these types are dropped whenever ImageController's
                // mode is 1, whatever their show style.
                boolean isMeishe = (located.getType() == 34200000
                        || located.getType() == 34000000
                        || located.getType() == 32100000
                        || located.getType() == 34400000
                        || located.getType() == 32300000
                        || located.getType() == 34600000
                        || located.getType() == 34800000
                        || located.getType() == 37200000
                        || located.getType() == 41100000)
                        && ImageController.getInstance().getMode() == 1;
                if (isFx || isMeishe) {
                    continue;
                }

                // Types 3901, 3904, 8120 and 34200000 need show style 1; 3901, 8120 and 34200000
                // are also dropped in mode 1 by the checks above.
                if (located.getType() == 3901) {
                    if (located.getShowStyle() != 1L) {
                        continue;
                    }
                }
                if (located.getType() == 3904) {
                    if (located.getShowStyle() != 1L) {
                        continue;
                    }
                }
                if (located.getType() == 8120
                        || located.getType() == 34200000) {
                    if (located.getShowStyle() != 1L) {
                        continue;
                    }
                }

                // Type 3906 needs show style 1 to 6, and every non-null campus entry must have
                // status 1 or 2: a single entry with status 3 drops the item, while a null campus
                // list keeps it.
                if (located.getType() == 3906) {
                    if (located.getShowStyle() > 6L
                            || located.getShowStyle() < 1L) {
                        continue;
                    }
                    boolean skip = false;
                    ArrayList<CampusData> data = located.getCampusList();
                    if (data != null) {
                        for (CampusData single : data) {
                            if (single == null) {
                                continue;
                            }
                            if (single.status != 1L
                                    && single.status != 2L) {
                                skip = true;
                                break;
                            }
                        }
                        if (skip) {
                            continue;
                        }
                    }
                }
                stubs.add(located);
            }
        }
        return stubs;
    }

    /** Caches the first page of feeds (NewsfeedContentFragment$23). */
    static void callSaveFeedsToCache(NewsfeedContentFragment fragment, JsonArray feeds) {
        fragment.saveFeedsToCache(feeds);
    }

    /**
     * Replaces the cached feed for typeName by deleting it and then inserting feeds; any
     * exception, including one after the delete, is only logged.
     */
    private void saveFeedsToCache(JsonArray feeds) {
        try {
            NewsfeedNewDao dao = ((NewsfeedNewDao) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.NEWSFEED));
            dao.deleteBySort(activity, currentRequest.typeName);
            dao.insertContents(activity, feeds, currentRequest.typeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the load chain by NewsAdManager status: DEFAULT fetches insert ads and loads the
     * feed from their callback; STATUS_TANX calls TanxAdData.loadAds with a callback built on
     * params; any other status loads the feed at once. Refresh rewards are checked only when not
     * loading more. The return value is always null.
     */
    final INetRequest loadFeedList(JsonObject params) {
        Methods.logInfo(TAG, ">>loadFeedList");
        if (isRefresh) {
            sendClearNewFeedBroadcast();
        }
        int page = currentRequest.page;
        int status = NewsAdManager.getInstance().getStatus();
        if (status == NewsAdManager.DEFAULT) {
            loadInsertFeeds(page, params);
        } else if (status == NewsAdManager.STATUS_TANX) {
            TanxAdData.loadAds(new NewsfeedContentFragment$22(this, params));
        } else {
            loadFeedFromServer(params);
        }
        if (!isLoadingMore) {
            refreshRpIfNeeded();
        }
        return null;
    }

    final void loadFeedFromServer(JsonObject params) {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                // A response for a request other than the one now shown is dropped, so a late
                // answer after switching feeds does not end the new feed's refresh.
                if (!isCurrentRequest(request)) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishRefresh(true);
                    }
                });
            }
        };
        long currentTimeMillis = System.currentTimeMillis();
        // 距上次刷新跨天时强制刷新
        boolean forceRefresh;
        // forceRefresh is true only for the default feed, after more than a day or when the UTC
        // time of day went backwards, that is, midnight UTC was crossed: last at 23:00, now 01:00
        // the next day, 1 h is under 23 h, so forced; last at 09:00, now 15:00 the same day, not
        // forced.
        if (currentTimeMillis - lastFeedRefreshTime <= oneDayMillis
                && currentTimeMillis % oneDayMillis >= lastFeedRefreshTime % oneDayMillis
                || !isDefaultRequest()) {
            forceRefresh = false;
        } else {
            forceRefresh = true;
        }
        // Only default-feed loads move and persist the refresh time.
        if (isDefaultRequest()) {
            lastFeedRefreshTime = currentTimeMillis;
            sp.edit().putLong("refreshFeedTime", lastFeedRefreshTime).commit();
        }
        lastRequestTime = System.currentTimeMillis();
        if (isRefresh) {
            currentRequest.lastFeedId = Long.MAX_VALUE;
        }
        // Guests send nothing. A refresh batches the page request with the
        // recommended-living-friends request, whose response is ignored here; a load-more sends
        // the page request alone. Both ask for 20 items of currentRequest.page.
        if (!shouldSkipNetwork()) {
            if (isRefresh) {
                ServiceProvider.batchRun(ServiceProvider.getFeedList(currentRequest,
                        currentRequest.page, 20, 0L, response, forceRefresh, true, true, true,
                        params, true),
                        ServiceProvider.getRecommendLivingFriends(new INetResponse() {
                            @Override
                            public void response(INetRequest request, JsonValue value) {
                            }
                        }, true));
            } else {
                ServiceProvider.getFeedList(currentRequest, currentRequest.page, 20, 0L,
                        response, forceRefresh, false, true, true, params, true);
            }
            // The birthday reminder is rebuilt from the current friend birthday list before each
            // online load, for insertBirthdayRemind to use.
            Vector<NewsBirthdayItem> vector = NewsBirthdayHelper.getInstance().getFriendsBirthdayList();
            NewsfeedItem item = new NewsfeedItem();
            item.setBirthdayItems(vector);
            birthdayRemind = new NewsfeedBirthdayRemind(item, null);
        }
    }

    /**
     * The same log payload onRefresh builds: source is newsget-tab after a tab refresh, else
     * newsget-drag.
     */
    private JsonObject buildRefreshParams() {
        JsonObject params = new JsonObject();
        params.put("source", "newsget-" + (isTabRefresh ? "tab" : "drag"));
        params.put("action", "click");
        return params;
    }

    /**
     * Asks for as many insert ads as the last ad config allowed, read from next_request_count with
     * 2 before any config. The response replaces insertItems with the converted advertiserList, or
     * leaves it empty for any other shape, and then always goes on to loadFeedFromServer. Guests
     * send no request, so this path loads no feed for them.
     */
    private void loadInsertFeeds(final int requestPage, final JsonObject op) {
        Methods.logInfo("jdoe", " >> loadInsertFeedList requestPage: "
                + requestPage);
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                insertItems = new JsonArray();
                if (response instanceof JsonObject) {
                    JsonArray array = ((JsonObject) response).getJsonArray("advertiserList");
                    if (array != null) {
                        JsonArray converted = convertInsertTypes(array);
                        for (int i = 0; i < converted.size(); i++) {
                            insertItems.add(converted.get(i));
                        }
                    }
                }
                loadFeedFromServer(op);
            }
        };
        int count = sp.getInt("next_request_count", 2);
        if (!shouldSkipNetwork()) {
            ServiceProvider.loadInsertFeedList(Variables.insertFeedZone,
                    Variables.insertFeedChannel, count, requestPage, response);
        }
    }

    // 解析广告配置，格式为 "adnum:N|adpos:a,b,c"
    /** Reads the ad positions of a feed response (NewsfeedContentFragment$23). */
    static void callParseAdConfig(NewsfeedContentFragment fragment, String config) {
        fragment.parseAdConfig(config);
    }

    /**
     * Example: "adnum:3|adpos:2,5,9" stores 3 as next_request_count and sets adPositions to [2, 5,
     * 9]. A null or empty config clears the positions and stores 0, so the next insert-ad request
     * asks for none. A non-empty config needs both keys, a colon in each part and numbers that
     * parse, or the call throws with adPositions already cleared.
     */
    private void parseAdConfig(String config) {
        adPositions.clear();
        if (TextUtils.isEmpty(config)) {
            sp.edit().putInt("next_request_count", 0).commit();
            return;
        }
        Methods.logInfo("jdoe", config);
        String[] parts = config.split("\\|");
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < parts.length; i++) {
            String[] pair = parts[i].trim().split(":");
            map.put(pair[0], pair[1]);
        }
        int adNum = Integer.valueOf(map.get("adnum"));
        sp.edit().putInt("next_request_count", adNum).commit();
        String[] positions = map.get("adpos").split(",");
        for (int i = 0; i < positions.length; i++) {
            adPositions.add(Integer.valueOf(positions[i]));
        }
    }

    View loginRemindView;

    /** Sets the name of the live player that the live bubble shows (used by NewsfeedContentFragment$9). */
    static void setPlayerName(NewsfeedContentFragment fragment, String name) {
        fragment.playerName = name;
    }

    /**
     * Titles over 10 characters are cut to their first 10 plus "...", so a 14-character title
     * shows 10 characters and the dots; a null or empty title shows only the prefix. The popup is
     * placed relative to the first child of the title bar, offset by its width and by its height
     * plus 10 px; the base_fragment view must exist.
     */
    public final void showLiveBubble() {
        String lTitle;
        if (!TextUtils.isEmpty(liveTitle)) {
            if (liveTitle.length() > 10) {
                lTitle = liveTitle.substring(0, 10) + "...";
            } else {
                lTitle = liveTitle;
            }
        } else {
            lTitle = "";
        }
        livePopupText.setText("【正在直播】 " + lTitle);
        BaseLayout base = (BaseLayout) getActivity().findViewById(R.id.base_fragment);
        if (livePopup != null) {
            livePopup.showAtLocation(base.getTitleBar().getChildAt(0), Gravity.BOTTOM | Gravity.LEFT,
                    base.getTitleBar().getChildAt(0).getWidth(),
                    base.getTitleBar().getChildAt(0).getHeight() + 10);
        }
    }

    String liveTitle;

    protected final void setFooterVisible(boolean visibility) {
        if (visibility) {
            listView.setShowFooter();
            return;
        }
        listView.setHideFooter();
    }

    /**
     * Repaints on image-mode changes only while foreground, on the UI thread.
     */
    @Override
    public final void onModeAutoChanged() {
        if (isForeground) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The matching events are edited on the calling thread and the repaint is posted to the UI
     * thread.
     */
    @Override
    public final void onCommentTagRemoved(long id) {
        PhotoTagUpdater.removeCommentTag(events, id);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public final void onTagsAdded(long id, CommentTag... tags) {
        PhotoTagUpdater.addTags(events, id, tags);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public final void onViewDismiss() {
        guideShown = false;
    }

    /**
     * Sent through the application context so the desktop clears its new-feed dot; every refresh
     * start sends it.
     */
    private static void sendClearNewFeedBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.meltavex.mobile.android:desktop.update_news_feed_count");
        intent.putExtra("from", "clear_new_feed_point");
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    NewsfeedRecommendLivingFriend recommendLivingFriend;

    /**
     * Hides the footer after 1.5 s only if the page has not changed since scheduling, so a newer
     * page's footer is left alone; each call starts its own Timer thread.
     */
    private void scheduleTimeout(final int requestPage) {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (getPage() == requestPage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setFooterVisible(false);
                        }
                    });
                }
            }
        };
        new Timer().schedule(timerTask, 1500L);
    }

    View tipsView;
    LinearLayout tipsContainer;

    private long lastPopupTime;

    SharedPreferences sp;

    /**
     * result 0, a response that is not an object, changes nothing. Otherwise the first success for
     * this user id turns on the remind and tip flags once, and the time is kept in the field and
     * stored per user.
     */
    private void saveRefreshRpTime(int result) {
        if (result != 0) {
            // 标识是否首次刷新
            if (SharedPrefHelper.getBoolean(Variables.user_id
                            + "_is_first_refresh_rp",
                    true)) {
                SettingManager.getInstance().setShowRefreshRpRemind(true);
                SettingManager.getInstance().setShowRefreshRpTip(true);
                SharedPrefHelper.putBoolean(Variables.user_id
                        + "_is_first_refresh_rp", false);
            }
            lastRefreshRpTime = System.currentTimeMillis();
            SharedPrefHelper.putLong(Variables.user_id
                            + "_last_refresh_rp_time",
                    lastRefreshRpTime);
        }
    }

    /**
     * 0 means not loaded yet, so the time is read from per-user storage, -1 when absent; a stored
     * time from another day is reset to -1. A value within 30 minutes of now skips the request,
     * while -1 or an older time lets it through: last at 10:00 and now 10:20 is skipped, now 10:31
     * is sent.
     */
    private void refreshRpIfNeeded() {
        if (lastRefreshRpTime == 0L) {
            new StringBuilder("mLastRefreshRPTime = ").append(lastRefreshRpTime).append(" is 0");
            lastRefreshRpTime = SharedPrefHelper.getLong(Variables.user_id + "_last_refresh_rp_time", -1L);
        }
        if (lastRefreshRpTime > 0L) {
            new StringBuilder("mLastRefreshRPTime = ").append(lastRefreshRpTime).append(" big than 0");
            if (!Methods.isToday(lastRefreshRpTime)) {
                new StringBuilder("mLastRefreshRPTime = ").append(lastRefreshRpTime).append(" not today");
                lastRefreshRpTime = -1L;
                SharedPrefHelper.putLong(Variables.user_id + "_last_refresh_rp_time", lastRefreshRpTime);
            }
        }
        if (System.currentTimeMillis() - lastRefreshRpTime < halfHourMillis) {
            new StringBuilder("mLastRefreshRPTime = ").append(lastRefreshRpTime).append(" is in half hour");
            return;
        }
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                saveRefreshRpTime(value instanceof JsonObject ? 1 : 0);
            }
        };
        if (!shouldSkipNetwork()) {
            ServiceProvider.getRefreshRP(response, false);
        }
    }

    /**
     * 列表处于顶部附近时显示新鲜事气泡
     *
     * @param count 未读数
     * @param shown 是否强制显示
     */
    final void showFeedBubble(final int count, final boolean shown) {
        // A zero count with shown true passes these checks, but the UI-thread step acts only on a
        // positive count. The near-top test runs again on the UI thread because the list may have
        // moved in the meantime.
        if (count <= 0 && !shown) {
            return;
        }

        if (!isListNearTop()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Methods.log("" + count + ";listView.getCurState()"
                        + listView.getCurState());
                if (count > 0 && isListNearTop()) {
                    horTipsBuilder.setUnreadCount(count);
                }

            }
        });
    }

    final void showTipsView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipsView.setVisibility(View.VISIBLE);
            }
        });
    }

    /** 收起提示条, 与 showTipsView 相对; 在主线程调用 */
    final void hideNewsTips() {
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
    }

    ListViewScrollListener scrollListener;
    long lastRefreshRpTime;

    /**
     * Makes request the shown one: resets the flags and page, re-points events and eventIds, hands
     * the adapter the new list and scrolls up. When the list is in state 3 and autoRefresh is set,
     * the list's refresh state takes over the load; otherwise the data loads on a background
     * thread.
     */
    private void switchRequest(NewsfeedRequest request, boolean autoRefresh) {
        isRefresh = autoRefresh;
        isLoadingMore = false;
        setPage(1);
        emptyErrorView.hide();
        horTipsBuilder.applyHeaderMargins(tipsLayoutParams,
                false);
        Methods.clearToast();
        currentRequest = request;
        events = currentRequest.events;
        eventIds = currentRequest.eventIds;
        adapter.setData(events);

        dismissProgressBar();
        scrollToTop();

        adBarManager.onVisibilityChanged(isShowingDefaultFeed());
        if (listView.getCurState() == 3 && autoRefresh) {
            listView.update2RefreshStatus();
            return;
        }
        startLoadData(null);
    }

    /** Whether a response belongs to the request now shown (NewsfeedContentFragment$23). */
    static boolean callIsCurrentRequest(NewsfeedContentFragment fragment, INetRequest request) {
        return fragment.isCurrentRequest(request);
    }

    /**
     * Rebuilds a NewsfeedRequest from the request's type, focus, tab and sub_type fields and
     * compares it with currentRequest by equals, so a response for a feed switched away from gives
     * false.
     */
    private boolean isCurrentRequest(INetRequest request) {
        String type = request.getData().getString("type");
        int focus = (int) request.getData().getNum("focus");
        int tab = (int) request.getData().getNum("tab");
        int subType = (int) request.getData().getNum("sub_type");
        NewsfeedRequest newsfeedRequest = new NewsfeedRequest(focus, tab, subType, type);
        if (currentRequest.equals(newsfeedRequest)) {
            return true;
        }
        return false;
    }

    final void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    @ProguardKeep
    public void returnTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    // 游客浏览时不请求网络
    /** Whether network loads are skipped (NewsfeedContentFragment$16, $21). */
    static boolean callShouldSkipNetwork(NewsfeedContentFragment fragment) {
        return shouldSkipNetwork();
    }

    static boolean shouldSkipNetwork() {
        return LoginUtils.getLoginType() == 2 && !SettingManager.getInstance().isLoggedIn();
    }

    /**
     * Compares the last decimal digit of the user id with the configured suffix string: id 12347
     * gives "7", which is found in "37" but not in "12". An empty suffix string puts nobody in the
     * group.
     */
    private static boolean isInGrayGroup() {
        String suffixes = SettingManager.getInstance().getGrayUserSuffixes();
        return !TextUtils.isEmpty(suffixes)
                && suffixes.contains(Long.toString(Variables.user_id % 10L));
    }

    /**
     * True only for user type 1 while TimeUtils.isHoursPassed reports that 360 hours have not
     * passed since the last remind time.
     */
    private static boolean shouldShowRegisterRemind() {
        return LoginUtils.getUserType() == 1
                && !TimeUtils.isHoursPassed(SettingManager.getInstance().getLastRemindTime(),
                System.currentTimeMillis(), 360);
    }

    /**
     * Creates the voice DAO only when it is missing; a DAO that cannot be found is only logged.
     */
    private void initVoiceStatus() {
        try {
            if (VoiceStatusController.getInstance().getVoiceDao() == null) {
                VoiceStatusController.getInstance().initVoiceDao(activity);
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * false when the list or the tip builder is missing; otherwise true when the first visible row
     * is past the header views or the builder reports its tips as off screen.
     */
    final boolean isListNearTop() {
        if (listView != null) {
            if (horTipsBuilder == null) {
                return false;
            } else {
                return listView.getFirstVisiblePosition() >= listView.getHeaderViewsCount()
                        || horTipsBuilder.isTipsOffscreen();
            }
        } else {
            return false;
        }
    }

    private void resetUnreadCount() {
        if (horTipsBuilder != null) {
            horTipsBuilder.setUnreadCount(0);
        }
    }

    /**
     * force makes no difference: both branches load the default feed only when another request is
     * shown.
     */
    private void reloadIfChanged(boolean force) {
        if (force) {
            if (!currentRequest.equals(defaultRequest)) {
                loadDefaultFeed(false);
            }
        } else {
            if (!currentRequest.equals(defaultRequest)) {
                loadDefaultFeed(false);
            }
        }
    }

    /**
     * autoRefresh is not passed on; the switch always runs with false.
     */
    final void loadDefaultFeed(boolean autoRefresh) {
        switchNewsType(NewsfeedContentFragment.defaultNewsfeedType, false);
    }

    /**
     * Acts only when newsType differs from the shown typeName: it then empties the adapter, resets
     * the row animations and switches to defaultRequest, the only request held. A matching type
     * only hides the footer.
     */
    private void switchNewsType(String newsType, boolean autoRefresh) {
        setFooterVisible(false);
        if (!currentRequest.typeName.equals(newsType)) {
            adapter.setData(new ArrayList<NewsfeedEvent>());
            if (animationAdapter != null) {
                animationAdapter.reset();
            }
            switchRequest(defaultRequest, autoRefresh);
        }
    }

    /**
     * Looks in the shown request's id set; appendNewEvents and reorderInsertEvents use it to skip
     * events already loaded.
     */
    final boolean isEventLoaded(long id) {
        return eventIds.contains(id);
    }

    private void clearData() {
        events.clear();
        eventIds.clear();
        adapter.clear();
    }

    private void resetRequests() {
        if (events != null) {
            events.clear();
        }
        if (eventIds != null) {
            eventIds.clear();
        }
        pendingEvents.clear();
        for (NewsfeedRequest request : allRequests) {
            request.events.clear();
            request.page = 1;
            request.eventIds.clear();
        }
    }

    /**
     * Empties the shown list, the pending placeholders and every request, and puts each request
     * back at page 1; removedEvents is left as it is.
     */
    @Override
    public void clear() {
        if (events != null) {
            events.clear();
        }
        if (eventIds != null) {
            eventIds.clear();
        }
        pendingEvents.clear();
        for (NewsfeedRequest request : allRequests) {
            request.events.clear();
            request.page = 1;
            request.eventIds.clear();
        }
    }

    /**
     * Logged-in users only; whatever the response holds, it then checks
     * FestivalActivityRemindManager for an active tip.
     */
    private void loadFestivalRemind() {
        if (SettingManager.getInstance().isLoggedIn()) {
            ServiceProvider.getFestivalActivityRemindData(new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue value) {
                    showFestivalRemindTip();
                }
            }, false);
        }
    }

    /** 活动提醒的图片都加载好之后显示提醒 */
    static void showFestivalTips(NewsfeedContentFragment fragment) {
        fragment.showFestivalRemindTip();
    }

    /** 退出登录: 关掉新鲜事所在的页面, 同 logoutReceiver */
    static void handleLogout(NewsfeedContentFragment fragment) {
        if (fragment.activity != null) {
            fragment.activity.finish();
        }
    }

    /**
     * With an active tip the floating image is shown on the UI thread; without one nothing
     * changes.
     */
    private void showFestivalRemindTip() {
        final FestivalActivityRemindTip tip = FestivalActivityRemindManager.getActiveTip();
        if (tip != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (floatingImage != null) {
                        floatingImage.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * A 75 dp square at the bottom right, 15 dp from the right edge and 65 dp from the bottom,
     * added to the window's decor root only when that root is a FrameLayout; otherwise the view is
     * created but never attached.
     */
    final void createFloatingImage() {
        floatingImage = new AutoAttachRecyclingImageView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                Methods.dip2px(75), Methods.dip2px(75));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.setMargins(0, 0, Methods.dip2px(15),
                Methods.dip2px(45 + 20));
        // 悬浮广告
        View rootView = activity.getWindow().getDecorView().getRootView();
        if (rootView != null && rootView instanceof FrameLayout) {
            ((FrameLayout) rootView).addView(floatingImage, layoutParams);
        }
    }

    final void hideFloatingImage() {
        if (floatingImage != null) {
            floatingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Never for guests, at most once in 24 hours, and not while this guide or any other guide
     * (Variables.hasGuideShowing) is showing. Touches do not dismiss it, only its button does;
     * guideShown and the last show time are set only when showGuide reports success.
     */
    private void showGuideView() {
        if (shouldSkipNetwork()) {
            return;
        }
        if (guideView != null && guideView.isShowing()) {
            return;
        }
        // 24小时内只显示一次
        if (!TimeUtils.isHoursPassed(SettingManager.getInstance().getLastGuideShowTime(0L),
                System.currentTimeMillis(), 24)) {
            return;
        }
        if (Variables.hasGuideShowing) {
            return;
        }
        guideView = new FullScreenGuideView(getActivity());
        guideView.setDismissOnTouch(false);
        View view = VarComponent.getRootActivity().getLayoutInflater().inflate(2131428040, null);
        view.findViewById(2131300196).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideView != null) {
                    guideView.dismiss();
                }
            }
        });
        guideView.addGuideView(view, Gravity.CENTER, 0, 0, 0, 0, null);
        guideView.setViewDismissListener(this);
        if (guideView.showGuide()) {
            guideShown = true;
            SettingManager.getInstance().setLastGuideShowTime(System.currentTimeMillis());
        }
    }

    private boolean isGuideShowing() {
        return guideView != null && guideView.isShowing();
    }

    /**
     * Also breaks the links between this fragment and its views: the adapter's fragment is set to
     * null, and the list loses its adapter, row tags and scroll listener. Each receiver is
     * unregistered only if it was created, and only with an activity.
     */
    private void unregisterReceivers() {
        if (adapter != null) {
            adapter.fragment = null;
        }
        if (listView != null) {
            listView.setAdapter(null);
            for (int i = 0; i < listView.getChildCount(); i++) {
                listView.getChildAt(i).setTag(null);
            }
            listView.setOnScrollListener(null);
            scrollListener = null;
        }
        if (activity != null && deleteShortVideoReceiver != null) {
            activity.unregisterReceiver(deleteShortVideoReceiver);
        }
        if (activity != null && deleteFeedReceiver != null) {
            activity.unregisterReceiver(deleteFeedReceiver);
        }
        if (activity != null && updateFeedReceiver != null) {
            activity.unregisterReceiver(updateFeedReceiver);
        }
        if (activity != null && refreshFeedReceiver != null) {
            activity.unregisterReceiver(refreshFeedReceiver);
        }
        if (activity != null && updateVoiceCountReceiver != null) {
            activity.unregisterReceiver(updateVoiceCountReceiver);
        }
        if (activity != null && voiceIdReceiver != null) {
            activity.unregisterReceiver(voiceIdReceiver);
        }
        if (activity != null && feedToTalkReceiver != null) {
            activity.unregisterReceiver(feedToTalkReceiver);
        }
        if (activity != null && showLiveVideoReceiver != null) {
            activity.unregisterReceiver(showLiveVideoReceiver);
        }
        if (activity != null && messageCountReceiver != null) {
            activity.unregisterReceiver(messageCountReceiver);
        }
        if (activity != null && logoutReceiver != null) {
            activity.unregisterReceiver(logoutReceiver);
        }
        if (activity != null && bindPhoneReceiver != null) {
            activity.unregisterReceiver(bindPhoneReceiver);
        }
        if (activity != null && commentCountReceiver != null) {
            activity.unregisterReceiver(commentCountReceiver);
        }
        if (activity != null && loginSuccessReceiver != null) {
            activity.unregisterReceiver(loginSuccessReceiver);
        }
    }

    /**
     * Creates each receiver and registers it with activity: the delete, update and refresh feed
     * receivers through ContextCompat with RECEIVER_NOT_EXPORTED, the others through plain
     * registerReceiver. Also adds this fragment as a PhotoTagUpdater listener.
     */
    private void registerReceiver() {
        PhotoTagUpdater.getInstance().addListener(this);
        deleteFeedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                deleteFeed(intent.getLongExtra("DELETE_FEED_ID", -1L));
            }
        };

        deleteShortVideoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only videoType 1 deletes a feed; other types are ignored.
                int type = intent.getIntExtra("videoType", 0);
                if (type == 1) {
                    deleteFeed(intent.getLongExtra("DELETE_FEED_ID", -1L));
                }
            }
        };

        refreshFeedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshFeed(null);
            }
        };

        bindPhoneReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                reloadIfChanged(true);
            }
        };

        updateFeedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };

        updateVoiceCountReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                initVoiceStatus();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };

        feedToTalkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };

        // Stores the live details and sets showLiveTip even when the title is null; the bubble
        // shows at once only with a title and while resumed, and otherwise onResume shows it later
        // because showLiveTip stays set.
        showLiveVideoReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                liveRoomId = intent.getLongExtra("liveRoomId", 0L);
                liveTitle = intent.getStringExtra("liveTitle");
                playerName = intent.getStringExtra("playerName");
                playerId = intent.getLongExtra("playerId", 0L);
                showLiveTip = true;
                if (liveTitle == null) {
                    return;
                }
                if (isResumed) {
                    showLiveBubble();
                }
            }
        };

        commentCountReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.notifyDataSetChanged();
            }
        };

        loginSuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A login broadcast puts the list into its refresh state.
                listView.update2RefreshStatus();
            }
        };

        voiceIdReceiver = new GetVoiceIdReceiver();

        ContextCompat.registerReceiver(activity, deleteFeedReceiver, new IntentFilter(
                "com.meltavex.mobile.android.DELETE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        activity.registerReceiver(deleteShortVideoReceiver, new IntentFilter(
                "com.meltavex.mobile.android.DELETE_SHORT_VIDEO"));
        ContextCompat.registerReceiver(activity, updateFeedReceiver, new IntentFilter(
                "com.meltavex.mobile.android.UPDATE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(activity, refreshFeedReceiver, new IntentFilter(
                "com.meltavex.mobile.android.REFRESH_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        activity.registerReceiver(updateVoiceCountReceiver, new IntentFilter(
                "UPDATE_FEED_VOICE_COUNT_ACTION"));
        activity.registerReceiver(voiceIdReceiver, new IntentFilter(
                "com.meltavex.mobile.android.music.ugc.get_voice_id_action"));
        activity.registerReceiver(feedToTalkReceiver, new IntentFilter(
                "com.meltavex.mobile.android.FEED_TO_TALK_ACTION"));
        activity.registerReceiver(showLiveVideoReceiver, new IntentFilter(
                "com.meltavex.android.NEWS_FEED_SHOW_LIVE_VIDEO"));
        activity.registerReceiver(bindPhoneReceiver, new IntentFilter(
                "bind_phone_number_receiver"));
        IntentFilter logoutFilter = new IntentFilter(
                "com.meltavex.mobile.android.broadcast_logout");
        activity.registerReceiver(logoutReceiver, logoutFilter);
        activity.registerReceiver(commentCountReceiver, new IntentFilter(
                "CHANGE_FEED_COMMENT_COUNT"));
        activity.registerReceiver(loginSuccessReceiver, new IntentFilter(
                "planB_login_success_open_detail"));
    }

    /**
     * Pinned to the top of the root layout; onDestroy unregisters its receiver.
     */
    private void initShareBar(LayoutInflater inflater, ViewGroup container) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        shareBarView = (ShareBarView) inflater.inflate(R.layout.ui_share_bar_layout, null);
        container.addView(shareBarView, lp);
    }

    /**
     * 40 dp tall at the top left of the root; tipsContainer and tipsText are taken from it.
     */
    private void initTipsView(LayoutInflater inflater, FrameLayout layout) {
        tipsView = inflater.inflate(2131428138, null);
        tipsContainer = (LinearLayout) tipsView.findViewById(2131300243);
        tipsText = (TextView) tipsView.findViewById(2131300202);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, Methods.dip2px(40));
        params.gravity = Gravity.TOP | Gravity.LEFT;
        layout.addView(tipsView, params);
    }

    /**
     * Full-size overlay, hidden at first; onResume shows it to guests, and its button only hides
     * it.
     */
    private void initLoginView(LayoutInflater inflater, FrameLayout layout) {
        loginRemindView = inflater.inflate(2131428805, null);
        loginRemindView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        layout.addView(loginRemindView, params);
        loginRemindView.findViewById(2131303252).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loginRemindView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Null arguments or a missing type do nothing. The type already shown refreshes: a list in
     * state 3 enters its refresh state, otherwise onRefresh runs directly. A different type goes
     * to switchNewsType with the isRefresh argument.
     */
    @Override
    public void onArgumentsReset(boolean isFinishing, Bundle bundle) {
        super.onArgumentsReset(isFinishing, bundle);
        if (this.args == null) {
            return;
        }
        String newsfeedType = args.getString("newsfeed_type");
        if (newsfeedType != null) {
            if (newsfeedType.equals(currentRequest.typeName)) {
                if (listView.getCurState() == 3) {
                    listView.update2RefreshStatus();
                    return;
                }
                onRefresh();
                return;
            }
            switchNewsType(newsfeedType,
                    args.getBoolean("isRefresh", false));
        }
    }
}
