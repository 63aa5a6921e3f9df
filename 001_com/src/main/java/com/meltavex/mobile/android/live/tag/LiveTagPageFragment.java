/*
 * Shows the live rooms of one tag in a pull-to-refresh list, with a row of rotating banners. The
 * first load waits for the enter animation and asks for banners and the first room page together.
 * A pull-down resets paging and the set of seen room ids, then repeats that request, while a
 * load-more asks for the next room page only. The response callbacks parse JSON, append rooms
 * whose ids are new, then on the UI thread advance the page, feed the adapter and set the footer
 * and the empty or error view. The shared isRefreshing flag decides whether old rooms and banners
 * are cleared.
 */
package com.meltavex.mobile.android.live.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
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

public class LiveTagPageFragment extends BaseFragment{

    /**
     * Inflated in onCreateView; the list view and the empty/error view are looked up or attached
     * inside it.
     */
    private RelativeLayout rootView;
    private LayoutInflater inflater;
    private BaseActivity activity;

    private EmptyErrorView emptyErrorView;

    /**
     * Built in initListView; receives the rooms list and the banner list and advances the banner
     * on each timer tick.
     */
    private LiveTagAggregateAdaper adapter = null;
    private ScrollOverListView listView;

    /**
     * Total room count reported by the server for this tag, used only to decide whether another
     * page exists.
     */
    private int roomCount;
    private int tagId;
    private int tagIndex;

    private final int pageSize = 20;
    /**
     * One-based page number; a request asks for offset (pageIndex - 1) * pageSize, so page 3
     * starts at room 40 and asks for 20 rooms.
     */
    private int pageIndex;
    /**
     * True for the first load and for pull-down refresh, false for load-more; the room response
     * reads it to clear rooms, finish the pull-down and choose whether to toast.
     */
    private boolean isRefreshing = false;
    private boolean isResumed = false;

    /**
     * Mixed row list: LiveDataItem entries plus, on short pages, the banners list itself as one
     * row.
     */
    private List<Object> rooms = new ArrayList<Object>();

    private INetResponse roomListResponse;

    private INetResponse bannerResponse;

    /**
     * Used as a set of room ids already in rooms, so overlapping pages add no duplicates;
     * onDestroy sets it to null, and the room response then drops its result.
     */
    private Map<Long, Object> loadedRoomIds = new HashMap<Long, Object>();

    private ArrayList<LiveTagBannerData> banners = new ArrayList<LiveTagBannerData>();

    /**
     * Only stores the tag and its index; views and responses are built later in onViewCreated.
     */
    public LiveTagPageFragment(int tagType, int index) {
        pageIndex = 1;
        tagIndex = index;
        tagId = tagType;

    }

    /**
     * Falls back to the application context when the fragment has no activity reference yet.
     */
    private Context resolveContext() {
        Context context = activity;
        if (context == null) {
            context = RenrenApplication.getContext();
        }
        return context;
    }

    /**
     * Fetches one room page at the current pageIndex without banners; used by load-more.
     */
    private void requestRoomList(final boolean isNeedShowBar) {

        if (isInitProgressBar() && isNeedShowBar) {
            showProgressBar();
        }

        ServiceProvider.getRoomListByDiyTag(tagId, (pageIndex - 1) * pageSize, pageSize, false,
                roomListResponse);
    }

    /**
     * Marks the load as a refresh and sends the banner request and the room page request together
     * through batchRun.
     */
    private void requestRoomListAndBanners(final boolean isNeedShowBar) {

        isRefreshing = true;

        if (isInitProgressBar() && isNeedShowBar) {
            showProgressBar();
        }

        ServiceProvider.batchRun(ServiceProvider.getTagBannerByTagId(tagId, bannerResponse, true),
                ServiceProvider.getRoomListByDiyTag(tagId, (pageIndex - 1) * pageSize, pageSize,
                        true, roomListResponse));
    }

    /**
     * onMore does not change pageIndex itself; it relies on the last successful response having
     * advanced it.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {

        @Override
        public void onRefresh() {

            isRefreshing = true;
            pageIndex = 1;
            loadedRoomIds.clear();
            requestRoomListAndBanners(false);

        }

        @Override
        public void onMore() {

            isRefreshing = false;
            requestRoomList(false);

        }
    };

    private Handler handler = new Handler();
    /**
     * Re-posts itself every 3 seconds on the list view; onStart removes any pending copy before
     * posting so only one chain runs, and onPause, onStop and onDestroy remove it.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            adapter.advanceBanner();
            listView.postDelayed(refreshRunnable, 3 * 1000);
        }
    };

    private void initEmptyErrorView(){
        emptyErrorView = new EmptyErrorView(activity, rootView,
                listView);
    }

    private void initResponses() {
        // Captured once when the callbacks are built, so both callbacks pass this same start time
        // for every later request they report.
        final long startTime = System.currentTimeMillis();
        roomListResponse = new INetResponse() {

            @Override
            public void response(final INetRequest req, final JsonValue response,
                                 Throwable error) {
                ObvaDexBiUtils.getInstance().reportSlowRequest(startTime,
                        "/livevideo/getRoomListByDiyTag", "",
                        error);
                // A null map means onDestroy has already run.
                if (loadedRoomIds == null) {
                    return;
                }
                if (response instanceof JsonObject) {
                    final JsonObject result = (JsonObject) response;

                    if (Methods.noError(req, result)) {
                        // Reads the tag's total room count before any rooms are appended.
                        JsonObject tagInfo = result.getJsonObject("diyTagInfo").getJsonObject("tagInfo");
                        roomCount = (int) tagInfo.getNum("roomCount");

                        // With roomCount 45, page 2 gives 45 > 40 and shows the load-more footer;
                        // page 3 gives 45 > 60, false, so auto-load stops and the no-more footer
                        // shows.
                        final boolean hasMore = roomCount > pageIndex * pageSize;

                        if (result.containsKey("liveroomInfoList")) {

                            final JsonArray liveList = result
                                    .getJsonArray("liveroomInfoList");

                            // Rooms are appended here, on the callback thread, before the UI
                            // runnable hands the list to the adapter.
                            appendRooms(liveList, isRefreshing);

                        }

                        runOnUiThread(new Runnable() {

                            public void run() {

                                // The page advances only on success, so a failed load-more asks
                                // for the same page again.
                                pageIndex += 1;

                                if (isInitProgressBar() && isProgressBarShow()) {
                                    dismissProgressBar();
                                }

                                if (isRefreshing) {
                                    listView.refreshComplete();
                                }

                                adapter.setDataList(rooms);

                                if (hasMore) {
                                    listView.setShowFooter();
                                } else {
                                    listView.setAutoLoadMore(false, 1);
                                    listView.setShowFooterNoMoreComments();
                                }

                                listView.notifyLoadMoreComplete();
                                // Passing false means an empty result shows the empty-list view
                                // rather than the no-network view.
                                showErrorView(false);
                            }
                        });
                    } else {
                        // Error path: pageIndex stays put, and the error view appears only if no
                        // rooms are shown yet.
                        ObvaDexBiUtils.getInstance().reportTiming("/livevideo/getRoomListByDiyTag", "error", startTime,
                                result.getString("error_msg"), "");
                        runOnUiThread(new Runnable() {

                            public void run() {

                                if (isInitProgressBar() && isProgressBarShow()) {
                                    dismissProgressBar();
                                }

                                if (isRefreshing) {
                                    listView.refreshComplete();
                                }

                                listView.notifyLoadMoreComplete();
                                showErrorView(true);

                                // Only a failed load-more caused by a network error shows a toast;
                                // a failed refresh relies on the error view.
                                if (isRefreshing == false && Methods.isNetworkError(result)) {
                                    Methods.showToast(RenrenApplication.getContext()
                                            .getResources()
                                            .getString(R.string.network_exception), false);
                                }
                            }
                        });
                    }
                }
            }
        };

        bannerResponse = new INetResponse() {

            @Override
            public void response(final INetRequest req, final JsonValue response,
                                 Throwable error) {
                ObvaDexBiUtils.getInstance().reportSlowRequest(startTime,
                        "/livevideo/getTagBannerByTagId", "",
                        error);
                final JsonObject result = (JsonObject) response;

                if (Methods.noError(req, result)) {
                    runOnUiThread(new Runnable() {
                        public void run() {

                    // A refresh drops the old banners before the new ones are parsed.
                    if (banners != null && isRefreshing) {
                        banners.clear();
                    }

                    if (result == null) {
                        return;
                    }

                    final JsonArray bannerList = result
                            .getJsonArray("tagBannerInfoList");

                    if (bannerList == null) {
                        return;
                    }

                    banners.clear();

                    // Copies the JSON array into a plain array, then keeps each entry that
                    // LiveTagBannerData.fromJson turns into a non-null banner.
                    final int count = bannerList.size();
                    JsonObject[] arr = new JsonObject[count];
                    bannerList.copyInto(arr);
                    for (int listIndex = 0; listIndex < count; ++listIndex) {
                        LiveTagBannerData liveTagBannerData = LiveTagBannerData.fromJson(
                                arr[listIndex]);
                        if (liveTagBannerData == null) {
                            continue;
                        }

                        banners.add(liveTagBannerData);
                    }

                    // The adapter gets the same list instance that appendRooms may insert as a
                    // row, so both views of the banners share one list.
                    adapter.setBannerList(banners);
                        }
                    });
                } else {
                    ObvaDexBiUtils.getInstance().reportTiming("/livevideo/getTagBannerByTagId", "error", startTime,
                            result.getString("error_msg"), "");
                }
            }

        };
    }

    private void initListView() {
        listView = (ScrollOverListView) rootView.findViewById(R.id.liveListView);

        adapter = new LiveTagAggregateAdaper(resolveContext());
        listView.setOnPullDownListener(pullDownListener);

        // The scroll listener is built around the adapter before the adapter is set on the list.
        ListViewScrollListener oss = new ListViewScrollListener(adapter);

        listView.setOnScrollListener(oss);

        listView.setAdapter(adapter);
    }


    /**
     * On a refresh the old rooms are cleared first, and each room is then added only if its
     * live_room_id has not been seen.
     */
    private void appendRooms(final JsonArray roomList, final boolean isRefreshing) {
        if(isRefreshing){
            rooms.clear();
        }
        if (null != roomList && roomList.size() > 0) {
            final int roomSize = roomList.size();

            for (int listIndex = 0; listIndex < roomSize; ++listIndex) {
                // Short pages get the banner list inserted as its own row
                if (roomList.size() < 5 && rooms.size() == adapter.bannerRowIndex * 2) {
                    if (Methods.isListEmpty(banners) == false) {
                        rooms.add(banners);
                    }
                }
                JsonObject data = (JsonObject) roomList.get(listIndex);
                long roomId = data.getNum("live_room_id");
                // The map's keys act as the seen set; refresh clears it so the same ids can return
                // on page 1.
                if(!loadedRoomIds.containsKey(roomId)){
                    loadedRoomIds.put(roomId, null);
                    LiveDataItem liveDataItem = LiveDataItem
                            .fromJson(data);

                    rooms.add(liveDataItem);
                }
            }

        }

    }

    /**
     * With no rooms, shows either the no-network view or the empty view and hides the footer; with
     * rooms, hides the empty view.
     */
    private void showErrorView(boolean isNetError){

        if(rooms==null){
            return;
        }

        if(rooms.size()==0){
            if(isNetError){
                emptyErrorView.showNoNetwork();
                listView.setHideFooter();
            }else{
                emptyErrorView.showEmptyView(R.drawable.common_ic_wuhaoyou_tuijian, R.string.live_video_no_lives);
                listView.setHideFooter();
            }
        }else{
            emptyErrorView.hideEmptyView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected View onCreateView(LayoutInflater pInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) pInflater.inflate(R.layout.live_tag_video_aggregate_page, null);
        activity = getActivity();
        inflater = pInflater;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(rooms!=null){
            rooms.clear();
        }

        if(banners!=null){
            banners.clear();
        }

        // Setting the map to null after clearing it tells a late room response to stop.
        if(loadedRoomIds!=null){
            loadedRoomIds.clear();
            loadedRoomIds =null;
        }

        listView.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        requestRoomListAndBanners(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        listView.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        listView.removeCallbacks(refreshRunnable);
        listView.postDelayed(refreshRunnable, 3 * 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        listView.removeCallbacks(refreshRunnable);
    }

    /**
     * initListView must run first because the empty/error view is built around listView, and the
     * responses must exist before any request is sent.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initListView();
        initEmptyErrorView();
        initResponses();
        initProgressBar(rootView);
    }


    @Override
    public void refreshData() {
        if (listView != null) {
            listView.autoRefresh();
        } else if (pullDownListener != null) {
            pullDownListener.onRefresh();
        } else {
            isRefreshing = true;
            pageIndex = 1;
            requestRoomListAndBanners(false);
        }
    }

    @ProguardKeep
    public void returnTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
