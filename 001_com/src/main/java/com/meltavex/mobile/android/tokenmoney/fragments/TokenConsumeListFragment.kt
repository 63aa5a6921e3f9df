/*
 * Shows a paged list of token consumption records and opens a details screen when a row is tapped.
 * The presenter is asked for records at the offset held in pageIndex, and answers through
 * showConsumeList, which replaces the rows when the offset is 0 and appends them otherwise.
 * Pull-to-refresh and the retry action on the failure layout reset the offset to 0, while
 * load-more sets it to the number of rows already held.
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
import com.meltavex.mobile.android.databinding.FragmentTokenConsumeListBinding
import com.meltavex.mobile.android.tokenmoney.activitys.TokenConsumeDetailsActivity
import com.meltavex.mobile.android.tokenmoney.adapters.TokenConsumeListAdapter
import com.meltavex.mobile.android.tokenmoney.beans.TokenConsumeListBean
import com.meltavex.mobile.android.tokenmoney.beans.TokenConsumeListDataBean
import com.meltavex.mobile.android.tokenmoney.presenter.TokenConsumeListFragmentPresenter
import com.meltavex.mobile.android.tokenmoney.presenter.TokenConsumeListFragmentView

/**
 * 消费记录列表
 */
class TokenConsumeListFragment :
    BaseViewBindingFragment<FragmentTokenConsumeListBinding, TokenConsumeListFragmentPresenter>(),
    TokenConsumeListFragmentView, XRecyclerView.LoadingListener {
    /**
     * Built once, on the first result that arrives while the fragment has a context; until then it
     * is null and every ?. call on it does nothing.
     */
    private var adapter: TokenConsumeListAdapter? = null

    /**
     * 已加载条数，作为请求偏移量
     */
    private var pageIndex = 0

    override fun createPresenter(): TokenConsumeListFragmentPresenter {
        return TokenConsumeListFragmentPresenter(requireContext(), this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentTokenConsumeListBinding {
        return FragmentTokenConsumeListBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.fragment_token_consume_list
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showConsumeList(successOb: TokenConsumeListBean) {
        // Runs on every result, before the adapter or its rows are touched.
        viewBinding?.recyclerView?.reset()
        if (adapter == null) {
            context?.let {
                viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(it)
                adapter = TokenConsumeListAdapter(it)
                // The listener logs an analytics event and then opens the details screen for the
                // tapped record.
                adapter?.onItemClickListener = BaseRecycleViewAdapter.OnItemClickListener { bean, _, _ ->
                    UMUtils.onEvent("recharge_app_bill_buy_detail")
                    showConsumeListData(bean)
                }
                viewBinding?.recyclerView?.adapter = adapter
            }
        }
        // Offset 0 means a first load, refresh or retry, so the result replaces the rows; any
        // other offset comes from load-more, so the rows are appended.
        if (pageIndex == 0) {
            if (successOb.infoList.isNullOrEmpty()) {
                // The empty layout gets false here, while the failure case below passes true.
                showEmptyLayout(R.drawable.no_profit_data, "暂无数据", false)
            } else {
                adapter?.data = successOb.infoList
            }
        } else {
            adapter?.data?.addAll(successOb.infoList)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The record is sent under "Data" with fromType 2; the recharge list opens the same activity
     * with fromType 1.
     */
    override fun showConsumeListData(v: TokenConsumeListDataBean?) {
        val bundle = Bundle()
        bundle.putParcelable("Data", v)
        bundle.putInt("fromType", 2)
        intent2Activity(
            TokenConsumeDetailsActivity::class.java, bundle
        )
    }

    override fun initData(extras: Bundle?) {
        // The first request uses offset 0, so its result replaces the list.
        presenter?.loadConsumeList(pageIndex)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.recyclerView?.setLoadingListener(this)
    }

    /**
     * Resets the offset so the next answer replaces the rows, and sets status 0 before asking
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
        // The offset is the count of rows held: with 20 rows the request asks for offset 20, and
        // showConsumeList appends the answer. When the adapter is null, the previous offset is
        // reused.
        if (adapter?.data != null) pageIndex = adapter?.data?.size!!
        presenter?.loadConsumeList(pageIndex)

    }

    override fun onRefresh() {
        pageIndex = 0
        presenter?.loadConsumeList(pageIndex)
    }

    /**
     * Status 3 becomes the empty layout with "加载失败" and true, whose action leads to
     * onEmptyLayoutActionClick; every other status goes to showLayoutStatus.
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
        fun newInstance(args: Bundle): TokenConsumeListFragment {
            val instance = TokenConsumeListFragment()
            instance.arguments = args
            return instance
        }
    }
}
