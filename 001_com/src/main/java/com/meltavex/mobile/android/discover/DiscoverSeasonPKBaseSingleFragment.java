/*
 * Base for one season PK ranking page: a pull-to-refresh list whose header shows the top three
 * entries while the adapter shows the rest. On view creation it requests the season info, and only
 * a reply with result 1 leads on to requestRankData. Subclasses supply requestRankData and decide
 * where the rank array lives, whether more pages exist and which adapter to use. The protected
 * responseListener parses a rank reply into anchorRanks or contributeRanks, chosen by rankType,
 * with 2 meaning contributions. It then updates header, list, footer and empty view through
 * runOnUiThread. Pull-down and refreshData reset page and clear the current list before requesting
 * again.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.view.DiscoverSeasonHeaderLayout;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.live.bean.LinePkSeasonInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public abstract class DiscoverSeasonPKBaseSingleFragment extends BaseFragment {
    private FrameLayout rootView;
    private Activity activity;
    private ScrollOverListView listView;
    private DiscoverSeasonHeaderLayout headerLayout;
    /**
     * Two result lists, one per rank kind; every rankType check in this class picks
     * contributeRanks for 2 and anchorRanks for any other value.
     */
    protected List<PkAnchorRankInfo> anchorRanks = new ArrayList<PkAnchorRankInfo>();
    protected List<PkContributeRankInfo> contributeRanks = new ArrayList<PkContributeRankInfo>();
    public static final int PAGE_SIZE = 10;
    protected DisacovrNewSeasonPKItemBaseAdapter adapter;
    protected int page;
    protected INetResponse responseListener = null;
    /**
     * Read from the arguments in onCreate; stays 0, which selects the anchor list, when there are
     * no arguments.
     */
    protected int rankType = 0;
    protected boolean isRefresh = false;
    /**
     * Set by the pull listener; while true, an empty result leaves the header's current top three
     * in place instead of clearing it.
     */
    protected boolean isLoadingMore = false;
    protected LinePkSeasonInfo seasonInfo;
    private ListViewScrollListener scrollListener;
    private EmptyErrorView emptyErrorView;
    protected boolean seasonLoaded;
    protected String[] titles = null;
    protected int tabIndex = 0;



    private void initErrorView() {
        emptyErrorView = new EmptyErrorView(getActivity(), rootView);
        initProgressBar(rootView);
    }

    private void initListView() {
        // The header is inflated with no parent and attached as a list header, so it scrolls with
        // the rows.
        headerLayout = (DiscoverSeasonHeaderLayout) LayoutInflater.from(activity).inflate(R.layout.discover_seasonpk_subheader, null);
        adapter = createAdapter(activity);
        listView = (ScrollOverListView) rootView.findViewById(R.id.discover_rank_page_listview);
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(pullDownListener);
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.addHeaderView(headerLayout);
    }

    private void initResponseListener() {
        responseListener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
                //服务器错误
                if (!(jsonValue instanceof JsonObject)) {
                    // A reply that is not a JSON object ends any refresh and load-more, and shows
                    // the no-network view if the current list is empty.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isInitProgressBar() && isProgressBarShow()) {
                                dismissProgressBar();
                            }
                            // isRefresh is read from the field when the reply lands, so a pull
                            // started in the meantime decides how this reply is treated.
                            if (isRefresh) {
                                listView.refreshComplete();
                            }
                            listView.notifyLoadMoreComplete();
                            showErrorView(true);
                        }
                    });
                    return;
                }

                final JsonObject object = (JsonObject) jsonValue;
                // Parsing runs in the callback before the UI post; hasMore is computed here too,
                // so the Runnable only touches views and the lists.
                final JsonArray rankArray = getRankArray(object);
                parseRankList(rankArray, isRefresh, rankType);
                final boolean hasMore = hasMoreData(object);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isInitProgressBar() && isProgressBarShow()) {
                            dismissProgressBar();
                        }
                        if (isRefresh) {
                            listView.refreshComplete();
                        }
                        // Passing false refreshes both the header and the adapter.
                        if (rankType == 2) {
                            updateRankList(contributeRanks, false);
                        } else {
                            updateRankList(anchorRanks, false);
                        }

                        if (hasMore) {
                            listView.enableAutoFetchMore(true, 1);
                            listView.setShowFooter();
                        } else {
                            listView.enableAutoFetchMore(false, 1);
                            listView.setShowFooterNoMoreComments();
                        }
                        listView.notifyLoadMoreComplete();
                        showErrorView(false);
                    }
                });
            }
        };

    }

    private void updateRankList(List starInfoList, boolean onlyRefreshHeadData) {
        // An empty result clears the header only for a first load or a refresh.
        if (starInfoList == null || starInfoList.size() == 0) {
            if (!isLoadingMore) {
                headerLayout.setRankList(null, rankType);
            }
        } else {
            // With three or fewer entries all go to the header and the adapter is emptied. For
            // example, 5 entries put indexes 0 to 2 in the header and 3 to 4 in the adapter.
            if (starInfoList.size() <= 3) {
                headerLayout.setRankList(starInfoList, rankType);
                adapter.setData(null);
                adapter.notifyDataSetChanged();
            } else {
                // subList returns views backed by the rank list, not copies, so the header and
                // adapter see the same entries that parseRankList keeps.
                List listHeader = starInfoList.subList(0, 3);
                List listBody = starInfoList.subList(3, starInfoList.size());
                headerLayout.setRankList(listHeader, rankType);
                // When only the header is asked for, the adapter keeps the rows it already shows.
                if (!onlyRefreshHeadData) {
                    adapter.setData(listBody);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void showErrorView(boolean showNetError) {
        // The empty state checks only the list that matches rankType; showNetError picks the
        // no-network view or the no-ranking view, and both hide the footer.
        if ((rankType != 2 && anchorRanks.size() == 0) || (rankType == 2 && contributeRanks.isEmpty())) {
            if (showNetError) {
                emptyErrorView.showNoNetwork();
                listView.setHideFooter();
            } else {
                emptyErrorView.showEmptyView(R.drawable.common_ic_wuhaoyou_tuijian, R.string.no_ranking_star);
                listView.setHideFooter();
            }
        } else {
            emptyErrorView.hideEmptyView();
        }

    }

    public void requestSeasonInfo() {
        // Rank data is requested only after season info arrives with result 1. Any other reply
        // shows the error view, and no ranking is loaded.
        ServiceProvider.getLinePkSeasonInfo(false, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if (!(jsonValue instanceof JsonObject)) {
                    onSeasonInfoFailed();
                    return;
                }
                final JsonObject object = (JsonObject) jsonValue;
                if (object.getInt("result") == 1) {
                    // Only the first entry of LinePkInfoList is read into seasonInfo.
                    final JsonObject seasonObject = (JsonObject) object.getJsonArray("LinePkInfoList").get(0);
                    seasonInfo = new LinePkSeasonInfo();
                    seasonInfo.seasonNow = seasonObject.getInt("seasonNow");
                    seasonInfo.seasonNowIsStart = seasonObject.getInt("seasonNowIsStart");
                    seasonInfo.seasonNowSort = seasonObject.getInt("seasonNowSort");
                    seasonInfo.seasonNowDay = seasonObject.getInt("seasonNowDay");
                    seasonInfo.seasonNowIsSingleScreen = seasonObject.getInt("seasonNowIsSingleScreen");
                    seasonInfo.seasonNowType = seasonObject.getInt("seasonNowType");
                    seasonInfo.seasonNowConfigInfo = seasonObject.getString("seasonNowConfigInfo");
                    Activity host = getActivity();
                    // A fragment no longer attached has no activity, so the rank request is
                    // skipped rather than posted.
                    if (host == null) {
                        return;
                    }
                    host.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestRankData();
                        }
                    });
                } else {
                    onSeasonInfoFailed();
                }

            }
        });
    }

    /**
     * Ends the progress bar and shows the no-network view when nothing is loaded; it does nothing
     * once the fragment has no activity.
     */
    private void onSeasonInfoFailed() {
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInitProgressBar() && isProgressBarShow()) {
                    dismissProgressBar();
                }
                showErrorView(true);
            }
        });
    }

    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {

        @Override
        public void onMore() {
            isRefresh = false;
            // Marks a load-more so an empty page does not wipe the header.
            isLoadingMore = true;
            requestRankData();
        }

        @Override
        public void onRefresh() {
            isRefresh = true;
            isLoadingMore = false;
            // Refresh starts again from page 0 and empties the list of the current kind before
            // requesting.
            page = 0;
            if (rankType == 2) {
                contributeRanks.clear();
            } else {
                anchorRanks.clear();
            }
            requestRankData();
        }
    };

    protected void parseRankList(JsonArray rankList, boolean isRefresh, int rankType) {
        // A null rank array returns before any clearing, so even a refresh keeps the old rows.
        if (rankList == null) {
            return;
        }
        if (isRefresh) {
            // A refresh empties both lists, whatever kind is being loaded.
            anchorRanks.clear();
            contributeRanks.clear();
        }

        if (rankType == 2) {
            PkContributeRankInfo.parseList(rankList, contributeRanks);
        } else {
            PkAnchorRankInfo.parseList(rankList, anchorRanks);
        }
    }

    /**
     * Hooks each subclass must provide: issue the rank request, locate the rank array and the
     * has-more flag in a reply, parse one entry, and build the list adapter.
     */
    public abstract void requestRankData();

    public abstract JsonArray getRankArray(JsonObject jsonObject);

    public abstract boolean hasMoreData(JsonObject jsonObject);

    public abstract PkAnchorRankInfo parseRankInfo(JsonObject jsonObject, int userGameType);

    public abstract DisacovrNewSeasonPKItemBaseAdapter createAdapter(Context context);

    /**
     * Default hooks for subclasses: not header-only, and nothing to do on a page reset.
     */
    public boolean isHeaderOnly() {
        return false;
    }

    public void onPageReset() {

    }

    public void refreshHeader() {
        // Uses headerLayout, which exists only after onViewCreated has run.
        headerLayout.release();
    }

    protected static final String argRankDurationKey = "arg_rank_gagduration";

    public DiscoverSeasonPKBaseSingleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This page is shown without the base fragment's title bar.
        titleBarEnable = false;
        activity = getActivity();
        if (args != null) {
            rankType = args.getInt(argRankDurationKey);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.discover_onlinestar_layout_singleranking_layout, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and error view must exist before the first reply arrives; the progress bar is
        // shown before requestSeasonInfo starts the request chain.
        initListView();
        initErrorView();
        initResponseListener();
        if (isInitProgressBar()) {
            showProgressBar();
        }
        requestSeasonInfo();
    }

    @Override
    public boolean createNew(Bundle newArgs) {
        return false;
    }

    @Override
    public void refreshData() {
        // listView is null until onViewCreated; once it exists the refresh goes through the list
        // view's startRefresh, and otherwise the pull listener's refresh path is called directly.
        if (listView != null) {
            listView.startRefresh();
        } else if (pullDownListener != null) {
            pullDownListener.onRefresh();
        } else {
            isRefresh = true;
            isLoadingMore = false;
            page = 0;
            requestRankData();
        }
        refreshHeader();
    }
}
