/*
 * Shows the live rooms of followed hosts as a paged, pull-to-refresh list of ten rows per page.
 * Each response is handled entirely on the UI thread. There, appendItems extends or replaces
 * liveList, the adapter gets the whole list, the footer and error view are set, and page advances.
 * Paging stops once a response has a missing or empty room array, and a refresh resets page and
 * hasMore.
 */
package com.meltavex.mobile.android.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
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

/**
 * 关注主播的直播聚合页
 *
 */
public class LiveFollowAggregateFragment extends BaseFragment {

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    private BaseActivity activity;
    private FrameLayout container;
    private ScrollOverListView listView;
    private LiveAggregateFollowItemAdapter adapter = null;
    private List<LiveDataItem> liveList = new ArrayList<LiveDataItem>();
    private boolean isRefreshing = false;
    /**
     * Ten rows per request, so page 3 asks for offset 20.
     */
    private final int pageSize = 10;
    private int page = 1;
    /**
     * Set back to true only by a pull-down refresh.
     */
    boolean hasMore = true;
    private EmptyErrorView errorView;

    /**
     * 初始化错误提示
     */
    private void initErrorView() {
        errorView = new EmptyErrorView(this.activity, container, listView);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        listView = (ScrollOverListView) container
                .findViewById(R.id.liveListView);
        adapter = new LiveAggregateFollowItemAdapter(this.activity);
        adapter.setAdapterFrom(10002);
        listView.setOnPullDownListener(pullDownListener);
        ListViewScrollListener listener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(listener);
        listView.setAdapter(adapter);
    }

    /**
     * 开启关注主播聚合界面的入口方法
     *
     */
    public static void start(BaseActivity mActivity) {
        mActivity.pushFragment(LiveFollowAggregateFragment.class, null, null);
    }

    /**
     * Used by load-more and by refreshData; requests the current page at offset (page - 1) *
     * pageSize.
     */
    private void loadList(final boolean isNeedShowBar) {
        if (isInitProgressBar() && isNeedShowBar) {
            showProgressBar();
        }
        ServiceProvider.getFollowedLiveList((page - 1) * pageSize, pageSize, false,
                listener);
    }

    /**
     * Used by the first load and by pull-down refresh; sends the same request as loadList.
     */
    private void fetchList(boolean isNeedShowBar) {
        if (isInitProgressBar() && isNeedShowBar) {
            showProgressBar();
        }
        ServiceProvider.getFollowedLiveList((page - 1) * pageSize, pageSize, false,
                listener);
    }

    private INetResponse listener = new INetResponse() {

        @Override
        public void response(final INetRequest c, final JsonValue b, Throwable error) {
            // The whole response, parsing included, is handled on the UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (b instanceof JsonObject) {
                        JsonObject object = (JsonObject) b;

                        if (Methods.noError(c, object)) {
                            Methods.logInfo("liveResponseliveResponse", object.toJsonString());

                            JsonArray liveRoomArray = object
                                    .getJsonArray("live_room_info_list");

                            // A missing or empty room array ends paging; a non-empty one leaves
                            // hasMore as it was.
                            if (liveRoomArray == null) {
                                hasMore = false;
                            } else if (liveRoomArray.size() == 0) {
                                hasMore = false;
                            }

                            // Reads the array from the response again. Null or empty adds nothing,
                            // but a refresh still clears the old rows first.
                            appendItems(
                                    object.getJsonArray("live_room_info_list"),
                                    isRefreshing);
                            if (isInitProgressBar() && isProgressBarShow()) {
                                dismissProgressBar();
                            }
                            if (isRefreshing) {
                                listView.refreshComplete();
                            }
                            // The adapter always receives the same list instance, holding every
                            // loaded row.
                            adapter.setData(liveList);

                            if (hasMore) {
                                listView.setShowFooter();
                            } else {
                                listView.setHasMore(false, 1);
                                listView.setShowFooterNoMoreComments();
                            }
                            listView.notifyLoadMoreComplete();
                            showErrorView(false);
                            // The footer shows when this response had more than five rooms or was
                            // not the first page. For example, 3 rooms on page 1 hide it and 3
                            // rooms on page 2 show it. This check runs before page++, so page is
                            // still the page just loaded.
                            if (liveRoomArray != null) {
                                if (liveRoomArray.size() > 5 || page > 1) {
                                    listView.setFooterViewVisible(View.VISIBLE);
                                } else {
                                    listView.setFooterViewVisible(View.GONE);
                                }
                            }
                            // Advanced only on success, so a failed load-more retries the same
                            // offset next time.
                            page++;
                        } else {
                            if (isInitProgressBar() && isProgressBarShow()) {
                                dismissProgressBar();
                            }
                            // A failed refresh drops every loaded row, so showErrorView then finds
                            // the list empty and shows the no-network view.
                            if (isRefreshing) {
                                listView.refreshComplete();
                                if(liveList!=null){
                                    liveList.clear();
                                }
                                adapter.setData(liveList);

                            }
                            listView.notifyLoadMoreComplete();
                            showErrorView(true);
                            // A toast appears only for first-load or load-more failures that the
                            // helper classes as network errors.
                            if (!isRefreshing) {
                                if (Methods.isNetworkError(object)) {
                                    Methods.showToast(RenrenApplication
                                            .getContext().getResources()
                                            .getString(R.string.network_exception), false);
                                }
                            }
                        }
                    }
                }
            });

        }
    };

    /**
     * 显示错误提示，如果当前页面什么数据也没有，显示无关注主播页面
     */
    private void showErrorView(boolean isNetError) {
        // The placeholder appears only when nothing is loaded; with rows present it is hidden even
        // after a failure.
        if (liveList.size() == 0) {
            if (isNetError) {
                errorView.showNoNetwork();
                listView.setHideFooter();
            } else {
                errorView.showEmptyView(R.drawable.live_host_num_zero,
                        R.string.no_open_live_host_num_tip);
                listView.setHideFooter();
            }
        } else {
            errorView.hideEmptyView();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // The root must be a FrameLayout. It hosts the progress bar and the error view that wraps
        // the list.
        this.container = (FrameLayout) inflater.inflate(
                R.layout.live_aggregate_tag, null);
        activity = getActivity();
        return this.container;
    }

    @Override
    public String onSetTitleString() {
        return "你关注的主播";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views come before the error view that wraps listView, and the progress bar before the
        // first fetch that may show it.
        initViews();
        initErrorView();
        initProgressBar(container);
        fetchList(true);
    }

    /**
     * 把返回的数据解析后填到列表上
     */
    private void appendItems(JsonArray jsonArray, boolean isRefreshing) {
        // Clears before appending on a refresh, so a refresh that returns no rooms leaves the list
        // empty.
        if (isRefreshing) {
            liveList.clear();
        }
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0, size = jsonArray.size(); i < size; ++i) {
                JsonObject obj = (JsonObject) jsonArray.get(i);
                LiveDataItem dataItem = LiveDataItem
                        .fromJson(obj); // 解析JSON数据
                // Each row's donorUserName and collegeName are set to empty strings, replacing
                // whatever fromJson set.
                dataItem.donorUserName = "";
                dataItem.collegeName = "";
                liveList.add(dataItem);
            }
        }

    }

    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {

        @Override
        public void onRefresh() {
            // Resets paging fully: page goes to 1, hasMore to true, and the next response replaces
            // the list.
            isRefreshing = true;
            page = 1;
            hasMore = true;
            fetchList(false);
        }

        @Override
        public void onMore() {
            // Keeps page, which already points at the next unloaded page.
            isRefreshing = false;
            loadList(false);
        }
    };

    @Override
    public void refreshData() {

        // Goes through the list's own refresh when the list exists. The last branch repeats
        // onRefresh's steps but shows the progress bar and leaves hasMore unchanged.
        if (listView != null) {
            listView.startRefresh();
        } else if (pullDownListener != null) {
            pullDownListener.onRefresh();
        } else {
            isRefreshing = true;
            page = 1;
            loadList(true);
        }
    }

}
