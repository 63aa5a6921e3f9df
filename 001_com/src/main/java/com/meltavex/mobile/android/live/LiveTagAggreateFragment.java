/*
 * Shows a paged list of live rooms for one tag, with a subscribe button in the title bar. After
 * the view is created, the fragment reads its arguments, builds its views and listeners, then
 * sends a batched request for the subscribe state and the first page. The list response appends or
 * replaces items in dataItems and moves currentPage forward on the UI thread. Pull-down refresh
 * resets to page 1, and load-more asks for the next offset. The network callbacks share
 * currentPage, isRefreshing and isSubscribed with the UI code, so initResponseListeners must run
 * before any load, or null listeners get passed to ServiceProvider.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.DisplayUtil;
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

public class LiveTagAggreateFragment extends BaseFragment {

    // values of the "from" argument
    public static final int TYPE_SUBSCRIBE_MODE = 1;
    /**
     * These values decide the source string in sendPageStatistics; any other value, including the
     * default 0, leaves the source null.
     */
    public static final int TYPE_AGGREGATE_MODE = 2;

    private LiveAggregateCommonItemAdapter adapter = null;
    /**
     * Holds every page loaded so far; only a refresh response clears it, and the same list is
     * handed to the adapter on each success.
     */
    private List<LiveDataItem> dataItems = new ArrayList<LiveDataItem>();
    /**
     * Set by the pull-down listener before each request and read by listResponse: true makes the
     * next response replace the list and end the refresh indicator.
     */
    private boolean isRefreshing = false;
    private final int PAGE_SIZE = 10;
    /**
     * One-based number of the next page to request. The offset is (currentPage - 1) * PAGE_SIZE,
     * so page 3 starts at offset 20. It advances only after a successful list response.
     */
    private int currentPage = 1;
    private int tagId;
    private String tagName;
    /**
     * Filled in from the status response and flipped locally after each successful subscribe
     * action.
     */
    private boolean isSubscribed = false;
    private FrameLayout rootLayout;
    private BaseActivity activity;
    private ScrollOverListView listView;
    private EmptyErrorView errorView;
    private TextView subscribeButton;

    private String subscribedText;
    private String unSubscribedText;

    private int fromSource = 0;

    public LiveTagAggreateFragment() {
    }

    /**
     * Uses the args Bundle kept by BaseFragment; absent keys give Bundle defaults, 0 for ints and
     * null for tagName.
     */
    private void readArguments(){
        Bundle args = this.args;
        if(args != null){
            tagId = args.getInt("tagId");
            tagName = args.getString("tagName");
            fromSource = args.getInt("from");

        }
    }

    //@param isNeedShowBar 是否需要显示进度条
    private void loadPage(final boolean isNeedShowBar) {
        if(isInitProgressBar() && isNeedShowBar){
            showProgressBar();
        }
        final INetResponse getLiveTagListResponse = listResponse;
        ServiceProvider.getLiveTagRoomList(tagId,(currentPage - 1)*PAGE_SIZE,PAGE_SIZE, false,getLiveTagListResponse);
    }

    /**
     * Subscribed shows dark grey text on the normal background; unsubscribed shows white text on
     * the selected background.
     */
    private void updateSubscribeButton(final TextView subscribeButton){
        if(isSubscribed){
            subscribeButton.setBackgroundResource(R.drawable.live_aggreate_them_sub_normal);

            subscribeButton.setText(subscribedText);

            subscribeButton.setTextColor(Color.rgb(64, 64, 64));
        } else {
            subscribeButton.setBackgroundResource(R.drawable.live_aggreate_them_sub_selected);

            subscribeButton.setText(unSubscribedText);

            subscribeButton.setTextColor(Color.rgb(255, 255, 255));
        }

    }

    /**
     * Both listeners stay null until initResponseListeners assigns them.
     */
    private INetResponse subscribeActionResponse;
    private INetResponse listResponse;

    /**
     * Builds the status request and the page request with the flag true and runs them together
     * through batchRun, so each first load or refresh also re-reads the subscribe state. Callers
     * set currentPage to 1 first, so the offset is 0.
     */
    private void loadFirstPage(boolean isNeedShowBar){
        if(isInitProgressBar() && isNeedShowBar){
            showProgressBar();
        }
        final INetRequest getSubscribeStatusRequest =
                ServiceProvider.getLiveTagSubscribeState(tagId,true,subscribeStatusResponse);
        final INetRequest getLiveTagListRequest =
                ServiceProvider.getLiveTagRoomList(tagId,(currentPage - 1)*PAGE_SIZE,PAGE_SIZE, true,listResponse);
        ServiceProvider.batchRun(getSubscribeStatusRequest,getLiveTagListRequest);
    }

    private void initErrorView(){
        errorView = new EmptyErrorView(activity,rootLayout,listView);
    }
    private void initResponseListeners(){
        // Any reply that is not a JsonObject is ignored here, so the progress bar and the refresh
        // indicator are left as they were.
        listResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable exp) {
                if (obj instanceof JsonObject) {

                    final JsonObject object = (JsonObject) obj;
                    boolean hasMoreData;

                    if (LiveMethods.isResponseSuccess(req, object)) {
                        Methods.logInfo("liveResponseliveResponse",object.toJsonString());
                        // For example, with total_count 25: after page 2, 25 > 20 gives more data;
                        // after page 3, 25 > 30 is false and the no-more footer shows.
                        final long totalCount = object.getNum("total_count",0);

                        if(totalCount > currentPage * PAGE_SIZE)
                            hasMoreData = true;
                        else
                            hasMoreData = false;

                        // Runs on the callback thread and changes dataItems before the UI runnable
                        // passes it to the adapter.
                        parseItems(object.getJsonArray("live_room_info_list"),isRefreshing);

                        runOnUiThread(new Runnable() {
                            public void run() {
                                // hasMoreData was computed from the page before this increment, so
                                // the next onMore asks for the following offset.
                                currentPage++;

                                if(isInitProgressBar() && isProgressBarShow())
                                    dismissProgressBar();

                                if (isRefreshing)
                                    listView.refreshComplete();
                                adapter.setData(dataItems);

                                if(hasMoreData){
                                    listView.setShowFooter();

                                } else {
                                    listView.setFooterState(false,1);
                                    listView.setShowFooterNoMoreComments();
                                }

                                listView.notifyLoadMoreComplete();
                                // With false, an empty list shows the empty view and a non-empty
                                // list hides the error view.
                                showErrorView(false);
                            }
                        });
                    } else {
                        // On failure currentPage is not advanced, so the next load-more asks for
                        // the same offset again.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                if(isInitProgressBar() && isProgressBarShow())
                                    dismissProgressBar();

                                if (isRefreshing)
                                    listView.refreshComplete();
                                listView.notifyLoadMoreComplete();
                                showErrorView(true);

                                // The network-error toast appears only for non-refresh loads; a
                                // failed refresh only shows the error view.
                                if (!isRefreshing) {
                                    if (Methods.isNetworkError(object)) {
                                        final Resources resources = RenrenApplication
                                                .getContext().getResources();
                                        Methods.showToast(resources.getString(R.string.network_exception),false);
                                    }
                                }
                            }
                        });
                    }

                }
            }
        };

        // A result of 1 means subscribed and any other number means not subscribed. The button
        // starts INVISIBLE in getRightView and is shown here the first time this response
        // succeeds.
        subscribeStatusResponse = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest request, JsonObject response) {
                if (response != null) {
                    final int result = (int) response.getNum("result");
                    if(result == 1){
                        isSubscribed = true;
                    } else {
                        isSubscribed = false;
                    }
                    final Runnable updateSubscribeButton = new Runnable() {
                        public void run() {
                            if(subscribeButton.getVisibility() != View.VISIBLE){
                                subscribeButton.setVisibility(View.VISIBLE);
                            }
                            updateSubscribeButton(subscribeButton);
                        }
                    };
                    activity.runOnUiThread(updateSubscribeButton);

                }
            }
        };

        // Only a result of 1 counts as success. The local flag is then flipped, not re-read from
        // the server, and the new state is broadcast. Any other result leaves button and state
        // unchanged.
        subscribeActionResponse = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest request, JsonObject response) {
                if (response != null) {
                    final int result = (int) response.getNum("result");
                    if(result == 1){
                        final Runnable subscribeAction = new Runnable() {
                            @Override
                            public void run() {
                                if(isSubscribed){
                                    isSubscribed = false;
                                } else {
                                    isSubscribed = true;
                                }
                                updateSubscribeButton(subscribeButton);
                                sendSubscribeChangedBroadcast();
                            }
                        };
                        activity.runOnUiThread(subscribeAction);
                    }
                }
            }
        };
    }
    private void sendPageStatistics(){
        String mode = null;
        if(fromSource == TYPE_SUBSCRIBE_MODE){
            mode = "Ab";
        } else if(fromSource == TYPE_AGGREGATE_MODE){
            mode = "Aa";
        }
        OpLog.create("Bp").setSource(mode).setExtra(tagName).submit();
    }
    private INetResponse subscribeStatusResponse;
    /**
     * Needs rootLayout from onCreateView. The scroll listener is built around the adapter, and the
     * pull-down listener drives paging.
     */
    private void initListView(){
        listView = (ScrollOverListView)rootLayout.findViewById(R.id.liveListView);
        adapter = new LiveAggregateCommonItemAdapter(activity);
        listView.setOnPullDownListener(pullDownListener);
        ListViewScrollListener scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setAdapter(adapter);
    }

    private void loadSubscribeTexts(){
        subscribedText = activity.getResources().getString(R.string.live_aggreate_tag_subscribed);
        unSubscribedText = activity.getResources().getString(R.string.live_aggreate_tag_unSubscribed);
    }

    /**
     * onMore keeps currentPage, which the last success already advanced; onRefresh resets it to 1
     * and repeats the batched first load.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener(){
        public void onMore() {
            isRefreshing = false;
            loadPage(false);
        }

        public void onRefresh() {
            isRefreshing = true;
            currentPage = 1;
            loadFirstPage(false);
        }
    };

    /**
     * Each array element is cast to JsonObject and turned into a LiveDataItem. A null or empty
     * array adds nothing, but a refresh still clears the list first.
     */
    private void parseItems(JsonArray contentArray,boolean isRefresh){
        if(isRefresh){
            dataItems.clear();
        }
        if(contentArray != null && contentArray.size() > 0){
            final int contentLength = contentArray.size();
            for (int i = 0; i < contentLength; i++) {
                final JsonObject item = (JsonObject) contentArray.get(i);
                final LiveDataItem dataItem = LiveDataItem.fromJson(item);
                dataItems.add(dataItem);
            }
        }
    }

    /**
     * Sends the new state and the tagId so other screens can update their own subscribe display.
     */
    private void sendSubscribeChangedBroadcast(){
        Intent sendIntent = new Intent();
        sendIntent.putExtra("subscribed",isSubscribed);
        sendIntent.putExtra("tagId",tagId);
        sendIntent.setAction("com.meltavex.mobile.android.SUB_CHANGED_ACTION");
        activity.sendBroadcast(sendIntent);
    }

    /**
     * The bundle keys must match those read in readArguments.
     */
    public static void show(BaseActivity currentActivity, int tagId, String tagName, int from) {
        final Bundle bundle = new Bundle();
        bundle.putInt("tagId",tagId);
        bundle.putString("tagName",tagName);
        bundle.putInt("from",from);
        currentActivity.pushFragment(LiveTagAggreateFragment.class, bundle, null);
    }

    /**
     * Only an empty list shows a view: no-network for failures, the empty picture and text
     * otherwise. Both hide the list footer.
     */
    private void showErrorView(boolean isNetError){
        if(dataItems.size() == 0){
            if(isNetError){
                errorView.showNoNetwork();
                listView.setHideFooter();
            } else {
                errorView.showEmptyView(R.drawable.common_ic_wuhaoyou_tuijian,R.string.load_no_more_comments_item_layout_1);
                listView.setHideFooter();
            }
        } else {
            errorView.hideEmptyView();
        }
    }

    /**
     * Builds the title-bar button hidden, until the status response reveals it. A click in the
     * subscribed state asks for confirmation and then sends 1; otherwise it sends 0 at once. Both
     * use subscribeActionResponse.
     */
    @Override
    public View getRightView(Context context, ViewGroup parent) {
            subscribeButton = new TextView(context);
            subscribeButton.setTextSize(14);
            subscribeButton.setGravity(Gravity.CENTER);
            subscribeButton.setText("订阅");
            subscribeButton.setTextColor(RenrenApplication.getContext().getResources().getColorStateList(R.color.common_font_white_selector));
            subscribeButton.setBackgroundResource(R.drawable.common_btn_blue_selector);
            int w = getResources().getDimensionPixelSize(R.dimen.list_relation_width);
            int h = getResources().getDimensionPixelSize(R.dimen.list_relation_height);
            LinearLayout.LayoutParams b = new LinearLayout.LayoutParams(w, h);
            b.rightMargin = DisplayUtil.dpToPx(10);
            subscribeButton.setLayoutParams(b);
            subscribeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(isSubscribed){
                        new RenrenConceptDialog.Builder(getActivity())
                                .setMessage(R.string.live_aggreate_unSubscribed_dialog)
                                .setPositiveButton(R.string.news_dialog_positive_btn_text,
                                        new View.OnClickListener(){
                                            @Override
                                            public void onClick(View view) {
                                                ServiceProvider.subscribeLiveTag(tagId, 1, false, subscribeActionResponse);
                                            }
                                        }).setNegativeButton("取消",null).setCanceledOnTouchOutside(false).create().show();
                    } else {
                        ServiceProvider.subscribeLiveTag(tagId, 0, false, subscribeActionResponse);
                    }

                }
            });
            subscribeButton.setVisibility(View.INVISIBLE);
        return subscribeButton;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent; the fragment base class places the returned view.
        rootLayout = (FrameLayout) inflater.inflate(R.layout.live_aggregate_tag, null);
        activity = getActivity();
        return rootLayout;
    }

    @Override
    public String onSetTitleString() {
        return tagName;
    }

    /**
     * Order matters: arguments first, then list view, error view (which needs listView),
     * listeners, progress bar, and only then the first load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        readArguments();
        loadSubscribeTexts();
        initListView();
        initErrorView();
        initResponseListeners();
        initProgressBar(rootLayout);

        loadFirstPage(true);

        setTitle(tagName);

        sendPageStatistics();
    }

    /**
     * Prefers the list view's own trigger so the pull-down indicator shows; otherwise it runs the
     * listener's refresh path directly.
     */
    @Override
    public void refreshData() {
        if (this.listView != null) {
            this.listView.triggerRefresh();
        } else {
            if (this.pullDownListener != null) {
                this.pullDownListener.onRefresh();
            } else {
                this.isRefreshing = true;
                this.currentPage = 1;
                this.loadPage(true);
            }
        }
    }
}
