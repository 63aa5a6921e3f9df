/*
 * Shows a three-tab like ranking (daily, weekly, total), where each tab is a ViewPager page with
 * its own paged list, under a title bar whose right button opens the like-package list.
 * onViewCreated builds the pager, then the tabs and per-tab holders, then the shared response
 * callback; the first request goes out only when the enter animation ends. loadData records the
 * selected tab and requests one page for the current scope. It passes the reply to
 * responseListener only if that tab is still selected; otherwise finishStaleLoad just ends that
 * list's loading indicators. Tab taps, page swipes, pull-down and load-more all end in loadData,
 * and reply handling finds its holder through the shared tabAdapter.selectedPosition.
 */
package com.meltavex.mobile.android.like.likeRanking;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.emotion.common.LikePkgListFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeRankingFragment extends BaseFragment {

    /**
     * Root inflated in onCreateView; the progress bar and the tab bottom line are looked up in it.
     */
    private FrameLayout contentView;

    /** viewpager及他的adapter */
    ViewPager mViewPager;
    private LikeRankingPageAdapter pageAdapter;

    /**
     * Its size sets how many holders are built and the width given to each tab.
     */
    private List<String> tabTitles = new ArrayList<String>();
    TextView mTitleView;

    /**
     * Built once in initResponseListener; loadData forwards replies to it, so it must exist before
     * the first loadData, which the enter-animation trigger ensures.
     */
    private INetResponse responseListener;

    /**
     * Passed unchanged as the scope argument of every ranking request; only the scope popup
     * changes it, and the title text follows it.
     */
    int scope = 1; // 1-全网，2-主播

    /** Tab排行头操作相关*/
    HListView tabListView;
    LikeRankingTopTabAdapter tabAdapter;
    /**
     * Rows asked for per request; which page is sent comes from the selected holder's pageIndex,
     * reset to 0 on refresh or on a tab's first load.
     */
    private static int pageSize = 10;

    /** ViewPager holder 用来做加载，列表初始化等 */
    Map<Integer, LikeRankingPagerHolder> pagerHolders;
    /**
     * Recreated on each showScopePopup call; its handlers dismiss whichever instance is current.
     */
    PopupWindow popupWindow;
    /**
     * Captured in onCreate and used as the Context for inflating pages, adapters and the popup, so
     * those steps need onCreate to have run.
     */
    BaseActivity activity;
    private ImageView imageView;

    /** 是否为pulldown刷新 */
    boolean isRefresh = false;

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // The progress bar is shown first so the reply handlers' isProgressBarShow check can
        // dismiss it; this first load goes to tab 0, which initTabs selected.
        this.showProgressBar();
        loadData();
    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        // Cached so the scope popup can later change the same view's text and arrow; the popup's
        // null check covers a title that was never built.
        if (mTitleView == null) {
            mTitleView = TitleBarUtils.getTitleView(context);
            mTitleView.setText("全网排行");
            mTitleView.setTextSize(17);
        }
        return mTitleView;
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        ImageView likeSettingBtn = TitleBarUtils.getRightImageView(context);
        registerTitleBarView(likeSettingBtn, R.drawable.like_setting_icon, R.drawable.like_setting_icon_pressed);
        likeSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LikePkgListFragment.show(activity);
            }
        });
        return likeSettingBtn;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        activity = getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = (FrameLayout) inflater.inflate(R.layout.like_ranking_layout, container, false);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the relation-sync registrations kept under one key per tab index, 0 to 2.
        RelationSynchManager r = RelationSynchManager.getInstance();
        r.unregister("key_like_ranking_tab_0");
        r = RelationSynchManager.getInstance();
        r.unregister("key_like_ranking_tab_1");
        r = RelationSynchManager.getInstance();
        r.unregister("key_like_ranking_tab_2");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initTabs uses mViewPager and pageAdapter from initViewPager, and loadData
        // later needs the holders from initTabs and the listener from initResponseListener.
        initProgressBar(contentView);

        // 初始化ViewPager
        initViewPager();

        // 初始化Tab
        initTabs();

        // 初始化网络请求回调
        initResponseListener();
    }

    private void initViewPager() {
        // The adapter gets its holders only at the end of initTabs, just before it is attached to
        // the pager.
        pageAdapter = new LikeRankingPageAdapter();
        mViewPager = (ViewPager) view.findViewById(R.id.like_ranking_pager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // 点击Tab->加载数据->mViewPager选中要点击的位置，过程中position变化事件也会触发，所以这里需要及时排除
                if (position == tabAdapter.selectedPosition) {
                    return;
                }
                // Page index and tab index are the same number, so a swipe makes the page the
                // selected tab before the load, which reads selectedPosition.
                tabAdapter.selectedPosition = position;

                loadCurrentPage();

                // Half the screen width minus one tab width, e.g. 1080 / 2 - 360 = 180 with 360 px
                // tabs, passed as the left offset for the tab list scroll.
                int left = Variables.screenWidthForPortrait / 2 - tabAdapter.itemWidth;
                tabListView.smoothScrollToPositionFromLeft(position, left, 300);
                tabAdapter.notifyDataSetChanged();
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 网络请求回调
    private void initResponseListener() {
        responseListener = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue response, Throwable throwable) {
                // Every holder lookup here uses tabAdapter.selectedPosition at the time the
                // response is handled. loadData only passes responses on while the requesting
                // tab is still selected, so this is the tab that sent the request.
                if (response instanceof JsonObject) {
                    // Replies that are not JSON objects are ignored entirely, leaving spinners and
                    // list state as they were.
                    final JsonObject object = (JsonObject) response;
                    // Set on any JSON object reply, success or error; loadCurrentPage skips
                    // reloading a holder with this set, so after its first reply a tab switch only
                    // shows what the tab already holds.
                    pagerHolders.get(tabAdapter.selectedPosition).loading = true;

                    if (Methods.noError(req, object)) {
                        // hasMore is read and addPersons fills the list here, before the UI
                        // runnable is posted, so the runnable only hands the finished list to the
                        // adapter.
                        final boolean hasMore = object.getBool("hasMore");
                        addPersons(object.getJsonArray("list"), isRefresh);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // pageIndex advances only on a successful reply: a refresh resets
                                // it to 0, the reply makes it 1, and the next load-more asks for
                                // page 1.
                                int pi = pagerHolders.get(tabAdapter.selectedPosition).pageIndex;
                                pagerHolders.get(tabAdapter.selectedPosition).pageIndex = pi + 1;

                                if (isInitProgressBar() && isProgressBarShow()) {
                                    dismissProgressBar();
                                }

                                // isRefresh keeps the value set by the last pull-down or
                                // load-more; tab switches and scope changes do not reset it.
                                if (isRefresh) {
                                    pagerHolders.get(tabAdapter.selectedPosition).listView.refreshComplete();
                                }

                                // The adapter receives the holder's whole persons list plus the
                                // tab index each time, not just the new rows.
                                pagerHolders.get(tabAdapter.selectedPosition).listAdapter.setTabData(
                                        pagerHolders.get(tabAdapter.selectedPosition).persons,
                                        tabAdapter.selectedPosition);

                                if (hasMore) {
                                    pagerHolders.get(tabAdapter.selectedPosition).listView.setShowFooter();
                                } else {
                                    pagerHolders.get(tabAdapter.selectedPosition).listView
                                            .setShowFooterNoMoreComments();
                                }

                                pagerHolders.get(tabAdapter.selectedPosition).listView.notifyLoadMoreComplete();
                                updateEmptyState(false, isRefresh);
                            }
                        });
                    } else {
                        // The error path leaves existing rows in place; updateEmptyState(true)
                        // shows the network error view only if the list is still empty.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isInitProgressBar() && isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                                if (isRefresh) {
                                    pagerHolders.get(tabAdapter.selectedPosition).listView.refreshComplete();
                                }

                                pagerHolders.get(tabAdapter.selectedPosition).listView.notifyLoadMoreComplete();
                                updateEmptyState(true, isRefresh);
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Turns each JSON row into a LikeRankingPersonInfo appended to the selected tab's persons; on
     * refresh the list is cleared first, so a refresh with a missing or empty array leaves the tab
     * empty.
     */
    private void addPersons(JsonArray array, boolean isRefresh) {
        if (isRefresh) {
            pagerHolders.get(tabAdapter.selectedPosition).persons.clear();
        }

        if (array == null || array.size() <= 0) {
            return;
        }

        int len = array.size();
        for (int i = 0; i < len; i++) {

            final LikeRankingPersonInfo weiboTopic = new LikeRankingPersonInfo();
            final JsonObject jsonObject = (JsonObject) array.get(i);
            weiboTopic.id = jsonObject.getNum("uid");
            weiboTopic.name = jsonObject.getString("name");
            weiboTopic.headUrl = jsonObject.getString("headUrl");
            weiboTopic.rank = (int) jsonObject.getNum("rank");
            weiboTopic.likeCount = jsonObject.getNum("count");
            weiboTopic.subDescription = jsonObject.getString("univName");
            // Both flags are set only when the nested object is present; otherwise they keep their
            // defaults. isSpecial means star_icon_flag equals 1, isVip means red_host_flag equals
            // 6.
            if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                weiboTopic.isSpecial = jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum(
                        "star_icon_flag") == 1;
                weiboTopic.isVip = jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag") == 6;/* 红人 */
            } 
            
            weiboTopic.authDescription = jsonObject.getString("authDescription");
            weiboTopic.relationship = (int) jsonObject.getNum("relationship");
            weiboTopic.isFollowed = jsonObject.getBool("ahasRequestB");
            // relationship 1 gives APPLY_WATCH when ahasRequestB is true, else NO_WATCH; 2 gives
            // SINGLE_WATCH; 3 gives DOUBLE_WATCH; any other value gives NO_WATCH.
            RelationStatus status;
            if (weiboTopic.relationship == 1) {
                if (weiboTopic.isFollowed) {
                    status = RelationStatus.APPLY_WATCH;
                } else {
                    status = RelationStatus.NO_WATCH;
                }
            } else if (weiboTopic.relationship == 2) {
                status = RelationStatus.SINGLE_WATCH;
            } else if (weiboTopic.relationship == 3) {
                status = RelationStatus.DOUBLE_WATCH;
            } else {
                status = RelationStatus.NO_WATCH;
            }
            weiboTopic.relationStatus = status;
            pagerHolders.get(tabAdapter.selectedPosition).persons.add(weiboTopic);
        }
    }

    /** 更新空页面，isRefresh 是否展示刷新出错的toast */
    private void updateEmptyState(boolean error, boolean isRefresh) {
        // An empty list shows the no-data view, or on error the network error view with the footer
        // hidden; a non-empty list hides the empty view. Either way, a pull-down refresh with no
        // network also shows the ImageActionBar_1 tip.
        if (pagerHolders.get(tabAdapter.selectedPosition).persons.size() == 0) {
            if (!error) {
                pagerHolders.get(tabAdapter.selectedPosition).mEmptyUtil.showEmpty(R.drawable.common_ic_nonet, "暂时没有排行数据哦");
            } else {// 有错误的时候
                pagerHolders.get(tabAdapter.selectedPosition).mEmptyUtil.showNetError();
                pagerHolders.get(tabAdapter.selectedPosition).listView.setHideFooter();
                if (isRefresh && !Methods.isNetworkAvailable()) {
                    pagerHolders.get(tabAdapter.selectedPosition).listView.showTip(getActivity().getResources().getString(
                            R.string.ImageActionBar_1));
                }
            }
        } else {
            pagerHolders.get(tabAdapter.selectedPosition).mEmptyUtil.hide();
            if (isRefresh && !Methods.isNetworkAvailable()) {
                pagerHolders.get(tabAdapter.selectedPosition).listView.showTip(getActivity().getResources().getString(
                        R.string.ImageActionBar_1));
            }
        }
    }

    private void showScopePopup() {
        // Built fresh on each call; focusable, outside-touchable and given a background, so taps
        // outside close it, and any touch on its own view also dismisses it.
        LinearLayout popupView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.scope_layout, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });

        View rankGlobal = popupView.findViewById(R.id.rank_global);
        rankGlobal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a scope updates the title and reloads the selected tab with its current
                // pageIndex and isRefresh; nothing is cleared first.
                scope = 1;
                if (mTitleView != null) {
                    mTitleView.setText("全网排行");
                    mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                            R.drawable.common_title_bar_down_arrow_icon), null);
                }
                popupWindow.dismiss();
                showProgressBar();
                loadData();
            }
        });

        View rankHost = popupView.findViewById(R.id.rank_host);
        rankHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the global choice, with scope 2 and the host title.
                scope = 2;
                if (mTitleView != null) {
                    mTitleView.setText("主播排行");
                    mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                            R.drawable.common_title_bar_down_arrow_icon), null);
                }
                popupWindow.dismiss();
                showProgressBar();
                loadData();
            }
        });
    }

    private void initTabs() {
        tabTitles.add("日排名");
        tabTitles.add("周排名");
        tabTitles.add("总排名");

        // 初始化top tab
        tabListView = (HListView) this.view.findViewById(R.id.tab_list_view);
        // Each tab gets an equal share of the portrait screen width, e.g. 1080 / 3 = 360 px.
        tabAdapter = new LikeRankingTopTabAdapter(activity, Variables.screenWidthForPortrait / tabTitles.size());
        tabListView.setOnItemClickListener(new com.meltavex.mobile.android.friends.at.view.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(com.meltavex.mobile.android.friends.at.view.AdapterView<?> adapterView, View view,
                    int position, long id) {
                // 点击已选中的tab时只把列表滚回顶部
                if (tabAdapter.selectedPosition != position) {
                    // selectedPosition changes before setCurrentItem, so the resulting
                    // onPageSelected sees an equal position and returns instead of loading a
                    // second time.
                    tabAdapter.selectedPosition = position;

                    loadCurrentPage();

                    tabAdapter.notifyDataSetChanged();
                    // Pixels from the tapped tab's centre to the screen centre: a tab at left 720
                    // with 360 px tabs on a 1080 px screen gives 720 - 540 + 180 = 360.
                    int left = view.getLeft() - Variables.screenWidthForPortrait / 2 + tabAdapter.itemWidth / 2;
                    tabListView.smoothScrollBy(left, 300, true);
                    mViewPager.setCurrentItem(position, true);
                }
                // Runs in both branches, so every tap sends the now-selected list to its first
                // row.
                pagerHolders.get(tabAdapter.selectedPosition).listView.setSelection(0);
            }
        });

        contentView.findViewById(R.id.list_bottom_line).setVisibility(View.VISIBLE);
        tabAdapter.setTabs(tabTitles);
        tabListView.setAdapter(tabAdapter);
        // 初始化list数据
        pagerHolders = new HashMap<Integer, LikeRankingPagerHolder>();
        ScrollOverListView listView = null;
        ListViewScrollListener scrollListener = null;

        for (int i = 0; i < tabTitles.size(); i++) {
            // One holder per title, keyed 0 to 2; i is both the list adapter's tab index and the
            // map key that loadData and the callbacks reach through selectedPosition.
            LikeRankingPagerHolder holder = new LikeRankingPagerHolder();
            holder.pageView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.simple_list_layout, null);
            holder.listAdapter = new LikeRankingPersonListAdapter(activity, i);
            listView = (ScrollOverListView) holder.pageView.findViewById(R.id.simple_list_layout);
            listView.setAdapter(holder.listAdapter);
            // All three lists share one pullDownListener, which acts on whichever tab is selected,
            // not on the list that fired.
            listView.setOnPullDownListener(pullDownListener);
            scrollListener = new ListViewScrollListener(holder.listAdapter);
            listView.setOnScrollListener(scrollListener);
            listView.setLoadMoreEnabled(true, 1);
            EmptyErrorView emptyError = new EmptyErrorView(activity, holder.pageView, listView);
            holder.listView = listView;
            holder.mEmptyUtil = emptyError;
            pagerHolders.put(i, holder);
        }
        listView.setOnScrollListener(scrollListener);

        // The page adapter reads this same map, so page i shows holder i's list.
        pageAdapter.pagerHolders = pagerHolders;
        mViewPager.setAdapter(pageAdapter);

        // Starts on the day tab; the first loadData after the enter animation uses this index.
        tabAdapter.selectedPosition = 0;
    }

    final void loadData() {
        // The recorded index is compared when the reply arrives; the request itself sends the tab
        // index plus one (0 → 1, 1 → 2, 2 → 3) and the holder's current pageIndex.
        final int position = tabAdapter.selectedPosition;
        ServiceProvider.getLikeRanking(new INetResponse() {
                    @Override
                    public void response(INetRequest req, JsonValue response, Throwable throwable) {
                        // A reply for a tab that is no longer selected is not parsed, so its rows
                        // never land in another tab's holder.
                        if (position == tabAdapter.selectedPosition) {
                            responseListener.response(req, response, throwable);
                        } else {
                            finishStaleLoad(position);
                        }
                    }
                }
                , scope
                , tabAdapter.selectedPosition+1
                , pagerHolders.get(tabAdapter.selectedPosition).pageIndex
                , pageSize, false);
    }

    /** 结束已切走的tab上未完成的加载状态，不写入数据 */
    private void finishStaleLoad(final int position) {
        // Ends the stale tab's own list indicators by its recorded position; the progress bar is
        // dismissed only if the currently selected tab has already had a reply, since otherwise
        // that tab's own load may still need it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInitProgressBar() && isProgressBarShow()
                        && pagerHolders.get(tabAdapter.selectedPosition).loading) {
                    dismissProgressBar();
                }
                if (isRefresh) {
                    pagerHolders.get(position).listView.refreshComplete();
                }
                pagerHolders.get(position).listView.notifyLoadMoreComplete();
            }
        });
    }

    /** 加载当前选中的页面 */
    private void loadCurrentPage() {
        // Logs an OpLog event with a per-tab third code before deciding whether to load.
        if (tabAdapter.selectedPosition == 0) {
            OpLog.create("Al").setSecondCode("Ba").setThirdCode("Aa").commit();
        } else if (tabAdapter.selectedPosition == 1) {
            OpLog.create("Al").setSecondCode("Ba").setThirdCode("Ab").commit();
        } else {
            OpLog.create("Al").setSecondCode("Ba").setThirdCode("Ac").commit();
        }

        // Loads only a tab whose holder has had no reply yet, starting it at page 0 with the
        // progress bar.
        if (!pagerHolders.get(tabAdapter.selectedPosition).loading) {
            pagerHolders.get(tabAdapter.selectedPosition).pageIndex = 0;
            showProgressBar();
            loadData();
        }
    }

    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
        public void onRefresh() {
            // A pull-down restarts the selected tab at page 0, and the reply clears its persons
            // before adding rows.
            isRefresh = true;
            pagerHolders.get(tabAdapter.selectedPosition).pageIndex = 0;
            loadData();
        }

        // Load-more continues from the selected holder's pageIndex and appends to its existing
        // rows.
        public void onMore() {
            isRefresh = false;
            loadData();
        }
    };
}
