/*
 * Shows a paged ranking list of guard stars. onViewCreated builds the list, header and error
 * views, creates the response callback, then requests the first page. Each reply parses its
 * itemList into the shared stars list inside the callback, then posts to the UI thread to hand
 * that list to the adapter, set the footer from hasMore and show or hide the error view. Pull-down
 * refresh resets pageIndex to 0 and sets refreshing so the next reply clears stars first, while
 * loading more keeps appending. initResponseCallback must run before loadPage, because loadPage
 * passes responseCallback as it currently stands.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class DiscoverOnlineStarGuardFragment extends BaseFragment {

    /**
     * Items requested per page; the offset sent is pageIndex * PAGE_SIZE, so pageIndex 2 starts at
     * item 40.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Index of the next page to request; it advances only after a successful reply, so a failed
     * request leaves the same offset for the next load.
     */
    protected int pageIndex;

    private Activity activity;
    private FrameLayout rootView;
    private ScrollOverListView listView;
    private ListViewScrollListener scrollListener;

    private DiscoverGuardRankAdapter adapter;
    private List<DiscoverOnlineStarInfo> stars = new ArrayList();
    private EmptyErrorView errorView;

    protected INetResponse responseCallback = null;
    /**
     * Set by the pull listener before each request and read by the callback to decide whether to
     * clear stars and end the pull-down animation.
     */
    private boolean refreshing = false;

    /**
     * Requests PAGE_SIZE items starting at pageIndex * PAGE_SIZE; the reply goes to
     * responseCallback, which stays null until initResponseCallback runs.
     */
    private void loadPage() {
        ServiceProvider.getStarRankList(responseCallback, false, 2, pageIndex * PAGE_SIZE, PAGE_SIZE);
    }


    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {

        @Override
        public void onMore() {
            // Load-more appends: with refreshing false the reply keeps existing stars and
            // continues from the current pageIndex.
            refreshing =false;
            loadPage();
        }

        @Override
        public void onRefresh() {
            refreshing =true;
            // Restart from offset 0; the reply then clears stars before adding, so the list is
            // replaced rather than extended.
            pageIndex = 0;
            loadPage();
        }
    };

    private void initErrorView() {
        errorView = new EmptyErrorView(getActivity(), rootView);
        initProgressBar(rootView);
    }

    private void initHeaderView() {
        ViewStub headerViewStub = (ViewStub) rootView.findViewById(R.id.discover_rank_header);
        headerViewStub.inflate();
        LinearLayout headerView = (LinearLayout) rootView.findViewById(R.id.discover_rank_header_layout);
        // Fixes the header at full width and 11dp tall, overriding whatever size its inflated
        // layout declared.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Methods.dpToPx(11));
        headerView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        headerView.setLayoutParams(params);
    }

    private void initListView() {
        adapter = new DiscoverGuardRankAdapter(activity);

        listView = (ScrollOverListView) rootView.findViewById(R.id.discover_rank_page_listview);
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(pullDownListener);

        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
    }

    private void initResponseCallback() {
        this.responseCallback = new INetResponse() {

            @Override
            public void response(final INetRequest req, final JsonValue response, Throwable error) {
                    // A null or non-object reply, or one Methods.noError rejects, takes the
                    // failure branch below; the error argument itself is never inspected.
                    final JsonObject json = response instanceof JsonObject ? (JsonObject) response : null;
                    if (json != null && Methods.noError(req, json)) {
                        // Advances only on success, so after the first page (pageIndex 0 to 1) the
                        // next onMore requests offset 20.
                        pageIndex++;
                        final boolean hasMore = json.getBool("hasMore");
                        // Parsing and adding happen before the UI post; the posted runnable then
                        // passes the whole stars list to the adapter.
                        addItems(json.getJsonArray("itemList"), refreshing);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (isInitProgressBar() && isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                                if (refreshing) {
                                    listView.refreshComplete();
                                }
                                adapter.setData(stars);
                                if (hasMore) {
                                    listView.setHasMore(true, 1);
                                    listView.setShowFooter();
                                } else {
                                    listView.setHasMore(false, 1);
                                    listView.setShowFooterNoMoreComments();
                                }
                                // Both outcomes end the footer's loading state and, when a refresh
                                // started the request, the pull-down animation, so the list does
                                // not stay in a loading state.
                                listView.notifyLoadMoreComplete();
                                showErrorView(false);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (isInitProgressBar() && isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                                if (refreshing) {
                                    listView.refreshComplete();
                                }
                                listView.notifyLoadMoreComplete();
                                // On failure the no-network view appears only if nothing is listed
                                // yet; with earlier pages present, those stay visible and the
                                // error view is hidden.
                                showErrorView(true);
                            }
                        });
                    }
            }
        };
    }

    public static DiscoverOnlineStarGuardFragment newInstance() {
        return new DiscoverOnlineStarGuardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        titleBarEnable = false;
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.discover_onlinestar_layout_singleranking_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListView();
        initHeaderView();
        initErrorView();

        initResponseCallback();
        if(isInitProgressBar()) {
            showProgressBar();
        }
        loadPage();
    }

    @Override
    public boolean createNew(Bundle newArgs) {
        return false;
    }

    @Override
    public void refreshData() {

        // Prefers the list's own autoRefresh; before onViewCreated the list is null, so it falls
        // back to the pull listener, which resets pageIndex and loads directly.
        if (listView != null) {
            listView.autoRefresh();
        } else if (pullDownListener != null) {
            pullDownListener.onRefresh();
        } else {
            loadPage();
        }

    }

    /**
     * Clears stars on refresh, then parses each entry with its position within this page (0 to
     * size-1) as the index; entries for which parseGuardStar returns null are skipped, and a null
     * or empty array adds nothing.
     */
    private void addItems(JsonArray jarray, boolean isRefresh) {
        if (isRefresh) {
            stars.clear();
        }
        if (jarray != null && jarray.size() > 0) {
            final int count = jarray.size();
            for (int i = 0; i < count; i++) {
                DiscoverOnlineStarInfo star = DiscoverOnlineStarInfo.parseGuardStar((JsonObject) jarray.get(i), i);
                if (star != null) {
                    stars.add(star);
                }
            }
        }
    }

    /**
     * Only an empty stars list shows a message and hides the footer, with isNetError choosing the
     * no-network view over the empty-ranking view; otherwise the error view is hidden.
     */
    private void showErrorView(boolean isNetError) {
        if (stars.size() == 0) {
            if (isNetError) {
                errorView.showNoNetwork();
                listView.setHideFooter();
            } else {
                errorView.showEmptyView(R.drawable.common_ic_wuhaoyou_tuijian, R.string.no_ranking_star);
                listView.setHideFooter();
            }
        } else {
            errorView.hideEmptyView();
        }
    }
}
