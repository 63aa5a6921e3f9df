/*
 * Shows the paged list of game-center news messages. After the entry animation, pageIndex goes
 * from 0 to 1 and page 1 is requested through ServiceProvider, using a ListViewResponseImp that is
 * given this fragment as its ResponseData. onResponse parses the "app_message_list" array into
 * newsList, and onRefresh binds it, replacing the adapter's items for page 1 and appending them
 * for later pages. Loading more raises pageIndex and pull-down refresh sets it back to 1, each
 * also changing the handler's network-failure type. The footer and empty layout are shown or
 * hidden from page size and adapter count.
 */
package com.meltavex.mobile.android.game.gamecenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.mobile.android.game.gamecenter.model.GameCenterNewsAdapter;
import com.meltavex.mobile.android.game.gamecenter.model.ListViewResponseImp;
import com.meltavex.mobile.android.game.gamecenter.model.ResponseData;
import com.meltavex.mobile.android.game.gamecenter.model.ResponseImp;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class GameCenterNewsListFragment extends BaseFragment
        implements ResponseData, ScrollOverListView.OnPullDownListener {
    private FrameLayout rootLayout;
    private LinearLayout emptyLayout;
    private GameCenterNewsAdapter adapter;
    private ScrollOverListView listView;
    private ListViewResponseImp responseHandler;
    private ListViewScrollListener scrollListener;
    /**
     * 1-based page number of the latest request; it starts at 0 so the first increment in
     * onEnterAnimationEnd asks for page 1.
     */
    private int pageIndex;
    /**
     * Items of the last non-empty response; an empty page leaves it as it was.
     */
    private ArrayList<GameCenterInfo> newsList;

    /**
     * 填充ListView
     * @param infoList news list
     */
    private void bindList(ArrayList<GameCenterInfo> infoList) {
            // Page 1 replaces everything, so a pull-down refresh drops earlier pages; any other
            // page is appended.
            if (this.pageIndex != 1) {
                adapter.appendInfos(infoList,true);
            } else {
                adapter.setInfos(infoList);
            }
    }

    /**
     * 配置ListView
     */
    private void configureListView() {
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setRefreshable(false);
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setFooterDividersEnabled(false);
        listView.setScrollingCacheEnabled(false);
    }

    /**
     * Same as onLoadMore but keeps the handler's failure and empty types unchanged.
     */
    private void loadNextPage() {
        pageIndex++;
        requestPage();
    }

    private void requestPage() {
        ServiceProvider.getGameMessageList(responseHandler, this.pageIndex, false);
    }

    private void parseNewsList(JsonObject json) {
        JsonArray array = json.getJsonArray("app_message_list");
        // A null or empty array hides the footer and shows the empty state, which does nothing if
        // the adapter already holds items.
        if (!(array == null ||(array != null && array.size() == 0))) {
            // A fresh list per response, so onRefresh binds only this page's items.
            newsList = new ArrayList<GameCenterInfo>();
            for (int i = 0; i < array.size(); i++) {
                JsonObject logObject = (JsonObject) array.get(i);
                GameCenterInfo news = GameCenterParseUtil.parseNewsItem(logObject);
                newsList.add(news);
            }
        } else {
            setFooterVisible(false);
            showEmptyState(0);
        }
    }

    /**
     * Pushes the fragment with empty arguments, only when context is a BaseActivity.
     */
    public static void launch(Context context ) {
        Bundle args = new Bundle();
        if (context instanceof  BaseActivity) {
            ((BaseActivity) context).pushFragment(GameCenterNewsListFragment.class, args, null);
        }
    }

    private void setFooterVisible(boolean visible) {
        if (visible) {
            listView.setShowFooter();
        } else {
            listView.setHideFooter();
        }
    }

    private void showEmptyState(int type) {
        // Only applied while the adapter has no items, so an empty later page never hides what is
        // already listed; the root's padding is set to 0 and the list hidden.
        if (adapter == null || (adapter != null && adapter.getCount() <= 0)) {
            rootLayout.setPadding(0, 0, 0, 0);
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void initViews( ViewGroup decorView) {
        listView = (ScrollOverListView) decorView
                .findViewById(R.id.news_list);
        emptyLayout = (LinearLayout) decorView.findViewById(R.id.empty_view);
        emptyLayout.setVisibility(View.GONE);
        adapter = new GameCenterNewsAdapter(getBaseActivity(), listView);
        configureListView();
        // rootLayout is set by onCreateView before this call, so the handler gets a non-null root;
        // failure and empty types start as whole-page defaults.
        responseHandler = new ListViewResponseImp(getBaseActivity(), listView, this, rootLayout);
        responseHandler.setJsonConfig(ResponseImp.JsonSmybol.IS_JSON_ARRAY, "app_message_list");
        responseHandler.setNetworkFailType(ResponseImp.NetWorkFail.PAGE_NOT_NETWORK);
        responseHandler.setEmptyType(ResponseImp.ResponseEmptyType.DEFAULT_EMPTY_TYPE);
    }

    public final String getPageTitle() {
        return getResources().getString(R.string.bottom_news);
    }

    /**
     * Switches the handler to load-more failure and empty types before requesting, so a failed or
     * empty later page is handled as a load-more case, not a whole-page one.
     */
    public final void onLoadMore() {
        pageIndex ++;
        responseHandler.setNetworkFailType(ResponseImp.NetWorkFail.LOAD_MORE_NOT_NETWORK);
        responseHandler.setEmptyType(ResponseImp.ResponseEmptyType.LOAD_MORE_EMPTY_TYPE);
        requestPage();
    }

    @Override
    public final void onRefresh() {
        bindList(newsList);
        // Fewer than 10 items is taken as the last page: 7 items hide the footer, while 10 keep it
        // shown.
        if (newsList.size() < 10) {
            setFooterVisible(false);
        } else {
            setFooterVisible(true);
        }
        listView.notifyLoadMoreComplete();
    }

    @Override
    public final void onEmptyState(ResponseImp.ResponseEmptyType emptyType) {
        // A load-more empty result only hides the footer and keeps the items; the default one goes
        // to showEmptyState.
        switch (emptyType) {
            case LOAD_MORE_EMPTY_TYPE:
                setFooterVisible(false);
                break;
            case DEFAULT_EMPTY_TYPE:
                showEmptyState(0);
                break;
        }
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonObject json, Object o) {
        new StringBuilder("ren object=").append(o);
        parseNewsList(json);
    }

    @Override
    public final void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // On first entry pageIndex is 0 here, so this requests page 1.
        pageIndex++;
        requestPage();
    }

    public final void onPullDownRefresh() {
        // Resets only the network-failure type, so after any load-more the empty type stays
        // LOAD_MORE_EMPTY_TYPE.
        pageIndex = 1;
        responseHandler.setNetworkFailType(ResponseImp.NetWorkFail.REFRESH_NOT_NETWORK);
        requestPage();
    }

    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle args) {
        rootLayout = (FrameLayout) layoutInflater.inflate(R.layout.fragment_news_list, null);
        initViews(rootLayout);
        return rootLayout;
    }
}
