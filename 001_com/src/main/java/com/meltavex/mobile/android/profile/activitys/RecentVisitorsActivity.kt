package com.meltavex.mobile.android.profile.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView
import com.meltavex.mobile.android.databinding.ActivityRecentVisitorsBinding
import com.meltavex.mobile.android.profile.adapters.RecentVisitorsListAdapter
import com.meltavex.mobile.android.profile.model.VisitData
import com.meltavex.mobile.android.profile.presenters.RecentVisitorsPresenter
import com.meltavex.mobile.android.profile.presenters.RecentVisitorsView

/**
 * 最近访客: today's visitor count and the recent visitors, newest day first; a row opens the
 * visitor's page. Pull down reloads.
 */
class RecentVisitorsActivity : BaseViewBindingActivity<ActivityRecentVisitorsBinding, RecentVisitorsPresenter>(), RecentVisitorsView,
    XRecyclerView.LoadingListener {

    companion object {
        fun start(context: Context?, bundle: Bundle?) {
            val ctx = context ?: return
            val intent = Intent(ctx, RecentVisitorsActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            ctx.startActivity(intent)
        }
    }

    private var adapter: RecentVisitorsListAdapter? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityRecentVisitorsBinding {
        return ActivityRecentVisitorsBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): RecentVisitorsPresenter {
        return RecentVisitorsPresenter(this, this)
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("最近访客")
        setActionBarBottomLineIsShow(true)
    }

    override fun initData(extras: Bundle?) {
        initList()
        presenter?.loadRecentVisitors()
    }

    override fun initList() {
        if (adapter != null) {
            return
        }
        viewBinding?.rvRecentVisitors?.layoutManager = LinearLayoutManager(this)
        viewBinding?.rvRecentVisitors?.setLoadingListener(this)
        viewBinding?.rvRecentVisitors?.setNoMore(true)
        adapter = RecentVisitorsListAdapter(this).apply {
            setOnItemClickListener { visitor, _, _ ->
                if (visitor != null) {
                    val bundle = Bundle()
                    bundle.putString("uid", visitor.userId.toString())
                    PersonalIndexActivity.start(this@RecentVisitorsActivity, bundle)
                }
            }
        }
        viewBinding?.rvRecentVisitors?.adapter = adapter
    }

    /** Non-vip users are told that the full list needs vip. */
    override fun initData2View(totalData: MutableList<VisitData?>, todayCount: Int, vip: Boolean) {
        viewBinding?.rvRecentVisitors?.refreshComplete()
        viewBinding?.tvVisitorTodayCount?.text = if (vip) "今日来访 $todayCount 人" else "今日来访 $todayCount 人，开通会员查看全部访客"
        adapter?.setData(totalData)
        if (totalData.isEmpty()) {
            showEmptyLayout(com.obvadex.renren.android.lib.base.R.drawable.empty_black, "还没有人来访", false)
        }
    }

    override fun onRefresh() {
        presenter?.loadRecentVisitors()
    }

    override fun onLoadMore() {
        viewBinding?.rvRecentVisitors?.loadMoreComplete()
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
