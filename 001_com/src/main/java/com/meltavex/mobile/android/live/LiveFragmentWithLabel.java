/*
 * Lists the live rooms of one category tag in a pull-to-refresh list, twenty per page. The first
 * request is sent when the enter animation ends; onMore asks for the next page, and onRefresh
 * starts again from page 1 with the seen-room set cleared. Each response is merged into itemList
 * outside runOnUiThread, skipping rooms already seen and rooms whose liveState is not 0. The list,
 * footer and empty view are then updated on the UI thread.
 */
package com.meltavex.mobile.android.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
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
import java.util.HashMap;
import java.util.Map;

public class LiveFragmentWithLabel extends BaseFragment implements
        ScrollOverListView.OnPullDownListener {
    /**
     * True for a pull-down refresh and false for loading more; the response callback reads it to
     * decide whether to clear itemList and close the refresh header.
     */
    private boolean refreshing = false;
    /**
     * 1-based page of the next request; it advances only after a successful response.
     */
    private int page = 1;
    private ScrollOverListView listView;
    private LiveAggregateHotItemAdapter adapter;
    private EmptyErrorView emptyErrorView;
    private INetResponse responseCallback;

    private String tagName;
    private int tagId;

    private ArrayList<Object> itemList=new ArrayList<Object>();

    /**
     * Used as a set of live_room_id values, with null values. Only onRefresh clears it, so repeats
     * across pages are dropped.
     */
    private Map<Long,Object> seenRoomIds=new HashMap<Long,Object>();

    /**
     * With no args, tagName stays null and tagId 0, so the request asks for tag 0.
     */
    private void readArguments(){
        Bundle bundle=args;
        if(bundle==null){
            return;
        }
        tagName=bundle.getString("tagName");
        tagId=bundle.getInt("tagId");
    }

    /**
     * A new callback is built on each call. The request asks for 20 rows from offset (page-1)*20:
     * page 1 starts at 0, page 3 at 40.
     */
    private void requestList(){
        responseCallback=new INetResponse(){
            @Override
            public void response(INetRequest req, JsonValue obj,
                                 Throwable error) {
                final JsonObject object=(JsonObject)obj;
                boolean hasMore=false;
                if(Methods.noError(req,object,false)){
                    int count=(int) object.getNum("roomCount");
                    // Example: roomCount 45 on page 2 gives 45 > 40, so there is more; on page 3,
                    // 45 > 60 fails.
                    if(count>page*20){
                        hasMore=true;
                    }
                    addLiveRooms(object.getJsonArray("liveroomInfoList"), refreshing);
                    // 获取数据成功的时候，处理页面
                    final boolean hasMoreFinal=hasMore;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // page advances on the UI thread, so a request sent before this runs
                            // still uses the old page.
                            page++;
                            if (refreshing) {
                                listView.refreshComplete();
                            }

                            adapter.setDataList(itemList);

                            if(hasMoreFinal){
                                listView.setShowFooter();
                            }else{
                                listView.updateFooter(false, 1);
                                listView.setShowFooterNoMoreComments();
                            }
                            listView.notifyLoadMoreComplete();
                            refreshUi();
                        }
                    });
                }else{
                    // page is not advanced on failure, so the next onMore retries the same offset,
                    // and itemList keeps its old rooms even after a refresh.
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
                            refreshUi();
                        }
                    });
                }
            }
        };
        ServiceProvider.getLiveRoomsByTag(tagId,(page-1)*20,20,false,responseCallback);
    }

    private void addLiveRooms(JsonArray liveList, boolean refreshing) {
        // On refresh the list is cleared only here, once a response succeeds, so the old rooms
        // stay until then.
        if(refreshing) {
            itemList.clear();
        }
        if (liveList != null && liveList.size() > 0) {
            // 按直播间id排重
            int count = liveList.size();
            for (int i = 0; i < count; i++) {
                JsonObject jObj = (JsonObject) liveList.get(i);
                long id = jObj.getNum("live_room_id");
                if(!seenRoomIds.containsKey(id)){
                    // A room is marked seen before its liveState check, so a room skipped here is
                    // skipped again if a later page returns it.
                    seenRoomIds.put(id,null);
                    LiveDataItem item=LiveDataItem.fromJson(jObj);
                    if(item.liveState==0){
                        itemList.add(item);
                    }
                }
            }
        }
    }


    public static void launch( BaseActivity mActivity, Bundle bundle){
        TerminalIAcitvity.show(mActivity, LiveFragmentWithLabel.class, bundle);
    }

    /**
     * With an empty list it shows a no-network view when offline, otherwise a tip naming the tag,
     * and hides the footer.
     */
    private void refreshUi(){
        if (isInitProgressBar() && isProgressBarShow()) {
            dismissProgressBar();
        }
        if(itemList==null){
            return;
        }
        adapter.setDataList(itemList);
        if (itemList.size()==0) {
            if(!Methods.checkNetwork(getActivity(),false)){
                emptyErrorView.showNoNetwork();
            }else{
                emptyErrorView.showIconAndTip(R.drawable.common_ic_wuhaoyou_tuijian, "没有正在直播的"+tagName+"分类主播哦，稍候再试吧~");
            }
            listView.setHideFooter();
        }else{
            emptyErrorView.hideEmptyView();
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        final ViewGroup group=(ViewGroup)inflater.inflate(R.layout.live_fragment_with_tag, null);

        // Read first so tagName and tagId are set before any request or title lookup.
        readArguments();
        listView=(ScrollOverListView)group.findViewById(R.id.liveListView);
        emptyErrorView=new EmptyErrorView(getActivity(),group,listView);
        adapter=new LiveAggregateHotItemAdapter(getActivity(),false);

        listView.setOnPullDownListener(this);
        ListViewScrollListener listener=new ListViewScrollListener(adapter,3){
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        };
        listView.setOnScrollListener(listener);
        listView.setAdapter(adapter);
        initProgressBar(group);
        return group;
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // The first load waits for the enter animation; refreshUi or the failure path dismisses
        // the progress bar.
        if (isInitProgressBar()) {
            showProgressBar();
        }
        requestList();
    }

    @Override
    public void onMore() {
        refreshing=false;
        requestList();
    }

    @Override
    public void onRefresh() {
        // Page and the seen set are reset before the request; itemList itself is cleared only when
        // the response arrives.
        refreshing=true;
        page=1;
        seenRoomIds.clear();
        requestList();
    }

    @Override
    public String onSetTitleString() {
        return tagName;
    }
}
