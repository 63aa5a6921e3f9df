/*
 * Shows live rooms near the user's location in a two-column pull-to-refresh list, loaded 14 rooms
 * per page from the nearby-room service. After the enter animation the device is located once,
 * with permissions requested first. The resulting coordinates, or 255 for both on failure, are
 * sent with the current page index. Pull-down refresh restarts at page one, and pull-up asks for
 * the next page. One response callback, created in onViewCreated, appends de-duplicated rooms to
 * dataList, advances pageIndex on the UI thread and hands the whole list to
 * LbsLiveAggregateAdapter.
 */
package com.meltavex.mobile.android.live.lbs;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.PermissionUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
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

/**
 * 周边直播 fragment
 *
 */
@BackTop(method = "returnTop")
public class LBSLiveAggregatePageFragment extends BaseFragment {

    public static final String TAG = "LBSLiveAggregatePageFragment";

    /** 一页数量大小 */
    private final int PAGE_SIZE = 14;
    /**
     * Marker stored in both coordinates when locating fails; a refresh treats it, like the initial
     * 0/0 pair, as no usable location and asks for one again.
     */
    private static final double INVALID_LOCATION = 255d;

    private RelativeLayout rootView = null;
    private BaseActivity activity = null;  // base activity
    private RelativeLayout contentLayout = null;
    private ScrollOverListView listView;
    private View noResultView;
    private View startLiveButton;
    private View closeButton;
    private EmptyErrorView emptyErrorView;
    private INetResponse responseCallback;

    private BDMapLocationImpl locator;  //百度定位SDK

    private LbsLiveAggregateAdapter adapter = null;
    /**
     * Rooms from all loaded pages, as LiveDataItem objects; cleared only when a first-page
     * response arrives, and passed whole to the adapter after each successful response.
     */
    private List<Object> dataList = new ArrayList<>();
    private boolean isRefreshing = false;
    /**
     * One-based page to request next; reset to 1 on refresh and incremented only after a
     * successful response, so a failed request is retried with the same page.
     */
    private int pageIndex = 1;
    /**
     * Used as a set of room ids already in dataList, with every value null, so overlapping pages
     * never add a room twice; cleared on refresh and set to null in onDestroy.
     */
    private Map<Long, Object> seenRoomIds = new HashMap<>();
    private Map<Integer,TextView> textViewMap = new HashMap<>();


    private double longitude = 0.0d;  // 经度
    private double latitude = 0.0d;   // 纬度
    /**
     * Set when a first-page response holds a room whose nearVideoState is 2; it decides whether
     * the no-result header is hidden.
     */
    private boolean hasFeaturedRoom; //精选房间标识
    /**
     * Becomes false when the user closes the header; the success callback decides when it turns
     * true again.
     */
    private boolean showNoResultHeader = true;

    FullScreenGuideView guideView; // 引导页

    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
        @Override
        public void onMore() {
            // Loading more is not a refresh, so the response appends to dataList and a network
            // error can show a toast.
            isRefreshing = false;
            loadNearbyRooms(false);
        }

        @Override
        public void onRefresh() {
            isRefreshing = true;
            // Start again from page one with no remembered rooms, so the next response replaces
            // the list and re-checks the featured flag.
            pageIndex = 1;
            hasFeaturedRoom = false;
            seenRoomIds.clear();
            // Both coordinates at 0 means no locate has finished yet, and both at 255 means it
            // failed; either way location is requested again instead of loading with those values.
            if ((longitude == 0d && latitude == 0d) || (longitude == INVALID_LOCATION && latitude == INVALID_LOCATION)) {
                requestLocation(false); //刷新时再次请求地址
            } else {
                loadRoomList(false);
            }
        }
    };

    private void requestLocation(final boolean useFirstPageCache) {
        if (useFirstPageCache) {
            // First load: locate once without auto-locating or waiting, then load the first page
            // with the progress bar from whichever callback fires.
            locator.setAutoLocate(false);
            locator.setNeedWait(false);

            PermissionUtils.getInstance().requestPermission(getActivity(), null,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            locator.locate(new BDMapLocationImpl.LocateStatusListener() {
                @Override
                public void onLocateFailed(String msg) {
                    // Load anyway with the invalid marker so the list is not left empty because
                    // locating failed.
                    latitude = INVALID_LOCATION;
                    longitude = INVALID_LOCATION;
                    loadRoomList(useFirstPageCache);
                }

                @Override
                public void onLocateSuccess(double latitude, double longitude) {
                    LBSLiveAggregatePageFragment.this.latitude = latitude;
                    LBSLiveAggregatePageFragment.this.longitude = longitude;
                    loadRoomList(useFirstPageCache);
                }

                @Override
                public void onLocateStart() {

                }

                @Override
                public void onLocateEnd() {

                }
            });
        } else {
            // On refresh only the locator is restarted; this path does not load the list itself.
            locator.onStart();
        }
    }

    /**
     * Requests the page at pageIndex for the current coordinates; used for pull-up, where
     * isRefreshing was already cleared.
     */
    private void loadNearbyRooms(boolean isNeedShowBar) {

        if (isInitProgressBar() && isNeedShowBar) {
            showProgressBar();
        }
        ServiceProvider.getNearbyRooms(false, responseCallback, pageIndex, PAGE_SIZE, latitude, longitude);
    }

    /**
     * Same request as loadNearbyRooms but flagged as a refresh, so the response clears dataList
     * and ends the pull-down state.
     */
    private void loadRoomList(boolean isNeedShowBar) {
        isRefreshing = true;
        if (isInitProgressBar() && isNeedShowBar) {
            showProgressBar();
        }
        ServiceProvider.getNearbyRooms(false, responseCallback, pageIndex, PAGE_SIZE, latitude, longitude);
    }

    private void initErrorView() {
        emptyErrorView = new EmptyErrorView(activity, rootView, listView);
    }

    private void createResponseCallback(){
        final long startTime = System.currentTimeMillis();
        responseCallback = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable e) {
                ObvaDexBiUtils.getInstance().reportRequest(startTime, "/livevideo/getNearByRoomList", "", e);
                // Responses that are not a JsonObject are ignored.
                if (response instanceof JsonObject) {
                    final JsonObject json = (JsonObject) response;

                    if (Methods.noError(request, json)) {
                        // More pages exist while totalCount exceeds the rooms the pages so far can
                        // hold: totalCount 20 gives 20 > 14 on page 1 but 20 > 28 is false on page
                        // 2.
                        final boolean hasMore = json.getNum("totalCount", 0L) > pageIndex * PAGE_SIZE;
                        // A refresh or a response for page one counts as the "first page". The old
                        // list is then cleared, and only this page can set hasFeaturedRoom.
                        appendRooms(json.getJsonArray("NearByRoomList"), isRefreshing || pageIndex == 1);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Advanced here, after the page was appended, so the next pull-up
                                // asks for the following page.
                                pageIndex++;
                                if (isInitProgressBar() && isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                                if (isRefreshing) {
                                    // 结束下拉刷新
                                    listView.refreshComplete();

                                    // A closed header stays hidden until a refresh finds a
                                    // featured room; that sets the flag back to true, so a later
                                    // refresh without one shows the header again.
                                    if (!showNoResultHeader) {
                                        showNoResultHeader = hasFeaturedRoom;
                                    }
                                    if (noResultView != null) {
                                        // The header is visible only when no featured room was
                                        // found and the user has not closed it.
                                        noResultView.setVisibility(hasFeaturedRoom || !showNoResultHeader ? View.GONE : View.VISIBLE);
                                    }
                                }

                                adapter.setData(dataList);

                                // Without more pages the footer switches to its no-more-items
                                // state.
                                if (hasMore) {
                                    listView.setShowFooter();
                                } else {
                                    listView.setShowFooter(true, 1);
                                    listView.setShowFooterNoMoreComments();
                                }

                                listView.notifyLoadMoreComplete();

                                showErrorView(false);
                            }
                        });
                    } else {
                        // On failure dataList and pageIndex stay unchanged; the progress and pull
                        // states end, and the placeholder shows only if nothing is loaded.
                        ObvaDexBiUtils.getInstance().reportError("/livevideo/getNearByRoomList", "error", startTime, json.getString("error_msg"), "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isInitProgressBar() && isProgressBarShow()) {
                                    dismissProgressBar();
                                }

                                if (isRefreshing) {
                                    listView.refreshComplete();
                                }

                                listView.notifyLoadMoreComplete();

                                showErrorView(true);

                                // A toast appears only when loading more fails with a network
                                // error; refresh failures rely on the error view.
                                if (!isRefreshing && Methods.isNetworkError(json)) {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_exception), false);
                                }
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Builds the list, optional header, adapter and locator, which the error view, the response
     * callback and requestLocation all use later.
     */
    private void initViews() {
        RecyclingImageLoader.clearMemoryCache();
        listView = (ScrollOverListView) rootView.findViewById(R.id.liveListView);

        // The no-result header exists only for logged-in users; otherwise noResultView stays null
        // and the callback skips it.
        if (SettingManager.getInstance().isLoggedInUser()) {
            LinearLayout headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.lbs_live_aggregate_header, null);
            noResultView = headerView.findViewById(R.id.lbs_no_result);
            startLiveButton = headerView.findViewById(R.id.lbs_no_result_start_live);
            startLiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    // Starting a stream works only when the host is NewDesktopActivity; other
                    // hosts ignore the tap.
                    if (activity instanceof NewDesktopActivity) {
                        NewDesktopActivity desktopActivity = (NewDesktopActivity) activity;
                        desktopActivity.triggerLivePublish();

                    }
                }
            });
            closeButton = headerView.findViewById(R.id.lbs_no_result_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noResultView.setVisibility(View.GONE);
                    // Remember the dismissal so the next refresh does not re-show the header
                    // unless it finds a featured room.
                    showNoResultHeader = false;
                }
            });
            listView.addHeaderView(headerView);
        }
        adapter = new LbsLiveAggregateAdapter(activity);

        ListViewScrollListener scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnPullDownListener(pullDownListener);
        listView.setAdapter(adapter);

        locator = new BDMapLocationImpl(getActivity().getApplicationContext());
    }

    /**
     * Adds one response's rooms to dataList; isFirst clears the old list first and is the only
     * case that can set hasFeaturedRoom.
     */
    private void appendRooms(JsonArray rooms, boolean isFirst) {
        // seenRoomIds is null only after onDestroy, so late responses change nothing.
        if (seenRoomIds == null) {
            return;
        }
        if (isFirst) {
            dataList.clear();
        }
        if (rooms != null) {
            if (rooms.size() > 0) {
                int length = rooms.size();
                JsonObject jo;
                for (int i = 0; i < length; i ++) {
                    jo = (JsonObject) rooms.get(i);

                    // Rooms are keyed by live_room_id; if page 2 repeats a room from page 1, the
                    // second copy is dropped.
                    long roomId = jo.getNum("live_room_id");

                    if (!seenRoomIds.containsKey(roomId)) {
                        seenRoomIds.put(roomId, null);

                        LiveDataItem dataItem = LiveDataItem.fromJson(jo);
                        dataList.add(dataItem);

                        if (isFirst && dataItem.nearVideoState == 2) {
                            hasFeaturedRoom = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * With an empty list, shows the no-network or no-lives placeholder and hides the footer; any
     * loaded rooms hide the placeholder whatever isNetError is.
     */
    private void showErrorView(boolean isNetError){
        if(dataList == null){
            return;
        }
        if(dataList.size() == 0){
            if(isNetError){
                emptyErrorView.showNoNetwork();
                listView.setHideFooter();
            } else {
                emptyErrorView.showEmptyView(R.drawable.common_ic_wuhaoyou_tuijian, R.string.live_video_no_lives);
                listView.setHideFooter();
            }
        } else {
            emptyErrorView.hideEmptyView();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.live_aggregate_page, null);
        activity = getActivity();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // seenRoomIds and textViewMap end up null, which appendRooms checks for seenRoomIds.
        if (dataList != null) {
            dataList.clear();
        }
        if (seenRoomIds != null) {
            seenRoomIds.clear();
            seenRoomIds = null;
        }
        if (textViewMap != null) {
            textViewMap.clear();
            textViewMap = null;
        }
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // The first load waits for the enter animation and uses the progress bar and a one-off
        // locate.
        requestLocation(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (guideView != null) {
            guideView.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.live_aggregate_page_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initErrorView needs listView from initViews, and the callback uses the
        // list and adapter created there.
        initViews();
        initErrorView();
        createResponseCallback();
        initProgressBar(this.rootView);
    }

    @Override
    public void refreshData() {
        // listView.refresh() is the normal path; the fallbacks run the refresh steps directly when
        // the list view was never created.
        if (listView != null) {
            listView.refresh();
        } else {
            if (pullDownListener != null) {
                pullDownListener.onRefresh();
            } else {
                isRefreshing = true;
                pageIndex = 1;
                loadRoomList(false);
            }
        }
    }

    /**
     * 回到列表顶部, 由 @BackTop 调用
     */
    @ProguardKeep
    public void returnTop(){
        if(listView != null){
            listView.setSelection(0);
        }
    }

}
