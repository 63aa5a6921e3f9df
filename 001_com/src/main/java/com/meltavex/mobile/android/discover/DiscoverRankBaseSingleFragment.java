/*
 * Base fragment for one paged star ranking list: subclasses choose the request, adapter and JSON
 * parsing, and this class runs paging, pull-to-refresh, the empty and error views, and the split
 * between header and list. onViewCreated builds the views and response listener, then calls
 * loadData. Each successful response advances page, appends the parsed stars to starInfos on the
 * UI thread and re-renders. starInfos is shared by the renderer, the relation-change listener and
 * the online-state refresh, and each of them re-renders through updateStarViews. The relation
 * listener is added in onCreate and removed in onDestroy under a key built from rankDuration.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.view.DiscoverOnlineStarHeaderLayout;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public abstract class DiscoverRankBaseSingleFragment extends BaseFragment {
    protected static final String ARG_RANK_DURATION = "arg_rank_gagduration";
    public static final int PAGE_SIZE = 10;

    /**
     * page counts successful responses since the last refresh and gives the request offset page *
     * PAGE_SIZE in the shown subclass. rankDuration also keys the relation listener and is stamped
     * on every parsed star.
     */
    protected int rankDuration, page;
    protected boolean needReload;
    protected List<DiscoverOnlineStarInfo> starInfos = new ArrayList<DiscoverOnlineStarInfo>();
    protected DiscoverRankBaseAdapter adapter;
    private FrameLayout rootView;
    private ScrollOverListView listView;
    private DiscoverOnlineStarHeaderLayout headerLayout;
    private Activity activity;
    private EmptyErrorView errorView;
    private ListViewScrollListener scrollListener;
    protected INetResponse responseListener = null;

    /**
     * isRefresh makes the next successful response clear starInfos before appending; isLoadingMore
     * keeps the header unchanged while later pages arrive.
     */
    protected boolean isRefresh = false, isLoadingMore = false;

    /**
     * Read only when shouldShowHeader returns true; a subclass may fill them in onHeaderInflated,
     * which runs before they are checked.
     */
    protected String[] tabTitles = null;
    protected int selectedTab = 0;

    /**
     * 监听关注状态的变化，必要时刷新
     */
    private RelationSynchManager.IRelationChangedListener relationListener = new RelationSynchManager.IRelationChangedListener() {

        @Override
        public void onRelationChanged(long userId,
                RelationStatus oldStatus,
                RelationStatus newStatus) {
            // Only the first star with this userId whose status still equals oldStatus and differs
            // from newStatus is changed, and the loop stops there. The re-render is posted through
            // runOnUiThread only when such a change was made.
            if (starInfos != null && starInfos.size() > 0) {
                boolean finded = false;
                for (DiscoverOnlineStarInfo info : starInfos) {
                    if (info.userId == userId) {
                        if (info.relationStatus == oldStatus
                                && info.relationStatus != newStatus) {
                            // 如果发现状态一致，而且状态不是要修改的新状态时，修改
                            info.relationStatus = newStatus;
                            finded = true;
                            break;
                        }
                    }
                }

                if (finded) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateStarViews(starInfos, false);
                        }
                    });

                }
            }
        }
    };

    private void initEmptyView() {
        this.errorView = new EmptyErrorView(getActivity(), rootView);
        initProgressBar(rootView);
    }

    private void initRankHeader() {
        // Nothing happens unless a subclass overrides shouldShowHeader, which returns false here.
        if (this.shouldShowHeader()) {
            this.onHeaderInflated();
            if (tabTitles != null) {
                ViewStub rankHeaderStub = (ViewStub) rootView
                        .findViewById(R.id.discover_rank_header);
                rankHeaderStub.inflate();
                LinearLayout headerLayout = (LinearLayout) rootView
                        .findViewById(R.id.discover_rank_header_layout);

                // Zero width with weight 1 gives every tab an equal share of the row, e.g. three
                // titles each take a third.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;

                for (int i = 0, count = tabTitles.length; i < count; ++i) {
                    final TextView textView = new TextView(activity);
                    textView.setText(tabTitles[i]);
                    textView.setTextSize(13);
                    // Only the tab at selectedTab gets the blue text color; the rest are grey.
                    if (i == selectedTab) {
                        textView.setTextColor(Color.rgb(53, 162, 231));
                    } else {
                        textView.setTextColor(Color.rgb(160, 160, 160));
                    }

                    textView.setGravity(Gravity.CENTER);
                    headerLayout.addView(textView, params);
                }
            }
        }
    }

    private void initListView() {
        // The header is inflated without a parent and added as the list's header view, so the top
        // stars sit above the adapter rows.
        headerLayout = (DiscoverOnlineStarHeaderLayout)LayoutInflater.from(activity).inflate(R.layout.discover_onlinestar_subheader, null);
        adapter = createAdapter(activity);
        listView = (ScrollOverListView)rootView.findViewById(R.id.discover_rank_page_listview);
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(pullDownListener);
        // The scroll listener gets the same adapter instance that is set on the list.
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.addHeaderView(headerLayout);
    }

    private void initResponseListener() {
        this.responseListener = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                // Only JsonObject responses are handled.
                if (obj instanceof JsonObject) {
                    final JsonObject json = (JsonObject) obj;
                    if (Methods.noError(req, json)) {
                        // page advances before the UI work is posted, so a later load-more asks
                        // for the next offset; after the first page, page is 1 and the next
                        // request starts at 10.
                        ++page;
                        final boolean hasMore = parseHasMore(json);
                        final JsonArray items = parseItemArray(json);
                        // Parsing happens on the thread that delivers the response. Appending and
                        // view work are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                appendStars(items, isRefresh, rankDuration);
                                if (isInitProgressBar() && isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                                if (isRefresh) {
                                    listView.refreshComplete();
                                }
                                updateStarViews(starInfos, false);
                                // hasMore decides whether the footer offers loading more or shows
                                // that nothing is left.
                                if (hasMore) {
                                    listView.setLoadMoreEnabled(true, 1);
                                    listView.setShowFooter();
                                } else {
                                    listView.setLoadMoreEnabled(false, 1);
                                    listView.setShowFooterNoMoreComments();
                                }
                                listView.notifyLoadMoreComplete();
                                // With false, the empty view appears only if starInfos is still
                                // empty after appending; otherwise it is hidden.
                                showErrorView(false);
                            }
                        });
                    } else {
                        // On a server or network error the indicators are stopped, and the
                        // no-network view appears only if no stars are held yet, so items already
                        // shown stay visible.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isInitProgressBar() && isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                                if (isRefresh) {
                                    listView.refreshComplete();
                                }
                                listView.notifyLoadMoreComplete();
                                showErrorView(true);
                            }
                        });
                    }
                }
            }
        };
    }

    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
        @Override
        public void onMore() {
            // Load-more keeps page as it is, so the request continues at page * PAGE_SIZE and
            // appendStars adds to starInfos.
            isRefresh = false;
            isLoadingMore = true;
            loadData();
        }

        @Override
        public void onRefresh() {
            // Refresh resets page to 0 and marks the next response to clear starInfos before
            // appending.
            isRefresh = true;
            isLoadingMore = false;
            page = 0;
            loadData();
        }
    };

    private void updateStarViews(List<DiscoverOnlineStarInfo> starInfos, boolean onlyRefreshHeadData) {
        // With no stars, both list and header are emptied, except that the header is kept during
        // load-more.
        if (starInfos == null || starInfos.size() == 0) {
            adapter.setItems(null);
            if (!isLoadingMore) {
                headerLayout.setStarInfos(null);
            }
            return;
        }
        // Stars are split by position: the first three go to the header and the rest to the
        // adapter. With 7 stars the header gets indexes 0 to 2 and the list 3 to 6; with 2 stars
        // the list is empty and the header shows both.
        if (starInfos.size() <= 3) {
            adapter.setItems(null);
            if (!isLoadingMore || onlyRefreshHeadData) {
                headerLayout.setStarInfos(starInfos);
            }
        } else {
            // These subList views are backed by starInfos rather than being copies.
            List<DiscoverOnlineStarInfo> headerInfos = starInfos.subList(0, 3);
            List<DiscoverOnlineStarInfo> listInfos = starInfos.subList(3, starInfos.size());
            // During load-more the header is left as it is unless onlyRefreshHeadData is set. With
            // onlyRefreshHeadData the adapter items are not replaced, because the online-state
            // path notifies the adapter itself.
            if (!isLoadingMore || onlyRefreshHeadData) {
                headerLayout.setStarInfos(headerInfos);
            }
            if (!onlyRefreshHeadData) {
                adapter.setItems(listInfos);
            }

        }
    }

    private void showErrorView(boolean isNetError) {
        // The error and empty views appear only while no star is held.
        if (starInfos.size() == 0) {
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

    public abstract void loadData();

    public abstract DiscoverRankBaseAdapter createAdapter(Context context);

    public abstract JsonArray parseItemArray(JsonObject jsonObject);

    public abstract boolean parseHasMore(JsonObject jsonObject);

    /**
     * Hook: returning true enables the tab header built in initRankHeader.
     */
    public boolean shouldShowHeader() {
        return false;
    }

    public abstract DiscoverOnlineStarInfo parseStarInfo(JsonObject obj, int row);


    @Override
    public boolean createNew(Bundle args) {
        return false;
    }

    public void onHeaderInflated() {
    }

    /**
     * Joins user ids with ';' in list order, e.g. ids 11, 22, 33 give "11;22;33"; a null or empty
     * list gives an empty string.
     */
    protected String joinUids(List<DiscoverOnlineStarInfo> starInfos) {
        String uidsString = "";
        if (starInfos == null) {
            return uidsString;
        }
        int size = starInfos.size();
        boolean isFirst = true;
        for (int i = 0; i < size; i++) {
            if (!isFirst) {
                uidsString += ";" + starInfos.get(i).userId;
            } else {
                uidsString += starInfos.get(i).userId;
                isFirst = false;
            }
        }
        return uidsString;
    }

    /**
     * Each item is parsed with its index inside this response, so row restarts at 0 on every page,
     * and every star is tagged with rankDuration in fromType. Array elements are cast to
     * JsonObject.
     */
    protected void appendStars(JsonArray array, boolean isClear, int rankDuration) {
        if (isClear) {
            starInfos.clear();
        }
        if (array != null && array.size() > 0) {
            JsonObject object;
            DiscoverOnlineStarInfo starInfo;
            int size = array.size();
            for (int i = 0; i < size; ++i) {
                object = (JsonObject) array.get(i);
                starInfo = parseStarInfo(object, i);
                starInfo.fromType = rankDuration;
                starInfos.add(starInfo);
            }
        }
    }

    public void updateHeader() {
        if (headerLayout != null) {
            headerLayout.refresh();
        }
    }

    protected void loadOnlineState(String uids) {
        // No request is made unless online state is enabled in settings.
        if (SettingManager.getInstance().isOnlineStateEnabled()) {
            ServiceProvider.getOnlineStateByUids(uids, new INetResponseWrapper() {
                @Override
                public void onFailed(INetRequest req, JsonValue jval, Throwable error) {
                    Activity currentActivity = getActivity();
                    // If the fragment is no longer attached, getActivity returns null and the
                    // update is dropped.
                    if (currentActivity == null) {
                        return;
                    }
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(INetRequest req, JsonObject obj) {
                    // Each uid in onlineState_list sets onlineStatus on every star with that
                    // userId, and a missing list changes nothing. This runs before the UI work is
                    // posted.
                    JsonArray jsonArray = obj.getJsonArray("onlineState_list");

                    int size = (jsonArray == null) ? 0 : jsonArray.size();

                    int mListSize = starInfos == null ? 0 : starInfos.size();
                    for (int i = 0; i < size; i++) {
                        JsonObject aJsonObject = (JsonObject) jsonArray.get(i);
                        long uid = aJsonObject.getNum("uid");
                        for (int j = 0; j < mListSize; j++) {
                            if (starInfos.get(j).userId == uid) {
                                int state = (int) aJsonObject
                                        .getNum("online_state");
                                starInfos.get(j).onlineStatus = state;
                            }

                        }
                    }
                    Activity currentActivity = getActivity();
                    if (currentActivity == null) {
                        return;
                    }
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // true re-renders only the header, because notifyDataSetChanged just
                            // above already refreshed the list rows.
                            updateStarViews(starInfos, true);
                        }
                    });
                }
            }, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarEnable = false;
        activity = getActivity();
        // Without args, rankDuration stays 0.
        if (args != null) {
            rankDuration = args.getInt(ARG_RANK_DURATION);
        }
        // The key includes rankDuration, so each ranking fragment has its own listener entry.
        // onDestroy removes it with the same key, so rankDuration must not change in between.
        RelationSynchManager.getInstance().addListener(
                "key_discover_onlinestar" + rankDuration, relationListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (FrameLayout)inflater.inflate(R.layout.discover_onlinestar_layout_singleranking_layout, container, false);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RelationSynchManager.getInstance().removeListener(
                "key_discover_onlinestar" + rankDuration);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the list and adapter must exist before the empty view and the responses
        // use them, and responseListener must be set before loadData passes it to the request.
        initRankHeader();
        initListView();
        initEmptyView();
        initResponseListener();
        if (isInitProgressBar()) {
            showProgressBar();
        }
        this.loadData();
    }

    @Override
    public void refreshData() {
        // Before the view exists, the pull-down listener's refresh path is run directly, so page
        // and the flags are reset the same way.
        if (listView != null) {
            listView.refresh();
        } else {
            if (pullDownListener != null) {
                pullDownListener.onRefresh();
            } else {
                isRefresh = true;
                isLoadingMore = false;
                page = 0;
                loadData();
            }
        }
        updateHeader();
    }
}
