/*
 * Shows the gift-star ranking page in a pull-to-refresh list. onViewCreated fills a ViewStub
 * header with one tab label, attaches a DiscoverGiftStarRankAdapter, sets up the empty/error view
 * and the response handler, then loads. Each load sends the same ranking request with netResponse.
 * The handler parses "giftLovestStarInfoList" into items, then on the UI thread hands them to the
 * adapter or shows the error state. The isRefresh flag, set by the pull listener before each load,
 * decides whether items is cleared before parsing. initNetResponse must run before the first
 * loadData, since loadData passes the netResponse field.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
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

public class DiscoverGiftStarFragment extends BaseFragment {
    
    private Activity activity;
    
    private FrameLayout rootLayout;
    
    private ScrollOverListView listView;
    
    private DiscoverGiftStarRankAdapter rankAdapter;
    
    private List<DiscoverGiftStarInfo> items = new ArrayList<DiscoverGiftStarInfo>();
    
    /**
     * Null until initNetResponse runs; a loadData call before that passes null to the request.
     */
    protected INetResponse netResponse = null;
    
    private ListViewScrollListener scrollListener;
    
    private EmptyErrorView emptyErrorView;
    
    /**
     * Set before each request and read when a reply arrives, so if a refresh and a load-more
     * overlap, both replies see whichever value was set last.
     */
    private boolean isRefresh = false;

    public static DiscoverGiftStarFragment newInstance() {
        DiscoverGiftStarFragment f = new DiscoverGiftStarFragment();
        return f;
    }
    
    @Override
    public boolean createNew(Bundle newArgs) {
        return false;
    }
    
    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
        
        @Override
        public void onMore() {
            // false keeps the current items, and the reply's rows are appended after them.
            isRefresh = false;
            loadData();
        }
        
        @Override
        public void onRefresh() {
            isRefresh = true;
            loadData();
        }
    };
    
    private void loadData() {
        ServiceProvider.getGiftStarRankList(netResponse, false);
    }
    
    private void initEmptyView() {
        // Both the empty/error view and the progress bar attach to rootLayout, over the list.
        emptyErrorView = new EmptyErrorView(getActivity(), rootLayout);
        initProgressBar(rootLayout);
    }
    
    private void initRankHeader() {
        ViewStub rankTab = (ViewStub) rootLayout.findViewById(R.id.discover_rank_header);
        // A ViewStub can be inflated only once; the header layout is found only after inflating,
        // since the stub is replaced by it.
        rankTab.inflate();
        LinearLayout rankLayout = (LinearLayout) rootLayout.findViewById(R.id.discover_rank_header_layout);
        // Zero width with weight 1 gives this tab an equal share of the header row's width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        TextView tabTxt = new  TextView(activity);
        tabTxt.setText("周榜");
        tabTxt.setTextSize(13);
        tabTxt.setTextColor(Color.rgb(53, 162, 231));
        tabTxt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        rankLayout.addView(tabTxt, lp);
    }
    
    private void initListView() {
        rankAdapter = new DiscoverGiftStarRankAdapter(activity);
        listView = (ScrollOverListView) rootLayout.findViewById(R.id.discover_rank_page_listview);
        listView.setAdapter(rankAdapter);
        listView.setOnPullDownListener(pullDownListener);
        scrollListener = new ListViewScrollListener(rankAdapter);
        listView.setOnScrollListener(scrollListener);
    }
    
    private void initNetResponse() {
        netResponse = new INetResponse() {
            
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable throwable) {
                // Only a JsonObject reply is parsed. Any other value is handled as an error.
                final JsonObject jsonObject = jsonValue instanceof JsonObject ? (JsonObject) jsonValue : null;
                    // A null reply or one that fails Methods.noError goes to the error branch,
                    // which leaves items as they were.
                    if (jsonObject != null && Methods.noError(request, jsonObject)) {
                        JsonArray jsonArray = jsonObject.getJsonArray("giftLovestStarInfoList");
                        // Parsing runs on the callback's thread. The adapter only sees the rows
                        // when setItems copies them on the UI thread.
                        parseItems(jsonArray, isRefresh);
                        runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                if (isInitProgressBar() && isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                                if (isRefresh) {
                                    listView.refreshComplete();
                                }
                                rankAdapter.setItems(items);
                                // Every successful load shows the no-more footer, so the list
                                // never asks for a second page.
                                listView.setShowFooterNoMoreComments();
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
                                if (isRefresh) {
                                    listView.refreshComplete();
                                }
                                listView.notifyLoadMoreComplete();
                                showErrorView(true);
                            }
                        });
                    }
            }
            
        };
    }
    
    /**
     * A refresh clears items even when the array is null or empty, so an empty reply to a refresh
     * leaves no rows. Each element is cast to JsonObject, and a null from parse is skipped.
     */
    private void parseItems(JsonArray jsonArray, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
        }
        
        if (jsonArray != null && jsonArray.size() > 0) {
            int len = jsonArray.size();
            for (int i = 0; i < len; i++) {
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                DiscoverGiftStarInfo discoverGiftStarInfo = DiscoverGiftStarInfo.parse(jsonObject);
                if (discoverGiftStarInfo != null) {
                    items.add(discoverGiftStarInfo);
                }
            }
        }
    }

    /**
     * The error and empty views appear only when no rows are held. After a failed refresh with old
     * rows still present, the old rows stay on screen and the views are hidden.
     */
    private void showErrorView(boolean hasError) {
        if (items.size() == 0) {
            if (hasError) {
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
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        titleBarEnable = false;
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated against the container for layout params but not attached; the fragment
        // framework adds the returned view.
        rootLayout = (FrameLayout) inflater.inflate(R.layout.discover_onlinestar_layout_singleranking_layout, container, false);
        return rootLayout;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        initRankHeader();
        initListView();
        initEmptyView();
        initNetResponse();
        
        if (isInitProgressBar()) {
            showProgressBar();
        }
        
        // The first load runs with isRefresh still false, so its rows are appended to the empty
        // items list.
        loadData();
    }
    
    @Override
    public void refreshData() {
        if (listView != null) {
            listView.startRefresh();
        } else if (pullDownListener != null) {
            pullDownListener.onRefresh();
        } else {
            loadData();
        }
    }

}
