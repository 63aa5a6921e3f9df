package com.meltavex.mobile.android.feed.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.feed.adapters.FeedAdapter;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.fragments.contracts.BaseFeedFragmentContract;
import com.meltavex.mobile.android.utils.Methods;
import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonRecycleView;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表页基类: 子类给出 ViewBinding、列表控件和 presenter; 下拉刷新、上拉翻页交给 presenter,
 * 结果显示在 FeedAdapter 里。
 */
public abstract class BaseFeedFragment<VB extends ViewBinding, P extends BaseFeedFragmentContract.Presenter> extends Fragment
        implements BaseFeedFragmentContract.View {

    /** showRootLayoutStatus 的状态, 与 BaseViewBindingFragment 相同 */
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_CONTENT = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    private VB viewBind;
    private View emptyView;
    protected P presenter;
    protected FeedAdapter adapter;
    protected final List<FeedBean> feeds = new ArrayList<FeedBean>();

    protected abstract VB initViewBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract P createPresenter();

    public VB getViewBind() {
        return viewBind;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBind = initViewBinding(inflater, container);
        presenter = createPresenter();
        return viewBind.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonRecycleView recyclerView = getRecyclerView();
        adapter = new FeedAdapter(getActivity(), feeds);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh(false);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        showRootLayoutStatus(STATUS_LOADING);
        presenter.initData(getArguments());
    }

    /** 从头重新加载: 列表回到顶部后刷新; 视图还没建好时不做什么 */
    public void loadData() {
        if (presenter == null || viewBind == null) {
            return;
        }
        CommonRecycleView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        presenter.refresh(false);
    }

    @Override
    public void onFeedsLoaded(List<FeedBean> list, boolean refresh, boolean hasMore) {
        CommonRecycleView recyclerView = getRecyclerView();
        if (refresh) {
            feeds.clear();
        }
        if (list != null) {
            feeds.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (refresh) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        recyclerView.setNoMore(!hasMore);
        showRootLayoutStatus(feeds.isEmpty() ? STATUS_EMPTY : STATUS_CONTENT);
    }

    @Override
    public void onFeedsFailed(boolean refresh, String message) {
        CommonRecycleView recyclerView = getRecyclerView();
        if (refresh) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        if (message != null) {
            Methods.showToast(message, false);
        }
        if (feeds.isEmpty()) {
            showRootLayoutStatus(STATUS_ERROR);
        }
    }

    /** 列表为空时盖在列表上的视图; 返回 null 时用列表自己画的空提示 */
    protected View createEmptyView() {
        return null;
    }

    /** 显示/隐藏 createEmptyView 给的视图 (第一次显示时加到根布局); 没有这个视图时返回 false */
    private boolean showEmptyView(boolean show) {
        if (emptyView == null) {
            if (!show || viewBind == null || !(viewBind.getRoot() instanceof ViewGroup)) {
                return false;
            }
            emptyView = createEmptyView();
            if (emptyView == null) {
                return false;
            }
            ((ViewGroup) viewBind.getRoot()).addView(emptyView);
        }
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public void showRootLayoutStatus(int status) {
        CommonRecycleView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        if (showEmptyView(status == STATUS_EMPTY)) {
            recyclerView.hideEmpty();
        } else if (status == STATUS_EMPTY) {
            recyclerView.showEmpty("还没有动态", 0);
        } else if (status == STATUS_ERROR) {
            recyclerView.showEmpty("加载失败, 下拉重试", 0);
        } else {
            recyclerView.hideEmpty();
        }
    }

    @Override
    public void onDestroyView() {
        emptyView = null;
        if (presenter != null) {
            presenter.unBindPresenter();
        }
        super.onDestroyView();
    }
}
