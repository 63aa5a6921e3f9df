/*
 * Shows the user's blacklist page by page and lets them remove one user after confirming in a
 * dialog. XRecyclerView refresh and load-more gestures call onRefresh and onLoadMore, which
 * request pages through loadBlackList while currentPage tracks the last page asked for. Replies
 * fill blackList, which the adapter holds directly, and each change is redrawn with
 * notifyDataSetChanged. A removal calls blackUser with false and drops the row only when the
 * callback reports true.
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
import com.obvadex.renren.android.lib.base.views.CenterTipDialog;
import com.obvadex.renren.android.lib.base.views.LoadingDialog;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.databinding.MineActivityBlackListBinding;
import com.meltavex.mobile.android.mine.adapter.MineBlackListAdapter;
import com.meltavex.mobile.android.mine.bean.MineBlackBean;
import com.meltavex.mobile.android.mine.manager.MineNetUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MineBlackListActivity extends BaseViewBindingActivity<MineActivityBlackListBinding, NullPresenter> implements XRecyclerView.LoadingListener {

    private final List<MineBlackBean.DataBean.BlackerListBean> blackList = new ArrayList<>();
    // made here, as initListener (run before initData) gives it its click listener
    MineBlackListAdapter adapter = new MineBlackListAdapter(this, blackList);
    /**
     * One-based page number of the last requested page; 20 rows are asked for per page.
     */
    private int currentPage = 1;
    private int pageSize = 20;

    /**
     * 拉取黑名单列表
     */
    private void loadBlackList(int page) {

        MineNetUtils.INSTANCE.fetchBlackList(page, pageSize, new CommonResponseListener<MineBlackBean>() {
            @Override
            public void onSuccess(MineBlackBean successOb, String msg) {
                if (getViewBinding() == null) {
                    return;
                }
                // Both spinners are stopped on any reply, because the request may have come from
                // either a refresh or a load-more.
                getViewBinding().recycler.refreshComplete();
                getViewBinding().recycler.loadMoreComplete();
                if (successOb == null) {
                    return;
                }

                final boolean noMore;
                // No data object or an empty blacker list means there are no more pages.
                if (successOb.getData() == null || ListUtils.isEmpty(successOb.getData().getBlackerList())) {
                    noMore = true;
                } else {
                    noMore = false;
                }

                // Page 1 always clears the list, even when it comes back empty. An empty refresh
                // therefore leaves no rows and brings up the empty view.
                if (page == 1) {
                    blackList.clear();
                }
                if (!noMore) {
                    blackList.addAll(successOb.getData().getBlackerList());
                }
                // For example, two full pages followed by an empty page 3 keep 40 rows and turn on
                // the no-more footer; an empty first page shows the empty view instead.
                if (blackList.isEmpty()) {
                    getViewBinding().recycler.showEmpty("暂时没有拉黑的用户", R.mipmap.empty_black);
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
                // Undoes the pre-increment from onLoadMore, so the next load-more retries the page
                // that failed.
                currentPage--;
            }
        });
    }

    @NotNull
    @Override
    public MineActivityBlackListBinding inflateViewBinding(@NotNull LayoutInflater layoutInflater) {
        return MineActivityBlackListBinding.inflate(layoutInflater);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        getViewBinding().recycler.setLayoutManager(linearLayoutManager);

        getViewBinding().recycler.setAdapter(adapter);
        getViewBinding().recycler.setLoadingListener(this);
        // Starts the first load through the refresh path, which calls onRefresh and requests page
        // 1.
        getViewBinding().recycler.refresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new MineBlackListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CenterTipDialog centerTipDialog = new CenterTipDialog(MineBlackListActivity.this);
                centerTipDialog.setCancelText(StringUtils.instance().getColorSpannable(MineBlackListActivity.this, "再想想", R.color.c_BEC4D6));
                centerTipDialog.setSubmitText(StringUtils.instance().getColorSpannable(MineBlackListActivity.this, "确定", R.color.c_4652EC));
                centerTipDialog.setShowCancel(true);
                centerTipDialog.setTip("确定将该用户从黑名单里移除\n吗？");
                centerTipDialog.setSubmitClick(new CenterTipDialog.ClickMenuListener() {
                    @Override
                    public void clickSubmit(View view) {
                        LoadingDialog dialog = LoadingDialog.showLoading(MineBlackListActivity.this, "请求中...");
                        // The item is read at confirm time and later removed by object, so the
                        // removal does not depend on its position.
                        MineBlackBean.DataBean.BlackerListBean item = blackList.get(position);
                        // The false argument asks the server to unblock the user rather than block
                        // them.
                        CommonApiManager.blackUser(item.userId, false, new CommonCallback<Boolean>() {
                            @Override
                            public void callback(Boolean result) {
                                dialog.dismiss();
                                // A false result leaves the row in place, and no message is shown.
                                if (result) {
                                    blackList.remove(item);
                                    adapter.notifyDataSetChanged();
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
        setActionBarTitleText("黑名单");
        setActionBarBottomLineIsShow(true);
    }

    @Override
    public boolean isUseMultiLayerLayout() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one asked for; a failed reply steps the counter back.
        loadBlackList(++currentPage);
    }

    @Override
    public void onRefresh() {
        // Starts paging again from page 1, whose reply clears the list before new rows are added.
        currentPage = 1;
        loadBlackList(1);
    }
}
