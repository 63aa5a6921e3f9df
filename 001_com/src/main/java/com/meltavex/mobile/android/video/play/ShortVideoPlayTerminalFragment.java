/*
 * Shows short videos in a vertical pager, filled from one of two server lists picked by the
 * usedFor argument: recommendations, paged by offset, or one user's videos, paged by page index.
 * onCreate reads the launch arguments and records the opening video as watched. onCreateView
 * builds the pager and calls loadVideos(false), which sends one batch: an info request for the
 * opening video plus the chosen list request. The list callbacks append to videoItems and
 * fragments, which must stay index-aligned, then either build the adapter (first load) or notify
 * it (load-more). Paging starts the selected page's video, pauses the previous one and loads more
 * near the end, and lifecycle calls reach the pages through the adapter.
 */
package com.meltavex.mobile.android.video.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.obvadex.renren.android.lib.base.utils.DateUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.event.EventShare;
import com.meltavex.mobile.android.live.view.VerticalViewpager2;
import com.meltavex.mobile.android.profile.LiveFloatingScreen;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.play.entity.PlayShortVideoItem;
import com.meltavex.mobile.android.video.play.entity.ShortVideoItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoPlayTerminalFragment extends BaseFragment {
    /**
     * Values of usedFor: USED_FOR_USER_VIDEOS pages one user's list by page index and
     * USED_FOR_RECOMMEND pages recommendations by offset; any other value puts null in the batch
     * in place of a list request.
     */
    public static final int USED_FOR_USER_VIDEOS = 0;
    public static final int USED_FOR_RECOMMEND = 1;
    /**
     * Bundle keys written by the launch methods; readArguments reads all of them except
     * ARG_SOFT_INPUT_MODE.
     */
    public static final String ARG_USED_FOR = "value_used_for";
    public static final String ARG_VIDEO_ID = "value_video_id";
    public static final String ARG_USER_ID = "value_user_id";
    public static final String ARG_AUTO_SHOW_GIFT_SELECT_DIALOG = "value_auto_show_gift_select_dialog";
    public static final String ARG_SOFT_INPUT_MODE = "value_soft_input_mode";
    public static final String ARG_PROFILE_SHORT_VIDEO_USER_ID = "value_profileshortvideo_userid";

    private ImageView closeView;

    /**
     * Also used as a SharedPrefHelper key counting live instances: onCreate adds one and onDestroy
     * subtracts one while it is nonzero.
     */
    public final String TAG = "Short_Video_Play_Terminal";

    private VerticalViewpager2 viewPager;
    /**
     * Holds one ShortVideoPlayFragment per entry of videoItems at the same index; the adapter
     * sizes itself from videoItems but returns pages from this list, so both must grow together.
     */
    private List<BaseFragment> fragments;

    private View rootView;

    /**
     * Set false when a drag starts and true once the pager settles; if the pager goes idle while
     * it is still false, the drag ended without settling.
     */
    private boolean isDragging;
    private long videoId;
    private long userId;
    private long profileUserId = 0;
    /**
     * Index of the page whose video is playing; it is -1 until the first list arrives and sets it
     * to 0, and until then onPageSelected ignores selections.
     */
    private int currentPosition = -1;

    // 引导提示
    private ImageView guideIcon;

    /* ----------------- 推荐用的一些变量 -------------------- */
    // 推荐偏移
    private int recommendOffset = 0;
    // 推荐每页几个
    private int recommendPageSize = 20;

    /* ----------------- 个人空间用的一些变量 --------------- */
    // 个人空间短视频列表 page
    private int userPageIndex = 1;
    // 个人空间短视频列表 pageSize
    private int userPageSize = 20;

    // 是否还有更多(1 有，0 没有)
    private int hasMore = 1;
    /**
     * Set by loadVideos and cleared when a list callback ends; only the idle-scroll path checks
     * it, so onPageSelected can start a load while one is running.
     */
    private boolean isLoading = false;
    // 是否是加载更多(加载更多时不重建adapter)
    private boolean isRefreshing = false;


    // 是自动弹出打赏框
    private boolean autoShowGiftSelectDialog;
    // 来自哪里，推荐 or 个人空间
    private int usedFor;

    /**
     * Filled by videoInfoCallback; on a first load the list callbacks put its shortVideoItem at
     * index 0, so if it has not arrived by then the opening video is not added.
     */
    private PlayShortVideoItem firstItem;

    /**
     * Null until the first list callback builds it, which is why the lifecycle forwarders and the
     * load-more branch check for null.
     */
    private RRFragmentAdapter pagerAdapter;
    private List<ShortVideoItem> videoItems;

    private void initViewPager() {
        // Drives playback from paging: selection switches the playing page, and scroll states
        // detect an overscroll at the end.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks currentPosition, not position, so every selection before the first list
                // loads returns here.
                if (currentPosition < 0 || currentPosition >= fragments.size()) {
                    return;
                }
                OpLog.create("Aw").setActionType("Ba").setTarget("Ae").commit();
                // Records the new video, starts it, pauses the old page by its old index, and only
                // then updates currentPosition; reversing the last two would pause the new page.
                long videoId = videoItems.get(position).id;
                recordWatchedVideo(videoId);
                ((ShortVideoPlayFragment) fragments.get(position)).setVideo(videoId, profileUserId);
                ((ShortVideoPlayFragment) fragments.get(currentPosition)).pauseOnExit();
                currentPosition = position;
                // 上滑加载更多的
                if (position == videoItems.size() - 1 && hasMore == 1) {
                    // Example: with 21 items loaded, selecting index 20 requests the next batch
                    // while hasMore is 1.
                    loadVideos(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A page change goes DRAGGING, then SETTLING, then IDLE; a drag that reaches IDLE
                // without SETTLING leaves isDragging false.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // 开始拖动，先清掉标记
                        isDragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isDragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 拖动后没有翻页(已在最后一页)，就加载更多
                        if (!isDragging && hasMore == 1 && !isLoading) {
                            // Covers a drag on the last page, where no selection fires: if more
                            // exist and nothing is loading, the next batch is requested.
                            loadVideos(true);
                        }
                        // Restores true so that a later IDLE with no drag before it does not load
                        // again.
                        isDragging = true;
                        break;
                }
            }
        });
    }

    /**
     * Missing keys fall back to 0 or false, so a missing usedFor means USED_FOR_USER_VIDEOS; with
     * no arguments the fields keep their defaults.
     */
    private void readArguments() {
        if (args != null) {
            profileUserId = args.getLong(ARG_PROFILE_SHORT_VIDEO_USER_ID, 0);
            usedFor = args.getInt(ARG_USED_FOR);
            videoId = args.getLong(ARG_VIDEO_ID);
            userId = args.getLong(ARG_USER_ID, 0);
            autoShowGiftSelectDialog = args.getBoolean(ARG_AUTO_SHOW_GIFT_SELECT_DIALOG, false);
        }
    }

    /**
     * Requested again on each loadVideos call; on success it replaces firstItem, and on failure it
     * turns off automatic display of the gift dialog.
     */
    private INetResponseWrapper videoInfoCallback = new INetResponseWrapper() {
        @Override
        public void onSuccess(INetRequest request, JsonObject response) {
            Log.d("Morgan", "\u77ed\u89c6\u9891info = " + response.toJsonString());
            ShortVideoPlayTerminalFragment.this.firstItem = PlayShortVideoItem.fromJson(response);
        }

        @Override
        public void onFailed(INetRequest request, JsonValue response, Throwable throwable) {
            autoShowGiftSelectDialog = false;
        }
    };
    private INetResponse userVideoListCallback = new INetResponseWrapper() {

        @Override
        public void onSuccess(final INetRequest request, final JsonObject response) {
            // Reposts itself to the UI thread and returns when called elsewhere, so videoItems,
            // fragments and the adapter change only on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(request, response);
                    }
                });
                return;
            }
            Log.d("Morgan", "\u4e2a\u4eba\u77ed\u89c6\u9891\u5217\u8868 = " + response.toJsonString());
            // A missing total_count stays 0, which sets hasMore to 0 below.
            int totalCount = 0;
            if (response.containsKey("total_count")) {
                totalCount = (int) response.getNum("total_count");
            }
            JsonArray videoArr = response.getJsonArray("play_short_video_list");
            if (videoArr != null) {
                // First index that needs a new fragment: 0 on page 1, otherwise the current size,
                // so earlier items keep the fragments they already have.
                int baseIndex = 0;
                if (userPageIndex == 1) {
                    baseIndex = 0;
                } else {
                    baseIndex = videoItems.size();
                }
                // 不是加载更多就要把第一条（点击进来的那个）加进来
                if (!isRefreshing && firstItem != null) {
                    videoItems.add(firstItem.shortVideoItem);
                }
                for (int i = 0; i < videoArr.size(); i++) {
                    ShortVideoItem shortVideoItem = ShortVideoItem.fromJson((JsonObject) videoArr.get(i));
                    // Skips the server's copy of the opening video, so it appears only once, at
                    // index 0.
                    if (firstItem != null
                            && firstItem.shortVideoItem != null
                            && shortVideoItem.id == firstItem.shortVideoItem.id) {
                        continue;
                    }
                    videoItems.add(shortVideoItem);
                }
                // Example: on page 2 with 21 items already held and 20 arriving, items 21 to 40
                // get new fragments.
                for (int i = baseIndex; i < videoItems.size(); i++) {
                    ShortVideoPlayFragment playVideoFragment = new ShortVideoPlayFragment();
                    playVideoFragment.setShortVideoItem(videoItems.get(i));
                    fragments.add(playVideoFragment);
                }

                // The page index advances only when the response added at least one item, so an
                // empty page is requested again next time.
                if (videoItems.size() > baseIndex) {
                    userPageIndex++;
                }

                // The count includes the opening video at index 0. Example: with total_count 45
                // and 41 items held, hasMore stays 1; once 45 are held it drops to 0.
                if (totalCount > videoItems.size()) {
                    hasMore = 1;
                } else {
                    hasMore = 0;
                }

                //如果不是加载更多，就要展示出来
                if (!isRefreshing) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 初始化adapter
                            pagerAdapter = new RRFragmentAdapter(ShortVideoPlayTerminalFragment.this.getActivity(), null) {
                                @Override
                                public int getCount() {
                                    // Page count comes from videoItems, while getFragment indexes
                                    // fragments, which relies on both lists having the same
                                    // length.
                                    return videoItems == null ? 0 : videoItems.size();
                                }

                                @Override
                                public BaseFragment getFragment(int position) {
                                    // Pages are shown without their own title bar.
                                    fragments.get(position).titleBarEnable = false;
                                    return fragments.get(position);
                                }
                            };

                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setCurrentItem(0);
                            // Setting 0 here enables the onPageSelected guard for later
                            // selections.
                            currentPosition = 0;

                            // 初始化第一个界面的视频
                            if (!videoItems.isEmpty()) {
                                // The first page is started here, because onPageSelected starts
                                // only pages selected after this point.
                                long firstVideoId = videoItems.get(currentPosition).id;
                                ((ShortVideoPlayFragment) fragments.get(currentPosition)).setVideo(firstVideoId, profileUserId);
                            }

                        }
                    });
                } else {
                    // 说明是加载更多，直接通知adapter更新即可
                    if (pagerAdapter != null) {
                        // On load-more the same adapter is notified so the pager sees the larger
                        // count and the new fragments.
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
                // Cleared only when the list array was present; without it the flag stays as
                // loadVideos set it.
                isRefreshing = false;
            }
            // Cleared even when the response had no list, so the idle path can try again.
            isLoading = false;
        }

        @Override
        public void onFailed(INetRequest request, JsonValue response, Throwable throwable) {
            // Keeps the loaded items and lets a later scroll retry.
            super.onFailed(request, response, throwable);
            isLoading = false;
        }
    };
    /**
     * Follows the same flow as userVideoListCallback, but hasMore comes from the server,
     * duplicates of the opening video are kept, and paging uses recommendOffset.
     */
    private INetResponse recommendListCallback = new INetResponseWrapper() {

        @Override
        public void onSuccess(final INetRequest request, final JsonObject response) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(request, response);
                    }
                });
                return;
            }
            Log.d("Morgan", "\u63a8\u8350\u77ed\u89c6\u9891\u5217\u8868 = " + response.toJsonString());
            // A missing hasMore keeps its previous value.
            if (response.containsKey("hasMore")) {
                hasMore = (int) response.getNum("hasMore");
            }
            JsonArray videoArr = response.getJsonArray("playShortVideoInfoList");
            if (videoArr != null) {
                // 不是加载更多就要把第一条（点击进来的那个）加进来
                if (!isRefreshing && firstItem != null) {
                    videoItems.add(firstItem.shortVideoItem);
                }

                for (int i = 0; i < videoArr.size(); i++) {
                    ShortVideoItem shortVideoItem = ShortVideoItem.fromJson((JsonObject) videoArr.get(i));
                    videoItems.add(shortVideoItem);
                }

                // recommendOffset counts the items after index 0, so new fragments begin one past
                // it.
                int baseIndex = 0;
                if (recommendOffset != 0) {
                    // offset 不算第一条（点击进来的那个），所以要加一
                    baseIndex = recommendOffset;
                    baseIndex++;
                }
                // Example: a first load holds the opening video plus 20 items (size 21, offset 0),
                // builds fragments 0 to 20 and sets the offset to 20; the next 20 items make size
                // 41, so baseIndex is 21 and the offset becomes 40.
                for (int i = baseIndex; i < videoItems.size(); i++) {
                    ShortVideoPlayFragment playVideoFragment = new ShortVideoPlayFragment();
                    playVideoFragment.setShortVideoItem(videoItems.get(i));
                    fragments.add(playVideoFragment);
                }

                // 保存一下新的offset(我是要跳过videoItems.get(0)的)
                recommendOffset = videoItems.size() - 1;

                //如果不是加载更多，就要展示出来
                if (!isRefreshing) {
                    // As in the user list, a first load builds a new adapter and starts over at
                    // page 0.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 初始化adapter
                            pagerAdapter = new RRFragmentAdapter(ShortVideoPlayTerminalFragment.this.getActivity(), null) {
                                @Override
                                public int getCount() {
                                    return videoItems == null ? 0 : videoItems.size();
                                }

                                @Override
                                public BaseFragment getFragment(int position) {
                                    fragments.get(position).titleBarEnable = false;
                                    return fragments.get(position);
                                }
                            };
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setCurrentItem(0);
                            // Setting 0 here enables the onPageSelected guard.
                            currentPosition = 0;

                            // 初始化第一个界面的视频
                            if (!videoItems.isEmpty()) {
                                // Starts the first page directly; later pages are started by
                                // onPageSelected.
                                long firstVideoId = videoItems.get(currentPosition).id;
                                ((ShortVideoPlayFragment) fragments.get(currentPosition)).setVideo(firstVideoId, profileUserId);
                            }
                        }
                    });
                } else {
                    // 说明是加载更多，直接通知adapter更新即可
                    if (pagerAdapter != null) {
                        // On load-more the adapter is notified about the appended pages.
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
                isRefreshing = false;
            }
            // Cleared even when the list array was missing, so another load can start.
            isLoading = false;
        }

        @Override
        public void onFailed(INetRequest request, JsonValue response, Throwable throwable) {
            super.onFailed(request, response, throwable);
            // Keeps the loaded items and lets a later scroll retry.
            isLoading = false;
        }
    };

    /**
     * isLoadMore becomes isRefreshing, which tells the callbacks whether to append to the adapter
     * (true) or build a new one and add the opening video (false). Each call also requests the
     * opening video's info again.
     */
    private void loadVideos(boolean isLoadMore) {
        isRefreshing = isLoadMore;
        isLoading = true;
        // 视频信息和列表一起批量请求
        ServiceProvider.batchRun(new INetRequest[]{
                ServiceProvider.getShortVideoInfo(true, videoInfoCallback, videoId),
                usedFor == USED_FOR_RECOMMEND ?
                        ServiceProvider.getRecommendShortVideos(userId, videoId, Variables.user_id, recommendOffset, recommendPageSize, recommendListCallback, true)
                        : (usedFor == USED_FOR_USER_VIDEOS ? ServiceProvider.getUserShortVideos(userId, userPageIndex, userPageSize, true, userVideoListCallback)
                        : null)
        });
    }

    /**
     * Matches the decimal form of the id exactly against each stored string.
     */
    private boolean containsVideoId(long videoId, String[] ids) {
        for (String id : ids) {
            if (String.valueOf(videoId).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps a per-user record shaped "date_id#id#…" for the current day and counts up to 5
     * distinct videos. A new day or an empty record starts over with the field this.videoId, the
     * opening video. Example: a same-day record of "d_1#2#3#4" with id 7 becomes "d_1#2#3#4#7",
     * and since that is the fifth id, it logs and broadcasts.
     */
    private void recordWatchedVideo(long videoId) {
        String watchedIds = SharedPrefHelper.getString(Variables.user_id + "profile_task_watch_short_video_ids", "");
        if (TextUtils.isEmpty(watchedIds)) {
            SharedPrefHelper.putString(Variables.user_id + "profile_task_watch_short_video_ids", DateUtils.getTodayDate() + "_" + this.videoId);
        } else {
            String[] date_ids = watchedIds.split("_");
            String day = date_ids[0];
            if (DateUtils.getTodayDate().equals(day)) {
                String idsChain = date_ids[1];
                String[] ids = idsChain.split("#");
                int count = ids.length;
                // 未达到最大值并且之前没记录过这个ID，才记录
                if (count < 5 && !containsVideoId(videoId, ids)) {
                    // 如果已看的视频数已达到最大值，把埋点时间通知
                    SharedPrefHelper.putString(Variables.user_id + "profile_task_watch_short_video_ids", DateUtils.getTodayDate() + "_" + idsChain + "#" + videoId);
                    // Only the step that adds the fifth id fires, because later ones fail the
                    // count < 5 check.
                    if ((count + 1) == 5) {
                        OpLog.create("Ze").setActionType("Fb").setTarget("Bb").commit();
                        // Broadcast through the host activity, so getActivity() must be non-null
                        // here.
                        Intent intent = new Intent("com.meltavex.mobile.android.action_task_entrance_add_count");
                        getActivity().sendBroadcast(intent);
                    }
                }
            } else {
                SharedPrefHelper.putString(Variables.user_id + "profile_task_watch_short_video_ids", DateUtils.getTodayDate() + "_" + this.videoId);
            }
        }
    }

    /**
     * Opens the player with no gift-dialog flag and no profile user, so profileUserId reads as 0.
     */
    public static void launch(Context context, long videoId, long userId, int usedFor) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_USED_FOR, usedFor);
        bundle.putLong(ARG_VIDEO_ID, videoId);
        bundle.putLong(ARG_USER_ID, userId);
        bundle.putIntArray(ARG_SOFT_INPUT_MODE, new int[]{2, 0});
        TerminalIAcitvity.show(context, ShortVideoPlayTerminalFragment.class, bundle);
    }

    /** Opens the player without the gift menu. */
    public static void show(Context context, long videoId, long userId, int usedFor) {
        show(context, videoId, userId, usedFor, false);
    }

    /**
     * Hands off to launchWithGiftDialog.
     */
    public static void show(Context context, long videoId, long userId, int usedFor, boolean autoShowGiftSelectDialog) {
        launchWithGiftDialog(context, videoId, userId, usedFor, autoShowGiftSelectDialog);
    }

    /**
     * Builds the same arguments as launch, plus the gift-dialog flag.
     */
    public static void launchWithGiftDialog(Context context, long videoId, long userId, int usedFor, boolean autoShowGiftSelectDialog) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_USED_FOR, usedFor);
        bundle.putLong(ARG_VIDEO_ID, videoId);
        bundle.putLong(ARG_USER_ID, userId);
        bundle.putBoolean(ARG_AUTO_SHOW_GIFT_SELECT_DIALOG, autoShowGiftSelectDialog);
        bundle.putIntArray(ARG_SOFT_INPUT_MODE, new int[]{2, 0});
        TerminalIAcitvity.show(context, ShortVideoPlayTerminalFragment.class, bundle);
    }

    /**
     * mUserId becomes profileUserId, which is passed to each page's setVideo.
     */
    public static void launchProfile(Context context, long mUserId, long videoId, long userId, int usedFor) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_PROFILE_SHORT_VIDEO_USER_ID, mUserId);
        bundle.putInt(ARG_USED_FOR, usedFor);
        bundle.putLong(ARG_VIDEO_ID, videoId);
        bundle.putLong(ARG_USER_ID, userId);
        bundle.putIntArray(ARG_SOFT_INPUT_MODE, new int[]{2, 0});
        TerminalIAcitvity.show(context, ShortVideoPlayTerminalFragment.class, bundle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers at most once, so a repeated onCreate does not double the share events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        SharedPrefHelper.putInt(TAG, SharedPrefHelper.getInt(TAG) + 1);

        // Created before any request, because the list callbacks append to it.
        videoItems = new ArrayList<>();
        readArguments();
        // Runs after readArguments so that videoId is already set.
        recordWatchedVideo(videoId);
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.short_video_play_main_layout_2, null);
        initViews();
        initViewPager();
        // Created before loadVideos so that the callbacks have a list to append to.
        fragments = new ArrayList<>();
        loadVideos(false);

        // 悬浮窗正在显示就先隐藏
        LiveFloatingScreen liveFloatingScreen = LiveFloatingScreen.INSTANCE;
        // Hides the live floating window while this player is open.
        if (liveFloatingScreen.fSViewIsShow()) {
            liveFloatingScreen.hideFloatingScreen();
        }

        return rootView;
    }

    private void initViews() {
        titleBarEnable = false;
        guideIcon = rootView.findViewById(R.id.guide_icon);
        closeView = rootView.findViewById(R.id.close_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpLog.create("Aw").setActionType("Ba").setTarget("Af").commit();
                getActivity().finish();
            }
        });
        // Clears the first-entry setting the first time the screen opens.
        if (SettingManager.getInstance().isFirstEnterShortVideoPlay()) {
            SettingManager.getInstance().setFirstEnterShortVideoPlay(false);
        }
        viewPager = rootView.findViewById(R.id.short_video_view_pager);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter exists only after the first list loads; until then page fragments get no
        // lifecycle calls.
        if (pagerAdapter != null) {
            pagerAdapter.dispatchStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pagerAdapter != null) {
            pagerAdapter.dispatchResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (pagerAdapter != null) {
            pagerAdapter.dispatchPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (pagerAdapter != null) {
            pagerAdapter.dispatchStop();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the pages are released, so no share event reaches them during
        // teardown.
        EventBus.getDefault().unregister(this);
        // Decrements the instance counter without going below 0.
        if (SharedPrefHelper.getInt(TAG) != 0) {
            SharedPrefHelper.putInt(TAG, SharedPrefHelper.getInt(TAG) - 1);
        }

        // Pauses the playing page and flags it to resume, then releases every page's player and
        // empties the list.
        if (currentPosition >= 0 && currentPosition < fragments.size()) {
            ((ShortVideoPlayFragment) fragments.get(currentPosition)).pauseAndFlagResume();
        }
        for (int i = 0; i < fragments.size(); i++) {
            ((ShortVideoPlayFragment) fragments.get(i)).releasePlayer();
        }
        fragments.clear();

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventShare eventShare) {
        // Adds a share only for a successful share and only when a page is playing.
        if (eventShare.shareState && currentPosition >= 0 && currentPosition < fragments.size()) {
            ((ShortVideoPlayFragment) fragments.get(currentPosition)).addShare();
        }
    }


}
