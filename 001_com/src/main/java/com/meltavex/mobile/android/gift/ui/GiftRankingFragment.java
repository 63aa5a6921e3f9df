/*
 * Screen that shows a paged gift ranking for one resource. launch stores the resource id and type
 * in static fields, then opens the fragment host. onViewCreated wires the views, the adapter, the
 * pull listener and the response callback, and the first request fires when the enter animation
 * ends. GiftRankingFragment$1 fills personList and posts UI updates, while GiftRankingFragment$2
 * drives refresh and load-more; pageIndex, hasMore and isRefresh are package-private state shared
 * with those classes.
 */
package com.meltavex.mobile.android.gift.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.gift.adapter.GiftRankingListAdapter;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetResponse;

import java.util.ArrayList;
import java.util.List;

public class GiftRankingFragment extends BaseFragment{

    /**
     * Shared list of entries. The response parser fills it, and it is handed to the adapter after
     * each successful load.
     */
    List<GiftRankingPersonInfo> personList = new ArrayList<GiftRankingPersonInfo>();
    ScrollOverListView mListView;
    LiveRoomGiftRankingAdapter adapter;
    EmptyErrorView mEmptyUtil;
    private TextView mTitleView;
    private FrameLayout rootView;
    /**
     * Set from has_more on each successful response; only 1 allows another load-more request.
     */
    int hasMore;
    /**
     * true for a pull-down refresh and false for load-more. The response runnables use it to end
     * the refresh indicator and to decide whether to show the offline tip.
     */
    boolean isRefresh;
    //页码
    int pageIndex = 0;
    /**页面大小*/
    private int pageSize = 15;
    /**
     * Static, so every instance shares these and reads whatever the last launch call stored.
     */
    private static long resourceId;
    private static int resourceType;
    private INetResponse rankingCallback;
    private ScrollOverListView.OnPullDownListener pullDownListener = new GiftRankingFragment$2(this);

    /**
     * Called last in onViewCreated. loadRanking passes rankingCallback to the request, so this
     * must run before any request is made.
     */
    private void initCallback() {
        rankingCallback = new GiftRankingFragment$1(this);
    }

    /**
     * The host is opened with no argument bundle, so the fragment learns the resource only from
     * the static fields set here.
     */
    public static void launch(Context context, long resourceIdNew, int resourceTypeNew) {
        resourceId = resourceIdNew;
        resourceType = resourceTypeNew;
        TerminalIAcitvity.show(context, GiftRankingFragment.class, null);
    }

    final void loadRanking() {
        // Requests pageSize entries at pageIndex for the stored resource; the answer arrives in
        // rankingCallback.
        ServiceProvider.getGiftRanking(rankingCallback, resourceId, resourceType, pageIndex, pageSize, false, 1);
    }

    private void initData() {
        adapter = new GiftRankingListAdapter(getActivity(), "key_gift_ranking_in_live_room");
        mListView.setAdapter(adapter);
        mListView.setOnPullDownListener(pullDownListener);
        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        mListView.setRefreshMode(true, 1);
    }

    private void initViews (){
        mListView = rootView.findViewById(R.id.gift_ranking_list);
        mEmptyUtil = new EmptyErrorView(getActivity(), rootView, mListView);
    }

    // 列表为空时显示空白或错误页；刷新时若无网络则提示
    void updateEmptyState(boolean isError, boolean isClick) {
        // The isError flag chooses between the error view and the empty view only when there are
        // no entries. With entries, the overlay is hidden and only the offline tip may appear.
        // Callers pass isRefresh as isClick, so that tip follows a pull-down only.
        if(personList.size() == 0 ){
            if(!isError) {
                mEmptyUtil.showEmpty(R.drawable.common_emotion_happy,"暂时没有排行数据哦");
            } else{
                mEmptyUtil.showNetError();
                // The footer is hidden so no load-more prompt shows under the error view.
                mListView.setHideFooter();
                if (isClick && !Methods.isNetworkAvailable()) {
                    mListView.showErrorTip(getActivity().getResources().getString(R.string.network_exception));
                }
            }
        } else {
            mEmptyUtil.hide();
            if (isClick && !Methods.isNetworkAvailable()) {
                mListView.showErrorTip(getActivity().getResources().getString(R.string.network_exception));
            }
        }
    }


    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // First load: pageIndex is 0 and isRefresh is false, so the first page goes into the empty
        // list.
        showProgressBar();
        loadRanking();
    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        // The title view is built once and reused on later calls.
        if(mTitleView == null ){
            mTitleView = TitleBarUtils.createTitleTextView(context);
            mTitleView.setText("礼物排名");
            mTitleView.setTextSize(17);
        }
        return mTitleView;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout)inflater.inflate(R.layout.fragment_gift_ranking, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new StringBuilder("resource_id: ").append(resourceId).append(", resource_type: ").append(resourceType);
        // Order matters: rootView comes from onCreateView, initViews needs it to find the list,
        // and initData then attaches the adapter and pull listener to that list.
        initProgressBar(rootView);
        initViews();
        initData();
        initCallback();
    }
}
