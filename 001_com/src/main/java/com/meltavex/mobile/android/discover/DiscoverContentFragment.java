/*
 * Shows a discovery screen: a multi-column feed list whose header holds an auto-rotating banner
 * pager, a row of tag shortcuts and a horizontally scrolling category row, with a second copy of
 * that row pinned over the list. onEnterAnimationEnd first fills the feed from a per-user JSON
 * cache, then calls refreshData, which puts the list into its refresh state or calls onRefresh
 * directly; onRefresh batches the category, feed, banner and tag requests. Each response parses
 * into a shared list field and posts its UI update to the main thread. Feed responses end in
 * operationView, which syncs the footer, adapter, scroll position and empty views. The paging
 * flags and offset are set by onRefresh, onMore and category clicks, and operationView clears
 * isRefresh and isLoadingMore.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.BannerViewPagerAdapter;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The annotation names returnTop, which re-sets the adapter and selects the first row. The
 * fragment is also the list's pull-down listener, the banner pager's single-touch listener and the
 * scroll listener's title-bar callback, all wired in initView.
 */
@BackTop(method = "returnTop")
public class DiscoverContentFragment extends BaseFragment
        implements DiscoverContentListScrollListener.OperateTitleBarListener, InnerViewPager.OnSingleTouchListener, MultiColumnListView.OnPullDownListener {

    // ========== 集合 ==========
    ArrayList<DiscoverContentFeedModel> feedList = new ArrayList<DiscoverContentFeedModel>();

    // ========== 标志位 ==========
    boolean isRefresh = false;
    /**
     * Set by onMore and cleared in operationView. While it is true, parseFeed appends instead of
     * replacing, a failed response rolls offset back, and a successful response is not written to
     * the cache.
     */
    boolean isLoadingMore = false;
    /**
     * Set in parseFeed from "has_more" equal to 1, and read by operationView to pick the footer.
     * An empty or missing page returns before this is read, so the previous value stays.
     */
    boolean hasMore = false;
    /**
     * Set true by a category click and false by onMore. While it is true, a successful feed
     * response is not cached, and operationView tries to re-position the list at the category row.
     */
    boolean needsScrollRestore = false;
    /**
     * True until the first onRefresh, which always adds the category request. After that, the
     * category request is added again only while categoryList is empty.
     */
    private boolean categoryNotLoaded = true;

    // ========== 分页参数 ==========
    int pageSize = 20;
    /**
     * Advances by pageSize on each onMore, returns to 0 on refresh or category switch, and steps
     * back by pageSize when a load-more fails. For example, after two onMore calls offset is 40;
     * if the second call fails it drops back to 20, so the next onMore asks for 40 again.
     */
    int offset = 0;
    /**
     * Sent with every feed request. A category click compares it with the clicked item's id and
     * does nothing when they match.
     */
    int categoryId = 0;

    // ========== 分类状态 ==========
    String selectedCategoryName = "";
    /**
     * Text view of the highlighted category. Each row rebuild points it at the first item; a click
     * points it at the clicked item.
     */
    TextView selectedCategoryView;

    // ========== 标签与横幅数据 ==========
    ArrayList<DiscoverLabelDataModel> labelDataList = new ArrayList<DiscoverLabelDataModel>();
    ArrayList<DiscoverBannerData> bannerDataList = new ArrayList<DiscoverBannerData>();
    /**
     * Holds 10 until initView converts it from dp to pixels. Each indicator dot uses it as its
     * left padding.
     */
    int indicatorPadding = 10;

    // ========== 分类列表 ==========
    ArrayList<DiscoverContentCategoryDataModel> categoryList = new ArrayList<DiscoverContentCategoryDataModel>();

    // ========== 坐标与滚动 ==========
    int headerOffset = Variables.topBarHeight + Methods.dpToPx(50); // 头部固定偏移量，用于列表滚动定位
    int horizontalPadding = Methods.dpToPx(10);  // 横向内边距
    int topPadding = Methods.dpToPx(15);         // 顶部内边距
    long mLatitude = Variables.lastLatitude;     // 纬度（乘以 1E6 的整数）
    long mLongitude = Variables.lastLongitude;   // 经度（乘以 1E6 的整数）
    /**
     * Only index 1 is used. updateLabelViews fills it 300 ms after a rebuild, and operationView
     * uses a positive value to restore the list position after a category switch.
     */
    int[] scrollLocation = new int[2];       // 滚动位移量

    // ========== 视图组件 ==========
    private FrameLayout rootView;
    private View headerView;
    EmptyErrorView errorView;
    MultiColumnListView listView;
    DiscoverContentListAdapter listAdapter;
    LayoutInflater mInflater;

    // ========== 横幅（Banner）相关 ==========
    InnerViewPager bannerPager;
    RadioGroup pageIndicator;
    DiscoverBannerAdapter bannerAdapter;
    FrameLayout bannerContainer;
    LinearLayout.LayoutParams bannerLayoutParams;
    TextView bannerTitleView;
    TextView dateView;
    /**
     * Raw pager position, not reduced by the banner count. Auto-scroll keeps increasing it, while
     * the dots, title and tap handling use it modulo getRealCount().
     */
    int mCurrentIndex;

    // ========== 分类行 ==========
    LinearLayout categoryLayoutTop;
    LinearLayout categoryLayoutBottom;
    HorizontalScrollView categoryScrollTop;
    HorizontalScrollView categoryScrollBottom;

    // ========== 标签列表 ==========
    View labelTitleLeft;
    View labelTitleRight;
    LinearLayout labelContainerLeft;
    LinearLayout labelList;

    // ========== 定位 ==========
    private BDMapLocationImpl locationHelper;

    /**
     * Last scroll offsets of whichever category row was showing. They are copied onto the other
     * row when onTitleBarVisibilityChanged swaps the two rows.
     */
    int savedScrollX;
    int savedScrollY;

    // ========== 网络响应：刷新主数据 ==========
    INetResponse feedResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response, Throwable exception) {
            JsonObject result = (JsonObject) response;
            if (Methods.noError(request, result)) {
                parseFeed(result);
                dismissProgressBarIfShowing();
                operationView();
                if (!isLoadingMore && !needsScrollRestore) {
                    JasonFileUtil.writeJsonCache(JasonFileUtil.JASONCACHETYPE.DISCOVER_CONTENT,
                            String.valueOf(Variables.user_id), result);
                }
            } else {
                if (!isLoadingMore && !isRefresh) {
                    loadCachedFeed();
                }
                if (isLoadingMore) {
                    // A failed page is given back, so the next onMore requests the same offset
                    // again.
                    offset -= pageSize;
                }
                dismissProgressBar();
                operationView();
            }
        }
    };

    // ========== 网络响应：banner ==========
    private INetResponse bannerResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response, Throwable exception) {
            JsonObject result = (JsonObject) response;
            if (Methods.noError(request, result) && result != null) {
                JsonArray bannerArray = result.getJsonArray("list");
                if (bannerArray != null) {
                    bannerDataList.clear();
                    JsonObject[] array = new JsonObject[bannerArray.size()];
                    bannerArray.copyInto(array);
                    for (int i = 0; i < array.length; i++) {
                        DiscoverBannerData item = DiscoverBannerData.fromJson(array[i]);
                        if (item != null) {
                            bannerDataList.add(item);
                        }
                    }
                }
            }
            updateBannerLayout();
        }
    };

    // ========== 网络响应：标签 ==========
    private INetResponse tagResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response, Throwable exception) {
            JsonObject result = (JsonObject) response;
            if (Methods.noError(request, result)) {
                if (result == null) return;
                JsonArray tagArray = result.getJsonArray("tag_user_list");
                if (tagArray == null) return;
                labelDataList.clear();
                JsonObject[] array = new JsonObject[tagArray.size()];
                tagArray.copyInto(array);
                for (int i = 0; i < array.length; i++) {
                    DiscoverLabelDataModel item = DiscoverLabelDataModel.parse(array[i]);
                    if (item != null) {
                        labelDataList.add(item);
                    }
                }
                updateLabelViews();
            }
        }
    };

    // ========== 网络响应：分类 ==========
    private INetResponse categoryResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response, Throwable exception) {
            JsonObject result = (JsonObject) response;
            if (Methods.noError(request, result)) {
                if (result == null) return;
                // A null result or a missing "category_list" keeps the old categories. A parsed
                // list fills both rows. Only the header row is made visible; the pinned row waits
                // for onTitleBarVisibilityChanged.
                JsonArray categoryArray = result.getJsonArray("category_list");
                if (categoryArray == null) return;
                categoryList.clear();
                JsonObject[] array = new JsonObject[categoryArray.size()];
                categoryArray.copyInto(array);
                for (int i = 0; i < array.length; i++) {
                    // Entries that parse to null are skipped, so the rows may hold fewer items
                    // than the array.
                    DiscoverContentCategoryDataModel item = DiscoverContentCategoryDataModel.parseFromJson(array[i]);
                    if (item != null) {
                        categoryList.add(item);
                    }
                }
                updateCategoryRow(categoryScrollTop, categoryLayoutTop, true);
                updateCategoryRow(categoryScrollBottom, categoryLayoutBottom, false);
            }
        }
    };

    private void requestLocation() {
        locationHelper.startLocation(new BDMapLocationImpl.LocateStatusListener() {
            @Override
            public final void onLocateStart() {
            }

            @Override
            public final void onLocated(final double latitude, final double longitude) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLatitude = (long) (latitude * 1000000);
                        mLongitude = (long) (longitude * 1000000);
                        refreshData();
                    }
                });
            }

            @Override
            public final void onLocateCancel() {
                refreshData();
            }

            @Override
            public final void onLocateFailed(String msg) {
                refreshData();
            }
        });
    }

    private void inflateHeaderViews() {
        ViewStub labelStub1 = (ViewStub) headerView.findViewById(R.id.category_layout_one);
        labelStub1.inflate();
        categoryScrollTop = (HorizontalScrollView) headerView.findViewById(R.id.scroll_view);
        categoryLayoutTop = (LinearLayout) headerView.findViewById(R.id.category_layout);

        ViewStub labelStub2 = (ViewStub) rootView.findViewById(R.id.category_layout_two_stub);
        labelStub2.inflate();
        categoryScrollBottom = (HorizontalScrollView) rootView.findViewById(R.id.scroll_view);
        categoryLayoutBottom = (LinearLayout) rootView.findViewById(R.id.category_layout);

        categoryLayoutBottom.setPadding(horizontalPadding, topPadding, horizontalPadding, horizontalPadding);
        categoryLayoutBottom.setVisibility(View.GONE);
    }

    // ========== 标签 UI 更新 ==========

    private void updateLabelViews() {
        // On the UI thread, hides the whole label block. When labels exist, it shows the block
        // again and rebuilds one inflated item per non-null entry. Each item loads its image,
        // shows its title, and on click logs and opens the tag gather screen with the label's id,
        // title and type.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                labelList.setVisibility(View.GONE);
                labelTitleLeft.setVisibility(View.GONE);
                labelContainerLeft.setVisibility(View.GONE);
                labelTitleRight.setVisibility(View.GONE);

                if (labelDataList != null && labelDataList.size() > 0) {
                    labelList.setVisibility(View.VISIBLE);
                    labelTitleLeft.setVisibility(View.VISIBLE);
                    labelContainerLeft.setVisibility(View.VISIBLE);
                    labelTitleRight.setVisibility(View.VISIBLE);
                    labelList.removeAllViews();
                    for (int i = 0; i < labelDataList.size(); i++) {
                        final DiscoverLabelDataModel data = labelDataList.get(i);
                        if (data == null) continue;
                        LinearLayout labelItem = (LinearLayout) mInflater.inflate(R.layout.discover_content_header_layout_label_item, null);
                        AutoAttachRecyclingImageView labelImage = (AutoAttachRecyclingImageView) labelItem.findViewById(R.id.round_image);
                        TextView labelText = (TextView) labelItem.findViewById(R.id.label_title);
                        labelImage.loadImage(data.bannerUrl);
                        labelText.setText(data.title);
                        labelItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OpLog.create("Bi").setAction("Ba").setExtra(String.valueOf(data.labelId)).submit();
                                PhotoStampOrTagGatherFragment.start(getActivity(), data.labelId, data.title, data.type);
                            }
                        });
                        labelList.addView(labelItem);
                    }
                }

                // Measures 300 ms later, after the rebuilt header has had time to lay out. For
                // example, if the row sits at window y 900 px, headerOffset is 300 px and 50 dp is
                // 150 px, then scrollLocation[1] becomes 900 − 300 − 150 = 450.
                if (categoryScrollTop != null) {
                    categoryScrollTop.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            categoryScrollTop.getLocationInWindow(scrollLocation);
                            scrollLocation[1] = scrollLocation[1] - headerOffset - Methods.dpToPx(50);
                        }
                    }, 300L);
                }
            }
        });
    }

    private void updateDateText() {
        // Formats the current time as month, day and weekday using the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("M月d日  E");
        Date now = new Date(System.currentTimeMillis());
        dateView.setText(format.format(now));
    }

    private void updateBannerLayout() {
        // Runs through the activity, so getActivity() must be non-null when a banner response
        // arrives.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no banners, auto-scroll stops and the container collapses to zero height
                // instead of being removed. It stays collapsed until a response brings banners
                // back.
                if (bannerDataList.size() == 0) {
                    handler.removeCallbacks(autoScrollTask);
                    bannerLayoutParams.height = 0;
                    bannerContainer.setLayoutParams(bannerLayoutParams);
                } else {
                    bannerLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    bannerContainer.setLayoutParams(bannerLayoutParams);
                    updateDateText();
                    // Old dots are cleared here because updateBannerIndicators only adds dots. The
                    // pager is then put back at mCurrentIndex so that a refresh does not jump to
                    // the first banner.
                    pageIndicator.removeAllViews();
                    bannerAdapter.setItems(bannerDataList);
                    bannerPager.setCurrentItem(mCurrentIndex);
                    updateBannerIndicators();
                }
            }
        });
    }

    final void dismissProgressBarIfShowing() {
        // The visibility check runs on the UI thread, together with the dismissal.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isProgressBarShow())
                    dismissProgressBar();
            }
        });
    }

    final void loadCachedFeed() {
        // Reads the feed cached for the current user id. parseFeed ignores a null cache. The
        // progress bar is dismissed only when a cache existed.
        JsonObject response = (JsonObject) JasonFileUtil.readJsonCache(JasonFileUtil.JASONCACHETYPE.DISCOVER_CONTENT, String.valueOf(Variables.user_id));
        // A non-empty cached list fills feedList without calling operationView, so the adapter
        // shows it at the next operationView call.
        parseFeed(response);
        if (response != null) {
            dismissProgressBarIfShowing();
        }
    }

    // ========== 页面指示器 ==========

    private void updateBannerIndicators() {
        // The indicator stays hidden with zero or one banner. Otherwise it gets one dot per
        // banner, lit at mCurrentIndex modulo the count. For example, with 3 banners and
        // mCurrentIndex 7, dot 1 is lit.
        pageIndicator.setVisibility(View.GONE);
        if (bannerAdapter == null) return;
        int count = bannerAdapter.getRealCount();
        if (count <= 1) return;
        pageIndicator.setVisibility(View.VISIBLE);
        int currentPosition = mCurrentIndex % count;
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getActivity());
            dot.setImageResource(i == currentPosition ? R.drawable.common_guide_dot_light : R.drawable.common_guide_dot);
            dot.setPadding(indicatorPadding, 0, 0, 0);
            pageIndicator.addView(dot);
        }
    }

    /**
     * Only the first switch to the pinned row with a non-zero scroll defers scrollTo. Every later
     * switch scrolls at once.
     */
    boolean firstScroll = true;
    Handler handler = new Handler();

    /**
     * Each run advances the pager by one page and re-posts itself after 3000 ms, stopping once
     * there are at most one banner. The page change fires onPageSelected, which removes and
     * re-posts this task, so only one copy stays pending.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (bannerAdapter.getRealCount() <= 1) return;
            mCurrentIndex++;
            if (bannerPager != null) bannerPager.setCurrentItem(mCurrentIndex);
            handler.postDelayed(autoScrollTask, 3000L);
        }
    };

    /**
     * On the UI thread, hides the row, then rebuilds one item per category with a non-empty name,
     * in list order. The row is shown again only when visible is true. The first item becomes the
     * selected view and name on every rebuild.
     */
    private void updateCategoryRow(final View scrollView, final LinearLayout container, final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollView.setVisibility(View.GONE);
                container.setVisibility(View.GONE);

                if (categoryList != null && categoryList.size() > 0) {
                    if (visible) {
                        scrollView.setVisibility(View.VISIBLE);
                        container.setVisibility(View.VISIBLE);
                    }
                    container.removeAllViews();

                    for (int i = 0; i < categoryList.size(); i++) {
                        final DiscoverContentCategoryDataModel item = categoryList.get(i);
                        String name = item.categoryName;
                        if (!TextUtils.isEmpty(name)) {
                            View categoryView = mInflater.inflate(R.layout.discover_content_header_layout_category_item, null);
                            final TextView categoryText = (TextView) categoryView.findViewById(R.id.category_text_view);

                            if (i == 0) {
                                selectedCategoryView = categoryText;
                                selectedCategoryName = item.categoryName;
                            }

                            // Re-applies the selected background and text colour on each pass.
                            // After the first item this always targets the first item's text view.
                            if (selectedCategoryView != null) {
                                selectedCategoryView.setBackgroundResource(R.drawable.category_item_selected_background_shape);
                                selectedCategoryView.setTextColor(getResources().getColor(R.color.white));
                            }

                            categoryText.setText(name);
                            categoryView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Switching to another category clears the feed and resets
                                    // paging to offset 0. It marks the scroll for restoring,
                                    // records the new selection, recolours the visible rows and
                                    // requests the first page of that category. This request
                                    // passes false where onRefresh passes true.
                                    if (categoryId != item.categoryId) {
                                        if (feedList != null) {
                                            feedList.clear();
                                        }
                                        isRefresh = true;
                                        offset = 0;
                                        needsScrollRestore = true;
                                        categoryId = item.categoryId;
                                        selectedCategoryName = item.categoryName;
                                        selectedCategoryView = categoryText;

                                        // Only a visible row is recoloured here. The hidden one is
                                        // recoloured when onTitleBarVisibilityChanged shows it.
                                        if (categoryScrollBottom.getVisibility() == View.VISIBLE) {
                                            resetCategoryColors(categoryLayoutBottom);
                                        }
                                        if (categoryScrollTop.getVisibility() == View.VISIBLE) {
                                            resetCategoryColors(categoryLayoutTop);
                                        }

                                        ServiceProvider.getDiscoverContent(pageSize, offset, Variables.user_id, feedResponse, false, categoryId, mLongitude, mLatitude);
                                    }
                                }
                            });
                            container.addView(categoryView);
                        }
                    }
                }
            }
        });
    }

    /**
     * Matches children by their text against selectedCategoryName, so two categories with the same
     * name would both be highlighted. Each child must be a LinearLayout whose first child is the
     * TextView, as inflated by updateCategoryRow.
     */
    private void resetCategoryColors(LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) container.getChildAt(i);
            TextView text = (TextView) row.getChildAt(0);
            if (!TextUtils.isEmpty(text.getText()) && selectedCategoryName.equals(text.getText().toString())) {
                text.setBackgroundResource(R.drawable.category_item_background_shape);
                text.setTextColor(getResources().getColor(R.color.white));
            } else {
                text.setBackgroundResource(R.drawable.discover_category_item_background_normal);
                text.setTextColor(getResources().getColor(R.color.category_text_color));
            }
        }
    }

    private void updateBannerTitle(DiscoverBannerData data) {
        // A null banner or an empty title leaves the title hidden.
        bannerTitleView.setVisibility(View.GONE);
        if (data == null) return;
        if (TextUtils.isEmpty(data.title)) return;
        bannerTitleView.setVisibility(View.VISIBLE);
        bannerTitleView.setText(data.title);
    }

    // ========== 视图初始化 ==========

    private void initView() {
        // Runs from onViewCreated, so rootView and headerView from onCreateView already exist. It
        // wires the list, its adapter and scroll listener, the empty/error view, the banner pager
        // and its dots, the tag views and both category rows.
        listAdapter = new DiscoverContentListAdapter(getActivity());
        listView = (MultiColumnListView) rootView.findViewById(R.id.three_feed_listview);
        listView.addHeaderView(headerView);
        listView.setOnPullDownListener(this);
        listView.setOffset(Methods.dpToPx(5));
        listView.setAdapter(listAdapter);
        DiscoverContentListScrollListener scrollListener = new DiscoverContentListScrollListener(listAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setFooterDividersEnabled(false);
        listView.setDivider(null);
        listView.setSelector(R.drawable.common_invisible_selector);
        errorView = new EmptyErrorView(getActivity(), rootView, listView);

        bannerPager = (InnerViewPager) headerView.findViewById(R.id.inner_viewpager);
        pageIndicator = (RadioGroup) headerView.findViewById(R.id.index_indicator);
        bannerTitleView = (TextView) headerView.findViewById(R.id.banner_title);
        dateView = (TextView) headerView.findViewById(R.id.date_text_view);
        bannerAdapter = new DiscoverBannerAdapter(this, getActivity());
        // Converts the 10 dp default into pixels once, before any dot is built.
        indicatorPadding = Methods.dpToPx(indicatorPadding);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnSingleTouchListener(this);
        bannerContainer = (FrameLayout) headerView.findViewById(R.id.banner_container);
        // These params are kept and changed in place by updateBannerLayout to collapse or expand
        // the banner.
        bannerLayoutParams = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();

        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the raw position to a banner index; for example, position 7 with 3 banners
                // gives index 2. Out-of-range indexes are ignored. Otherwise the dots are updated,
                // the raw position stored, the 3000 ms auto-scroll timer restarted and the banner
                // title shown.
                int index = position % bannerAdapter.getRealCount();
                if (index < 0 || index >= bannerDataList.size()) return;
                for (int i = 0; i < pageIndicator.getChildCount(); i++) {
                    ImageView dot = (ImageView) pageIndicator.getChildAt(i);
                    dot.setImageResource(i == index ? R.drawable.common_guide_dot_light : R.drawable.common_guide_dot);
                }
                mCurrentIndex = position;
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, 3000L);
                updateBannerTitle(bannerDataList.get(index));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        labelContainerLeft = (LinearLayout) headerView.findViewById(R.id.label_list_scroll_left);
        labelTitleLeft = headerView.findViewById(R.id.look_pic_tab);
        labelList = (LinearLayout) headerView.findViewById(R.id.label_list);
        labelTitleRight = headerView.findViewById(R.id.item_more_tab);
        // The "more" button logs and opens the hot-tag activity with FLAG_ACTIVITY_CLEAR_TOP.
        headerView.findViewById(R.id.label_more_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Bi").setAction("Aa").submit();
                Intent intent = new Intent(getActivity(), DiscoverTagHotGatherActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Both stubs inflate rows with the same view ids. The scrolling header row is looked up
        // inside headerView and the pinned row inside rootView.
        ViewStub labelStub1 = (ViewStub) headerView.findViewById(R.id.category_layout_one);
        labelStub1.inflate();
        categoryScrollTop = (HorizontalScrollView) headerView.findViewById(R.id.scroll_view);
        categoryLayoutTop = (LinearLayout) headerView.findViewById(R.id.category_layout);

        ViewStub labelStub2 = (ViewStub) rootView.findViewById(R.id.category_layout_two_stub);
        labelStub2.inflate();
        categoryScrollBottom = (HorizontalScrollView) rootView.findViewById(R.id.scroll_view);
        categoryLayoutBottom = (LinearLayout) rootView.findViewById(R.id.category_layout);
        // The pinned copy of the category row gets padding and starts hidden; onTitleBarVisibilityChanged
        // shows it.
        categoryLayoutBottom.setPadding(horizontalPadding, topPadding, horizontalPadding, horizontalPadding);
        categoryLayoutBottom.setVisibility(View.GONE);
        scrollListener.titleBarListener = this;
        scrollListener.anchorView = categoryScrollTop;
    }

    // ========== 列表刷新 ==========

    final void operationView() {
        // On the UI thread, picks the footer from hasMore and ends both the refresh and load-more
        // states. It clears isRefresh and isLoadingMore, then hands feedList to the adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    listView.setShowFooter();
                } else {
                    listView.setShowFooterNoMoreComments();
                }
                listView.refreshComplete();
                listView.loadMoreComplete();

                if (isRefresh) {
                    isRefresh = false;
                }
                if (isLoadingMore) {
                    isLoadingMore = false;
                }

                listAdapter.setData(feedList);

                // isLoadingMore was cleared just above, so this depends on needsScrollRestore
                // alone. The list moves only when the header category row is at or above
                // headerOffset. With a measured scrollLocation, the last header is placed at
                // −scrollLocation[1]; otherwise the first feed row is placed headerOffset pixels
                // from the top.
                if (needsScrollRestore && !isLoadingMore) {
                    int[] location = new int[2];
                    categoryScrollTop.getLocationInWindow(location);
                    if (location[1] <= headerOffset) {
                        if (scrollLocation[1] > 0) {
                            listView.setSelectionFromTop(listView.getHeaderViewsCount() - 1, -scrollLocation[1]);
                        } else {
                            listView.setSelectionFromTop(listView.getHeaderViewsCount(), headerOffset);
                        }
                    }
                }

                // An empty feed shows the no-network view when offline and the empty-feed view
                // otherwise. In both cases the header row gets the pinned row's padding.
                if (feedList.size() == 0 && !Methods.isNetworkAvailable()) {
                    listView.setHideFooter();
                    errorView.show(R.drawable.nonetwork_button_click_img,
                            R.string.send_status_failed_check_network);
                    categoryLayoutTop.setPadding(horizontalPadding, topPadding, horizontalPadding, horizontalPadding);
                } else if (feedList.size() == 0) {
                    errorView.show(R.drawable.common_empty_icon, R.string.common_empty_feed);
                    categoryLayoutTop.setPadding(horizontalPadding, topPadding, horizontalPadding, horizontalPadding);
                    listView.setHideFooter();
                } else {
                    errorView.hide();
                }
            }
        });
    }

    // ========== 解析数据 ==========

    final void parseFeed(JsonObject response) {
        // A null response changes nothing. A missing or empty "discovery_list" only calls
        // operationView, leaving feedList and hasMore as they were. Otherwise it sets hasMore,
        // replaces the list unless paging, and appends only items whose contentType is 0.
        if (response == null) return;
        JsonArray itemArray = response.getJsonArray("discovery_list");
        if (itemArray == null) {
            operationView();
            return;
        }
        if (itemArray.size() == 0) {
            operationView();
            return;
        }
        long moreFlag = response.getNum("has_more");
        hasMore = (moreFlag == 1L);
        JsonObject[] array = new JsonObject[itemArray.size()];
        itemArray.copyInto(array);
        if (!isLoadingMore && feedList != null) {
            feedList.clear();
        }
        for (int i = 0; i < array.length; i++) {
            DiscoverContentFeedModel item = DiscoverContentFeedModel.parseFromJson(array[i]);
            if (item != null && item.contentType == 0) {
                feedList.add(item);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated once and reused if the view is created again, while headerView and
        // the location helper are created anew each time. The progress bar shows while the first
        // data is loading.
        if (rootView == null) {
            rootView = (FrameLayout) inflater.inflate(R.layout.discover_content_root_layout, container, false);
        }
        locationHelper = new BDMapLocationImpl(getActivity().getApplicationContext());
        mInflater = inflater;
        headerView = inflater.inflate(R.layout.discover_content_header_layout, null);
        initProgressBar(rootView);
        if (isInitProgressBar()) {
            showProgressBar();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Empties and drops both lists and stops the auto-scroll timer.
        super.onDestroy();
        if (feedList != null) {
            feedList.clear();
            feedList = null;
        }
        if (bannerDataList != null) {
            bannerDataList.clear();
            bannerDataList = null;
        }
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // Shows cached data first. If neither stored coordinate equals 255000000, it refreshes at
        // once; otherwise it asks for a location first.
        loadCachedFeed();
        if (mLatitude != 255000000L && mLongitude != 255000000L) {
            refreshData();
        } else {
            locationHelper.startLocation(new BDMapLocationImpl.LocateStatusListener() {
                @Override
                public final void onLocateStart() {
                }

                @Override
                public final void onLocated(final double latitude, final double longitude) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stores degrees times 1,000,000, truncated; for example, 31.5 becomes
                            // 31500000. It then refreshes with the new position.
                            mLatitude = (long) (latitude * 1000000);
                            mLongitude = (long) (longitude * 1000000);
                            refreshData();
                        }
                    });
                }

                @Override
                public final void onLocateCancel() {
                    // On cancel or failure, the refresh still runs, using the coordinates held
                    // before the location request.
                    refreshData();
                }

                @Override
                public final void onLocateFailed(String msg) {
                    refreshData();
                }
            });
        }
    }

    @Override
    public final void onMore() {
        // Requests the next page of the current category; for example, offset 0 becomes 20 with
        // the default pageSize. It clears the scroll-restore and refresh flags so the response
        // appends without moving the list.
        isLoadingMore = true;
        offset += pageSize;
        needsScrollRestore = false;
        isRefresh = false;
        ServiceProvider.getDiscoverContent(pageSize, offset, Variables.user_id, feedResponse, false, categoryId, mLongitude, mLatitude);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing before posting keeps a single pending auto-scroll when the fragment starts
        // again. The adapter is redrawn in case its data changed while the fragment was stopped.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 3000L);
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates and banner rotation while the fragment is not visible.
        locationHelper.onStop();
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initView must run here, after onCreateView has built rootView and headerView.
        initView();
    }

    @Override
    public void refreshData() {
        // Before initView there is no list, so the refresh is started directly.
        if (listView != null) {
            listView.update2RefreshStatus();
        } else {
            onRefresh();
        }
    }

    @ProguardKeep
    public void returnTop() {
        if (listView != null) {
            // Re-sets the adapter before selecting position 0, the same way onRefresh resets it.
            listView.setAdapter(listAdapter);
            listView.setSelection(0);
        }
    }

    /**
     * Pager adapter for the banners; bindItem loads each banner image, cropped to fill. Only when
     * there is exactly one banner does bindItemDetails attach a click listener to the image. That
     * listener logs the tap, stops auto-scroll and opens the banner's jump URL.
     */
    public class DiscoverBannerAdapter extends BannerViewPagerAdapter {
        /**
         * Kept so the click listener can reach the fragment's handler, auto-scroll task and
         * activity.
         */
        final DiscoverContentFragment fragment;

        public DiscoverBannerAdapter(DiscoverContentFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public final void bindItem(Object data, BannerViewPagerAdapter.BannerHolder holder) {
            holder.image.loadImage(((DiscoverBannerData) data).imageUrl);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public final void bindItemDetails(final Object data, BannerViewPagerAdapter.BannerHolder holder) {
            if (getRealCount() == 1) {
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpLog.create("Bk").setAction("Aa").submit();
                        fragment.handler.removeCallbacks(fragment.autoScrollTask);
                        BaseWebViewFragment.openUrl(fragment.getActivity(), null, ((DiscoverBannerData) data).jumpUrl);
                    }
                });
            }
        }
    }

    @Override
    public final void onRefresh() {
        if (listView != null) {
            // Re-setting the adapter before reloading keeps the list bound to listAdapter. The
            // selected categoryId is kept across refreshes.
            listView.setAdapter(listAdapter);
        }
        isRefresh = true;
        offset = 0;

        // 分类列表尚未加载时，额外请求分类数据
        int requestCount = (!categoryNotLoaded && categoryList != null && categoryList.size() != 0) ? 3 : 4;
        if (requestCount == 4) {
            categoryNotLoaded = false;
        }

        // Filled in order through index, so the array is full whether it holds 3 or 4 requests.
        INetRequest[] requests = new INetRequest[requestCount];
        int index = 0;
        if (requestCount == 4) {
            requests[index++] = ServiceProvider.getDiscoverGetCategory(categoryResponse);
        }
        requests[index++] = ServiceProvider.getDiscoverContent(pageSize, offset, Variables.user_id, feedResponse, true, categoryId, mLongitude, mLatitude);
        requests[index++] = ServiceProvider.getDiscoverBanner(bannerResponse, true);
        requests[index++] = ServiceProvider.getDiscoverGetTag(tagResponse);
        ServiceProvider.batchRun(requests);
    }

    @Override
    public void onSingleTouch() {
        // Maps the raw pager position to a banner index the same way onPageSelected does. It then
        // stops auto-scroll, logs the tap and opens that banner's jump URL.
        int currentPos = bannerPager.getCurrentItem();
        int index = currentPos % bannerAdapter.getRealCount();
        handler.removeCallbacks(autoScrollTask);
        OpLog.create("Bk").setAction("Aa").submit();
        BaseWebViewFragment.openUrl(getActivity(), null, bannerDataList.get(index).jumpUrl);
    }

    // ========== 分类行布局与颜色更新 ==========

    @Override
    public void onTitleBarVisibilityChanged(boolean showTop) {
        // Swaps between the header category row and the pinned row, copying the horizontal scroll
        // so the visible row keeps its place. Nothing happens while there are no categories.
        // Repeat calls with the same showTop value do nothing, because each branch checks the
        // pinned row's current visibility.
        if (categoryList == null) return;
        if (categoryList.size() == 0) return;

        if (categoryScrollBottom.getVisibility() == View.VISIBLE && !showTop) {
            resetCategoryColors(categoryLayoutTop);
            categoryScrollBottom.setVisibility(View.GONE);
            categoryLayoutBottom.setVisibility(View.GONE);
            categoryScrollTop.setVisibility(View.VISIBLE);
            savedScrollX = categoryScrollBottom.getScrollX();
            savedScrollY = categoryScrollBottom.getScrollY();
            categoryScrollTop.scrollTo(savedScrollX, savedScrollY);
            Methods.logInfo("operate", " " + savedScrollX + "  " + savedScrollY);
        } else if (categoryScrollBottom.getVisibility() == View.GONE && showTop) {
            resetCategoryColors(categoryLayoutBottom);
            categoryLayoutBottom.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the header row's space inside the list header while
            // the pinned row covers it.
            categoryScrollTop.setVisibility(View.INVISIBLE);
            categoryScrollBottom.setVisibility(View.VISIBLE);
            savedScrollX = categoryScrollTop.getScrollX();
            savedScrollY = categoryScrollTop.getScrollY();

            // The first time, scrollTo is posted on the application handler with a 1 ms delay and
            // then firstScroll turns false. After that, the scroll is applied at once.
            if (firstScroll && savedScrollX > 0) {
                RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        categoryScrollBottom.scrollTo(savedScrollX, savedScrollY);
                        firstScroll = false;
                    }
                }, 1L);
            } else {
                categoryScrollBottom.scrollTo(savedScrollX, savedScrollY);
            }
            Methods.logInfo("operate", " " + savedScrollX + "  " + savedScrollY);
        }
    }
}
