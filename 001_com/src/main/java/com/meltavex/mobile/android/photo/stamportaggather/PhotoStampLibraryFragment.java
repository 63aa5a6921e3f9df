/*
 * Runs a stamp library screen: a paged banner on top, header rows that each show one collection as
 * a horizontal strip of images, a paged grid of stamps three to a row, and a search panel over the
 * list. onCreateView inflates the root and three header frames; onViewCreated then calls initView
 * once, which wires every view and fires the hot-collection, chart-list and banner requests
 * (batched through ServiceProvider.batchRun when the network is up). Each network callback parses
 * JSON into fields of the fragment and posts the UI update with runOnUiThread. Paging state lives
 * in pageIndex, stampList and seenStamps, and updateListState completes the list indicators using
 * the isRefresh and isLoadingMore flags. Up to five recently tapped stamps are kept in
 * recentStamps, loaded from SettingManager in initView and written back in onPause as JSON tagged
 * with the user id.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.InnerViewPager;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoStampLibraryFragment extends BaseFragment implements InnerViewPager.OnSingleTouchListener, ScrollOverListView.OnPullDownListener {
    /**
     * Inserted by buildThumbnailUrl between the last path segment and the file name of an image
     * URL to make the thumbnail URL that the grid and the horizontal strips load.
     */
    private static final String imageSizeSuffix = "/p/m2w300hq85lt_";
    private FrameLayout rootView;
    LayoutInflater mInflater;
    ScrollOverListView mListView;
    /**
     * Next chart page to request. It is reset to 1 on a refresh and advanced only after a page
     * adds at least one stamp; a response that arrives while it is 1 clears stampList and
     * seenStamps before appending.
     */
    int pageIndex = 1;
    /**
     * Set before a pull-to-refresh or the first load; updateListState completes the refresh
     * indicator and clears it.
     */
    boolean isRefresh = false;
    /**
     * Set by onMore; updateListState reports the load-more as complete and clears it.
     */
    boolean isLoadingMore = false;
    /**
     * Number of stamps asked for per chart page.
     */
    private int mPageSize = 60;
    /**
     * Shared parser for every stamp read in this fragment: chart pages, collection rows and search
     * results.
     */
    StampPaser stampParser = new StampPaser(null);
    EmptyErrorView emptyErrorView;

    LinearLayout chartContainer;

    StampLibraryAdapter contentAdapter;
    /**
     * Latest search results, replaced as a whole on the UI thread after each search response.
     */
    List<Stamp> searchResults = new LinkedList<Stamp>();
    /**
     * Recently tapped stamps, oldest first, at most five. It can be null after loadRecentStamps
     * finds nothing, so every writer recreates it before adding.
     */
    List<Stamp> recentStamps = new LinkedList<Stamp>();
    /**
     * Header row models, replaced by each hot-collection response; a response without rows leaves
     * an empty list, so the rows are cleared.
     */
    List<HorizontalStampModel> horizontalStampModels = new LinkedList<HorizontalStampModel>();
    String titleText = null;

    private View leftView;
    private View middleView;
    private View rightView;

    /**
     * Two stamps match when both are non-null (instanceof is false for null) and their id and name
     * are each equal, with null counting as equal to null. Example: ids "7" and "7" with both
     * names null give true; names "a" and null give false.
     */
    public static boolean isSameStamp(Stamp s1, Stamp s2) {
        if (!(s1 instanceof Stamp)) {
            return false;
        }
        if (!(s2 instanceof Stamp)) {
            return false;
        }
        if (s1.id == null) {
            if (s2.id != null) {
                return false;
            }
        } else if (!s1.id.equals(s2.id)) {
            return false;
        }
        if (s1.name == null) {
            if (s2.name != null) {
                return false;
            }
        } else if (!s1.name.equals(s2.name)) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing until initView has set inputMethodManager; it uses the grid list's window
     * token, so the list must exist.
     */
    private void hideSoftInput() {
        if (this.inputMethodManager != null) {
            this.inputMethodManager.hideSoftInputFromWindow(this.mListView.getWindowToken(), 0);
        }
    }

    /**
     * Header frames added to the grid list in initView; onCreateView inflates them only together
     * with the root view.
     */
    private FrameLayout bannerFrame;
    private FrameLayout chartHeaderFrame;
    /**
     * Added as the last list header but set INVISIBLE in initView, so it keeps its space without
     * showing content.
     */
    FrameLayout extraHeaderFrame;
    private ImageView searchClearIcon;
    private ListView searchResultList;
    /**
     * Search overlay, shown by the title bar's search button and hidden by the clear icon or the
     * back key.
     */
    LinearLayout searchPanel;

    /**
     * Same data start as the top of initView: fetch the input method service, mark a refresh so
     * pageIndex resets, and request the three data sets. Offline, each request method is called
     * with false one by one; online, all three are built with true and handed together to
     * ServiceProvider.batchRun.
     */
    private void initData() {
        this.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.isRefresh = true;
        if (!Methods.isNetworkAvailable()) {
            requestHotGather(false);
            requestChartList(false);
            requestBanner(false);
        } else {
            ServiceProvider.batchRun(requestHotGather(true), requestChartList(true), requestBanner(true));
        }

        // Null when nothing is stored, the stored record belongs to another user id, or it fails
        // to parse.
        this.recentStamps = loadRecentStamps();

    }
    SearchEditText searchEditText;
    SearchStampAdapter searchAdapter;

    /**
     * Needs the frames from onCreateView, since chartContainer is looked up inside
     * chartHeaderFrame and all three frames are added as list headers. onViewCreated calls it only
     * while contentAdapter is still null, so views and listeners are wired once per fragment
     * instance.
     */
    private void initView() {
        this.chartContainer = (LinearLayout) chartHeaderFrame.findViewById(R.id.stamp_library_chart_container);
        this.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.isRefresh = true;
        if (!Methods.isNetworkAvailable()) {
            requestHotGather(false);
            requestChartList(false);
            requestBanner(false);
        } else {
            ServiceProvider.batchRun(requestHotGather(true), requestChartList(true), requestBanner(true));
        }

        this.recentStamps = loadRecentStamps();

        this.contentAdapter = new StampLibraryAdapter();
        this.mListView = (ScrollOverListView) this.rootView.findViewById(R.id.pulltorefresh_listview);
        // Header order on the list: banner, collection rows, then the invisible extra frame; the
        // stamp grid rows follow.
        this.mListView.addHeaderView(this.bannerFrame);
        this.mListView.addHeaderView(this.chartHeaderFrame);
        this.mListView.addHeaderView(this.extraHeaderFrame);
        this.extraHeaderFrame.setVisibility(View.INVISIBLE);
        // Pull-down and auto-fetch events come back to onRefresh and onMore of this fragment.
        this.mListView.setOnPullDownListener(this);
        this.mListView.setAdapter(this.contentAdapter);
        this.mListView.setOnScrollListener(new ListViewScrollListener(this.contentAdapter));
        this.mListView.enableAutoFetchMore(true, 1);
        this.mListView.setVerticalFadingEdgeEnabled(false);
        this.mListView.setFooterDividersEnabled(false);
        this.mListView.setDivider(null);
        // Shows the empty or network-error image over the list; updateListState decides which.
        this.emptyErrorView = new EmptyErrorView(getActivity(), this.rootView, this.mListView);

        this.searchPanel = (LinearLayout) this.rootView.findViewById(R.id.stamp_library_search_panel);

        this.searchEditText = (SearchEditText) this.rootView.findViewById(R.id.et_search_input);
        this.searchEditText.setHintTextColor(-10919051);
        // Every text change, including the setText("") done by the search button and the clear
        // icon, sends a new search request with the current text.
        this.searchEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                PhotoStampLibraryFragment.this.searchStampsByKeyword(s.toString());
            }
        });
        this.searchClearIcon = (ImageView) this.rootView.findViewById(R.id.iv_clear_icon);
        this.searchResultList = (ListView) this.rootView.findViewById(R.id.stamp_lib_search_result);

        // The result list's touch and click listeners below read from this adapter and close the
        // keyboard when the list is touched.
        this.searchAdapter = new SearchStampAdapter(getActivity(), SearchStampAdapter.MODE_SEARCH);
        this.searchResultList.setDivider(null);
        this.searchResultList.setAdapter(this.searchAdapter);
        this.searchResultList.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                PhotoStampLibraryFragment.this.hideSoftInput();
                return false;
            }
        });
        // A tapped search result becomes the newest recent stamp: any entries equal to it are
        // removed, the oldest entry is dropped when five remain, then the stamp is appended.
        // Example: [A,B,C,D,E] and tapping C gives [A,B,D,E,C]; tapping a new F on [A,B,C,D,E]
        // gives [B,C,D,E,F].
        this.searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Stamp stamp = (Stamp) PhotoStampLibraryFragment.this.searchAdapter.getItem(position);
                if (stamp != null) {
                    if (PhotoStampLibraryFragment.this.recentStamps == null) {
                        PhotoStampLibraryFragment.this.recentStamps = new LinkedList<Stamp>();
                    }
                    // Walks backwards so that removing an entry does not shift the indexes that
                    // are still to be checked.
                    for (int i = PhotoStampLibraryFragment.this.recentStamps.size() - 1; i >= 0; i--) {
                        if (PhotoStampLibraryFragment.isSameStamp(stamp, PhotoStampLibraryFragment.this.recentStamps.get(i))) {
                            PhotoStampLibraryFragment.this.recentStamps.remove(i);
                        }
                    }
                    // Removals above can only shrink the list, so at most one oldest entry needs
                    // dropping to keep the cap of five.
                    if (PhotoStampLibraryFragment.this.recentStamps.size() == 5) {
                        PhotoStampLibraryFragment.this.recentStamps.remove(0);
                    }
                    PhotoStampLibraryFragment.this.recentStamps.add(stamp);
                }
            }
        });

        // Clears the query, hides the panel and closes the keyboard; onKeyDown triggers this same
        // click when back is pressed with the panel open.
        this.searchClearIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                PhotoStampLibraryFragment.this.searchEditText.setText("");
                PhotoStampLibraryFragment.this.searchPanel.setVisibility(View.GONE);
                PhotoStampLibraryFragment.this.hideSoftInput();
            }
        });

        if (this.titleBar != null) {
            this.titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.text_black_bg));
        }

        this.bannerPager = (InnerViewPager) this.bannerFrame.findViewById(R.id.stamp_library_banner_view_pager);
        this.bannerIndicator = (RadioGroup) this.bannerFrame.findViewById(R.id.stamp_library_banner_indicator);
        this.bannerAdapter = new StampLibraryBannerAdapter(getActivity());
        // Converts the starting value of 5 from dp to pixels; this runs once because initView runs
        // once per instance.
        this.dotPadding = Methods.dipToPx(this.dotPadding);

        // Banner views stay hidden until the banner response arrives and shows them.
        setContentVisible(false);
        this.bannerPager.setAdapter(this.bannerAdapter);
        this.bannerPager.setOnSingleTouchListener(this);
        this.bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Fires for manual swipes and for the auto-scroll task's page change alike. Each
            // selection records the page, cancels the pending advance, posts a new one 2000 ms
            // later and redraws the dots, which keeps the auto-scroll going page after page.
            public void onPageSelected(int position) {
                PhotoStampLibraryFragment.this.mCurrentIndex = position;
                PhotoStampLibraryFragment.this.autoScrollHandler.removeCallbacks(PhotoStampLibraryFragment.this.autoScrollTask);
                PhotoStampLibraryFragment.this.autoScrollHandler.postDelayed(PhotoStampLibraryFragment.this.autoScrollTask, 2000);
                // rebuildBannerIndicator only adds dots, so the old ones are removed first.
                PhotoStampLibraryFragment.this.bannerIndicator.removeAllViews();
                PhotoStampLibraryFragment.this.rebuildBannerIndicator();
            }
        });
    }

    /**
     * Toggles frame, pager and dots together; rebuildBannerIndicator may hide the dots again when
     * there are fewer than two banners.
     */
    final void setContentVisible(boolean visible) {
        this.bannerFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.bannerPager.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.bannerIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Built once and cached in leftView; a tap finishes the hosting activity.
     */
    @Override
    public View getLeftView(final Context context, final ViewGroup left) {
        if (leftView == null) {
            leftView = TitleBarUtils.getLeftBackView(context);
            ((ImageView)leftView).setImageResource(R.drawable.new_home_nav_icon_selector);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    getActivity().finish();
                }
            });
        }
        return leftView;
    }

    /**
     * Built once and cached; shows a fixed literal title in the title-bar text color.
     */
    @Override
    public View getMiddleView(final Context context, final ViewGroup left) {
        if(middleView == null) {
            middleView = TitleBarUtils.getTitleView(context);
            ((TextView)middleView).setText("贴纸");
            ((TextView)middleView).setTextColor(getActivity().getResources().getColor(R.color.text_white_cfafac));
        }
        return middleView;
    }

    /**
     * Built once and cached. A tap empties the search field, which also starts an empty-keyword
     * search through the text watcher, and shows the search panel.
     */
    @Override
    public View getRightView(final Context context, final ViewGroup left) {
        if(rightView == null) {
            rightView = TitleBarUtils.getRightImageView(context);
            rightView.setBackgroundResource(R.drawable.photo_stamp_library_search_btn);
            rightView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    PhotoStampLibraryFragment.this.searchEditText.setText("");
                    PhotoStampLibraryFragment.this.searchPanel.setVisibility(View.VISIBLE);
                }
            });
        }
        return rightView;
    }

    /**
     * Requests the collection rows, passing the int 1 and the cache flag as they are. A response
     * that is not a JsonObject leaves the current rows untouched; otherwise the parsed models
     * replace horizontalStampModels and the rows are redrawn on the UI thread.
     */
    private INetRequest requestHotGather(boolean cache) {
        return ServiceProvider.getHotStampOrTagGatherList(new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    List<HorizontalStampModel> models = PhotoStampLibraryFragment.this.parseBannerModels((JsonObject) response);
                    PhotoStampLibraryFragment.this.horizontalStampModels = models != null ? models : new LinkedList<HorizontalStampModel>();
                    PhotoStampLibraryFragment.this.postHorizontalStampRefresh();
                }
            }
        }, 1, cache);
    }

    /**
     * Builds a request for page pageIndex with mPageSize items; refresh is passed as the first
     * argument of getChartListNew. On a refresh pageIndex is reset to 1 first. Example: a first
     * page of 60 new stamps moves pageIndex to 2, so the next onMore asks for page 2.
     */
    private INetRequest requestChartList(boolean refresh) {
        if (this.isRefresh) {
            this.pageIndex = 1;
        }
        INetResponse listCallback = new INetResponse() {

            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    // pageIndex is read when the response arrives, so only the answer to a
                    // first-page request wipes the accumulated stamps and the duplicate filter.
                    if (PhotoStampLibraryFragment.this.pageIndex == 1) {
                        PhotoStampLibraryFragment.this.stampList.clear();
                        PhotoStampLibraryFragment.this.seenStamps.clear();
                    }
                    List<Stamp> parsedStamps = PhotoStampLibraryFragment.this.parseUniqueStamps(jsonObject);
                    // A page with no new stamps leaves pageIndex unchanged, so the next load-more
                    // asks for the same page again.
                    if (parsedStamps != null && parsedStamps.size() > 0) {
                        PhotoStampLibraryFragment.this.stampList.addAll(parsedStamps);
                        PhotoStampLibraryFragment.this.pageIndex++;
                    }
                }
                // Runs for every response, even one that is not a JsonObject, so the refresh or
                // load-more indicator is always completed.
                PhotoStampLibraryFragment.this.postContentRefresh();
            }
        };
        return ServiceProvider.getChartListNew(refresh, this.pageIndex, this.mPageSize, 1, listCallback);
    }

    /**
     * Regroups all of stampList into rows of three on the UI thread; with no stamps contentItems
     * becomes null and the grid adapter reports zero rows.
     */
    private void postContentRefresh() {
        runOnUiThread(new Runnable() {

            public void run() {
                PhotoStampLibraryFragment.this.contentItems = PhotoStampLibraryFragment.this.buildContentItems(PhotoStampLibraryFragment.this.stampList);
                PhotoStampLibraryFragment.this.contentAdapter.notifyDataSetChanged();
                PhotoStampLibraryFragment.this.updateListState();
            }
        });
    }

    /**
     * Rebuilds every header row from scratch; each model is passed with its position so its strip
     * adapter knows its row.
     */
    private void postHorizontalStampRefresh() {
        runOnUiThread(new Runnable() {

            public void run() {
                PhotoStampLibraryFragment.this.chartContainer.removeAllViews();
                List<HorizontalStampModel> models = PhotoStampLibraryFragment.this.horizontalStampModels;
                if (models == null) {
                    return;
                }
                for (int i = 0; i < models.size(); i++) {
                    HorizontalStampModel model = models.get(i);
                    PhotoStampLibraryFragment.this.addHorizontalStampLayout(model.type, model.name, model.normalId, model.photoCount,
                            model.showDesc, model.items, model.stamp, model.addTag, i);
                }
            }
        });
    }

    /**
     * Completes whichever list action started this load and clears its flag, then picks the
     * overlay: network error when there are no stamps and no network, the empty-library tip when
     * there are no stamps, otherwise none.
     */
    private void updateListState() {
        if (this.isRefresh) {
            if (!Methods.isNetworkAvailable()) {
                // A refresh with no network ends as an error with a retry tip instead of a normal
                // completion.
                this.mListView.refreshError(getActivity().getResources().getString(R.string.network_error_refresh_tip));
            } else {
                this.mListView.refreshComplete();
            }
            this.isRefresh = false;
        }
        if (this.isLoadingMore) {
            this.mListView.notifyLoadMoreComplete();
            this.isLoadingMore = false;
        }
        if (this.stampList.size() == 0 && !Methods.isNetworkAvailable()) {
            this.emptyErrorView.show(R.drawable.network_error_image, R.string.network_error_empty_tip);
            return;
        }
        if (this.stampList.size() == 0) {
            this.emptyErrorView.show(R.drawable.empty_content_image, R.string.stamp_library_empty_tip);
            return;
        }
        this.emptyErrorView.hide();
    }

    // Adds one row: a header with name, count and description, and a horizontal list of stamp images
    private void addHorizontalStampLayout(final int type, final String name, final int normalId, int photoCount, String showDesc,
            List<HorizontalStampItem> items, final Stamp stamp, boolean addTag, int index) {
        // Inflated without a parent and attached to chartContainer at the end, after all its parts
        // are set up.
        LinearLayout layout = (LinearLayout) this.mInflater.inflate(R.layout.photo_stamp_library_horizontal_item, null);
        ((RelativeLayout) layout.findViewById(R.id.horizontal_stamp_header)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The header opens the collection with the type of the row; the "more" link below
                // uses the matched stamp's stampType instead.
                PhotoStampOrTagGatherFragment.start(PhotoStampLibraryFragment.this.getActivity(), normalId, name, type);
            }
        });
        TextView nameView = (TextView) layout.findViewById(R.id.horizontal_stamp_name);
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(View.GONE);
        }
        TextView countView = (TextView) layout.findViewById(R.id.horizontal_stamp_count);
        // A count of zero or below hides the count label rather than showing zero.
        if (photoCount > 0) {
            countView.setText("共" + photoCount + "张");
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
        TextView moreView = (TextView) layout.findViewById(R.id.horizontal_stamp_more);
        // The "more" link appears only when the row has images, and its tap does nothing when no
        // stamp was matched for the row.
        if (items != null && items.size() > 0) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    if (stamp != null) {
                        PhotoStampOrTagGatherFragment.start(PhotoStampLibraryFragment.this.getActivity(), normalId, name, stamp.stampType);
                    }
                }
            });
        } else {
            moreView.setVisibility(View.GONE);
        }
        TextView descView = (TextView) layout.findViewById(R.id.horizontal_stamp_desc);
        if (!TextUtils.isEmpty(showDesc)) {
            descView.setText(showDesc);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
        HListView stampListView = (HListView) layout.findViewById(R.id.horizontal_stamp_list);
        // The strip adapter owns the item list; a null list shows no images.
        stampListView.setAdapter(new StampHorizontalAdapter(items, index));
        stampListView.setCacheColorHint(0);
        stampListView.setVerticalFadingEdgeEnabled(false);
        stampListView.setItemsCanFocus(true);
        stampListView.setFooterDividersEnabled(false);
        stampListView.setDivider(null);
        // Tapping any image in the strip opens the same collection as the row header.
        stampListView.setOnItemClickListener(new com.meltavex.mobile.android.friends.at.view.AdapterView.OnItemClickListener() {

            public void onItemClick(com.meltavex.mobile.android.friends.at.view.AdapterView<?> parent, View view, int position, long id) {
                PhotoStampOrTagGatherFragment.start(PhotoStampLibraryFragment.this.getActivity(), normalId, name, type);
            }
        });
        this.chartContainer.addView(layout);
    }

    /**
     * Opens this fragment in a TerminalIAcitvity with no arguments.
     */
    private static void show(Context context) {
        TerminalIAcitvity.show(context, PhotoStampLibraryFragment.class, null);
    }

    /**
     * Pager position last selected. It runs through the repeated pages, not just the banner count,
     * so readers take it modulo the banner count.
     */
    int mCurrentIndex;
    Handler autoScrollHandler = new Handler();
    ArrayList<StampLibraryBannerData> bannerData = new ArrayList<StampLibraryBannerData>();
    /**
     * Advances the banner one page, wrapping with the pager's full page count. Example: 3 banners
     * give 15 pages, so page 14 goes to page 0. It does not post itself again; the next run is
     * posted by onPageSelected when the page changes. With one banner or none it stops, which also
     * keeps the modulo away from zero.
     */
    Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            if (PhotoStampLibraryFragment.this.getActivity() == null) {
                return;
            }
            if (PhotoStampLibraryFragment.this.bannerData.size() <= 1) {
                return;
            }
            int count = PhotoStampLibraryFragment.this.bannerAdapter.getCount();
            PhotoStampLibraryFragment.this.bannerPager.setCurrentItem((PhotoStampLibraryFragment.this.mCurrentIndex + 1) % count);
        }
    };
    StampLibraryBannerAdapter bannerAdapter;
    InnerViewPager bannerPager;
    RadioGroup bannerIndicator;
    /**
     * Dot spacing: 5 as dp at first, replaced by its pixel value in initView.
     */
    int dotPadding = 5;

    /**
     * Draws one dot per banner, with the checked image on the banner of the current page; with
     * zero or one banner the indicator stays hidden. Example: 3 banners and page 7 check dot 1.
     * Callers remove the old dots first, since this only adds.
     */
    private void rebuildBannerIndicator() {
        this.bannerIndicator.setVisibility(View.GONE);
        if (this.bannerAdapter == null) {
            return;
        }
        int count = this.bannerAdapter.getRealCount();
        if (count <= 1) {
            return;
        }
        this.bannerIndicator.setVisibility(View.VISIBLE);
        int show = this.mCurrentIndex % count;
        int i = 0;
        while (i < count) {
            ImageView mImageView = new ImageView(getActivity());
            mImageView.setImageResource(i == show ? R.drawable.photo_stamp_library_banner_indicator_check : R.drawable.photo_stamp_library_banner_indicator_not_check);
            mImageView.setPadding(this.dotPadding, 0, 0, 0);
            this.bannerIndicator.addView(mImageView);
            i++;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An existing root view is kept together with the three header frames, which are
        // inflated only along with it.
        if (this.rootView == null) {
            this.rootView = (FrameLayout) inflater.inflate(R.layout.photo_stamp_library_fragment, container);
            this.bannerFrame = (FrameLayout) inflater.inflate(R.layout.photo_stamp_library_banner_frame, null);
            this.chartHeaderFrame = (FrameLayout) inflater.inflate(R.layout.photo_stamp_library_header_frame, null);
            this.extraHeaderFrame = (FrameLayout) inflater.inflate(R.layout.photo_stamp_library_extra_header_frame, null);
        }
        // Kept on every call because addHorizontalStampLayout inflates the header rows with it.
        this.mInflater = inflater;
        initProgressBar(rootView);
        if (isInitProgressBar()) {
            showProgressBar();
        }
        return this.rootView;
    }

    /**
     * titleText is read from resources each time; initView runs only while contentAdapter is
     * unset, so a kept root view is not wired twice.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = getActivity().getResources().getString(R.string.new_version_photo_fragment_stamp);
        if (this.contentAdapter == null) {
            initView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back with the search panel open closes the panel and consumes the key. Otherwise the
     * fragment is popped and the key still goes to super. Any exception is printed and the key is
     * reported as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (this.searchPanel.getVisibility() == View.VISIBLE) {
                    if (this.searchClearIcon != null) {
                        this.searchClearIcon.performClick();
                        return true;
                    }
                } else {
                    getActivity().popFragment();
                }
            }
            return super.onKeyDown(keyCode, event);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * A load-more keeps the current pageIndex (isRefresh is false) and asks for the next page; its
     * response appends to stampList.
     */
    @Override
    public void onMore() {
        this.isLoadingMore = true;
        this.isRefresh = false;
        requestChartList(false);
    }

    /**
     * Saves the recent stamps when the screen pauses, as a one-element JSON array whose object
     * holds the user id and the stamp list as a JSON string; an empty or null list is saved as an
     * empty string. loadRecentStamps reads this format back.
     */
    @Override
    public void onPause() {
        super.onPause();
        JSONArray array = new JSONArray();
        JSONArray jsonArray = null;
        try {
            JSONObject searchRecord = new JSONObject();
            searchRecord.put("userId", Variables.user_id);
            searchRecord.put("searchStampDataOnce", PhotoStampLibraryFragment.stampsToJson(this.recentStamps));
            array.put(searchRecord);
            jsonArray = array;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SettingManager.getInstance().setLastSearchStampData(jsonArray.toString());
    }

    /**
     * Same loading as initView: offline, each request method is called with false; online, the
     * three requests are run together as one batch.
     */
    @Override
    public void onRefresh() {
        this.isRefresh = true;
        if (!Methods.isNetworkAvailable()) {
            requestHotGather(false);
            requestChartList(false);
            requestBanner(false);
            return;
        }
        ServiceProvider.batchRun(requestHotGather(true), requestChartList(true), requestBanner(true));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends the keyword with the fixed arguments 0, 0 and false. Every entry of photo_chart_list
     * in the response is parsed into a stamp; a response that is not a JsonObject changes nothing.
     * The new list replaces the results and the adapter's data on the UI thread.
     */
    private void searchStampsByKeyword(String keyword) {
        ServiceProvider.getChartBySearch(new INetResponse() {

            public void response(INetRequest request, JsonValue response) {
                if (!(response instanceof JsonObject)) {
                    return;
                }
                JsonArray array = ((JsonObject) response).getJsonArray("photo_chart_list");
                final List<Stamp> list = new LinkedList<Stamp>();
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        list.add(PhotoStampLibraryFragment.this.stampParser.parseStamp((JsonObject) array.get(i)));
                    }
                }
                PhotoStampLibraryFragment.this.runOnUiThread(new Runnable() {

                    public void run() {
                        PhotoStampLibraryFragment.this.searchResults = list;
                        PhotoStampLibraryFragment.this.searchAdapter.setStamps(list);
                        PhotoStampLibraryFragment.this.searchAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, keyword, 0, 0, false);
    }

    /**
     * Writes recentStamps in the same format as onPause.
     */
    private void saveRecentStamps() {
        JSONArray array = new JSONArray();
        JSONArray jsonArray = null;
        try {
            JSONObject searchRecord = new JSONObject();
            searchRecord.put("userId", Variables.user_id);
            searchRecord.put("searchStampDataOnce", PhotoStampLibraryFragment.stampsToJson(this.recentStamps));
            array.put(searchRecord);
            jsonArray = array;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SettingManager.getInstance().setLastSearchStampData(jsonArray.toString());
    }

    /**
     * Reads only the first record of the stored array and returns null when nothing is stored,
     * when that record's user id differs from the current one, or when the JSON does not parse.
     */
    private List<Stamp> loadRecentStamps() {
        String lastSearchStampJsonData = SettingManager.getInstance().getLastSearchStampData();
        if (TextUtils.isEmpty(lastSearchStampJsonData)) {
            return null;
        }
        try {
            JSONObject lastRecord = new JSONArray(lastSearchStampJsonData).getJSONObject(0);
            if (Variables.user_id != lastRecord.getLong("userId")) {
                return null;
            }
            lastSearchStampJsonData = lastRecord.getString("searchStampDataOnce");
            return lastSearchStampJsonData != null ? PhotoStampLibraryFragment.parseRecentStamps(lastSearchStampJsonData) : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Serializes each stamp as stamp_id, stamp_name and stamp_type; a null or empty list, or a
     * JSON error, gives an empty string. org.json drops a key whose value is null, so a stamp with
     * a null id or name is written without that key.
     */
    private static String stampsToJson(List<Stamp> stamps) {
        if (stamps == null || stamps.size() <= 0) {
            return "";
        }
        JSONArray array = new JSONArray();
        try {
            for (Stamp stamp : stamps) {
                JSONObject object = new JSONObject();
                object.put("stamp_id", stamp.id);
                object.put("stamp_name", stamp.name);
                object.put("stamp_type", stamp.stampType);
                array.put(object);
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return "";
        }
        return array.toString();
    }

    /**
     * Builds stamps holding only id, name and type. A missing key or a bad value in any entry
     * makes the whole list come back as null, not just that entry.
     */
    private static List<Stamp> parseRecentStamps(String stampsData) {
        if (TextUtils.isEmpty(stampsData)) {
            return null;
        }
        List<Stamp> stamps = new LinkedList<Stamp>();
        try {
            JSONArray array = new JSONArray(stampsData);
            for (int i = 0; i < array.length(); i++) {
                JSONObject stampJson = array.getJSONObject(i);
                Stamp stamp = new Stamp();
                stamp.id = stampJson.getString("stamp_id");
                stamp.name = stampJson.getString("stamp_name");
                stamp.stampType = stampJson.getInt("stamp_type");
                stamps.add(stamp);
            }
            return stamps;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    InputMethodManager inputMethodManager;
    List<Stamp> stampList = new LinkedList<Stamp>();
    List<Stamp> seenStamps = new LinkedList<Stamp>();
    List<StampLibraryContentListItem> contentItems = new LinkedList<StampLibraryContentListItem>();

    /**
     * Returns null for a null or empty list, which the grid adapter treats as zero rows.
     */
    private List<StampLibraryContentListItem> buildContentItems(List<Stamp> stamps) {
        if(stamps == null) {
            return null;
        }
        if(stamps.size() <= 0) {
            return null;
        }
        List<StampLibraryContentListItem> list = new LinkedList<StampLibraryContentListItem>();
        // Groups the stamps into rows of three for the grid. Full triples are taken while two more
        // stamps follow i; the last partial row is built from the end of the list. Example: 7
        // stamps give rows [0,1,2], [3,4,5], then [6, blank, blank]; 8 stamps give [0,1,2],
        // [3,4,5], [6,7, blank]. Blank cells hold null, so getView hides them and clears their
        // listeners.
        int i = 0;
        while (i < stamps.size()) {
            int middleIndex = i + 1;
            int rightIndex = i + 2;
            if (middleIndex < stamps.size() && rightIndex < stamps.size()) {
                StampLibraryContentListItem item = new StampLibraryContentListItem();
                item.left = stamps.get(i);
                item.middle = stamps.get(middleIndex);
                item.right = stamps.get(rightIndex);
                i += 3;
                list.add(item);
            } else if (stamps.size() % 3 == 1) {
                StampLibraryContentListItem lastItem = new StampLibraryContentListItem();
                lastItem.left = stamps.get(stamps.size() - 1);
                // Both blank cells are left empty.
                lastItem.right = lastItem.middle = null;
                list.add(lastItem);
                i = middleIndex;
            } else {
                StampLibraryContentListItem lastTwoItem = new StampLibraryContentListItem();
                lastTwoItem.left = stamps.get(stamps.size() - 2);
                lastTwoItem.middle = stamps.get(stamps.size() - 1);
                lastTwoItem.right = null;
                list.add(lastTwoItem);
                i = rightIndex;
            }
        }
        return list;
    }

    /**
     * Parses every entry of photo_chart_list; a missing or empty array gives null rather than an
     * empty list.
     */
    private List<Stamp> parseStamps(JsonObject jsonObject) {
        JsonArray jsonArray = jsonObject.getJsonArray("photo_chart_list");
        List<Stamp> stamps;
        if (jsonArray != null && jsonArray.size() > 0) {
            stamps = new LinkedList<Stamp>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject obj = (JsonObject) jsonArray.get(i);
                new StringBuilder("StampPaser parseJson obj = ").append(obj.toJsonString());
                Stamp stamp = stampParser.parseStamp(obj);
                stamps.add(stamp);
            }
        } else {
            stamps = null;
        }
        return stamps;
    }

    /**
     * Parses a chart page while dropping stamps already seen since the last first-page load. A
     * stamp with uniqueId 0 is always kept; any other is kept only when no seenStamps entry shares
     * its uniqueId, and is then recorded. Example: page 1 with ids 5 and 6, then page 2 with 6 and
     * 7, adds only 7. A missing or empty array gives null.
     */
    private List<Stamp> parseUniqueStamps(JsonObject jsonObject) {
        JsonArray jsonArray = jsonObject.getJsonArray("photo_chart_list");
        List<Stamp> stamps;
        if (jsonArray != null && jsonArray.size() > 0) {
            stamps = new LinkedList<Stamp>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject obj = (JsonObject) jsonArray.get(i);
                new StringBuilder("StampPaser parseJson obj = ").append(obj.toJsonString());
                Stamp stamp = stampParser.parseStamp(obj);
                if(stamp.uniqueId == 0L) {
                    stamps.add(stamp);
                } else {
                    boolean ok = false;
                    if(seenStamps != null && seenStamps.size() > 0) {
                        for(int j = 0; j < seenStamps.size(); j++) {
                            if(isSameStampId(stamp, seenStamps.get(j))) {
                                ok = true;
                                break;
                            }
                        }
                    }
                    if(!ok) {
                        stamps.add(stamp);
                        seenStamps.add(stamp);
                    }
                }
            }
        } else {
            stamps = null;
        }
        return stamps;
    }

    /**
     * A uniqueId of 0 never matches anything, so such stamps are never treated as duplicates.
     */
    private static boolean isSameStampId(Stamp s1, Stamp s2) {
        if (!(s1 instanceof Stamp)) {
            return false;
        }
        if (!(s2 instanceof Stamp)) {
            return false;
        }
        if ((s1.uniqueId == 0) || (s2.uniqueId == 0)) {
            return false;
        }
        if (s1.uniqueId != s2.uniqueId) {
            return false;
        }
        return true;
    }

    /**
     * Turns photo_chartextinfo_list into header row models. An entry becomes a row only when it
     * has photo_chart_detail_info and a non-empty photo_chartinfo_list; the detail supplies count,
     * id, type, name and description, each chart info gives one image from img_large, and add_tag
     * counts as true only when it equals 1. A missing or empty list gives null.
     */
    final List<HorizontalStampModel> parseBannerModels(JsonObject jsonObject) {
        JsonArray jsonArray = jsonObject.getJsonArray("photo_chartextinfo_list");
        List<HorizontalStampModel> modelList;
        if (jsonArray != null && jsonArray.size() > 0) {
            JsonObject[] jsonObjects = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(jsonObjects);
            modelList = new LinkedList<HorizontalStampModel>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject obj = jsonObjects[i];
                if (obj != null) {
                    HorizontalStampModel stampModel = new HorizontalStampModel();
                    List<Stamp> stamps = parseStamps(obj);
                    JsonObject detailInfo = obj.getJsonObject("photo_chart_detail_info");
                    JsonArray chartInfoList = obj.getJsonArray("photo_chartinfo_list");
                    boolean addTag = (int) obj.getNum("add_tag") == 1;

                    if (detailInfo != null && chartInfoList != null && chartInfoList.size() > 0) {
                        stampModel.photoCount = (int) detailInfo.getNum("photo_count");
                        stampModel.normalId = (int) detailInfo.getNum("normal_id");
                        stampModel.type = (int) detailInfo.getNum("type");
                        stampModel.name = detailInfo.getString("name");
                        detailInfo.getString("show_url");
                        detailInfo.getString("show_title");
                        stampModel.showDesc = detailInfo.getString("show_desc");
                        // Picks the row's stamp from the stamps listed in the same entry, by
                        // matching normal_id.
                        stampModel.stamp = findStampById(stampModel.normalId, stamps);
                        stampModel.addTag = addTag;
                        List<HorizontalStampItem> stampItemList = new LinkedList<HorizontalStampItem>();
                        for (int j = 0; j < chartInfoList.size(); j++) {
                            JsonObject chartInfo = (JsonObject) chartInfoList.get(j);
                            HorizontalStampItem stampItem = new HorizontalStampItem();
                            chartInfo.getNum("normal_id");
                            chartInfo.getNum("type");
                            chartInfo.getString("name");
                            chartInfo.getNum("photo_id");
                            chartInfo.getNum("photo_owner_id");
                            stampItem.imageUrl = chartInfo.getString("img_large");
                            chartInfo.getNum("img_large_width");
                            chartInfo.getNum("img_large_height");
                            chartInfo.getNum("create_time");
                            stampItemList.add(stampItem);
                        }
                        stampModel.items = stampItemList;
                        modelList.add(stampModel);
                    }
                }
            }
        } else {
            modelList = null;
        }
        return modelList;
    }

    /**
     * Returns the first stamp whose id, read as a decimal integer, equals normalId; with no match
     * it falls back to the first stamp, and a null or empty list gives null. Example: ids "3" and
     * "9" with normalId 9 stop at i = 1 and return the "9" stamp; normalId 4 runs to i = 2, the
     * list size, so the "3" stamp comes back. An id that is not a number throws
     * NumberFormatException.
     */
    private static Stamp findStampById(int normalId, List<Stamp> stampList) {
        Stamp stamp = new Stamp();
        if (stampList == null) {
            return null;
        }
        if (stampList.size() <= 0) {
            return null;
        }
        int i = 0;
        while (true) {
            if (i < stampList.size()) {
                if (Integer.valueOf(stampList.get(i).id).intValue() == normalId) {
                    stamp = stampList.get(i);
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        // i equals the size only when the loop ran out without a match.
        if (i != stampList.size()) {
            return stamp;
        }
        return stampList.get(0);
    }

    /**
     * Requests the banner list with the cache flag. A response that is not an object, or an empty
     * photo_focus_list, leaves the current banners as they are. Otherwise each non-null entry is
     * parsed with the same keys as StampLibraryBannerData.fromJson.
     */
    private INetRequest requestBanner(boolean cache) {
        return ServiceProvider.getStampLibraryBanner(new INetResponse() {

            public void response(INetRequest request, JsonValue response) {
                if (!(response instanceof JsonObject)) {
                    return;
                }
                JsonArray jsonArray = ((JsonObject) response).getJsonArray("photo_focus_list");
                if (jsonArray == null || jsonArray.size() <= 0) {
                    return;
                }
                final List<StampLibraryBannerData> parsedData = new ArrayList<StampLibraryBannerData>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject bannerJson = (JsonObject) jsonArray.get(i);
                    if (bannerJson != null) {
                        StampLibraryBannerData data = new StampLibraryBannerData();
                        data.linkUrl = bannerJson.getString("show_url");
                        data.imageUrl = bannerJson.getString("show_pic");
                        data.title = bannerJson.getString("show_title");
                        data.normalId = (int) bannerJson.getNum("normal_id");
                        data.name = bannerJson.getString("name");
                        parsedData.add(data);
                    }
                }
                PhotoStampLibraryFragment.this.runOnUiThread(new Runnable() {

                    public void run() {
                        // Replaces the banners, shows them and drops all cached page views so
                        // every page is rebuilt from the new data.
                        PhotoStampLibraryFragment.this.bannerData.clear();
                        PhotoStampLibraryFragment.this.bannerData.addAll(parsedData);
                        PhotoStampLibraryFragment.this.setContentVisible(true);
                        PhotoStampLibraryFragment.this.bannerAdapter.resetViews();
                        // Any pending advance is cancelled; a new one is posted only with two or
                        // more banners, since autoScrollTask does nothing for fewer.
                        PhotoStampLibraryFragment.this.autoScrollHandler.removeCallbacks(PhotoStampLibraryFragment.this.autoScrollTask);
                        if (PhotoStampLibraryFragment.this.bannerData.size() > 1) {
                            PhotoStampLibraryFragment.this.autoScrollHandler.postDelayed(PhotoStampLibraryFragment.this.autoScrollTask, 2000);
                        }
                        PhotoStampLibraryFragment.this.bannerIndicator.removeAllViews();
                        PhotoStampLibraryFragment.this.rebuildBannerIndicator();
                    }
                });
            }

        }, cache);
    }

    /**
     * Maps the current page to a banner with a modulo, so getRealCount must not be zero here. It
     * stops the auto-scroll and logs an "Ad" event. A banner with a link opens it in a web view;
     * otherwise it opens the banner's collection with type 2.
     */
    @Override
    public final void onSingleTouch() {
        int index = this.bannerPager.getCurrentItem() % this.bannerAdapter.getRealCount();
        this.autoScrollHandler.removeCallbacks(this.autoScrollTask);
        OpLog.create("Ad").send();
        if (!TextUtils.isEmpty(this.bannerData.get(index).linkUrl)) {
            BaseWebViewFragment.open(getActivity(), (String) null, this.bannerData.get(index).linkUrl);
            return;
        }
        PhotoStampOrTagGatherFragment.start(getActivity(), this.bannerData.get(index).normalId, this.bannerData.get(index).name, 2);
    }

    /**
     * Keeps the path up to the last '/', adds imageSizeSuffix, then the file name. Example:
     * "x/y/z.jpg" becomes "x/y" + suffix + "z.jpg". An empty or null URL gives an empty string; a
     * non-empty URL needs at least one '/'.
     */
    private static String buildThumbnailUrl(String imageUrl) {
        String thumbnailUrl = "";
        if (!TextUtils.isEmpty(imageUrl)) {
            int index = imageUrl.lastIndexOf('/');
            thumbnailUrl = imageUrl.substring(0, index) + imageSizeSuffix + imageUrl.substring(index + 1, imageUrl.length());
        }
        return thumbnailUrl;
    }

    /**
     * One grid row; a null cell is shown blank with no click handler.
     */
    class StampLibraryContentListItem {
        Stamp left;
        Stamp middle;
        Stamp right;

        StampLibraryContentListItem() {

        }
    }

    /**
     * One banner: onSingleTouch opens linkUrl when it is set, else the collection given by
     * normalId and name.
     */
    static class StampLibraryBannerData {
        String linkUrl;
        String imageUrl;
        String title;
        int normalId;
        String name;

        StampLibraryBannerData() {

        }

        /** One entry of the banner list (same keys as requestBanner reads). */
        static StampLibraryBannerData fromJson(JsonObject json) {
            StampLibraryBannerData data = new StampLibraryBannerData();
            data.linkUrl = json.getString("show_url");
            data.imageUrl = json.getString("show_pic");
            data.title = json.getString("show_title");
            data.normalId = (int) json.getNum("normal_id");
            data.name = json.getString("name");
            return data;
        }
    }

    /**
     * Rebuilds the banner from bannerData on the UI thread. A lambda, not a numbered class: the
     * anonymous classes of this file already take the binary names $1..$19.
     */
    static void refreshBannerView(final PhotoStampLibraryFragment fragment) {
        // Runs on the UI thread, which owns the pager and the handler; with no banners it returns
        // with the banner views hidden and no timer pending.
        fragment.runOnUiThread(() -> {
            fragment.autoScrollHandler.removeCallbacks(fragment.autoScrollTask);
            fragment.setContentVisible(false);
            fragment.bannerIndicator.removeAllViews();
            if (fragment.bannerData.size() == 0) {
                return;
            }
            fragment.bannerAdapter.setData(fragment.bannerData);
            // Starting at size * 100 lands on the first banner with room to page left.
            fragment.mCurrentIndex = fragment.bannerData.size() * 100;
            fragment.bannerPager.setCurrentItem(fragment.mCurrentIndex);
            fragment.setContentVisible(true);
            startAutoScroll(fragment);
            // startAutoScroll just cancelled any pending advance, so this 3000 ms post is the only
            // one queued.
            fragment.autoScrollHandler.postDelayed(fragment.autoScrollTask, 3000);
        });
    }

    /** New banner pages: any pending scroll is dropped (one timer at a time) and the dots are redrawn. */
    static void startAutoScroll(PhotoStampLibraryFragment fragment) {
        fragment.autoScrollHandler.removeCallbacks(fragment.autoScrollTask);
        fragment.bannerIndicator.removeAllViews();
        fragment.rebuildBannerIndicator();
    }

    /**
     * Serves contentItems, three stamps per row. Rows are disabled so the list sends no row
     * clicks; only taps on single images count, and they go to rememberStamp.
     */
    class StampLibraryAdapter extends BaseAdapter {
        final PhotoStampLibraryFragment fragment = PhotoStampLibraryFragment.this;
        LayoutInflater inflater;

        StampLibraryAdapter() {
            // Calls getActivity, so the adapter must be built while the fragment is attached;
            // initView does so.
            this.inflater = (LayoutInflater) PhotoStampLibraryFragment.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return contentItems == null ? 0 : contentItems.size();
        }

        public Object getItem(int position) {
            return contentItems == null ? null : contentItems.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public boolean isEnabled(int position) {
            return false;
        }

        // Remembers a tapped stamp as the newest of at most five recent stamps
        private void rememberStamp(Stamp st) {
            if (st == null) {
                return;
            }
            if (recentStamps == null) {
                recentStamps = new LinkedList<Stamp>();
            }
            // Backward walk so removals do not skip entries; any number of duplicates are removed.
            for (int i = recentStamps.size() - 1; i >= 0; i--) {
                if (isSameStamp(st, recentStamps.get(i))) {
                    recentStamps.remove(i);
                }
            }
            if (recentStamps.size() == 5) {
                recentStamps.remove(0);
            }
            recentStamps.add(st);
        }

        /**
         * Reuses the row view and its ItemHolder when one is recycled. Each cell is either bound
         * with a fresh click listener or hidden with its listener cleared, so a recycled row never
         * keeps another row's stamp. A tap reads contentItems at click time for this position, so
         * it takes whatever stamp is there after a rebuild.
         */
        public View getView(final int position, View view, ViewGroup vg) {
            StampLibraryContentListItem contentItem = (StampLibraryContentListItem) getItem(position);
            if (contentItem == null) {
                return null;
            }
            ItemHolder itemHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.photo_stamp_gallery_item_triple_flat_layout, null);
                itemHolder = new ItemHolder(view);
                view.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) view.getTag();
            }
            if (contentItem.left != null) {
                itemHolder.leftImage.setVisibility(View.VISIBLE);
                itemHolder.leftText.setVisibility(View.VISIBLE);

                // The thumbnail comes from buildThumbnailUrl; the full image URL is passed as the
                // second argument.
                itemHolder.leftImage.setUrl(buildThumbnailUrl(contentItem.left.imageUrl), contentItem.left.imageUrl, null);
                itemHolder.leftText.setText(contentItem.left.name);
                itemHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rememberStamp(contentItems.get(position).left);
                    }
                });

            } else {
                itemHolder.leftImage.setVisibility(View.INVISIBLE);
                itemHolder.leftText.setVisibility(View.INVISIBLE);
                itemHolder.leftImage.setOnClickListener(null);
            }
            if (contentItem.middle != null) {
                itemHolder.middleImage.setVisibility(View.VISIBLE);
                itemHolder.middleText.setVisibility(View.VISIBLE);

                itemHolder.middleImage.setUrl(buildThumbnailUrl(contentItem.middle.imageUrl), contentItem.middle.imageUrl, null);
                itemHolder.middleText.setText(contentItem.middle.name);
                itemHolder.middleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rememberStamp(contentItems.get(position).middle);
                    }
                });

            } else {
                itemHolder.middleImage.setVisibility(View.INVISIBLE);
                itemHolder.middleText.setVisibility(View.INVISIBLE);
                itemHolder.middleImage.setOnClickListener(null);
            }
            if (contentItem.right != null) {
                itemHolder.rightImage.setVisibility(View.VISIBLE);
                itemHolder.rightText.setVisibility(View.VISIBLE);
                itemHolder.rightImage.setUrl(buildThumbnailUrl(contentItem.right.imageUrl), contentItem.right.imageUrl, null);
                itemHolder.rightText.setText(contentItem.right.name);
                itemHolder.rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rememberStamp(contentItems.get(position).right);
                    }
                });

            } else {
                itemHolder.rightImage.setVisibility(View.INVISIBLE);
                itemHolder.rightText.setVisibility(View.INVISIBLE);
                itemHolder.rightImage.setOnClickListener(null);
            }
            return view;
        }

        /**
         * Looks up the six views once per inflated row so getView does no searches on reuse.
         */
        private class ItemHolder {
            RecyclingImageView leftImage;
            RecyclingImageView middleImage;
            RecyclingImageView rightImage;
            TextView leftText;
            TextView middleText;
            TextView rightText;

            ItemHolder(View view) {
                this.leftImage = (RecyclingImageView) view.findViewById(R.id.loc_gather_item_image_left);
                this.middleImage = (RecyclingImageView) view.findViewById(R.id.loc_gather_item_image_middle);
                this.rightImage = (RecyclingImageView) view.findViewById(R.id.loc_gather_item_image_right);
                this.leftImage.setAsFlat(true);
                this.middleImage.setAsFlat(true);
                this.rightImage.setAsFlat(true);
                this.leftText = (TextView) view.findViewById(R.id.loc_gather_item_text_left);
                this.middleText = (TextView) view.findViewById(R.id.loc_gather_item_text_middle);
                this.rightText = (TextView) view.findViewById(R.id.loc_gather_item_title_right);
            }
        }
    }

    /**
     * Shows each banner several times in a row so the pager can keep paging forward. Example: 3
     * banners give 15 pages and page 7 shows banner 1.
     */
    class StampLibraryBannerAdapter extends PagerAdapter {
        final PhotoStampLibraryFragment fragment = PhotoStampLibraryFragment.this;

        LayoutInflater inflater;
        HashMap<Integer, View> viewMap;

        public StampLibraryBannerAdapter(Context context) {
            this.viewMap = new HashMap<Integer, View>();
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Reads the fragment's bannerData, so the count follows its current contents.
         */
        public int getRealCount() {
            if (bannerData == null) {
                return 0;
            }
            return bannerData.size();
        }

        public int getCount() {
            // Five copies of the banner list; zero banners give zero pages.
            return getRealCount() * 5;
        }

        public Object instantiateItem(ViewGroup container, final int position) {
            // Page views are cached per page position; each page shows banner position % real count.
            int viewIndex = position % getRealCount();
            // Keyed by page position, not banner index, so each copy of a banner gets its own
            // view; one view can have only one parent.
            View outerView = this.viewMap.get(Integer.valueOf(position));
            if (outerView == null) {
                StampLibraryBannerData data = bannerData.get(viewIndex);
                outerView = this.inflater.inflate(R.layout.stamp_library_banner_item, null);
                RecyclingImageView recyclingImageView = (RecyclingImageView) outerView.findViewById(R.id.stamp_library_banner_image);
                recyclingImageView.setUrl(data.imageUrl, data.imageUrl, null);
                TextView mTextView = (TextView) outerView.findViewById(R.id.stamp_library_banner_text);
                if (TextUtils.isEmpty(data.title)) {
                    mTextView.setVisibility(View.GONE);
                } else {
                    mTextView.setVisibility(View.VISIBLE);
                    mTextView.setText(data.title);
                }
                this.viewMap.put(Integer.valueOf(position), outerView);
            }
            // Removing it first keeps a cached view from being added to the container twice.
            container.removeView(outerView);
            container.addView(outerView);
            return outerView;
        }

        /**
         * Clearing the cache makes the next instantiateItem inflate from the current bannerData;
         * with POSITION_NONE every page is rebuilt.
         */
        public void resetViews() {
            this.viewMap.clear();
            notifyDataSetChanged();
        }

        /** Shows data; the page views are built again. */
        public void setData(List<StampLibraryBannerData> data) {
            // refreshBannerView passes bannerData itself, and clearing it first would leave
            // nothing to copy back, so the copy is skipped in that case.
            if (data != bannerData) {
                bannerData.clear();
                if (data != null) {
                    bannerData.addAll(data);
                }
            }
            resetViews();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public int getItemPosition(Object object) {
            // Marks every page as changed, so notifyDataSetChanged makes the pager rebuild all
            // pages.
            return POSITION_NONE;
        }

        /**
         * Detaches the page view; the cached view is added again by instantiateItem.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Adapter for one header row's image strip. A recycled view is reused only when it is a
     * RecyclingImageView; otherwise a new one is made.
     */
    private class StampHorizontalAdapter extends BaseAdapter {
        private List<HorizontalStampItem> items;

        StampHorizontalAdapter(List<HorizontalStampItem> items, int rowIndex) {
            this.items = items;
        }

        public int getCount() {
            // A null item list shows an empty strip.
            return items == null ? 0 : items.size();
        }

        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            RecyclingImageView imageView;
            if (view instanceof RecyclingImageView) {
                imageView = (RecyclingImageView) view;
            } else {
                imageView = new RecyclingImageView(PhotoStampLibraryFragment.this.getActivity());
            }
            HorizontalStampItem item = items.get(position);
            // Loads the thumbnail form of img_large, with the full URL as the second argument.
            imageView.setUrl(buildThumbnailUrl(item.imageUrl), item.imageUrl, null);
            return imageView;
        }
    }

    /**
     * One header row as parsed by parseBannerModels; stamp is the stamp matched by normalId, or
     * null when the entry listed no stamps.
     */
    private class HorizontalStampModel {
        List<HorizontalStampItem> items;
        int photoCount;
        int normalId;
        boolean addTag;
        Stamp stamp;
        String showDesc;
        int type;
        String name;

        private HorizontalStampModel() {
        }
    }

    /**
     * One image of a header row, taken from the img_large field.
     */
    private class HorizontalStampItem {
        String imageUrl;

        private HorizontalStampItem() {
        }
    }

}
