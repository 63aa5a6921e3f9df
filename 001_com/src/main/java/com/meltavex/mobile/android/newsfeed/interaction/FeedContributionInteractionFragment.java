/*
 * Shows a paged ranking of the users who gave gifts to the user whose id arrives in the arguments
 * under "uid", with the first three entries in a header view and the rest in a pull-to-refresh
 * list. The first page is requested when the enter animation ends, a pull down requests page 0
 * again, and reaching the end of the list requests the page held in pageIndex. All requests share
 * one response listener, which reads isRefresh to decide whether a reply replaces the lists or is
 * appended to them. Parsing and list updates happen in the listener itself, while view changes are
 * posted with runOnUiThread; an empty result or a failed reply swaps the list for an error or
 * empty view.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.newsfeed.interaction.adapter.ContributionListAdapter;
import com.meltavex.mobile.android.newsfeed.interaction.view.TopThreeView;
import com.meltavex.mobile.android.newsfeed.interaction.view.TopThreeView$TopThreeData;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.IntercomponentCommunicatableFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜Fragment
 */
public class FeedContributionInteractionFragment extends BaseFragment implements OnPullDownListener {
    private ViewGroup rootView;
    ScrollOverListView mListView;
    TopThreeView topThreeView;
    ContributionListAdapter adapter;
    EmptyErrorView errorView;
    private RelativeLayout errorContainer;
    private final static int PAGE_SIZE = 20;
    /**
     * Next page number to request; it grows by one after each reply that holds a record list, so
     * after the first page it is 1 and onMore asks for page 1.
     */
    int pageIndex;

    /**
     * Set by onRefresh and onMore before each request and read by the shared listener; it starts
     * true so the first load replaces the lists.
     */
    boolean isRefresh = true;
    /**
     * All entries received since the last refresh; only its emptiness decides whether the empty
     * view is shown.
     */
    List<GiftRankingPersonInfo> allList = new ArrayList<GiftRankingPersonInfo>();
    List<GiftRankingPersonInfo> topThreeList = new ArrayList<GiftRankingPersonInfo>();
    /**
     * Entries after the first three on a refresh, plus every later page.
     */
    List<GiftRankingPersonInfo> restList = new ArrayList<GiftRankingPersonInfo>();

    private long userId;
    private IntercomponentCommunicatableFragment parentFragment;

    /**
     * Only the bundle is kept; it is read in onCreate.
     */
    public FeedContributionInteractionFragment(Bundle arg, IntercomponentCommunicatableFragment parentFragment) {
        this.args = arg;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarEnable = false;
        if (args != null) {
            // The uid is read as a long but narrowed to int in each request.
            userId = args.getLong("uid");
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.feed_contribution_interaction_fragment, null);
        errorContainer = (RelativeLayout) rootView.findViewById(R.id.error_container);
        mListView = (ScrollOverListView) rootView.findViewById(R.id.lv_contribution);
        topThreeView = (TopThreeView) View.inflate(getActivity(), R.layout.top_three_layout, null);
        mListView.addHeaderView(topThreeView);
        adapter = new ContributionListAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        mListView.enableAutoFetchMore(true, 1);

        errorView = new EmptyErrorView(getActivity(), errorContainer, true);
        
        initProgressBar(rootView);
        mListView.setOnPullDownListener(this);
        return rootView;
    }

    private void registerPullDownListener() {
        mListView.setOnPullDownListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        showProgressBar();
        // Requests page 0 with PAGE_SIZE entries, the same call as onRefresh but without resetting
        // pageIndex, which starts at 0.
        LiveRoomService.getGiftSendUidRank((int) userId, 0, PAGE_SIZE, 0, responseListener, false);
    }

    /**
     * Handles replies to all three request paths; a reply that is not a JsonObject leads to no
     * action.
     */
    private INetResponse responseListener = new INetResponse() {

        @Override
        public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
            if (jsonValue instanceof JsonObject) {
                JsonObject object = (JsonObject) jsonValue;

                if (object.containsKey("recordList")) {
                    // A has_more of 1 keeps the load-more footer visible; any other value hides
                    // it.
                    int hasMore = (int) object.getNum("has_more");
                    ArrayList<GiftRankingPersonInfo> list = new ArrayList<GiftRankingPersonInfo>();
                    LiveRoomGiftRankingHelper.parsePersonList(object.getJsonArray("recordList"), list, false);
                    // On a refresh the three lists are cleared before refilling, so a repeated
                    // pull down does not duplicate entries.
                    if (isRefresh) {
                        allList.clear();
                        topThreeList.clear();
                        restList.clear();
                        allList.addAll(list);
                        distributeTopThree(list);
                    } else { // onMore 分页
                        allList.addAll(list);
                        restList.addAll(list);
                    }

                    // The list fields were already changed on the calling thread; only view
                    // updates and the pageIndex increment go through this Runnable.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            pageIndex++;
                            if (isInitProgressBar() && isProgressBarShow()) {
                                dismissProgressBar();
                            }

                            // An empty allList means the refreshed page had no records, so the
                            // empty-ranking view is shown rather than the network error view.
                            if ((allList == null || allList.size() == 0)) {
                                showErrorState(false);
                                return;
                            }

                            if (isRefresh) {
                                // The header gets up to three entries and the adapter gets
                                // restList, which may be empty when the page held three or fewer
                                // records.
                                topThreeView.setData(buildTopThreeData(), 1);
                                adapter.setData(restList);
                                mListView.refreshComplete();
                            } else {
                                // Only the new page is added to the adapter, since restList
                                // already received it above.
                                adapter.addData(list);
                                adapter.notifyDataSetChanged();
                            }
                            if (hasMore == 1) {
                                mListView.setShowFooter();
                            } else {
                                mListView.setHideFooter();
                            }
                            mListView.notifyLoadMoreComplete();
                        }
                    });
                } else {
                    // A reply without recordList counts as a failure: the progress bar and the
                    // refresh or paging state are ended and an error view is shown; pageIndex is
                    // not advanced.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isInitProgressBar() && isProgressBarShow()) {
                                dismissProgressBar();
                            }
                            if (isRefresh)
                                mListView.refreshComplete();
                            mListView.notifyLoadMoreComplete();
                            // An error_code of 1306 shows the same empty view as an empty list;
                            // any other code shows the network error view.
                            showErrorState(object.getNum("error_code") != 1306L);
                        }
                    });
                }
            }
        }

    };

    /**
     * Splits a refreshed page into topThreeList and restList; it only appends, so the listener
     * clears both lists first.
     */
    private void distributeTopThree(List<GiftRankingPersonInfo> list) {
        int listSize = list.size();
        if (listSize <= 3) { // 如果长度不大于3则全部当成TopThree
            for (GiftRankingPersonInfo person : list) {
                topThreeList.add(person);
            }
            return;
        }
        // For example, a page of 20 puts entries 0 to 2 in topThreeList and entries 3 to 19,
        // seventeen in all, in restList.
        for (int i = 0; i < 3; i++) {
            topThreeList.add(list.get(i));
        }
        for (int i = 3; i < list.size(); i++) {
            restList.add(list.get(i));
        }
    }

    /**
     * Hides the list while keeping its layout space, then shows either the network error view or
     * the empty-ranking image and text in errorContainer.
     */
    private void showErrorState(boolean isError) {
        mListView.setVisibility(View.INVISIBLE);
        if (isError) {
            errorView.showNetErrorView();
        } else {
            errorView.show(R.drawable.feed_contribution_no_ic, R.string.feed_contribution_empty_tip);
        }
    }

    /**
     * Copies the id, head url, name, gift star count and consume level of each top entry into
     * header data in rank order; with fewer than three entries the result is shorter.
     */
    private List<TopThreeView$TopThreeData> buildTopThreeData() {
        List<TopThreeView$TopThreeData> dataList = new ArrayList<TopThreeView$TopThreeData>();
        GiftRankingPersonInfo temp;
        for (int i = 0; i < topThreeList.size(); i++) {
            temp = topThreeList.get(i);
            TopThreeView$TopThreeData data = new TopThreeView$TopThreeData();
            data.uid = temp.userId;
            data.headUrl = temp.headUrl;
            data.name = temp.userName;
            data.count = temp.giftStars;
            data.consumeLevelModel.copyFrom(temp.consumeLevel);
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Reverses showErrorState by making the list visible again and hiding the error view.
     */
    private void showListView() {
        mListView.setVisibility(View.VISIBLE);
        errorView.hide();
    }
    
    /**
     * Repeats the view setup done in onCreateView, apart from registering the pull-down listener.
     */
    private void initViews() {
        errorContainer = (RelativeLayout) rootView.findViewById(R.id.error_container);
        mListView = (ScrollOverListView) rootView.findViewById(R.id.lv_contribution);
        topThreeView = (TopThreeView) View.inflate(getActivity(), R.layout.top_three_layout, null);
        mListView.addHeaderView(topThreeView);
        adapter = new ContributionListAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        mListView.enableAutoFetchMore(true, 1);

        errorView = new EmptyErrorView(getActivity(), errorContainer, true);
        
        initProgressBar(rootView);
    }

    @Override
    public void onMore() {
        // Must be set before the request so the listener appends the reply instead of replacing
        // the lists.
        isRefresh = false;
        LiveRoomService.getGiftSendUidRank((int) userId, pageIndex, PAGE_SIZE, 0, responseListener, false);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Resets paging so that the increment after the reply makes the next onMore ask for page
        // 1.
        pageIndex = 0;
        LiveRoomService.getGiftSendUidRank((int) userId, 0, PAGE_SIZE, 0, responseListener, false);
    }

}
