/*
 * Lists token recharge records page by page, using the same adapter, list bean and details
 * activity as the consumption list. Requests go through the presenter with the offset in
 * pageIndex; results come back through showConsumeList, which replaces the rows when the offset is
 * 0 and appends them otherwise. Refresh and the retry action on the failure layout reset the
 * offset, and load-more sets it to the current row count. Tapping a row logs an analytics event
 * and opens the details screen with fromType 1.
 */
package com.meltavex.mobile.android.tokenmoney.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.utils.UMUtils
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView
import com.meltavex.mobile.android.databinding.FragmentTokenRechargeListBinding
import com.meltavex.mobile.android.tokenmoney.activitys.TokenConsumeDetailsActivity
import com.meltavex.mobile.android.tokenmoney.adapters.TokenConsumeListAdapter
import com.meltavex.mobile.android.tokenmoney.beans.TokenConsumeListBean
import com.meltavex.mobile.android.tokenmoney.beans.TokenConsumeListDataBean
import com.meltavex.mobile.android.tokenmoney.presenter.TokenRechargeListFragmentPresenter
import com.meltavex.mobile.android.tokenmoney.presenter.TokenRechargeListFragmentView

/**
 * 充值记录
 */
class TokenRechargeListFragment :
    BaseViewBindingFragment<FragmentTokenRechargeListBinding, TokenRechargeListFragmentPresenter>(),
    TokenRechargeListFragmentView, XRecyclerView.LoadingListener {
    /**
     * 充值记录列表
     */
    private var adapter: TokenConsumeListAdapter? = null

    /**
     * 已加载条数，作为请求偏移量
     */
    private var pageIndex = 0

    override fun createPresenter(): TokenRechargeListFragmentPresenter {
        return TokenRechargeListFragmentPresenter(requireContext(), this)
    }


    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentTokenRechargeListBinding {
        return FragmentTokenRechargeListBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.fragment_token_recharge_list
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun showConsumeList(successOb: TokenConsumeListBean) {
        // Runs on every result, before the adapter or its rows are touched.
        viewBinding?.recyclerView?.reset()
        if (adapter == null) {
            // The layout manager is set on each result while the adapter is still null; the
            // adapter itself is only built when context is non-null.
            viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(context)
            context?.let {
                adapter = TokenConsumeListAdapter(it)
                adapter?.onItemClickListener = BaseRecycleViewAdapter.OnItemClickListener { bean, _, _ ->
                    UMUtils.onEvent("recharge_app_bill_recharge_detail")
                    openDetails(bean)
                }
                viewBinding?.recyclerView?.adapter = adapter
            }
        }
        // Offset 0 comes from initData, onRefresh or the retry action, so the result replaces the
        // rows; otherwise load-more is in progress and the rows are appended.
        if (pageIndex == 0) {
            if (successOb.infoList.isNullOrEmpty()) {
                // The empty layout gets false for an empty first page, while a load failure passes
                // true.
                showEmptyLayout(R.drawable.no_profit_data, "暂无数据", false)
            } else {
                adapter?.data = successOb.infoList
            }
        } else {
            adapter?.data?.addAll(successOb.infoList)
            // The whole list is redrawn after appending, not just the new range.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun initData(extras: Bundle?) {
        presenter?.loadConsumeList(pageIndex)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.recyclerView?.setLoadingListener(this)
    }

    /**
     * Retry: resets the offset so the answer replaces the rows, and sets status 0 before asking
     * again.
     */
    override fun onEmptyLayoutActionClick() {
        super.onEmptyLayoutActionClick()
        pageIndex = 0
        showRootLayoutStatus(0)
        presenter?.loadConsumeList(
            pageIndex
        )
    }

    override fun onLoadMore() {
        // The next offset is the count of rows held: with 15 rows, offset 15 is requested and the
        // answer is appended. When the adapter is null, the previous offset is kept.
        if (adapter?.data != null) pageIndex = adapter?.data?.size!!
        presenter?.loadConsumeList(pageIndex)
    }

    /**
     * With the offset back at 0, showConsumeList replaces the rows instead of appending.
     */
    override fun onRefresh() {
        pageIndex = 0
        presenter?.loadConsumeList(pageIndex)
    }

    /**
     * The record is passed under "Data" with fromType 1; the consumption list uses 2 for the same
     * activity.
     */
    private fun openDetails(v: TokenConsumeListDataBean?) {
        val bundle = Bundle()
        bundle.putParcelable("Data", v)
        bundle.putInt("fromType", 1)
        intent2Activity(
            TokenConsumeDetailsActivity::class.java, bundle
        )
    }

    /**
     * Status 3 is shown as the empty layout with "加载失败" and true, whose action triggers
     * onEmptyLayoutActionClick; other statuses go to showLayoutStatus.
     */
    override fun showRootLayoutStatus(status: Int) {
        // 3: 加载失败
        if (status == 3) {
            showEmptyLayout(R.drawable.no_profit_data, "加载失败", true)
        } else {
            showLayoutStatus(status)
        }
    }

    companion object {
        /**
         * Creates the fragment and attaches the given Bundle as its arguments.
         */
        fun newInstance(args: Bundle): TokenRechargeListFragment {
            val instance = TokenRechargeListFragment()
            instance.arguments = args
            return instance
        }
    }
}
