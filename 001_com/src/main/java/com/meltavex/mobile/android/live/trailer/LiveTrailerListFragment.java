/*
 * Shows a paged, pull-to-refresh list of live trailers. onViewCreated finds the views, creates the
 * adapter and requests the first page. Each request asks for PAGE_SIZE items at offset pageCount *
 * PAGE_SIZE. listCallback then runs on the UI thread, appends or replaces items, updates the
 * footer and the empty or error view, and advances pageCount. onRefresh resets the paging state so
 * the next reply replaces the list, while onMore keeps the list and appends to it.
 */
package com.meltavex.mobile.android.live.trailer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.live.trailer.adapter.LiveTrailerListAdapter;
import com.meltavex.mobile.android.live.trailer.data.LiveTrailerItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LiveTrailerListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {

    public static final String TAG = "LiveTrailerListFragment";
    private FrameLayout rootView;
    private ScrollOverListView listView;
    private EmptyErrorView emptyErrorView;
    private LiveTrailerListAdapter adapter = null;
    private BaseActivity activity;
    private List<LiveTrailerItem> items = new ArrayList<>();
    /**
     * Cleared when a page comes back null or empty. After that the footer shows the no-more state
     * and load-more is disabled until a refresh sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * True for a pull-down refresh, false for load-more. It decides whether parseItems clears the
     * list and whether refreshComplete is called.
     */
    private boolean refreshing = false;
    private final int PAGE_SIZE = 10;
    private int pageOffset = 0;
    private long cursor = 0;
    /**
     * Number of pages loaded successfully. It is advanced only on a good reply, so a failed load
     * asks again for the same offset.
     */
    private int pageCount = 0;

    public static void start(BaseActivity mActivity) {
        TerminalIAcitvity.show(mActivity, LiveTrailerListFragment.class, null);
    }

    /**
     * The progress bar is shown only when requested and already set up; refresh and load-more pass
     * false and rely on the list's own indicators.
     */
    private void loadPage(final boolean isNeedShowBar) {
        if (isInitProgressBar()) {
            if (isNeedShowBar) {
                showProgressBar();
            }
        }
        // Example: after two good pages pageCount is 2, so the request asks for 10 items starting
        // at offset 20.
        ServiceProvider.getLiveTrailerList(listCallback, false, pageCount * PAGE_SIZE, PAGE_SIZE, false);
    }

    private INetResponse listCallback = new INetResponse() {
        @Override
        public void response(final INetRequest req, final JsonValue result, Throwable error) {
            LiveTrailerListFragment.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A result that is not a JsonObject is ignored entirely, leaving the progress
                    // bar and list indicators as they were.
                    if (result instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) result;
                        Log.debug("Morgan", "liveTrailerListResponse: " + jsonObject.toJsonString());
                        if (Methods.noError(req, (JsonObject) result)) {
                            JsonArray array = jsonObject.getJsonArray("livePreviewInfoList");
                            if (array == null || array.size() == 0) {
                                hasMore = false;
                            }
                            // On refresh the old items are cleared before the new page is added,
                            // so the adapter receives only the fresh results.
                            parseItems(array, refreshing);
                            if (isInitProgressBar() && isProgressBarShow()) {
                                dismissProgressBar();
                            }
                            if (refreshing) {
                                listView.refreshComplete();
                            }
                            adapter.setData(items);
                            if (hasMore) {
                                listView.setShowFooter();
                            } else {
                                listView.setLoadMoreEnabled(false, 1);
                                listView.setShowFooterNoMoreComments();
                            }
                            listView.setFooterTextRes(R.string.load_no_more_comments_item_layout_1, R.string.load_more_item_layout_1);
                            showErrorView(false);
                            if (array != null) {
                                // A first page of 5 or fewer items (PAGE_SIZE / 2) hides the
                                // footer. Later pages always show it, even with fewer items; for
                                // example, 4 items on page 0 hide it, but 4 items on page 1 show
                                // it.
                                if ((array.size() <= PAGE_SIZE / 2) && (pageCount == 0)) {
                                    listView.setFooterViewVisible(View.GONE);
                                } else {
                                    listView.setFooterViewVisible(View.VISIBLE);
                                }
                            }
                            pageCount++;
                        } else {
                            // Failure path: indicators are stopped, the list reports a failed
                            // load, and the no-network view appears only when no items are loaded.
                            if (isInitProgressBar() && isProgressBarShow()) {
                                dismissProgressBar();
                            }
                            if (refreshing) {
                                listView.refreshComplete();
                            }
                            listView.notifyLoadFailed();
                            showErrorView(true);
                            // The network toast is shown only for load-more failures; a failed
                            // refresh relies on the list's failed state and the error view.
                            if (!refreshing && Methods.isNetworkError((JsonObject) result)) {
                                Methods.showToast(RenrenApplication.getContext().getResources().getString(
                                        R.string.network_exception), false);
                            }
                        }
                    }
                }
            });
        }
    };

    private void initView() {
        setTitle("直播预告");
        adapter = new LiveTrailerListAdapter(activity);
        listView.setAdapter(adapter);
        loadPage(true);
    }

    private void findViews() {
        listView = (ScrollOverListView) rootView.findViewById(R.id.fragment_live_trailer_list_lv);
        emptyErrorView = new EmptyErrorView(activity, rootView, listView);
        initProgressBar(rootView);
    }

    /**
     * Each array element is cast to JsonObject and parsed with fromShowJson. A null or empty array
     * adds nothing.
     */
    private void parseItems(JsonArray array, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
        }
        if (array != null && array.size() > 0) {
            for (int i = 0, size = array.size(); i < size; i++) {
                LiveTrailerItem item = LiveTrailerItem.fromShowJson((JsonObject) array.get(i));
                items.add(item);
            }
        }
    }

    private void bindListeners() {
        listView.setOnPullDownListener(this);
        // The scroll listener is built with the adapter, so this must run after initView has
        // created it.
        ListViewScrollListener scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the activity is captured here for use by
        // findViews and initView.
        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_live_trailer_list_layout, null);
        activity = getActivity();
        return rootView;
    }

    /**
     * An empty list shows either the no-network or the empty-trailer view and hides the footer; a
     * non-empty list always hides the empty view.
     */
    private void showErrorView(boolean isNetError) {
        if (items.size() == 0) {
            if (isNetError) {
                emptyErrorView.showNoNetwork();
                listView.setHideFooter();
            } else {
                emptyErrorView.showEmptyView(R.drawable.live_trailer_zero, R.string.live_trailer_no_num_tip);
                listView.setHideFooter();
            }
        } else {
            emptyErrorView.hideEmptyView();
        }
    }

    @Override
    public void onMore() {
        // Load-more keeps the current items and page count, so the reply is appended at the next
        // offset.
        refreshing = false;
        loadPage(false);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // Resets paging to the first page and re-enables hasMore, so the reply replaces the list
        // from offset 0.
        pageCount = 0;
        pageOffset = 0;
        cursor = 0;
        hasMore = true;
        loadPage(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // findViews must come first because initView uses listView, and bindListeners needs the
        // adapter that initView creates.
        findViews();
        initView();
        bindListeners();
    }

    @Override
    public void refreshData() {
        // When the list exists the refresh is started through the list view; otherwise onRefresh
        // is called directly.
        if (listView != null) {
            listView.startRefresh();
        } else {
            onRefresh();
        }
    }
}
