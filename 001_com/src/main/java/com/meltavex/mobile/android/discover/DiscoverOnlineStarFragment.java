/*
 * Shows a ranking screen with a rotating banner carousel above a horizontal tag strip and a
 * ViewPager that holds one ranking page per tag. onViewCreated binds the views, builds the tab
 * labels, the tag list, the pager, the listeners and the banner response handler, in an order
 * where each step relies on the ones before it. The first banner request is sent in
 * onEnterAnimationEnd, and its response refills bannerData and redraws the banner on the UI
 * thread. Tag taps and pager swipes keep tagAdapter.selectedPosition, the strip and the pager in
 * step. autoScrollTask advances the carousel every 3000 ms on handler; it is stopped in onStop,
 * onDestroy and on a banner tap, and restarted in onStart and after each page selection.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.friends.search.SearchFriendManager;
import com.meltavex.mobile.android.live.DiscoverBannerAdapter;
import com.meltavex.mobile.android.live.view.DiscoverOnlineScrollLinearLayout;
import com.meltavex.mobile.android.live.view.IDiscoverOnlineStarRankView;
import com.meltavex.mobile.android.live.view.INotifyRequestComplete;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class DiscoverOnlineStarFragment extends BaseFragment {

    /**
     * Page opened in an inner web view when the middle title is tapped.
     */
    private static final String NOTICE_URL = "http://huodong.example/common/views/app/liveRankListnotice.html";
    /**
     * Tab indices follow the order of labels in initTabNames and serve as pager positions and
     * tagAdapter.selectedPosition values.
     */
    public static final int TAB_DAY = 0;
    public static final int TAB_WEEK = 1;
    public static final int TAB_MONTH = 2;
    public static final int TAB_INFLUENCE_WEEK = 3;
    public static final int TAB_CONTRIBUTION_WEEK = 4;
    public static final int TAB_GIFT_WEEK = 5;
    /**
     * The same tag goes with the banner request on first load and on pull-down refresh.
     */
    private static final String BANNER_REQUEST_TAG = "client_2016_hot_rank_banner";
    private View middleView;
    private ImageView searchButton;
    private ImageView addFriendButton;
    private FrameLayout rootView;
    private BaseActivity activity;
    private List<String> tabNames = new ArrayList<>();
    private HListView tagListView;
    private DiscoverOnLineStarTagAdapter tagAdapter;
    private View tagContainer;
    private ViewPager contentPager;
    private RRFragmentAdapter pagerAdapter;
    private DiscoverOnlineStarBaseSingleFragment[] pageFragments;
    /**
     * Set from tabNames.size() in initTabNames, which must run before initContentPager sizes
     * pageFragments and the offscreen limit from it.
     */
    private int tabCount = 0;
    private DiscoverOnlineScrollLinearLayout scrollLayout;
    /**
     * Measures tab label width in selectTab at text size 14. It is created after initContentPager,
     * so selectTab can only run on later user events.
     */
    private Paint smallPaint;
    private Paint largePaint;
    private InnerViewPager bannerPager;
    private DiscoverBannerAdapter bannerAdapter;
    private FrameLayout bannerLayout;
    private RadioGroup pointGroup;
    private INetResponse responseHandler;
    /**
     * Carries only autoScrollTask. List alignment uses the separate uiHandler.
     */
    private Handler handler = new Handler();
    /**
     * Virtual carousel page that grows without wrapping; taking it modulo the real banner count
     * gives the banner index, e.g. 7 with 3 banners gives banner 1.
     */
    private int bannerPosition = 0;
    /**
     * Starts as a dp value and is converted to pixels in place by initTabNames.
     */
    private int pointPadding = 10;
    private ArrayList<DiscoverBannerData> bannerData = new ArrayList<DiscoverBannerData>();
    /**
     * Set when the search button slides the title bar out; restoreSearchAnimation consumes it to
     * slide the bar back.
     */
    public boolean searchAnimationPending = false;
    private int initialPage = 0;
    /**
     * Window y at or above which the tag strip counts as pinned under the status bar plus a 50 dp
     * title bar.
     */
    private int stickyTop = Variables.statusBarHeight + Methods.dpToPx(50);
    /**
     * Pixel offset from the top used when aligning the current page's list in alignListToTop.
     */
    private int headerHeight = 0;
    private Handler uiHandler = new Handler();
    /**
     * Advances the carousel one page and re-posts itself, forming a loop with a 3000 ms period.
     */
    private Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            // With zero or one banner there is nothing to rotate; returning without re-posting
            // ends the loop until onStart or onPageSelected posts it again.
            if (bannerAdapter.getRealCount() <= 1) {
                return;
            }
            bannerPosition++;
            if (bannerPager != null) {
                bannerPager.setCurrentItem(bannerPosition);
            }
            // onPageSelected also removes and re-posts this task, so every page change, automatic
            // or by swipe, restarts the 3 s delay.
            handler.postDelayed(autoScrollTask, 3000);
        }
    };
    private TitleBar searchTitleBar;
    /**
     * Pull-down refresh sends the banner reload and the current page's own refresh request
     * together in one batchRun.
     */
    private DiscoverOnlineScrollLinearLayout.OnPullDownListener refreshListener = new DiscoverOnlineScrollLinearLayout.OnPullDownListener() {
        @Override
        public void onRefresh() {
            // The entry stays null until the pager has asked for that page, and in that case no
            // request is sent.
            IDiscoverOnlineStarRankView currentFragment = pageFragments[tagAdapter.selectedPosition];
            if (currentFragment != null) {
                ServiceProvider.batchRun(
                        ServiceProvider.getBannerList(responseHandler, true, BANNER_REQUEST_TAG),
                        currentFragment.getRefreshRequest());
            }
        }
    };
    /**
     * Attached to every page fragment in getFragment; pages call it when their request ends to
     * close the pull-refresh state.
     */
    private INotifyRequestComplete completeListener = new INotifyRequestComplete() {
        @Override
        public void notifyRequestComplete() {
            if (scrollLayout != null) {
                scrollLayout.refreshComplete();
            }
        }
    };

    /**
     * Sends a per-tab action code. Positions 3 and above 5 send nothing. Both callers run this
     * before selectTab, so it logs the tab being left.
     */
    private void reportTabOpLog() {
        if (tagAdapter.selectedPosition == TAB_DAY) {
            OpLog.create("Bs").action("Ac").submit();
        } else if (tagAdapter.selectedPosition == TAB_WEEK) {
            OpLog.create("Bs").action("Ad").submit();
        } else if (tagAdapter.selectedPosition == TAB_MONTH) {
            OpLog.create("Bs").action("Ah").submit();
        } else if (tagAdapter.selectedPosition == 4) {
            OpLog.create("Bs").action("Af").submit();
        } else if (tagAdapter.selectedPosition == 5) {
            OpLog.create("Bs").action("Ai").submit();
        }
    }

    /**
     * Once the header has scrolled so that the tag strip is pinned, a page switch scrolls the new
     * page's list to its last header row at headerHeight from the top. Otherwise the list keeps
     * its position.
     */
    private void alignListToTop() {
        int loc[] = new int[2];
        tagContainer.getLocationInWindow(loc);

        if (loc[1] <= stickyTop) {
            // Posting defers the list scroll until after the current call, which has just switched
            // the page.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    IDiscoverOnlineStarRankView currentFragment = pageFragments[tagAdapter.selectedPosition];
                    if (currentFragment != null) {
                        ListView listView = currentFragment.getInnerScroolView();
                        if (listView != null) {
                            // getHeaderViewsCount() - 1 is the index of the last header view, e.g.
                            // index 1 when a list has two headers.
                            listView.setSelectionFromTop(listView.getHeaderViewsCount() - 1, headerHeight);
                        }
                    }

                }
            });
        }
    }

    /**
     * Marks the tag as selected, redraws the strip, and scrolls the strip so the chosen tag sits
     * near the middle of the screen.
     */
    private void selectTab(int position) {
        tagAdapter.selectedPosition = position;
        tagAdapter.notifyDataSetChanged();
        // Left offset is half the screen width minus the item width minus the label's text width,
        // e.g. 540 - 100 - 56 = 384 px on a 1080 px screen.
        int centerColumn = (int) (Variables.screenWidthForPortrait / 2 - tagAdapter.itemWidth - smallPaint
                .measureText(tabNames.get(position)));
        tagListView.smoothScrollToPositionFromLeft(position, centerColumn, 300);
    }

    private void initContentPager() {
        // Out-of-range values fall back to 0; with 6 tabs only 0 to 5 are kept.
        if (initialPage < 0 || initialPage > tabCount - 1) {
            initialPage = 0;
        }
        // A limit equal to the tab count keeps each page alive once created, so pageFragments
        // entries stay usable for refresh and alignment.
        contentPager.setOffscreenPageLimit(tabCount);
        pageFragments = new DiscoverOnlineStarBaseSingleFragment[tabCount];
        // Pages are created lazily and cached in pageFragments, so each position gets one
        // instance, and the completion listener is attached when it is created.
        pagerAdapter = new RRFragmentAdapter(activity) {
            @Override
            public BaseFragment getFragment(int position) {
                if (pageFragments[position] == null) {
                    pageFragments[position] = DiscoverOnlineStarRankSingleFragment.newInstance(position);
                    pageFragments[position].setINotifyRequestComplete(completeListener);
                }
                return pageFragments[position];
            }

            @Override
            public int getCount() {
                return tabCount;
            }
        };
        contentPager.setAdapter(pagerAdapter);
        // Jumps without animation so the pager starts on the same tab the strip shows.
        contentPager.setCurrentItem(tagAdapter.selectedPosition, false);
    }

    private void setupListeners() {
        // A tap logs, finds the real banner index, stops auto-scroll, and opens that banner's
        // jumpUrl. Rotation resumes on the next onStart or page selection.
        bannerPager.setOnSingleTouchListener(new InnerViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch() {
                OpLog.create("Bs").action("Ag").submit();
                // The virtual item is reduced to a data index, e.g. item 8 with 3 banners gives
                // banner 2.
                int position = bannerPager.getCurrentItem() % bannerAdapter.getRealCount();
                handler.removeCallbacks(autoScrollTask);

                String webUrl = bannerData.get(position).jumpUrl;
                BaseWebViewFragment.openWebView(getActivity(), null, webUrl);
            }
        });

        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int index = position % bannerAdapter.getRealCount();
                // Guards against the adapter's real count and bannerData getting out of step.
                if (index < 0 || index >= bannerData.size()) {
                    return;
                }
                for (int i = 0; i < pointGroup.getChildCount(); i++) {
                    ImageView child = (ImageView) pointGroup.getChildAt(i);
                    if (i == index) {
                        child.setImageResource(R.drawable.discover_banner_point_selected);
                    } else {
                        child.setImageResource(R.drawable.discover_banner_point_normal);
                    }
                }
                // Keeps bannerPosition in step with manual swipes, so the next automatic step
                // continues from the page the user left.
                bannerPosition = position;
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, 3000);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Does nothing when the strip already shows this tab.
                if (tagAdapter.selectedPosition != position) {
                    reportTabOpLog();
                    selectTab(position);
                    alignListToTop();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        scrollLayout.setOnPullDownListener(refreshListener);
    }

    /**
     * Appends one dot per banner and marks the current one. It assumes pointGroup was emptied
     * first, which refreshBannerView does. Dots stay hidden for zero or one banner.
     */
    private void refreshBannerPoints() {
        pointGroup.setVisibility(View.GONE);
        if (bannerAdapter == null) {
            return;
        }
        int pointSize = bannerAdapter.getRealCount();
        if (pointSize <= 1) {
            return;
        }
        pointGroup.setVisibility(View.VISIBLE);
        // For example, bannerPosition 7 with 3 banners selects dot 1.
        int position = bannerPosition % pointSize;
        for (int i = 0; i < pointSize; i++) {
            ImageView point = new ImageView(getActivity());
            if (i == position) {
                point.setImageResource(R.drawable.discover_banner_point_selected);
            } else {
                point.setImageResource(R.drawable.discover_banner_point_normal);
            }
            // Only left padding is set, which spaces the dots apart horizontally.
            point.setPadding(pointPadding, 0, 0, 0);
            pointGroup.addView(point);
        }
    }

    /**
     * On success, bannerData is cleared and refilled from the "bannerList" array, and entries for
     * which fromJson returns null are skipped. On error, the old data is kept. Every path ends in
     * refreshBannerView, which hands the view work to the UI thread.
     */
    private void createResponseHandler() {
        responseHandler = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue feedData, Throwable error) {
                // The cast assumes the payload is a JsonObject or null.
                JsonObject jsonObject = (JsonObject) feedData;
                if (Methods.noError(request, jsonObject)) {
                    if (bannerData != null) {
                        bannerData.clear();
                    }
                    if (jsonObject == null) {
                        refreshBannerView();
                        return;
                    }
                    JsonArray bannerList = jsonObject.getJsonArray("bannerList");
                    if (bannerList == null) {
                        refreshBannerView();
                        return;
                    }
                    bannerData.clear();
                    int size = bannerList.size();
                    // The array is copied out first so the entries can be read by index.
                    JsonObject[] objects = new JsonObject[size];
                    bannerList.copyInto(objects);
                    for (int i = 0; i < size; ++i) {
                        DiscoverBannerData data = DiscoverBannerData.fromJson(objects[i]);
                        if (data != null) {
                            bannerData.add(data);
                        }
                    }
                }
                refreshBannerView();
            }
        };
    }

    /**
     * Labels are added in TAB_ index order. The same call also fixes tabCount, converts
     * pointPadding to pixels and reads headerHeight, so it must run once before any of them are
     * used.
     */
    private void initTabNames() {
        tabNames.add("人气日榜");
        tabNames.add("人气周榜");
        tabNames.add("人气月榜");
        tabNames.add("站外影响力周榜");
        tabNames.add("贡献周榜");
        tabNames.add("礼物周榜");

        tabCount = tabNames.size();

        pointPadding = Methods.dpToPx(pointPadding);

        // The dimension comes back as a float in pixels and is truncated.
        headerHeight = (int) activity.getResources().getDimension(R.dimen.discover_hot_star_header);
    }

    /**
     * Taps on the horizontal list are routed to onTabClicked, which uses the same selection path
     * as a swipe.
     */
    private void initTagList() {
        tagAdapter = new DiscoverOnLineStarTagAdapter(activity);
        tagListView.setAdapter(tagAdapter);
        tagAdapter.setTabs(tabNames);

        tagListView.setOnItemClickListener(new com.meltavex.mobile.android.friends.at.view
                .AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(com.meltavex.mobile.android.friends.at.view.AdapterView<?> adapterView, View view, int position, long id) {
                onTabClicked(position);
            }
        });
    }

    /**
     * Must run first in onViewCreated, because every later step uses these views. The banner
     * adapter receives handler and autoScrollTask.
     */
    private void bindViews() {
        scrollLayout = (DiscoverOnlineScrollLinearLayout) rootView.findViewById(R.id.discover_onlinestar_whole_layout);
        bannerLayout = (FrameLayout) rootView.findViewById(R.id.discover_onlinestar_pager_banner_layout);
        pointGroup = (RadioGroup) rootView.findViewById(R.id.discover_onlinestar_header_point);
        bannerPager = (InnerViewPager) rootView.findViewById(R.id.discover_onlinestar_banner_pager);

        bannerAdapter = new DiscoverBannerAdapter(activity, handler, autoScrollTask);
        bannerPager.setAdapter(bannerAdapter);

        tagContainer = rootView.findViewById(R.id.discover_onlinestar_layout_top_filter);
        tagListView = (HListView) tagContainer.findViewById(R.id.discover_onlinestar_list);

        contentPager = (ViewPager) rootView.findViewById(R.id.discover_onlinestar_layout_contentpager);
    }

    /**
     * Moves the pager with animation, then logs, selects and aligns.
     */
    private void onTabClicked(int i) {
        if (tagAdapter.selectedPosition != i) {
            contentPager.setCurrentItem(i, true);
            reportTabOpLog();
            selectTab(i);
            alignListToTop();
        }
    }

    /**
     * Built once and cached. Tapping it logs and pushes DiscoverRelationshipFragment. onResume
     * registers its two drawables again.
     */
    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        if (addFriendButton == null) {
            addFriendButton = TitleBarUtils.createLeftImageView(context);
            this.registerTitleBarView(addFriendButton, R.drawable.discover_onlinestar_singleitem_addfriend_default,
                    R.drawable.discover_onlinestar_singleitem_addfriend_nodefault);
            addFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpLog.create("Bs").action("Aa").submit();
                    activity.pushFragment(DiscoverRelationshipFragment.class, null, null);
                }
            });
        }
        return addFriendButton;
    }

    /**
     * Built once. The title text color is registered with ThemeManager, and a tap logs and opens
     * NOTICE_URL.
     */
    @Override
    public View getMiddleView(Context context, final ViewGroup viewGroup) {
        if (middleView == null) {
            middleView = LayoutInflater.from(context).inflate(R.layout.discover_onlinestar_middle_view, null);
            TextView middleTextView = (TextView) middleView.findViewById(R.id.discover_onlinestar_title);
            ThemeManager.getInstance().registerView(middleTextView, "setTextColor", R.color.title_color, int.class);
            middleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpLog.create("Jb").action("Aa").submit();
                    InnerWebViewFragment.openInnerWebView(activity, NOTICE_URL, false);
                }
            });
        }
        return middleView;
    }

    /**
     * Built once. A tap marks the scroll layout as going to search, sets the search hint, slides
     * the title bar out, and sets searchAnimationPending so a later resume slides it back.
     */
    @Override
    public View getRightView(final Context context, ViewGroup viewGroup) {
        if (searchButton == null) {
            searchButton = TitleBarUtils.createRightImageView(context);
            this.registerTitleBarView(searchButton, R.drawable.discover_onlinestar_singleitem_search_default,
                    R.drawable.discover_onlinestar_singleitem_search_nodefault);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpLog.create("Bs").action("Ab").submit();
                    scrollLayout.isGotoSearch = true;
                    SearchFriendManager.getInstance().setSearchHint(getResources().getString(R.string.discover_relationship_search_hint));
                    SearchFriendAnimationUtil.setSendBusinessCard(false);
                    SearchFriendAnimationUtil.slideOutToSearch(activity, view, searchTitleBar, 11, null);
                    searchAnimationPending = true;
                }
            });
        }
        return searchButton;
    }

    /**
     * 恢复搜索栏的UI
     */
    public void restoreSearchAnimation() {
        if (searchAnimationPending) {
            searchAnimationPending = false;
            SearchFriendAnimationUtil.slideInWithListener(activity, view,
                    searchTitleBar, new SearchFriendAnimationUtil.ISearchAnimationEnd() {
                        @Override
                        public void onSearchAnimationEnd() {
                            scrollLayout.isGotoSearch = false;

                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept for view creation, fragment pushes and UI-thread posting.
        activity = getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.discover_onlinestar_layout, viewGroup, false);
        return rootView;
    }

    /**
     * Drops banner data, stops the carousel, and removes the relation listener stored under its
     * key.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerData != null) {
            bannerData.clear();
        }
        handler.removeCallbacks(autoScrollTask);
        RelationSynchManager.getInstance().removeListener("key_discover_onlinestar");

    }

    /**
     * The first banner load starts after the enter animation, with false where pull-down refresh
     * passes true.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        if (isInitProgressBar()) {
            showProgressBar();
        }
        ServiceProvider.getBannerList(responseHandler, false, BANNER_REQUEST_TAG);
    }

    /**
     * Restores the search title bar if needed and registers both title bar icons again.
     */
    @Override
    public void onResume() {
        restoreSearchAnimation();
        this.registerTitleBarView(addFriendButton, R.drawable.discover_onlinestar_singleitem_addfriend_default,
                R.drawable.discover_onlinestar_singleitem_addfriend_nodefault);
        this.registerTitleBarView(searchButton, R.drawable.discover_onlinestar_singleitem_search_default,
                R.drawable.discover_onlinestar_singleitem_search_nodefault);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing first leaves exactly one pending auto-scroll post.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 3000);
    }

    // 暂停轮播
    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews supplies views, initTabNames sets tabCount before the strip and pager use it,
        // and the response handler is created before onEnterAnimationEnd requests banners.
        bindViews();
        initTabNames();
        initTagList();

        initContentPager();
        setupListeners();
        createResponseHandler();
        // Kept so the search slide animations move the inherited title bar.
        searchTitleBar = titleBar;
        smallPaint = new Paint();
        smallPaint.setTextSize(14);
        largePaint = new Paint();
        largePaint.setTextSize(17);

        // Needs middleView to exist with layout params at this point, i.e. getMiddleView has
        // already run.
        adjustMiddleViewWidth();
    }

    private void adjustMiddleViewWidth() {
        // The middle title area is fixed at 150 dp wide.
        int buffer = Methods.dpToPx(150);
        ViewGroup.LayoutParams lp = middleView.getLayoutParams();
        lp.width = buffer;
        middleView.setLayoutParams(lp);
    }

    /**
     * On the UI thread, makes the tag strip visible, then hides the banner and sets isNoBanner
     * when there is no data, or shows it, loads the adapter, restores the page and rebuilds the
     * dots.
     */
    private void refreshBannerView() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tagContainer.getVisibility() != View.VISIBLE) {
                        tagContainer.setVisibility(View.VISIBLE);
                        tagListView.setVisibility(View.VISIBLE);
                    }
                    if (bannerData == null) {
                        if (scrollLayout != null) {
                            scrollLayout.isNoBanner = true;
                        }
                        return;
                    }
                    if (bannerData.size() == 0) {
                        // With no banners, the pending rotation is cancelled as well as the banner
                        // being hidden.
                        handler.removeCallbacks(autoScrollTask);
                        bannerLayout.setVisibility(View.GONE);
                        if (scrollLayout != null) {
                            scrollLayout.isNoBanner = true;
                        }
                        return;
                    }
                    if (bannerLayout.getVisibility() != View.VISIBLE) {
                        bannerLayout.setVisibility(View.VISIBLE);
                    }
                    if (scrollLayout != null) {
                        scrollLayout.isNoBanner = false;
                    }
                    // Cleared first because refreshBannerPoints only appends dots.
                    pointGroup.removeAllViews();
                    bannerAdapter.setItems(bannerData);
                    // Returns to the last virtual page so reloading does not reset the carousel to
                    // its start.
                    bannerPager.setCurrentItem(bannerPosition);
                    refreshBannerPoints();


                }
            });
        }
    }

    @Override
    public void refreshData() {
        Methods.logInfo("discoverOnlineScrollLinearLayout", "" + (scrollLayout != null));
        if (scrollLayout != null) {
            scrollLayout.update2RefreshStatus();
        }
    }

    @Override
    public boolean createNew(Bundle bundle) {
        return false;
    }


}
