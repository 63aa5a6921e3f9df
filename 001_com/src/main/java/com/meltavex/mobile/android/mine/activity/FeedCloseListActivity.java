/*
 * Shows, page by page, the users whose feed posts are blocked, and lets the user unblock one after
 * a confirmation dialog. XRecyclerView pull-to-refresh and load-more call onRefresh and
 * onLoadMore, which drive loadShieldedList with page numbers kept in currentPage. Each reply is
 * appended to shieldedList, which the adapter displays directly, so every change to the list is
 * followed by notifyDataSetChanged. An unblock removes the row locally only after the server call
 * reports true.
 */
package com.meltavex.mobile.android.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity;
import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.base.managers.CommonApiManager;
import com.obvadex.renren.android.lib.base.presenters.NullPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.base.views.CenterTipDialog;
import com.obvadex.renren.android.lib.base.views.LoadingDialog;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.databinding.MineActivityFeedCloseListBinding;
import com.meltavex.mobile.android.mine.adapter.FeedCloseListAdapter;
import com.meltavex.mobile.android.mine.bean.FeedCloseBean;
import com.meltavex.mobile.android.mine.manager.MineNetUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeedCloseListActivity extends BaseViewBindingActivity<MineActivityFeedCloseListBinding, NullPresenter> implements XRecyclerView.LoadingListener {

    /**
     * Backing list handed to the adapter by reference; it is changed only here and then redrawn
     * with notifyDataSetChanged.
     */
    private final List<FeedCloseBean.DataBean.ListBean> shieldedList = new ArrayList<>();
    FeedCloseListAdapter adapter;
    /**
     * One-based page number of the last requested page; pageSize is sent with every request.
     */
    private int currentPage = 1;
    private int pageSize = 20;

    /**
     * 拉取新鲜事屏蔽列表
     */
    private void loadShieldedList(int page) {
        // Both refresh and load-more spinners are stopped on every reply, since either gesture may
        // have started it.
        MineNetUtils.INSTANCE.fetchShieldList(page, pageSize, new CommonResponseListener<FeedCloseBean>() {
            @Override
            public void onSuccess(FeedCloseBean successOb, String msg) {
                if (getViewBinding() == null)
                    return;
                getViewBinding().recycler.refreshComplete();
                getViewBinding().recycler.loadMoreComplete();
                if (successOb == null)
                    return;

                final boolean noMore;
                // A reply with no data or an empty list is taken as the end of the feed.
                if (successOb.getData() == null || ListUtils.isEmpty(successOb.getData().getList())) {
                    noMore = true;
                } else {
                    noMore = false;
                }

                // The list is cleared on page 1 only when that page brings items, so a refresh
                // that returns nothing leaves the shown rows in place.
                if (!noMore) {
                    if (page == 1) {
                        shieldedList.clear();
                    }
                    shieldedList.addAll(successOb.getData().getList());
                }
                // With no rows, the empty view is shown. Otherwise the no-more footer follows the
                // current reply: for example, an empty page 3 after two full pages keeps 40 rows
                // and sets no-more.
                if (shieldedList.isEmpty()) {
                    getViewBinding().recycler.showEmpty("当前没有屏蔽任何人的新鲜事", R.mipmap.feed_close_empty);
                } else {
                    getViewBinding().recycler.hideEmpty();
                    getViewBinding().recycler.setNoMore(noMore);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object failureObj) {
                getViewBinding().recycler.refreshComplete();
                getViewBinding().recycler.loadMoreComplete();
                // The page counter is stepped back so the next load-more asks for the same page
                // again. For example, at page 2 a load-more requests 3; if that fails, currentPage
                // returns to 2 and the next load-more requests 3 again.
                currentPage--;
            }
        });
    }

    @NotNull
    @Override
    public MineActivityFeedCloseListBinding inflateViewBinding(@NotNull LayoutInflater layoutInflater) {
        return MineActivityFeedCloseListBinding.inflate(layoutInflater);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        getViewBinding().recycler.setLayoutManager(linearLayoutManager);

        // The adapter gets shieldedList itself, not a copy, so filling the list and notifying is
        // enough to redraw.
        adapter = new FeedCloseListAdapter(this, shieldedList);
        getViewBinding().recycler.setAdapter(adapter);
        getViewBinding().recycler.setLoadingListener(this);
        // Triggers the first load through onRefresh, which requests page 1.
        getViewBinding().recycler.refresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new FeedCloseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CenterTipDialog centerTipDialog = new CenterTipDialog(FeedCloseListActivity.this);
                centerTipDialog.setCancelText(StringUtils.instance().getColorSpannable(FeedCloseListActivity.this, "再想想", R.color.c_BEC4D6));
                centerTipDialog.setSubmitText(StringUtils.instance().getColorSpannable(FeedCloseListActivity.this, "确定", R.color.c_4652EC));
                centerTipDialog.setShowCancel(true);
                centerTipDialog.setTip("确定不再屏蔽该用户的新鲜事\n吗？");
                centerTipDialog.setSubmitClick(new CenterTipDialog.ClickMenuListener() {
                    @Override
                    public void clickSubmit(View view) {
                        LoadingDialog dialog = LoadingDialog.showLoading(FeedCloseListActivity.this, "请求中...");
                        // The row is read when the user confirms; after removal it is matched by
                        // object, not by position.
                        FeedCloseBean.DataBean.ListBean item = shieldedList.get(position);
                        CommonApiManager.removeShieldUser(item.getUser_id(), new CommonCallback<Boolean>() {
                            @Override
                            public void callback(Boolean result) {
                                dialog.dismiss();
                                // Only a true result from the server removes the row and redraws;
                                // a false result keeps it and shows a failure toast.
                                if (result) {
                                    shieldedList.remove(item);
                                    adapter.notifyDataSetChanged();
                                    T.show("取消屏蔽成功");
                                } else {
                                    T.show("取消屏蔽失败");
                                }
                            }
                        });
                    }
                });
                centerTipDialog.show();
            }
        });
    }

    @Override
    public void initToolbarData() {
        super.initToolbarData();
        showActionBar();
        setActionBarTitleText("新鲜事屏蔽");
        setActionBarBottomLineIsShow(true);
    }

    @Override
    public boolean isUseMultiLayerLayout() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // Pre-increment, so the request goes to the page after the last one asked for.
        loadShieldedList(++currentPage);
    }

    @Override
    public void onRefresh() {
        // Resets paging so the refresh reply replaces the list from page 1.
        currentPage = 1;
        loadShieldedList(1);
    }
}
